/*
 * Binds the views of a profile-finish screen from a source view hierarchy into the fields of a
 * ProfileFinishActivity, and routes clicks on three text views to the activity's onViewClicked.
 * The constructor must run before the activity touches any bound field. unbind undoes the work in
 * reverse: it nulls every field, then detaches the three listeners. It can run only once per
 * binding.
 */
package com.calnodor.unicorn.module.complete;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.GradientCircleProgressBar;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Holds the activity only between construction and unbind, so its non-null state marks a live
 * binding.
 */
public class ProfileFinishActivity_ViewBinding implements Unbinder {
  private ProfileFinishActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners, since the
   * target's own fields are nulled first.
   */
  private View viewDiscoverLikeMindedPeople;

  private View viewVerifyPhoto;

  private View viewEditProfile;

  @UiThread
  public ProfileFinishActivity_ViewBinding(final ProfileFinishActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source hierarchy or the view is not
    // of the requested type, and the quoted field name appears in the error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvAvatar'", RoundImageView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontBoldTextView.class);
    target.mGradientCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.GCProgress, "field 'mGradientCircleProgressBar'", GradientCircleProgressBar.class);
    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mLayoutAvatar'", FrameLayout.class);
    target.mTvCompleteValue = Utils.findRequiredViewAsType(source, R.id.tv_complete_value, "field 'mTvCompleteValue'", FontBoldTextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", FontBoldTextView.class);
    // The view is fetched untyped first so that the same reference can be cast into the target
    // field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_discover_like_minded_people, "field 'mTvDiscoverLikeMindedPeople' and method 'onViewClicked'");
    target.mTvDiscoverLikeMindedPeople = Utils.castView(view, R.id.tv_discover_like_minded_people, "field 'mTvDiscoverLikeMindedPeople'", FontBoldTextView.class);
    viewDiscoverLikeMindedPeople = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method with the clicked view, so the activity has to
        // tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_profile, "field 'mTvEditProfile' and method 'onViewClicked'");
    target.mTvEditProfile = Utils.castView(view, R.id.tv_edit_profile, "field 'mTvEditProfile'", FontBoldTextView.class);
    viewEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_photo, "field 'mTvVerifyPhoto' and method 'onViewClicked'");
    target.mTvVerifyPhoto = Utils.castView(view, R.id.tv_verify_photo, "field 'mTvVerifyPhoto'", FontBoldTextView.class);
    viewVerifyPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This field keeps the plain View type, so no cast check is made.
    target.mViewBigBg = Utils.findRequiredView(source, R.id.view_big_bg, "field 'mViewBigBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFinishActivity target = this.target;
    // A second unbind call finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fields are nulled, so even an exception further down leaves
    // the binding marked as cleared.
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mIvAvatar = null;
    target.mTvInfo = null;
    target.mGradientCircleProgressBar = null;
    target.mLayoutAvatar = null;
    target.mTvCompleteValue = null;
    target.mTvComplete = null;
    target.mTvDiscoverLikeMindedPeople = null;
    target.mTvEditProfile = null;
    target.mTvVerifyPhoto = null;
    target.mViewBigBg = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable after unbind.
    viewDiscoverLikeMindedPeople.setOnClickListener(null);
    viewDiscoverLikeMindedPeople = null;
    viewEditProfile.setOnClickListener(null);
    viewEditProfile = null;
    viewVerifyPhoto.setOnClickListener(null);
    viewVerifyPhoto = null;
  }
}
