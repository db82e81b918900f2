/*
 * Connects PreferencesFragment's seven annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor assigns every field at once; unbind
 * nulls them and drops the fragment reference, so it can succeed only once per binding.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class PreferencesFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PreferencesFragment target;

  @UiThread
  public PreferencesFragment_ViewBinding(PreferencesFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all seven.
    target.mCilSexualPre = Utils.findRequiredViewAsType(source, R.id.cil_sexual_pre, "field 'mCilSexualPre'", CommonItemLayout.class);
    target.mCilAgeRange = Utils.findRequiredViewAsType(source, R.id.cil_age_range, "field 'mCilAgeRange'", CommonItemLayout.class);
    target.mCilDistance = Utils.findRequiredViewAsType(source, R.id.cil_distance, "field 'mCilDistance'", CommonItemLayout.class);
    target.mTvSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_title, "field 'mTvSetTitle'", FontBoldTextView.class);
    target.mTvSetInfo = Utils.findRequiredViewAsType(source, R.id.tv_set_info, "field 'mTvSetInfo'", FontSemiBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutPre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'mLayoutPre'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferencesFragment target = this.target;
    // Calling unbind twice throws here rather than silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views so they are not held past unbind.
    target.mCilSexualPre = null;
    target.mCilAgeRange = null;
    target.mCilDistance = null;
    target.mTvSetTitle = null;
    target.mTvSetInfo = null;
    target.mLayoutRoot = null;
    target.mLayoutPre = null;
  }
}
