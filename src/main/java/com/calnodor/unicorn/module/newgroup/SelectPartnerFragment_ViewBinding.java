/*
 * Connects a SelectPartnerFragment to its inflated layout. The constructor looks up each required
 * view by id inside source, casts it to the declared widget type and stores it in the matching
 * fragment field. It then wires three views to the fragment's onClick. unbind reverses this by
 * nulling every fragment field and detaching the three listeners. The constructor must run on the
 * UI thread before the fragment uses these fields, and unbind may run only once per instance. A
 * missing or mistyped view makes construction fail with the quoted field description in the
 * exception message.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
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

import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

public class SelectPartnerFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a null value here is what makes a second unbind throw.
   */
  private SelectPartnerFragment fragment;

  /**
   * Kept only so unbind can remove the decline click listener; mIvDecline on the fragment holds
   * the same view.
   */
  private View declineView;

  private View partnerLayoutView;

  /**
   * The mask view has no field on the fragment, so this reference is the only handle unbind has
   * for clearing its listener.
   */
  private View maskView;

  @UiThread
  public SelectPartnerFragment_ViewBinding(final SelectPartnerFragment fragment,
      View source) {
    this.fragment = fragment;
    // Every lookup is relative to source, so source must be a view whose subtree contains all
    // these ids. findRequiredViewAsType throws IllegalStateException instead of returning null
    // when an id is absent or the view has another type.
    fragment.mIvUserAvatar = Utils
        .findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'",
            RoundImageView.class);
    fragment.mIvVerify = Utils
        .findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    fragment.mTvTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
            FontBoldTextView.class);
    fragment.mTvInfo = Utils
        .findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'",
            FontSemiBoldTextView.class);
    fragment.mTvGenderAndSexual = Utils
        .findRequiredViewAsType(source, R.id.tv_gender_and_sexual, "field 'mTvGenderAndSexual'",
            FontBoldTextView.class);
    fragment.recyclerViewLabel = Utils
        .findRequiredViewAsType(source, R.id.item_discover_label, "field 'recyclerViewLabel'",
            RecyclerView.class);
    fragment.recyclerViewPartnerLabel = Utils
        .findRequiredViewAsType(source, R.id.partner_label, "field 'recyclerViewPartnerLabel'",
            RecyclerView.class);
    // partnerGradient, onlineView and mViewDash are kept as plain View, so no type check is made
    // for them.
    fragment.partnerGradient = Utils
        .findRequiredView(source, R.id.partner_gradient, "field 'partnerGradient'");
    fragment.mTvAddress = Utils
        .findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'",
            FontSemiBoldTextView.class);
    fragment.mLayoutUser = Utils
        .findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'",
            RelativeLayout.class);
    fragment.mIvPartnerAvatar = Utils
        .findRequiredViewAsType(source, R.id.iv_partner_avatar, "field 'mIvPartnerAvatar'",
            RoundImageView.class);
    fragment.mEmptyAvatarView = Utils
        .findRequiredViewAsType(source, R.id.empty_avatar_view, "field 'mEmptyAvatarView'",
            EmptyAvatarView.class);
    // The view is fetched once as a plain View so the same instance can be cast into mIvDecline
    // and also given a click listener. The description names both uses, so a lookup failure
    // reports each.
    View view = Utils.findRequiredView(source, R.id.iv_decline, "field 'mIvDecline' "
        + "and method 'onClick'");
    fragment.mIvDecline = Utils
        .castView(view, R.id.iv_decline, "field 'mIvDecline'", ImageView.class);
    declineView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a rapid double tap reaches fragment.onClick once. The clicked view
    // is passed on, so onClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.partnerOnlineLayout = Utils
        .findRequiredViewAsType(source, R.id.partner_online_layout, "field 'partnerOnlineLayout'",
            LinearLayout.class);
    fragment.onlineView = Utils
        .findRequiredView(source, R.id.partner_online_view, "field 'onlineView'");
    fragment.onlineViewTv = Utils
        .findRequiredViewAsType(source, R.id.partner_online_tv, "field 'onlineViewTv'",
            FontBoldTextView.class);
    fragment.mLayoutPartnerAvatar = Utils
        .findRequiredViewAsType(source, R.id.layout_partner_avatar, "field 'mLayoutPartnerAvatar'",
            CardView.class);
    // Same pattern as the decline button: one lookup feeds both the mLayoutPartner field and a
    // click listener.
    view = Utils.findRequiredView(source, R.id.layout_partner, "field 'mLayoutPartner' "
        + "and method 'onClick'");
    fragment.mLayoutPartner = Utils
        .castView(view, R.id.layout_partner, "field 'mLayoutPartner'", RelativeLayout.class);
    partnerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.mIvPartnerVerify = Utils
        .findRequiredViewAsType(source, R.id.iv_partner_verify, "field 'mIvPartnerVerify'",
            ImageView.class);
    fragment.mTvPartnerGenderAndSexual = Utils
        .findRequiredViewAsType(source, R.id.tv_partner_gender_and_sexual,
            "field 'mTvPartnerGenderAndSexual'", FontBoldTextView.class);
    fragment.mLayoutPartnerNameAndAge = Utils
        .findRequiredViewAsType(source, R.id.layout_name_and_age, "field 'mLayoutPartnerNameAndAge'",
            LinearLayout.class);
    fragment.mTvPartnerAddress = Utils
        .findRequiredViewAsType(source, R.id.tv_partner_address, "field 'mTvPartnerAddress'",
            FontSemiBoldTextView.class);
    fragment.mTvPending = Utils
        .findRequiredViewAsType(source, R.id.tv_pending, "field 'mTvPending'",
            FontMediueTextView.class);
    fragment.mViewDash = Utils
        .findRequiredView(source, R.id.view_dash, "field 'mViewDash'");
    fragment.mTvInvite = Utils
        .findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'",
            FontMediueTextView.class);
    fragment.mLayoutRoot = Utils
        .findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'",
            RelativeLayout.class);
    // The mask view is bound for clicks only, so its description mentions only the method.
    view = Utils.findRequiredView(source, R.id.view_mask, "method 'onClick'");
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  /**
   * Call at most once, after the views are no longer used. Afterwards every bound field on the
   * fragment is null, and later code touching them gets a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectPartnerFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means any later call fails at the check above
    // instead of running the nulling again.
    this.fragment = null;

    target.mIvUserAvatar = null;
    target.mIvVerify = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mTvGenderAndSexual = null;
    target.recyclerViewLabel = null;
    target.recyclerViewPartnerLabel = null;
    target.partnerGradient = null;
    target.mTvAddress = null;
    target.mLayoutUser = null;
    target.mIvPartnerAvatar = null;
    target.mEmptyAvatarView = null;
    target.mIvDecline = null;
    target.partnerOnlineLayout = null;
    target.onlineView = null;
    target.onlineViewTv = null;
    target.mLayoutPartnerAvatar = null;
    target.mLayoutPartner = null;
    target.mIvPartnerVerify = null;
    target.mTvPartnerGenderAndSexual = null;
    target.mLayoutPartnerNameAndAge = null;
    target.mTvPartnerAddress = null;
    target.mTvPending = null;
    target.mViewDash = null;
    target.mTvInvite = null;
    target.mLayoutRoot = null;

    // Each anonymous listener captures the fragment, so removing them stops the views from holding
    // the fragment after unbind. The view references are then dropped as well.
    declineView.setOnClickListener(null);
    declineView = null;
    partnerLayoutView.setOnClickListener(null);
    partnerLayoutView = null;
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
