/*
 * Binds the views of a waiting-review layout into fields of a WaitingReviewActivity and routes
 * taps on the ok view to its onViewClicked method. The constructor fills the fields and attaches
 * the listener. unbind then clears both, and it may run only once.
 */
package com.calnodor.unicorn.module.review;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

public class WaitingReviewActivity_ViewBinding implements Unbinder {
  private WaitingReviewActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view it was attached to.
   */
  private View tvOk;

  @UiThread
  public WaitingReviewActivity_ViewBinding(final WaitingReviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or the view has another type, and the quoted field
    // name appears in the error.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvAvatar'", RoundImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mIvHourglass = Utils.findRequiredViewAsType(source, R.id.iv_hourglass, "field 'mIvHourglass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOk = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingReviewActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mIvHourglass = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    tvOk.setOnClickListener(null);
    tvOk = null;
  }
}
