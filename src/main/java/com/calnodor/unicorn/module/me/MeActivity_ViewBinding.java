/*
 * Looks up every view that MeActivity needs by resource id in a given root view, casts it to the
 * declared widget type, and stores it in the matching MeActivity field. For twelve clickable views
 * it also attaches a debounced click listener that forwards the click to MeActivity.onClick. The
 * constructor does all of the binding in one pass, and the binding keeps the target plus each
 * clickable view in its own fields. unbind() uses those fields to clear every assigned target
 * field and detach the listeners. It must run at most once per binding, because the second call
 * finds the target already cleared and throws.
 */
package com.calnodor.unicorn.module.me;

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
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.draggableview.DraggableScrollView;
import com.calnodor.unicorn.widgets.custom.draggableview.VerticalDraggableView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Holds the bound MeActivity between construction and unbind(), plus the views whose click
 * listeners must be removed later, as the only state shared by the two methods.
 */
public class MeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(), so a null value marks a binding
   * that has already been released.
   */
  private MeActivity target;

  /**
   * Each of the twelve View fields from here on keeps a view that received a click listener, so
   * that unbind() can call setOnClickListener(null) on it after the target fields are gone.
   */
  private View verifyView;

  private View linkPartnerProfileView;

  private View partnerView;

  private View versionInfoView;

  private View shareView;

  private View shareToFriendsView;

  private View userView;

  private View removeView;

  private View myZeverProView;

  private View boostView;

  private View giftsView;

  private View instantChatView;

  /**
   * Binds every field in one pass. Each lookup throws as soon as an id is missing from source or a
   * view has the wrong class, so a layout change shows up at bind time rather than as a later
   * NullPointerException. Must run on the UI thread, as the annotation requires.
   */
  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so that the same object can be cast into
    // the target field, kept in a binding field and given a listener.
    View view;
    // findRequiredViewAsType finds the id under source and casts it in one step. The quoted text
    // names the field in the exception message, so a missing R.id.layout_root reports "field
    // 'mLayoutRoot'".
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", DraggableScrollView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", VerticalDraggableView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mLayoutAvatarBg = Utils.findRequiredViewAsType(source, R.id.layout_avatar_bg, "field 'mLayoutAvatarBg'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", FontBoldTextView.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
    // Clickable views are found untyped first, because the same object also has to be kept and
    // wired. The message mentions both the field and 'onClick', since a missing id breaks both.
    view = Utils.findRequiredView(source, R.id.iv_verify, "field 'mIvVerify' and method 'onClick'");
    // castView checks the found view against ImageView and reports the field name if the layout
    // declares a different widget under iv_verify.
    target.mIvVerify = Utils.castView(view, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    // Kept so unbind() can detach the listener. The target field alone is not enough, because
    // unbind() nulls it first.
    verifyView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself after
    // the current one is handled. Rapid double taps therefore reach onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick(v). The view passed in
        // is the only thing that tells the twelve click sources apart.
        target.onClick(v);
      }
    });
    // A plain lookup with no listener: the text view is only assigned, so taps on it are not
    // routed to onClick by this binding.
    target.mTvMeInfo = Utils.findRequiredViewAsType(source, R.id.tv_me_info, "field 'mTvMeInfo'", FontRegularTextView.class);
    // The link-partner-profile row is clickable as a whole LinearLayout. Its inner text views,
    // bound right after, get no listener of their own.
    view = Utils.findRequiredView(source, R.id.layout_link_my_partner_profile, "field 'mLayoutLinkMyPartnerProfile' and method 'onClick'");
    target.mLayoutLinkMyPartnerProfile = Utils.castView(view, R.id.layout_link_my_partner_profile, "field 'mLayoutLinkMyPartnerProfile'", LinearLayout.class);
    linkPartnerProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLinkMyPartnerProfile = Utils.findRequiredViewAsType(source, R.id.tv_link_my_partner_profile, "field 'mTvLinkMyPartnerProfile'", FontBoldTextView.class);
    target.mTvLinkMyPartnerProfileInfo = Utils.findRequiredViewAsType(source, R.id.tv_link_my_partner_profile_info, "field 'mTvLinkMyPartnerProfileInfo'", FontRegularTextView.class);
    target.mAvatarViewPartner = Utils.findRequiredViewAsType(source, R.id.avatar_partner, "field 'mAvatarViewPartner'", AvatarView.class);
    target.mTvNamePartner = Utils.findRequiredViewAsType(source, R.id.tv_name_partner, "field 'mTvNamePartner'", FontBoldTextView.class);
    target.mTvPartnerInfo = Utils.findRequiredViewAsType(source, R.id.tv_partner_info, "field 'mTvPartnerInfo'", FontRegularTextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", FontSemiBoldTextView.class);
    // The partner row is bound as a RelativeLayout, and a tap anywhere inside it reaches onClick
    // through this single listener.
    view = Utils.findRequiredView(source, R.id.layout_partner, "field 'mLayoutPartner' and method 'onClick'");
    target.mLayoutPartner = Utils.castView(view, R.id.layout_partner, "field 'mLayoutPartner'", RelativeLayout.class);
    partnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each CommonItemLayout row from here to cil_switch_dev_host is only assigned here, with no
    // listener attached by this binding. Because each lookup is required, every row, including the
    // debug ones, must exist in the layout or binding fails.
    target.mCilLocation = Utils.findRequiredViewAsType(source, R.id.cil_location, "field 'mCilLocation'", CommonItemLayout.class);
    target.mCilEmail = Utils.findRequiredViewAsType(source, R.id.cil_email, "field 'mCilEmail'", CommonItemLayout.class);
    target.mCilPushNotifications = Utils.findRequiredViewAsType(source, R.id.cil_push_notifications, "field 'mCilPushNotifications'", CommonItemLayout.class);
    target.mCilLanguage = Utils.findRequiredViewAsType(source, R.id.cil_language, "field 'mCilLanguage'", CommonItemLayout.class);
    target.mCilAppearance = Utils.findRequiredViewAsType(source, R.id.cil_appearance, "field 'mCilAppearance'", CommonItemLayout.class);
    target.mCilMyQRCode = Utils.findRequiredViewAsType(source, R.id.cil_my_qr_code, "field 'mCilMyQRCode'", CommonItemLayout.class);
    target.mCilSystemOfMeasurement = Utils.findRequiredViewAsType(source, R.id.cil_system_of_measurement, "field 'mCilSystemOfMeasurement'", CommonItemLayout.class);
    target.mCilRedeemCode = Utils.findRequiredViewAsType(source, R.id.cil_redeem_code, "field 'mCilRedeemCode'", CommonItemLayout.class);
    target.mCilRestorePurchase = Utils.findRequiredViewAsType(source, R.id.cil_restore_purchase, "field 'mCilRestorePurchase'", CommonItemLayout.class);
    target.mCilConnectMyProfile = Utils.findRequiredViewAsType(source, R.id.cil_connect_my_profile, "field 'mCilConnectMyProfile'", CommonItemLayout.class);
    target.mCilViewMyProfile = Utils.findRequiredViewAsType(source, R.id.cil_view_my_profile, "field 'mCilViewMyProfile'", CommonItemLayout.class);
    target.mCilSeeMyAge = Utils.findRequiredViewAsType(source, R.id.cil_see_my_age, "field 'mCilSeeMyAge'", CommonItemLayout.class);
    target.mCilSpottedABug = Utils.findRequiredViewAsType(source, R.id.cil_spotted_a_bug, "field 'mCilSpottedABug'", CommonItemLayout.class);
    target.mCilSuggestion = Utils.findRequiredViewAsType(source, R.id.cil_suggestion, "field 'mCilSuggestion'", CommonItemLayout.class);
    target.mCilPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cil_privacy_policy, "field 'mCilPrivacyPolicy'", CommonItemLayout.class);
    target.mCilTermsOfUse = Utils.findRequiredViewAsType(source, R.id.cil_terms_of_use, "field 'mCilTermsOfUse'", CommonItemLayout.class);
    target.mCilINeedHelp = Utils.findRequiredViewAsType(source, R.id.cil_i_need_help, "field 'mCilINeedHelp'", CommonItemLayout.class);
    target.mCilBlockList = Utils.findRequiredViewAsType(source, R.id.cil_block_list, "field 'mCilBlockList'", CommonItemLayout.class);
    target.mCilSignOut = Utils.findRequiredViewAsType(source, R.id.cil_sign_out, "field 'mCilSignOut'", CommonItemLayout.class);
    target.mCilDeleteAccount = Utils.findRequiredViewAsType(source, R.id.cil_delete_account, "field 'mCilDeleteAccount'", CommonItemLayout.class);
    target.mCilDebugShowEventLogs = Utils.findRequiredViewAsType(source, R.id.cil_debug_show_event_logs, "field 'mCilDebugShowEventLogs'", CommonItemLayout.class);
    target.mCilSwitchDevHost = Utils.findRequiredViewAsType(source, R.id.cil_switch_dev_host, "field 'mCilSwitchDevHost'", CommonItemLayout.class);
    // The version label is a clickable text view. Its click goes to the same onClick as the layout
    // rows, identified by R.id.tv_version_info.
    view = Utils.findRequiredView(source, R.id.tv_version_info, "field 'mTvVersionInfo' and method 'onClick'");
    target.mTvVersionInfo = Utils.castView(view, R.id.tv_version_info, "field 'mTvVersionInfo'", FontSemiBoldTextView.class);
    versionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'mIvRemove'", ImageView.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'mLayoutStatus'", LinearLayout.class);
    // findRequiredView without a type is used where the field is a plain View, so no cast check
    // applies and any widget class under this id is accepted.
    target.mViewTopBar = Utils.findRequiredView(source, R.id.view_top_bar, "field 'mViewTopBar'");
    // The share icon and the share-to-friends label below are bound separately, each with its own
    // listener and kept reference. A tap on either one reaches onClick with a different view.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is tv_share_to_friends while the field is mTvShareWithFriends. The message uses the
    // field name, so an error for this id will mention 'mTvShareWithFriends'.
    view = Utils.findRequiredView(source, R.id.tv_share_to_friends, "field 'mTvShareWithFriends' and method 'onClick'");
    target.mTvShareWithFriends = Utils.castView(view, R.id.tv_share_to_friends, "field 'mTvShareWithFriends'", FontBoldTextView.class);
    shareToFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutShareToFriends = Utils.findRequiredViewAsType(source, R.id.layout_share_to_friends, "field 'mLayoutShareToFriends'", FrameLayout.class);
    // Divider lines are bound as plain View, like mViewTopBar, and get no listener.
    target.mDividerLine1 = Utils.findRequiredView(source, R.id.divider_line_1, "field 'mDividerLine1'");
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    // The user header row is clickable as a RelativeLayout. Nested views such as mIvEdit, bound
    // just before, have no listener here, so their taps fall through to this row only if they are
    // not themselves clickable.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'mLayoutUser' and method 'onClick'");
    target.mLayoutUser = Utils.castView(view, R.id.layout_user, "field 'mLayoutUser'", RelativeLayout.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDividerLine2 = Utils.findRequiredView(source, R.id.divider_line_2, "field 'mDividerLine2'");
    // mLayoutRemove gets the listener, while mIvRemove, bound earlier, is only assigned, so the
    // remove action is wired on the container rather than the icon.
    view = Utils.findRequiredView(source, R.id.layout_remove, "field 'mLayoutRemove' and method 'onClick'");
    target.mLayoutRemove = Utils.castView(view, R.id.layout_remove, "field 'mLayoutRemove'", FrameLayout.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Section headers and section containers from here on are assigned in pairs and get no
    // listener.
    target.mTvMyAccount = Utils.findRequiredViewAsType(source, R.id.tv_my_account, "field 'mTvMyAccount'", FontSemiBoldTextView.class);
    target.mLayoutMyAccount = Utils.findRequiredViewAsType(source, R.id.layout_my_account, "field 'mLayoutMyAccount'", LinearLayout.class);
    target.mTvWhoCan = Utils.findRequiredViewAsType(source, R.id.tv_who_can, "field 'mTvWhoCan'", FontSemiBoldTextView.class);
    target.mLayoutWhoCan = Utils.findRequiredViewAsType(source, R.id.layout_who_can, "field 'mLayoutWhoCan'", LinearLayout.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", FontSemiBoldTextView.class);
    target.mLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'mLayoutFeedback'", LinearLayout.class);
    target.mTvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'mTvMoreInfo'", FontSemiBoldTextView.class);
    target.mLayoutMoreInfo = Utils.findRequiredViewAsType(source, R.id.layout_more_info, "field 'mLayoutMoreInfo'", LinearLayout.class);
    target.mTvAccountActions = Utils.findRequiredViewAsType(source, R.id.tv_account_actions, "field 'mTvAccountActions'", FontSemiBoldTextView.class);
    target.mLayoutAccountActions = Utils.findRequiredViewAsType(source, R.id.layout_account_actions, "field 'mLayoutAccountActions'", LinearLayout.class);
    target.mLayoutMeInfo = Utils.findRequiredViewAsType(source, R.id.layout_me_info, "field 'mLayoutMeInfo'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLayoutDebugInfo = Utils.findRequiredViewAsType(source, R.id.layout_debug, "field 'mLayoutDebugInfo'", FrameLayout.class);
    target.mTvDebugInfo = Utils.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'mTvDebugInfo'", FontBoldTextView.class);
    target.mIvPartnerStatus = Utils.findRequiredViewAsType(source, R.id.iv_partner_status, "field 'mIvPartnerStatus'", ImageView.class);
    target.mTvPartnerStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_partner_status_info, "field 'mTvPartnerStatusInfo'", FontSemiBoldTextView.class);
    target.mLayoutPartnerStatus = Utils.findRequiredViewAsType(source, R.id.layout_partner_status, "field 'mLayoutPartnerStatus'", LinearLayout.class);
    target.mIvWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'mIvWarning'", ImageView.class);
    target.mIvArrowRightGradual = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_gradual, "field 'mIvArrowRightGradual'", ImageView.class);
    target.mIvAvatarLargeAdd = Utils.findRequiredViewAsType(source, R.id.iv_avatar_large_add, "field 'mIvAvatarLargeAdd'", ImageView.class);
    target.mIvVipCircle = Utils.findRequiredViewAsType(source, R.id.iv_vip_circle, "field 'mIvVipCircle'", ImageView.class);
    target.mDividerLine3 = Utils.findRequiredView(source, R.id.divider_line_3, "field 'mDividerLine3'");
    target.mTvMyPurchases = Utils.findRequiredViewAsType(source, R.id.tv_my_purchases, "field 'mTvMyPurchases'", FontSemiBoldTextView.class);
    target.mTvMyZeverPro = Utils.findRequiredViewAsType(source, R.id.tv_my_zever_pro, "field 'mTvMyZeverPro'", FontSemiBoldTextView.class);
    // Same pattern as the other clickable rows: one lookup, one cast check, a kept reference and a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.layout_my_zever_pro, "field 'mLayoutMyZeverPro' and method 'onClick'");
    target.mLayoutMyZeverPro = Utils.castView(view, R.id.layout_my_zever_pro, "field 'mLayoutMyZeverPro'", LinearLayout.class);
    myZeverProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field mIvBoost is bound to R.id.iv_boost_circle. An error message names the field, not
    // the id.
    target.mIvBoost = Utils.findRequiredViewAsType(source, R.id.iv_boost_circle, "field 'mIvBoost'", ImageView.class);
    target.mTvBoostCount = Utils.findRequiredViewAsType(source, R.id.tv_boost_count, "field 'mTvBoostCount'", FontBoldTextView.class);
    // The boost container is clickable, while mIvBoost and mTvBoostCount inside it are only
    // assigned.
    view = Utils.findRequiredView(source, R.id.layout_boost, "field 'mLayoutBoost' and method 'onClick'");
    target.mLayoutBoost = Utils.castView(view, R.id.layout_boost, "field 'mLayoutBoost'", LinearLayout.class);
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutMyPurchases = Utils.findRequiredViewAsType(source, R.id.layout_my_purchases, "field 'mLayoutMyPurchases'", LinearLayout.class);
    target.mTvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mTvGiftCount'", FontBoldTextView.class);
    target.mTvInstantChatCount = Utils.findRequiredViewAsType(source, R.id.tv_instant_chat_count, "field 'mTvInstantChatCount'", FontBoldTextView.class);
    // The link-partner-request views are only assigned here. The accept and refuse containers and
    // the progress bar get no listener from this binding.
    target.mIvAvatarLinkPartnerRequest = Utils.findRequiredViewAsType(source, R.id.iv_avatar_link_partner_request, "field 'mIvAvatarLinkPartnerRequest'", AvatarView.class);
    target.mTvNameLinkPartnerRequest = Utils.findRequiredViewAsType(source, R.id.tv_name_link_partner_request, "field 'mTvNameLinkPartnerRequest'", FontSemiBoldTextView.class);
    target.mTvInfoLinkPartnerRequest = Utils.findRequiredViewAsType(source, R.id.tv_info_link_partner_request, "field 'mTvInfoLinkPartnerRequest'", FontSemiBoldTextView.class);
    target.mTvTimeLinkPartnerRequest = Utils.findRequiredViewAsType(source, R.id.tv_time_link_partner_request, "field 'mTvTimeLinkPartnerRequest'", FontSemiBoldTextView.class);
    target.mLayoutAccepted = Utils.findRequiredViewAsType(source, R.id.layout_accepted, "field 'mLayoutAccepted'", FrameLayout.class);
    target.mLayoutRefuse = Utils.findRequiredViewAsType(source, R.id.layout_refuse, "field 'mLayoutRefuse'", FrameLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mLayoutPendingOp = Utils.findRequiredViewAsType(source, R.id.layout_pending_op, "field 'mLayoutPendingOp'", LinearLayout.class);
    target.mLayoutRightOp = Utils.findRequiredViewAsType(source, R.id.layout_right_op, "field 'mLayoutRightOp'", FrameLayout.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
    target.mLayoutLinkPartnerRequest = Utils.findRequiredViewAsType(source, R.id.layout_link_partner_request, "field 'mLayoutLinkPartnerRequest'", RelativeLayout.class);
    target.mDividerLine4 = Utils.findRequiredView(source, R.id.divider_line_4, "field 'mDividerLine4'");
    // Gifts and instant chat have no MeActivity field, so the message mentions only 'onClick'. The
    // binding's own field is the only reference kept to these views, and it is what unbind() uses
    // to detach them.
    view = Utils.findRequiredView(source, R.id.layout_gifts, "method 'onClick'");
    giftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // As with gifts: located only to attach the click listener, with nothing assigned on the
    // target.
    view = Utils.findRequiredView(source, R.id.layout_instant_chat, "method 'onClick'");
    instantChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    MeActivity target = this.target;
    // A second call finds target already null and fails here before touching anything. For
    // example, unbind(); unbind(); throws on the second call and leaves the views untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding stops holding the activity even while the
    // rest of the method is still running.
    this.target = null;

    // Each target field the constructor assigned is reset to null, so the activity no longer holds
    // these views after unbinding. Any later use of them in MeActivity will throw a
    // NullPointerException.
    target.mLayoutRoot = null;
    target.scrollView = null;
    target.dragView = null;
    target.mAvatarView = null;
    target.mLayoutAvatarBg = null;
    target.mTvName = null;
    target.mLayoutName = null;
    target.mIvVerify = null;
    target.mTvMeInfo = null;
    target.mLayoutLinkMyPartnerProfile = null;
    target.mTvLinkMyPartnerProfile = null;
    target.mTvLinkMyPartnerProfileInfo = null;
    target.mAvatarViewPartner = null;
    target.mTvNamePartner = null;
    target.mTvPartnerInfo = null;
    target.mTvState = null;
    target.mLayoutPartner = null;
    target.mCilLocation = null;
    target.mCilEmail = null;
    target.mCilPushNotifications = null;
    target.mCilLanguage = null;
    target.mCilAppearance = null;
    target.mCilMyQRCode = null;
    target.mCilSystemOfMeasurement = null;
    target.mCilRedeemCode = null;
    target.mCilRestorePurchase = null;
    target.mCilConnectMyProfile = null;
    target.mCilViewMyProfile = null;
    target.mCilSeeMyAge = null;
    target.mCilSpottedABug = null;
    target.mCilSuggestion = null;
    target.mCilPrivacyPolicy = null;
    target.mCilTermsOfUse = null;
    target.mCilINeedHelp = null;
    target.mCilBlockList = null;
    target.mCilSignOut = null;
    target.mCilDeleteAccount = null;
    target.mCilDebugShowEventLogs = null;
    target.mCilSwitchDevHost = null;
    target.mTvVersionInfo = null;
    target.mIvRemove = null;
    target.mLayoutStatus = null;
    target.mViewTopBar = null;
    target.mIvShare = null;
    target.mTvShareWithFriends = null;
    target.mLayoutShareToFriends = null;
    target.mDividerLine1 = null;
    target.mIvEdit = null;
    target.mLayoutUser = null;
    target.mDividerLine2 = null;
    target.mLayoutRemove = null;
    target.mTvMyAccount = null;
    target.mLayoutMyAccount = null;
    target.mTvWhoCan = null;
    target.mLayoutWhoCan = null;
    target.mTvFeedback = null;
    target.mLayoutFeedback = null;
    target.mTvMoreInfo = null;
    target.mLayoutMoreInfo = null;
    target.mTvAccountActions = null;
    target.mLayoutAccountActions = null;
    target.mLayoutMeInfo = null;
    target.mLayoutContent = null;
    target.mLayoutDebugInfo = null;
    target.mTvDebugInfo = null;
    target.mIvPartnerStatus = null;
    target.mTvPartnerStatusInfo = null;
    target.mLayoutPartnerStatus = null;
    target.mIvWarning = null;
    target.mIvArrowRightGradual = null;
    target.mIvAvatarLargeAdd = null;
    target.mIvVipCircle = null;
    target.mDividerLine3 = null;
    target.mTvMyPurchases = null;
    target.mTvMyZeverPro = null;
    target.mLayoutMyZeverPro = null;
    target.mIvBoost = null;
    target.mTvBoostCount = null;
    target.mLayoutBoost = null;
    target.mLayoutMyPurchases = null;
    target.mTvGiftCount = null;
    target.mTvInstantChatCount = null;
    target.mIvAvatarLinkPartnerRequest = null;
    target.mTvNameLinkPartnerRequest = null;
    target.mTvInfoLinkPartnerRequest = null;
    target.mTvTimeLinkPartnerRequest = null;
    target.mLayoutAccepted = null;
    target.mLayoutRefuse = null;
    target.mPbLoading = null;
    target.mLayoutPendingOp = null;
    target.mLayoutRightOp = null;
    target.mLayoutInfo = null;
    target.mLayoutLinkPartnerRequest = null;
    target.mDividerLine4 = null;

    // Detaching the listeners drops each anonymous listener, and with it the captured final
    // target. A view kept alive elsewhere would otherwise keep the activity reachable and could
    // still forward clicks to it.
    verifyView.setOnClickListener(null);
    verifyView = null;
    linkPartnerProfileView.setOnClickListener(null);
    linkPartnerProfileView = null;
    partnerView.setOnClickListener(null);
    partnerView = null;
    versionInfoView.setOnClickListener(null);
    versionInfoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareToFriendsView.setOnClickListener(null);
    shareToFriendsView = null;
    userView.setOnClickListener(null);
    userView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    myZeverProView.setOnClickListener(null);
    myZeverProView = null;
    boostView.setOnClickListener(null);
    boostView = null;
    // These two views have no target field to clear, so this is the only place their listener and
    // reference are released.
    giftsView.setOnClickListener(null);
    giftsView = null;
    instantChatView.setOnClickListener(null);
    instantChatView = null;
  }
}
