/*
 * Binds the partner activity's views by id and routes their clicks to onViewClicked. The skip text
 * is both a field and a click source, while the title layout is looked up only for its click. Both
 * use DebouncingOnClickListener, which drops repeat clicks in quick succession. Both clickable
 * views are kept here so unbind can remove their listeners; unbind also nulls the activity fields,
 * and a second call throws.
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

public class SignUpConnectPartnerActivity_ViewBinding implements Unbinder {
  private SignUpConnectPartnerActivity target;

  /**
   * skipView and titleLayoutView hold the clickable views so unbind can remove their listeners;
   * the title layout has no field on the activity.
   */
  private View skipView;

  private View titleLayoutView;

  @UiThread
  public SignUpConnectPartnerActivity_ViewBinding(SignUpConnectPartnerActivity target,
      View source) {
    this.target = target;

    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", FontSemiBoldTextView.class);
    // The same view instance feeds both mTvSkip and skipView.
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title, "method 'onViewClicked'");
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpConnectPartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mTvSkip = null;
    target.mLayoutRoot = null;

    // The listeners are removed so these views no longer call onViewClicked on the released
    // activity.
    skipView.setOnClickListener(null);
    skipView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
  }
}
