/*
 * Connects the activity's annotated view fields to views found by id under a source view, and
 * clears them again when unbound. The constructor assigns each field through
 * Utils.findRequiredViewAsType, which fails when a view with that id is missing or has another
 * type. unbind clears the kept activity reference before nulling the fields, so a second call
 * throws.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.NoSlidingViewPager;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

public class NewGroupActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private NewGroupActivity activity;

  @UiThread
  public NewGroupActivity_ViewBinding(NewGroupActivity activity, View source) {
    this.activity = activity;

    activity.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    activity.mLayoutPreview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'mLayoutPreview'", RelativeLayout.class);
    activity.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreview'", FontBoldTextView.class);
    activity.mLayoutSkip = Utils.findRequiredViewAsType(source, R.id.layout_skip, "field 'mLayoutSkip'", RelativeLayout.class);
    activity.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", FontBoldTextView.class);
    activity.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    activity.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoSlidingViewPager.class);
    activity.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    activity.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupActivity target = this.activity;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields drops the activity's references to the views; code that runs afterwards
    // sees null, which is why the activity checks some of them before use.
    target.mLayoutRoot = null;
    target.mLayoutPreview = null;
    target.mTvPreview = null;
    target.mLayoutSkip = null;
    target.mTvSkip = null;
    target.mTopBar = null;
    target.mLayoutTop = null;
    target.mViewPager = null;
    target.mLayoutBottom = null;
    target.mIndicator = null;
  }
}
