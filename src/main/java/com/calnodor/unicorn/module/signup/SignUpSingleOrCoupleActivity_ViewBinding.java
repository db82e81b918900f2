/*
 * Connects SignUpSingleOrCoupleActivity to its layout. The constructor looks up twelve required
 * views, assigns them to the activity's fields, and wires three clickable views to onViewClicked:
 * the close icon and the single and couple cards. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which drops clicks that follow one another too quickly. The three
 * clickable views are kept here so unbind can remove their listeners after it nulls every field.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SignUpSingleOrCoupleActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value means the bindings were already cleared.
   */
  private SignUpSingleOrCoupleActivity target;

  /**
   * Kept only so unbind can detach its click listener. The two fields below serve the same
   * purpose.
   */
  private View viewIvClose;

  private View viewLayoutSingle;

  private View viewLayoutCouple;

  @UiThread
  public SignUpSingleOrCoupleActivity_ViewBinding(SignUpSingleOrCoupleActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a click listener.
    View view;
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // The description names both the field and the handler, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is assigned.
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // Every click is forwarded to onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", FontSemiBoldTextView.class);
    target.mIvSingleCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_single_check_mark, "field 'mIvSingleCheckMark'", ImageView.class);
    target.mTvCouple = Utils.findRequiredViewAsType(source, R.id.tv_couple, "field 'mTvCouple'", FontSemiBoldTextView.class);
    target.mIvCoupleCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_couple_check_mark, "field 'mIvCoupleCheckMark'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", FontSemiBoldTextView.class);
    target.mLayoutSingleOrCouple = Utils.findRequiredViewAsType(source, R.id.layout_single_or_couple, "field 'mLayoutSingleOrCouple'", LinearLayout.class);
    // The single and couple cards have no field on the activity. They are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.layout_single, "method 'onViewClicked'");
    viewLayoutSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_couple, "method 'onViewClicked'");
    viewLayoutCouple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A repeated call throws. The first call nulls every field, then removes the three click
   * listeners so the views no longer call back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpSingleOrCoupleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mLayoutRoot = null;
    target.mIvClose = null;
    target.mLayoutTopOp = null;
    target.mTvInfo = null;
    target.mTvSingle = null;
    target.mIvSingleCheckMark = null;
    target.mTvCouple = null;
    target.mIvCoupleCheckMark = null;
    target.mTvTip = null;
    target.mLayoutSingleOrCouple = null;

    // Listeners are removed before the stored views are dropped, because afterwards there is no
    // reference left to reach them.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLayoutSingle.setOnClickListener(null);
    viewLayoutSingle = null;
    viewLayoutCouple.setOnClickListener(null);
    viewLayoutCouple = null;
  }
}
