/*
 * Butter Knife binding for the age range screen: the constructor looks up each of the five
 * annotated views in the source view by id and stores it in the activity's matching field, and
 * unbind drops the activity reference and nulls the same fields.
 */
package com.calnodor.unicorn.module.agerange;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class AgeRangeActivity_ViewBinding implements Unbinder {
  private AgeRangeActivity target;

  @UiThread
  public AgeRangeActivity_ViewBinding(AgeRangeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvAgeRange = Utils.findRequiredViewAsType(source, R.id.tv_age_range, "field 'mTvAgeRange'", FontSemiBoldTextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", RangeSeekBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeRangeActivity target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvAgeRange = null;
    target.mSeekBar = null;
    target.mLayoutRoot = null;
    target.mTvTip = null;
  }
}
