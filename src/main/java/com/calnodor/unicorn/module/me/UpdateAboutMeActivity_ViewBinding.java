/*
 * Connects the about-me screen's view fields to their layout views by id and routes taps on the
 * save and close views to the activity's onClick. It keeps the clickable views so unbind can
 * detach their listeners and null every field.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class UpdateAboutMeActivity_ViewBinding implements Unbinder {
  private UpdateAboutMeActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View viewSave;

  private View viewClose;

  @UiThread
  public UpdateAboutMeActivity_ViewBinding(final UpdateAboutMeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the layout lacks the id,
    // or when the view has a different type.
    target.mEdDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'mEdDesc'", FontRegularEditText.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontRegularTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", FontBoldTextView.class);
    viewSave = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAboutMeTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvAboutMeTip'", FontRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAboutMeActivity target = this.target;
    // A second unbind call fails instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdDesc = null;
    target.mTvWordNum = null;
    target.mLayoutRoot = null;
    target.mProgressBar = null;
    target.mTvTitle = null;
    target.mTvSave = null;
    target.mIvClose = null;
    target.mTvAboutMeTip = null;

    // Removing the listeners drops their references to the old activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
