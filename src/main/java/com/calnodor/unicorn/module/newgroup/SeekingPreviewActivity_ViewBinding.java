/*
 * Binds SeekingPreviewActivity's view fields to views found by id, wires five of them to the
 * activity's onViewClicked, and undoes both on unbind. Views that only need a field are looked up
 * and cast in one call. Clickable ones are found as plain views, cast for the field, kept in a
 * private field here and given a debounced click listener. unbind clears the activity reference
 * first, nulls every field and then removes the five listeners through the kept views, so it can
 * succeed only once.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SeekingPreviewActivity_ViewBinding implements Unbinder {
  private SeekingPreviewActivity target;

  /**
   * These five views are kept so unbind can detach their listeners after the activity's own fields
   * have been nulled.
   */
  private View ivCloseView;

  private View ivEditView;

  private View tvInactiveOpView;

  private View tvNoPartnerOpView;

  private View tvInactivePartnerOpView;

  /**
   * Every id must exist in the layout with the declared type, or the lookup throws and the
   * activity's fields stay partly assigned.
   */
  @UiThread
  public SeekingPreviewActivity_ViewBinding(final SeekingPreviewActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the untyped view that gets the listener, while the
    // cast copy goes to the activity field.
    View view;
    target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // The description names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the passed view lets the activity tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the close button; both buttons go to the single onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up without a type, so any view class with this id is accepted.
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    target.mAvatarView1 = Utils.findRequiredViewAsType(source, R.id.avatar_view_1, "field 'mAvatarView1'", AvatarView.class);
    target.mAvatarView2 = Utils.findRequiredViewAsType(source, R.id.avatar_view_2, "field 'mAvatarView2'", AvatarView.class);
    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mLayoutAvatar'", RelativeLayout.class);
    target.mTvNameP1 = Utils.findRequiredViewAsType(source, R.id.tv_name_p1, "field 'mTvNameP1'", FontSemiBoldTextView.class);
    target.mTvNameP2 = Utils.findRequiredViewAsType(source, R.id.tv_name_p2, "field 'mTvNameP2'", FontSemiBoldTextView.class);
    target.mViewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'mViewDot'");
    target.mLayoutTopJoinBg = Utils.findRequiredViewAsType(source, R.id.layout_top_tv_join_bg, "field 'mLayoutTopJoinBg'", FrameLayout.class);
    target.mTvTopJoin = Utils.findRequiredViewAsType(source, R.id.tv_top_join, "field 'mTvTopJoin'", FontBoldTextView.class);
    // The field name and the id differ; the binding follows the id pb_loading.
    target.mPBJoin = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPBJoin'", ProgressBar.class);
    target.mLayoutNameAndCity = Utils.findRequiredViewAsType(source, R.id.layout_name_and_city, "field 'mLayoutNameAndCity'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", FontRegularTextView.class);
    target.mTvSeekingDesc = Utils.findRequiredViewAsType(source, R.id.tv_seeking_desc, "field 'mTvSeekingDesc'", FontRegularTextView.class);
    target.mTvLookingFor = Utils.findRequiredViewAsType(source, R.id.tv_looking_for, "field 'mTvLookingFor'", FontRegularTextView.class);
    target.mIvInactive = Utils.findRequiredViewAsType(source, R.id.iv_inactive, "field 'mIvInactive'", ImageView.class);
    target.mTvInactiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_inactive_info, "field 'mTvInactiveInfo'", FontSemiBoldTextView.class);
    // One of three op buttons, each beside its own info layout, and all of them share the same
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_inactive_op, "field 'mTvInactiveOp' and method 'onViewClicked'");
    target.mTvInactiveOp = Utils.castView(view, R.id.tv_inactive_op, "field 'mTvInactiveOp'", FontBoldTextView.class);
    tvInactiveOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutInactiveInfo = Utils.findRequiredViewAsType(source, R.id.layout_inactive_info, "field 'mLayoutInactiveInfo'", LinearLayout.class);
    target.mViewInactiveDiv = Utils.findRequiredView(source, R.id.view_inactive_div, "field 'mViewInactiveDiv'");
    target.mIvInactiveNoPartner = Utils.findRequiredViewAsType(source, R.id.iv_inactive_no_partner, "field 'mIvInactiveNoPartner'", ImageView.class);
    target.mTvNoPartnerInfo = Utils.findRequiredViewAsType(source, R.id.tv_inactive_no_partner_info, "field 'mTvNoPartnerInfo'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_inactive_no_partner_op, "field 'mTvNoPartnerOp' and method 'onViewClicked'");
    target.mTvNoPartnerOp = Utils.castView(view, R.id.tv_inactive_no_partner_op, "field 'mTvNoPartnerOp'", FontBoldTextView.class);
    tvNoPartnerOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutNoPartnerInfo = Utils.findRequiredViewAsType(source, R.id.layout_no_partner_info, "field 'mLayoutNoPartnerInfo'", LinearLayout.class);
    target.mViewNoPartnerDiv = Utils.findRequiredView(source, R.id.view_no_partner_div, "field 'mViewNoPartnerDiv'");
    target.mInactivePartnerAvatarView = Utils.findRequiredViewAsType(source, R.id.inactive_partner_avatar_view, "field 'mInactivePartnerAvatarView'", AvatarView.class);
    target.mTvInactivePartnerInfo = Utils.findRequiredViewAsType(source, R.id.tv_inactive_partner_info, "field 'mTvInactivePartnerInfo'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_inactive_partner_op, "field 'mTvInactivePartnerOp' and method 'onViewClicked'");
    target.mTvInactivePartnerOp = Utils.castView(view, R.id.tv_inactive_partner_op, "field 'mTvInactivePartnerOp'", FontBoldTextView.class);
    tvInactivePartnerOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; after this, every field cleared in unbind has been assigned.
    target.mLayoutInactivePartnerInfo = Utils.findRequiredViewAsType(source, R.id.layout_inactive_partner_info, "field 'mLayoutInactivePartnerInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekingPreviewActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views before the listeners are detached.
    target.mLayoutTopOp = null;
    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mIvClose = null;
    target.mIvEdit = null;
    target.mDividerLine = null;
    target.mAvatarView1 = null;
    target.mAvatarView2 = null;
    target.mLayoutAvatar = null;
    target.mTvNameP1 = null;
    target.mTvNameP2 = null;
    target.mViewDot = null;
    target.mLayoutTopJoinBg = null;
    target.mTvTopJoin = null;
    target.mPBJoin = null;
    target.mLayoutNameAndCity = null;
    target.mTvLocation = null;
    target.mTvSeekingDesc = null;
    target.mTvLookingFor = null;
    target.mIvInactive = null;
    target.mTvInactiveInfo = null;
    target.mTvInactiveOp = null;
    target.mLayoutInactiveInfo = null;
    target.mViewInactiveDiv = null;
    target.mIvInactiveNoPartner = null;
    target.mTvNoPartnerInfo = null;
    target.mTvNoPartnerOp = null;
    target.mLayoutNoPartnerInfo = null;
    target.mViewNoPartnerDiv = null;
    target.mInactivePartnerAvatarView = null;
    target.mTvInactivePartnerInfo = null;
    target.mTvInactivePartnerOp = null;
    target.mLayoutInactivePartnerInfo = null;

    // Listeners are removed through the kept views because the activity fields were already nulled
    // above; this also drops the anonymous listeners that capture the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvInactiveOpView.setOnClickListener(null);
    tvInactiveOpView = null;
    tvNoPartnerOpView.setOnClickListener(null);
    tvNoPartnerOpView = null;
    // After this the binding holds no view or activity reference.
    tvInactivePartnerOpView.setOnClickListener(null);
    tvInactivePartnerOpView = null;
  }
}
