/*
 * Connects MyZeverProActivity's view fields to a view tree and later disconnects them. The
 * constructor looks up each view id in source and writes the result straight into the activity's
 * package-private fields. unbind nulls those same fields so the activity stops holding the views.
 * The constructor must come first and unbind may run only once, because the stored target marks
 * whether bindings are live.
 */
package com.calnodor.unicorn.module.pay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class MyZeverProActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null so a second unbind can be detected.
   */
  private MyZeverProActivity target;

  @UiThread
  public MyZeverProActivity_ViewBinding(MyZeverProActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted field name goes into that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTvMembership = Utils.findRequiredViewAsType(source, R.id.tv_membership, "field 'mTvMembership'", FontBoldTextView.class);
    target.mTvZeverPro = Utils.findRequiredViewAsType(source, R.id.tv_zever_pro, "field 'mTvZeverPro'", FontBoldTextView.class);
    target.mTvDateOfExpiration = Utils.findRequiredViewAsType(source, R.id.tv_date_of_expiration, "field 'mTvDateOfExpiration'", FontSemiBoldTextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", FontBoldTextView.class);
    // mGf is a plain View, so findRequiredView only checks that the id exists and no cast is
    // needed.
    target.mGf = Utils.findRequiredView(source, R.id.gf, "field 'mGf'");
    target.mLayoutMembership = Utils.findRequiredViewAsType(source, R.id.layout_membership, "field 'mLayoutMembership'", RelativeLayout.class);
    target.mLayoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'mLayoutDate'", RelativeLayout.class);
    target.mTvZeverProInfo = Utils.findRequiredViewAsType(source, R.id.tv_zever_pro_info, "field 'mTvZeverProInfo'", FontBoldTextView.class);
    target.mTvRewind = Utils.findRequiredViewAsType(source, R.id.tv_rewind, "field 'mTvRewind'", FontSemiBoldTextView.class);
    target.mTvFriendRequest = Utils.findRequiredViewAsType(source, R.id.tv_friend_request, "field 'mTvFriendRequest'", FontSemiBoldTextView.class);
    target.mTvReceipts = Utils.findRequiredViewAsType(source, R.id.tv_receipts, "field 'mTvReceipts'", FontSemiBoldTextView.class);
    target.mTvAdvFilters = Utils.findRequiredViewAsType(source, R.id.tv_adv_filters, "field 'mTvAdvFilters'", FontSemiBoldTextView.class);
    target.mTvHideYourProfile = Utils.findRequiredViewAsType(source, R.id.tv_hide_your_profile, "field 'mTvHideYourProfile'", FontSemiBoldTextView.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", FontRegularTextView.class);
    target.mTvCheckWhoViewedYou = Utils.findRequiredViewAsType(source, R.id.tv_check_who_viewed_you, "field 'mTvCheckWhoViewedYou'", FontSemiBoldTextView.class);
    target.mTvFindMore = Utils.findRequiredViewAsType(source, R.id.tv_find_more, "field 'mTvFindMore'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZeverProActivity target = this.target;
    // A second call fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mTvMembership = null;
    target.mTvZeverPro = null;
    target.mTvDateOfExpiration = null;
    target.mTvMonth = null;
    target.mGf = null;
    target.mLayoutMembership = null;
    target.mLayoutDate = null;
    target.mTvZeverProInfo = null;
    target.mTvRewind = null;
    target.mTvFriendRequest = null;
    target.mTvReceipts = null;
    target.mTvAdvFilters = null;
    target.mTvHideYourProfile = null;
    target.mTvPayment = null;
    target.mTvCheckWhoViewedYou = null;
    target.mTvFindMore = null;
  }
}
