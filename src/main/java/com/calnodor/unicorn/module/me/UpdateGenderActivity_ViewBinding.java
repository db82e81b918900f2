/*
 * Connects UpdateGenderActivity's annotated fields to the views in its layout and sends clicks on
 * three of those views to the activity's onClick. The constructor looks up each view by id in
 * source, and any view that is missing or of the wrong type fails there. It keeps the three
 * clickable views so their listeners can be removed later. unbind clears every field on the target
 * and works only once; a second call throws IllegalStateException.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class UpdateGenderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UpdateGenderActivity target;

  /**
   * These three views are kept only so unbind can detach the click listeners registered on them.
   */
  private View viewIvMoreGenderDel;

  private View viewLayoutAddMoreAboutYourGender;

  private View viewTvDone;

  @UiThread
  public UpdateGenderActivity_ViewBinding(final UpdateGenderActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mCilFemale = Utils.findRequiredViewAsType(source, R.id.cil_female, "field 'mCilFemale'", CommonItemLayout.class);
    target.mCilMale = Utils.findRequiredViewAsType(source, R.id.cil_male, "field 'mCilMale'", CommonItemLayout.class);
    target.mCilNonBinary = Utils.findRequiredViewAsType(source, R.id.cil_non_binary, "field 'mCilNonBinary'", CommonItemLayout.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'mLayoutGender'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mLayoutMoreGender = Utils.findRequiredViewAsType(source, R.id.layout_more_gender, "field 'mLayoutMoreGender'", RelativeLayout.class);
    // Done in two steps because this view is both a typed field and a click source; the
    // description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onClick'");
    target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", FontMediueTextView.class);
    viewTvDone = view;
    // The debouncing listener filters rapid repeated clicks before handing the view to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvChangeLeft = Utils.findRequiredViewAsType(source, R.id.tv_change_left, "field 'mTvChangeLeft'", FontBoldTextView.class);
    target.mTvChangeLeftTip = Utils.findRequiredViewAsType(source, R.id.tv_change_left_tip, "field 'mTvChangeLeftTip'", FontRegularTextView.class);
    target.mLayoutMoreGenderBg = Utils.findRequiredViewAsType(source, R.id.layout_more_gender_bg, "field 'mLayoutMoreGenderBg'", LinearLayout.class);
    target.mTvMoreGender = Utils.findRequiredViewAsType(source, R.id.tv_more_gender, "field 'mTvMoreGender'", FontBoldTextView.class);
    // Same pattern as the done button: look up, cast to the field type, keep the view for unbind,
    // then attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_more_gender_del, "field 'mIvMoreGenderDel' and method 'onClick'");
    target.mIvMoreGenderDel = Utils.castView(view, R.id.iv_more_gender_del, "field 'mIvMoreGenderDel'", ImageView.class);
    viewIvMoreGenderDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAddMoreAboutYourGender = Utils.findRequiredViewAsType(source, R.id.tv_add_more_about_your_gender, "field 'mTvAddMoreAboutYourGender'", FontSemiBoldTextView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    // The add-extension row is a LinearLayout field and a click source at once, and taps on it
    // reach onClick's changesLeft check.
    view = Utils.findRequiredView(source, R.id.layout_add_more_about_your_gender, "field 'mLayoutAddMoreAboutYourGender' and method 'onClick'");
    target.mLayoutAddMoreAboutYourGender = Utils.castView(view, R.id.layout_add_more_about_your_gender, "field 'mLayoutAddMoreAboutYourGender'", LinearLayout.class);
    viewLayoutAddMoreAboutYourGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGenderActivity target = this.target;
    // Takes a local copy of target before the field is cleared, so the remaining nulling still
    // reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity must not touch these views after unbind.
    target.mTopBar = null;
    target.mCilFemale = null;
    target.mCilMale = null;
    target.mCilNonBinary = null;
    target.mTvInfo = null;
    target.mLayoutRoot = null;
    target.mLayoutGender = null;
    target.mLayoutTop = null;
    target.mLayoutMoreGender = null;
    target.mTvDone = null;
    target.mTvChangeLeft = null;
    target.mTvChangeLeftTip = null;
    target.mLayoutMoreGenderBg = null;
    target.mTvMoreGender = null;
    target.mIvMoreGenderDel = null;
    target.mTvAddMoreAboutYourGender = null;
    target.mIvArrowRight = null;
    target.mLayoutAddMoreAboutYourGender = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
    viewIvMoreGenderDel.setOnClickListener(null);
    viewIvMoreGenderDel = null;
    viewLayoutAddMoreAboutYourGender.setOnClickListener(null);
    viewLayoutAddMoreAboutYourGender = null;
  }
}
