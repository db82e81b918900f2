/*
 * Connects HelpUsImproveActivity's view fields to views found by id under the source view, and
 * clears them again on unbind. The fields stay null until this constructor runs, and unbind can
 * succeed only once.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class HelpUsImproveActivity_ViewBinding implements Unbinder {
  private HelpUsImproveActivity target;

  @UiThread
  public HelpUsImproveActivity_ViewBinding(HelpUsImproveActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another type, so a layout change fails here rather than as a later
    // NullPointerException.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mEtGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'mEtGender'", FontRegularEditText.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontRegularTextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvTitle'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpUsImproveActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is dropped before the fields are nulled, so the binding no longer refers to the
    // activity.
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mEtGender = null;
    target.mTvWordNum = null;
    target.mViewLine = null;
    target.mLayoutBottom = null;
    target.mTvTitle = null;
  }
}
