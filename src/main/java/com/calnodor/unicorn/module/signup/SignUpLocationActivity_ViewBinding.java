/*
 * Binds the sign-up location screen's views to the activity's fields and routes clicks to it. The
 * constructor looks up each view by id in the given root and stores the typed views on the target.
 * It gives the skip text and the title layout debounced click listeners that both call
 * onViewClicked. It keeps the target and both clicked views so that unbind can null the activity's
 * fields and remove those listeners, once per binding.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpLocationActivity_ViewBinding implements Unbinder {
  private SignUpLocationActivity target;

  private View skipView;

  private View layoutTitleView;

  @UiThread
  public SignUpLocationActivity_ViewBinding(final SignUpLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    // The skip view is both a field and a click source, so it is found once as a plain View, kept
    // in skipView for unbind, and then cast to its font type.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", FontSemiBoldTextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // The title layout has no field on the activity and is looked up only to receive clicks, so
    // onViewClicked must tell it apart from the skip view by the id of the view it is given.
    view = Utils.findRequiredView(source, R.id.layout_title, "method 'onViewClicked'");
    layoutTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpLocationActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mTvSkip = null;
    target.mLayoutRoot = null;

    skipView.setOnClickListener(null);
    skipView = null;
    layoutTitleView.setOnClickListener(null);
    layoutTitleView = null;
  }
}
