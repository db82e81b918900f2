/*
 * Binds views from a GroupActivity's layout to that activity's fields and sends clicks on five of
 * those views to the activity's onClick method. The constructor looks up each view by resource id
 * in the source view, casts it to the field's type and assigns it. For each clickable view it also
 * attaches a debouncing listener and keeps its own reference to that view. unbind reverses this
 * work: it nulls every assigned field and detaches every listener, and it can succeed only once
 * per instance.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.MyScrollView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Implements the Butter Knife Unbinder contract so the owner can release its view references when
 * the activity's views are torn down.
 */
public class GroupActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, and that null is what
   * marks the bindings as cleared.
   */
  private GroupActivity target;

  /**
   * These five references exist only so unbind can detach the listeners. The field copies on
   * target, such as mTvDelete, are nulled first, and the warning icon has no field at all.
   */
  private View deleteView;
  private View declineView;
  private View partnerLayoutView;
  private View descView;
  private View warningView;

  /**
   * View lookups and listener registration touch the view hierarchy, so this constructor belongs
   * on the main thread, as the annotation states.
   */
  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, so that one instance can be cast for its
    // field, saved for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted string only names the field in that error message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mScrollView'", MyScrollView.class);
    // Clickable views are fetched untyped first, so the same instance gets the listener. castView
    // then checks its type before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", FontSemiBoldTextView.class);
    deleteView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap on delete reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each clickable view forwards to the same target.onClick. That method must tell the views
        // apart from the clicked view, for example by its id.
        target.onClick(clickedView);
      }
    });
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", RoundImageView.class);
    target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    target.mTvGenderAndSexual = Utils.findRequiredViewAsType(source, R.id.tv_gender_and_sexual, "field 'mTvGenderAndSexual'", FontBoldTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", FontSemiBoldTextView.class);
    target.mIvPartnerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_partner_avatar, "field 'mIvPartnerAvatar'", RoundImageView.class);
    target.mEmptyAvatarView = Utils.findRequiredViewAsType(source, R.id.empty_avatar_view, "field 'mEmptyAvatarView'", EmptyAvatarView.class);
    target.mIvPartnerVerify = Utils.findRequiredViewAsType(source, R.id.iv_partner_verify, "field 'mIvPartnerVerify'", ImageView.class);
    target.mTvPartnerGenderAndSexual = Utils.findRequiredViewAsType(source, R.id.tv_partner_gender_and_sexual, "field 'mTvPartnerGenderAndSexual'", FontBoldTextView.class);
    target.mTvPartnerAddress = Utils.findRequiredViewAsType(source, R.id.tv_partner_address, "field 'mTvPartnerAddress'", FontSemiBoldTextView.class);
    // Views fetched with findRequiredView and no class, such as this mask, viewDash and
    // onlineView, are stored as plain View with no type check.
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    view = Utils.findRequiredView(source, R.id.iv_decline, "field 'mIvDecline' and method 'onClick'");
    target.mIvDecline = Utils.castView(view, R.id.iv_decline, "field 'mIvDecline'", ImageView.class);
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayoutDeclineProgressLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading_progress_decline, "field 'mLayoutDeclineProgressLoading'", FrameLayout.class);
    target.mLayoutPartnerAvatar = Utils.findRequiredViewAsType(source, R.id.layout_partner_avatar, "field 'mLayoutPartnerAvatar'", CardView.class);
    view = Utils.findRequiredView(source, R.id.layout_partner, "field 'mLayoutPartner' and method 'onClick'");
    target.mLayoutPartner = Utils.castView(view, R.id.layout_partner, "field 'mLayoutPartner'", RelativeLayout.class);
    partnerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayoutPartnerNameAndAge = Utils.findRequiredViewAsType(source, R.id.layout_name_and_age, "field 'mLayoutPartnerNameAndAge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ed_desc, "field 'mEdDesc' and method 'onClick'");
    target.mEdDesc = Utils.castView(view, R.id.ed_desc, "field 'mEdDesc'", FontRegularTextView.class);
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCilSexualPre = Utils.findRequiredViewAsType(source, R.id.cil_sexual_pre, "field 'mCilSexualPre'", CommonItemLayout.class);
    target.mCilAgeRange = Utils.findRequiredViewAsType(source, R.id.cil_age_range, "field 'mCilAgeRange'", CommonItemLayout.class);
    target.mCilDistance = Utils.findRequiredViewAsType(source, R.id.cil_distance, "field 'mCilDistance'", CommonItemLayout.class);
    target.mTvPending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'mTvPending'", FontMediueTextView.class);
    target.viewDash = Utils.findRequiredView(source, R.id.view_dash, "field 'viewDash'");
    target.partnerGradient = Utils.findRequiredView(source, R.id.partner_gradient, "field 'partnerGradient'");
    target.partnerOnlineLayout = Utils.findRequiredViewAsType(source, R.id.partner_online_layout, "field 'partnerOnlineLayout'", LinearLayout.class);
    target.onlineView = Utils.findRequiredView(source, R.id.partner_online_view, "field 'onlineView'");
    target.onlineViewTv = Utils.findRequiredViewAsType(source, R.id.partner_online_tv, "field 'onlineViewTv'", FontBoldTextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mViewEditLine = Utils.findRequiredView(source, R.id.view_edit_line, "field 'mViewEditLine'");
    target.mLayoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'mLayoutDesc'", LinearLayout.class);
    target.mLayoutWarning = Utils.findRequiredViewAsType(source, R.id.layout_warning, "field 'mLayoutWarning'", LinearLayout.class);
    target.mTvSeekingDescTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvSeekingDescTip'", FontRegularTextView.class);
    target.recyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.item_discover_label, "field 'recyclerViewLabel'", RecyclerView.class);
    target.recyclerViewPartnerLabel = Utils.findRequiredViewAsType(source, R.id.partner_label, "field 'recyclerViewPartnerLabel'", RecyclerView.class);
    // The warning icon has a click handler but no field on target, so warningView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_warning, "method 'onClick'");
    warningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this method, otherwise these fields
   * and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. If unbind is
    // called twice, the first call clears everything and the second hits the null check and
    // throws.
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on its views. Any activity code that reads
    // these fields after unbind gets null.
    target.mLayoutRoot = null;
    target.mTopBar = null;
    target.mLayoutTop = null;
    target.mScrollView = null;
    target.mTvDelete = null;
    target.mIvUserAvatar = null;
    target.mIvVerify = null;
    target.mTvGenderAndSexual = null;
    target.mTvAddress = null;
    target.mIvPartnerAvatar = null;
    target.mEmptyAvatarView = null;
    target.mIvPartnerVerify = null;
    target.mTvPartnerGenderAndSexual = null;
    target.mTvPartnerAddress = null;
    target.mViewMask = null;
    target.mIvDecline = null;
    target.mLayoutDeclineProgressLoading = null;
    target.mLayoutPartnerAvatar = null;
    target.mLayoutPartner = null;
    target.mLayoutPartnerNameAndAge = null;
    target.mEdDesc = null;
    target.mCilSexualPre = null;
    target.mCilAgeRange = null;
    target.mCilDistance = null;
    target.mTvPending = null;
    target.viewDash = null;
    target.partnerGradient = null;
    target.partnerOnlineLayout = null;
    target.onlineView = null;
    target.onlineViewTv = null;
    target.mLayoutContent = null;
    target.mViewEditLine = null;
    target.mLayoutDesc = null;
    target.mLayoutWarning = null;
    target.mTvSeekingDescTip = null;
    target.recyclerViewLabel = null;
    target.recyclerViewPartnerLabel = null;

    // Each anonymous listener captured target, so a view that kept its listener would keep the
    // activity reachable. Removing the listeners before dropping the saved views breaks that link.
    deleteView.setOnClickListener(null);
    deleteView = null;
    declineView.setOnClickListener(null);
    declineView = null;
    partnerLayoutView.setOnClickListener(null);
    partnerLayoutView = null;
    descView.setOnClickListener(null);
    descView = null;
    warningView.setOnClickListener(null);
    warningView = null;
  }
}
