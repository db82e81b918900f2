/*
 * Drives the account screen: a profile header, a profile-completion figure, counters for gifts,
 * boosts and instant chats, a pro-subscription card and a partner (couple) card, all drawn from
 * data cached in UserSessionStore. The screen redraws when EventBus events report fresh user info,
 * payment results, link changes or boost activation. Purchases run in two steps: a dialog callback
 * stores the SKU and sets awaitingOrder, then IAPFetchService requests an order id, and the
 * GetOrderIdEvent handler starts billing only while awaitingOrder is still set. Partner actions
 * (invite, accept, decline, unlink) go to UpdateRelationshipService; the card is first put into a
 * provisional state, and the matching result event then confirms or corrects it. The partner*
 * fields hold the last partner drawn by updatePartner, and the unlink click and the
 * RemoveUserEvent handler read them.
 */
package com.calnodor.unicorn.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.iap.BillingManager;
import org.greenrobot.eventbus.Subscribe;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.event.BoostOpenEvent;
import com.calnodor.unicorn.entity.event.DelCoupleEvent;
import com.calnodor.unicorn.entity.event.FetchUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.InviteCoupleEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.UpdateLinkPartnerRequestEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.pay.MyZeverProActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.setting.AppSettingsActivity;
import com.calnodor.unicorn.module.setting.HelpActivity;
import com.calnodor.unicorn.module.setting.PrivacySettingsActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.BoostDialog;
import app.dialog2.BuyGiftDialog;
import app.dialog2.BuyInstantChatDialog;

import app.dialog.ConfirmListener;

import util.ClickGuard;
import util.DateUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    @BindView(R.id.layout_me_avatar_bg)
    FrameLayout mLayoutAvatarBg;
    @BindView(R.id.me_iv_avatar)
    AvatarView mAvatarView;
    @BindView(R.id.me_name)
    FontSemiBoldTextView tvName;
    @BindView(R.id.me_iv_verified)
    ImageView ivVerified;
    @BindView(R.id.me_affective_state)
    FontSemiBoldTextView meAffectiveState;
    @BindView(R.id.me_simple_info)
    FontRegularTextView simpleInfoTv;
    @BindView(R.id.me_name_vip)
    ImageView ivNameVip;
    @BindView(R.id.me_complete_percent)
    FontSemiBoldTextView meCompletePercent;
    @BindView(R.id.me_complete_profile)
    FontRegularTextView completeProfile;
    @BindView(R.id.me_yolo_pro_layout)
    LinearLayout meYoloProLayout;
    @BindView(R.id.me_pro_title)
    FontSemiBoldTextView proTitle;
    @BindView(R.id.pro_limit_time)
    FontSemiBoldTextView limitTime;
    /**
     * The views from here to mCoupleLinkStatus make up the partner card. updatePartner,
     * showLinkPartnerPrompt and updateCoupleSection each toggle their visibility, so the card
     * shows one of three states: partner summary, link-status badge, or the accept/decline row.
     */
    @BindView(R.id.me_couple_iv_avatar)
    AvatarView mCoupleAvatarView;

    @BindView(R.id.me_couple_affective_state)
    FontSemiBoldTextView mCoupleAffectiveState;
    @BindView(R.id.me_iv_chain)
    ImageView mCoupleChain;
    @BindView(R.id.me_couple_simple_info)
    FontRegularTextView mCoupleSimpleInfo;
    @BindView(R.id.me_couple_name)
    FontSemiBoldTextView mCoupleName;
    @BindView(R.id.me_couple_accept_time)
    FontRegularTextView mCoupleAcceptTime;
    @BindView(R.id.me_couple_account_status_tv)
    FontRegularTextView mCoupleAccountStatusTv;
    @BindView(R.id.me_couple_account_status_iv)
    ImageView mCoupleAccountStatusIv;

    @BindView(R.id.me_couple_accept_layout)
    LinearLayout mCoupleAcceptLayout;
    @BindView(R.id.me_couple_accept_sure)
    LinearLayout mCoupleAcceptSure;
    @BindView(R.id.me_couple_accept_cancel)
    ImageView mCoupleAcceptCancel;
    @BindView(R.id.me_couple_link_status)
    LinearLayout mCoupleLinkStatus;

    /**
     * Counter tiles. Their value, colours, background and icon are rewritten by updateGiftViews,
     * updateBoostViews and updateInstantChatViews, depending on whether the user is VIP.
     */
    @BindView(R.id.me_edit)
    MeItemCustomView meEdit;
    @BindView(R.id.me_gift)
    MeItemCustomView meGift;
    @BindView(R.id.me_boosts)
    MeItemCustomView meBoosts;
    @BindView(R.id.me_instant_chats)
    MeItemCustomView meInstantChats;
    /**
     * Takes the place of the accept and decline buttons while the answer to an incoming partner
     * request is pending.
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTopOp;
    @BindView(R.id.tv_top_title)
    FontBoldTextView topTitle;

    /**
     * The SKU picked in a purchase dialog. It is kept until an order id arrives, so that
     * launchBillingFlow knows which product to buy. It is never cleared after a launch.
     */
    private String pendingSku;
    /**
     * Gates the GetOrderIdEvent handler, which ignores order ids while this is false. The
     * purchase* methods set it. It is cleared when the order id request fails, on any
     * PaySuccessEvent, when the boost dialog is dismissed, and each time the boost dialog is
     * shown.
     */
    private boolean awaitingOrder;
    /**
     * Holds the most recent boost dialog. showBoostDialog replaces it on every call, and the field
     * is never reset to null.
     */
    private BoostDialog boostDialog;
    private BuyInstantChatDialog instantChatDialog;
    /**
     * The partner built from the LinkPartnerActivity result. The InviteCoupleEvent handler stamps
     * the server status onto it and draws the card again.
     */
    private PartnerBean pendingPartner;
    /**
     * When true, the next successful PaySuccessEvent or BoostOpenEvent reopens the boost dialog
     * and then resets this flag to false.
     */
    private boolean boostDialogPending;
    /**
     * Stops a second unlink confirmation from stacking on an open one. Both dialog callbacks reset
     * it.
     */
    private boolean unlinkDialogShowing;
    /**
     * The notice id of the incoming request the user has just answered. While it matches the
     * current notification id, updateCoupleSection keeps the spinner in place of the buttons. It
     * is set to "" once no notification is cached.
     */
    private String pendingRequestId;
    /**
     * Copied from the last non-null partner passed to updatePartner. The unlink click reads both
     * values to choose its dialog wording. Before any partner is drawn, both stay 0.
     */
    private int partnerStatus;
    private int partnerUserStatus;
    /**
     * partnerName is formatted into the unlink message. partnerId is the unlink target and is
     * compared against RemoveUserEvent uids. partnerAvatar goes to the partner profile page.
     */
    private String partnerName;
    private String partnerId;
    private String partnerAvatar;
    private BuyGiftDialog giftDialog;
    /**
     * Stores the id from the last InviteCoupleEvent. It is written here and not read anywhere in
     * this class.
     */
    private String inviteId;

    /**
     * Drops the partner locally after an unlink succeeds or an invite fails. It empties partnerId
     * and the stored partner info, then rewrites the cached user JSON with partner set to null, so
     * later getUserInfoResponse reads no longer return the partner. Finally it shows the link
     * prompt through updatePartner(null). It calls setPartner on the cached response directly, so
     * that response must exist.
     */
    private void clearPartner() {
        partnerId = "";
        UserSessionStore.setPartnerInfo("");
        UserInfoResponse infoResponse = UserSessionStore.getUserInfoResponse();
        infoResponse.setPartner(null);
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(infoResponse));
        updatePartner(null);
    }

    /**
     * Clears the loading state before cancelling the dialog. Because the field keeps its
     * reference, a later call acts on the same instance again.
     */
    private void dismissBoostDialog() {
        if (boostDialog != null) {
            resetBoostDialog();
            boostDialog.cancel();
        }
    }

    private void dismissInstantChatDialog() {
        if (instantChatDialog != null) {
            resetInstantChatDialog();
            instantChatDialog.cancel();
        }
    }

    /**
     * Opens the profile editor with is_from_me set to true. Both the edit tile and the user-info
     * header use this route.
     */
    private void openProfileEdit() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_me", true);
        openPageWithExtras(ProfileEditActivity.class, bundle);
    }


    /**
     * First step of every purchase. It stores the SKU, then asks IAPFetchService for an order id
     * using the application context. The reply comes back as a GetOrderIdEvent, whose handler
     * calls launchBillingFlow.
     */
    private void startPurchase(String sku) {
        this.pendingSku = sku;
        IAPFetchService.startOrderIdService(AppApplication.getInstance());
    }

    /**
     * The three purchase methods have identical bodies. Each sets awaitingOrder before requesting
     * the order id; otherwise the GetOrderIdEvent handler would drop the reply.
     */
    private void purchaseBoost(String sku) {
        awaitingOrder = true;
        startPurchase(sku);
    }

    private void purchaseGift(String sku) {
        awaitingOrder = true;
        startPurchase(sku);
    }

    private void purchaseInstantChat(String sku) {
        awaitingOrder = true;
        startPurchase(sku);
    }

    /**
     * The three reset methods hide a dialog's loading indicator without closing the dialog. A
     * failed PaySuccessEvent calls all three, so any open dialog stays up without its spinner.
     */
    private void resetBoostDialog() {
        if (boostDialog != null) {
            boostDialog.hideLoading();
        }
    }

    private void resetGiftDialog() {
        if (giftDialog != null) {
            giftDialog.hideLoading();
        }
    }

    private void resetInstantChatDialog() {
        if (instantChatDialog != null) {
            instantChatDialog.hideLoading();
        }
    }

    /**
     * Pads the top bar by the status-bar height. Setting the name and pro title to selected is
     * what lets a TextView run a marquee when the layout asks for one. The screen title is shown
     * upper-cased.
     */
    private void setupHeader() {
        LogUtil.logDebug("okhttp", "me");
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutTopOp);
        tvName.setSelected(true);
        proTitle.setSelected(true);
        topTitle.setText(ResourceUtil.getStringById(R.string.me_me).toUpperCase());
    }

    /**
     * Left empty: view setup happens in initData through setupHeader.
     */
    @Override
    public void initViews() {

    }

    /**
     * Sends answer 1 for this notice through the relationship service. It records pendingRequestId
     * so that any redraw by updateCoupleSection before the reply keeps the spinner showing, then
     * swaps the buttons for the spinner. The outcome arrives as an UpdateLinkPartnerRequestEvent.
     */
    private void acceptPartnerRequest(String noticeId, View view) {
        pendingRequestId = noticeId;
        com.calnodor.unicorn.service.UpdateRelationshipService.startNotificationCoupleConfirm(com.calnodor.unicorn.app.AppApplication.getInstance(), noticeId, 1);
        AppApplication.trackEventName("ns_accept_click");
        pbLoading.setVisibility(View.VISIBLE);
        mCoupleAcceptSure.setVisibility(View.GONE);
        mCoupleAcceptCancel.setVisibility(View.GONE);
    }

    /**
     * Same flow as acceptPartnerRequest, but sends answer 0 and logs the decline tracking event.
     */
    private void declinePartnerRequest(String noticeId, View view) {
        pendingRequestId = noticeId;
        com.calnodor.unicorn.service.UpdateRelationshipService.startNotificationCoupleConfirm(com.calnodor.unicorn.app.AppApplication.getInstance(), noticeId, 0);
        AppApplication.trackEventName("ns_decline_click");
        pbLoading.setVisibility(View.VISIBLE);
        mCoupleAcceptSure.setVisibility(View.GONE);
        mCoupleAcceptCancel.setVisibility(View.GONE);
    }

    /**
     * Shows the progress indicator, which the InviteCoupleEvent handler hides, then starts the
     * invite for the given uid. Only a NumberFormatException is caught here.
     */
    private void sendLinkRequest(String uid) {
        showProgress();
        LogUtil.logMessage("link请求：uid=" + uid);
        try {
            com.calnodor.unicorn.service.UpdateRelationshipService.startInviteCouple(com.calnodor.unicorn.app.AppApplication.getInstance(), uid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh fragment with no arguments set.
     */
    public static MeFragment newInstance() {
        Bundle bundle = new Bundle();
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    /**
     * Runs in this order: set up the header, draw cached user info and request a fresh copy, then
     * apply the stored theme mode. onThemeChanged does nothing in this class.
     */
    @Override
    public void initData() {
        setupHeader();
        refreshUserInfo();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void onFirstHide() {
        LogUtil.logDebug("okhttp", "onFirstUserInvisible");
    }

    @Override
    public void onInvisible() {
        LogUtil.logDebug("okhttp", "onUserInvisible");
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle args = getArguments();
    }

    @Override
    public void onThemeChanged(int theme) {

    }


    /**
     * Throttles refetching to one request per 5 seconds after the stored refresh time. For
     * example, with a refresh at time t, a reload at t+3000 ms is skipped and one at t+6000 ms
     * fetches. requireContext throws if the fragment is detached.
     */
    @Override
    public void onReload() {
        if (System.currentTimeMillis() - UserSessionStore.getRefreshInfoTime() > 5 * 1000L) {
            FetchUserInfoService.fetchUserInfo(requireContext());
        }
    }

    /**
     * Uses the same 5-second throttle as onReload, applied when the screen becomes visible.
     */
    @Override
    public void onVisible() {
        if (System.currentTimeMillis() - UserSessionStore.getRefreshInfoTime() > 5 * 1000L) {
            FetchUserInfoService.fetchUserInfo(requireContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Starts an in-app purchase of pendingSku, passing the order id as the last argument and fixed
     * values "inapp" and 0. If no SKU was recorded, nothing happens.
     */
    private void launchBillingFlow(String obfuscatedProfileId) {
        if (!TextUtils.isEmpty(pendingSku)) {
            BillingManager.getInstance(AppApplication.getInstance()).launchBillingFlow(requireActivity(), pendingSku, "inapp", 0, obfuscatedProfileId);
        }
    }

    /**
     * The path for every unlink, from both the confirm dialog and RemoveUserEvent. Progress is
     * shown before the id check. With a non-empty id, the card switches to the link prompt at once
     * and the service is asked to delete the link. The DelCoupleEvent handler then clears the
     * partner or restores the card.
     */
    private void removePendingPartner(String partnerId) {
        LogUtil.logMessage("移除pending中的partner uid=" + partnerId);
        showProgress();
        //请求解除pendingPartner
        if (!TextUtils.isEmpty(partnerId)) {
            updatePartner(null);
            UpdateRelationshipService.startDelCouple(AppApplication.getInstance(), "" + partnerId);
        }
    }

    /**
     * Resets the partner card to its empty state: an add avatar, the link title and a hint line.
     * It hides the relationship state, the chain, the accept row and the status badge.
     */
    private void showLinkPartnerPrompt() {
        LogUtil.logDebug("okhttp", "setLinkPartner");
        mCoupleAvatarView.setAvatarByRes(R.drawable.ic_avatar_large_add_dark);

        mCoupleName.setText(ResourceUtil.getStringById(R.string.me_link_my_partner_s_profile));
        mCoupleAffectiveState.setVisibility(View.GONE);
        mCoupleChain.setVisibility(View.GONE);

        mCoupleAcceptLayout.setVisibility(View.GONE);
        mCoupleLinkStatus.setVisibility(View.GONE);
        mCoupleSimpleInfo.setVisibility(View.VISIBLE);
        mCoupleSimpleInfo.setText(ResourceUtil.getStringById(R.string.partner_your_partner_deserves_to_be_seen));
    }


    /**
     * Central redraw. A null response skips the name, verification, summary and partner block, but
     * the avatar, badges, counters, couple section and pro card are still drawn from the session
     * store.
     */
    private void updateUserInfo(UserInfoResponse userInfoResponse) {

        if (userInfoResponse != null) {
            tvName.setText(userInfoResponse.getName());
            int verifyStatus = userInfoResponse.getVerifyStatus();
            // The verified icon shows unless verifyStatus is one of the six listed codes. For
            // example, 4 shows it and 2 hides it.
            boolean showVerified = verifyStatus != 1 && verifyStatus != 2 && verifyStatus != 8 && verifyStatus != 16 && verifyStatus != 32 && verifyStatus != 128;
            ivVerified.setVisibility(showVerified ? View.VISIBLE : View.GONE);

            // A relationshipsTag of 1 selects the single label; any other value, 0 included,
            // selects the couple label.
            int relationshipTag = userInfoResponse.getRelationshipsTag();
            String result = "";
            if (relationshipTag == 1) {
                result = ResourceUtil.getStringById(R.string.explore_as_a_single);
            } else {
                result = ResourceUtil.getStringById(R.string.explore_as_a_couple);
            }
            meAffectiveState.setText(result);

            int sexualOrientation = userInfoResponse.getSexualOrientations();

            AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
            LabelBean labelBean = null;
            if (appConfigBean != null) {
                // Looks up the orientation label by its value, as a string, in the app config.
                // With no config or no match, the orientation part of the text stays empty.
                labelBean = LabelBean.getLabelBeanByValue(appConfigBean.getSexual_orientations(), "" + sexualOrientation);
            }
            String sexual = "";
            if (labelBean != null) {
                String currentLabel = labelBean.getLabel();
                if (!TextUtils.isEmpty(currentLabel)) {
                    // Removes the suffixes " Men" and " Women" from the label, so a label such as
                    // "X Men" becomes "X".
                    if (currentLabel.contains(" Men")) {
                        currentLabel = currentLabel.replace(" Men", "");
                    }
                    if (currentLabel.contains(" Women")) {
                        currentLabel = currentLabel.replace(" Women", "");
                    }
                }
                sexual = currentLabel;
            }
            int gender = userInfoResponse.getGender();
            int age = userInfoResponse.getAge();
            String text = "";
            // Builds "age label gender" and drops the age when it is not positive. For example,
            // age 28 gives "28 X F", and age 0 gives "X F". With an empty label the text starts
            // with a space.
            if (age > 0) {
                text = age + " " + sexual + " " + UserSessionStore.getGenderLabelShort(gender);
            } else {
                text = sexual + " " + UserSessionStore.getGenderLabelShort(gender);
            }
            simpleInfoTv.setText(text);
            PartnerBean partner = userInfoResponse.getPartner();

            updatePartner(partner);
            // The name is capped at 4 ems whenever the verified icon or the VIP badge shows. Only
            // when neither shows does it get 6.
            if (showVerified && UserSessionStore.isVip()) {
                tvName.setMaxEms(4);
            } else if (!showVerified && !UserSessionStore.isVip()) {
                tvName.setMaxEms(6);
            } else {
                tvName.setMaxEms(4);
            }

        }

        if (mAvatarView != null) {
            // Prefers the first stored photo path and falls back to the response's avatar URL.
            // setData receives the response even when it is null.
            String avatarUrl = UserSessionStore.getFirstPhotoPath();
            if (TextUtils.isEmpty(avatarUrl) && userInfoResponse != null) {
                avatarUrl = userInfoResponse.getAvatarOnlyUrl();
            }
            mAvatarView.setData(avatarUrl, userInfoResponse);
        }
        // The edit tile shows its sigh marker according to hasApprovedMediaOrAbout.
        boolean hasSigh = UserSessionStore.hasApprovedMediaOrAbout();
        meEdit.setShowSigh(hasSigh);

        if (UserSessionStore.isVip()) {
            ivNameVip.setVisibility(View.VISIBLE);
        } else {
            ivNameVip.setVisibility(View.GONE);
        }
        // Stored completion points are shown as a percentage, so 80 becomes "80%".
        int userBaseInfoComplete = UserSessionStore.getProfileCompletionPoints();
        meCompletePercent.setText(userBaseInfoComplete + "%");
        // These sections read the session store, not the userInfoResponse argument.
        // updateCoupleSection runs after updatePartner, so a cached incoming request takes over
        // the partner card.
        updateGiftViews();
        updateBoostViews();

        updateInstantChatViews();

        updateCoupleSection();

        updateProSection();


    }
    /**
     * Builds a new boost dialog on each call. In the callbacks, an empty product id from
     * onPurchase is ignored. Confirming the use of a remaining boost starts the open request and
     * sets boostDialogPending, so the dialog reappears after BoostOpenEvent. Dismissing the dialog
     * clears awaitingOrder, and "buy more" sets boostDialogPending.
     */
    private void showBoostDialog() {
        boostDialog = new BoostDialog(requireContext(), 0, new BoostDialog.BoostListener() {
            @Override
            public void onPurchase(String productId) {
                if (!TextUtils.isEmpty(productId)) {
                    purchaseBoost(productId);
                }

            }

            @Override
            public void onBoostLeftConfirmed() {
                boostDialogPending = true;
                UpdateRelationshipService.startBoostOpen(AppApplication.getInstance());
            }

            @Override
            public void onDismissed() {
                awaitingOrder = false;
            }

            @Override
            public void onBuyMore() {
                boostDialogPending = true;
            }


        });
        boostDialog.applyTheme(UserSessionStore.getThemeMode());
        IAPBoostBean iapBoostBean = UserSessionStore.getBoostBean();
        boolean flag = false;
        boolean isOpen = false;
        int quantity = 0;
        // The bought and open flags go through isVipFlag. If no boost bean is cached, both flags
        // stay false and quantity stays 0.
        if (iapBoostBean != null) {
            int isBought = iapBoostBean.getIsBought();
            flag = UserSessionStore.isVipFlag(isBought);

            int isOpen1 = iapBoostBean.getIsOpen();
            isOpen = UserSessionStore.isVipFlag(isOpen1);

            quantity = iapBoostBean.getQuantity();
        }

        // The state is 3 when a boost is open, 2 when at least one remains, and 0 otherwise.
        // Example: a null bean gives state 0 and sets boostDialogPending. A bought flag with
        // quantity 0 and not open gives state 0 and leaves the pending flag as it was.
        int state = 0;
        if (isOpen) {
            state = 3;
        } else {
            if (quantity > 0) {
                state = 2;
            } else {
                if (flag && !isOpen) {

                } else {
                    //没点击过购买或开启的状态下，点击购买后，显示boost弹框
                    boostDialogPending = true;
                }
            }
        }
        boostDialog.setState(state, quantity);

        boostDialog.show();
        // Cleared after showing, so an order id requested before the dialog reopened is ignored
        // until a new purchase sets the flag again.
        awaitingOrder = false;
    }

    /**
     * Builds a new gift dialog on each call, themed by refreshSelection with the stored theme
     * mode. onContinue passes the product id straight to purchaseGift.
     */
    private void showGiftDialog() {
        giftDialog = new BuyGiftDialog(requireContext(), new BuyGiftDialog.Callback2() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onContinue(String productId) {
                purchaseGift(productId);
            }
        });
        giftDialog.refreshSelection(UserSessionStore.getThemeMode());
        giftDialog.showAndExpand();
    }

    /**
     * Reached only for VIP users from the instant-chat tile. onContinue starts the order-id flow
     * for the chosen product.
     */
    private void showInstantChatDialog() {
        instantChatDialog = new BuyInstantChatDialog(requireContext(), new BuyInstantChatDialog.BuyChatListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onContinue(String productId) {
                purchaseInstantChat(productId);
            }

        });
        instantChatDialog.applyTheme(UserSessionStore.getThemeMode());
        instantChatDialog.showSheet();
    }


    /**
     * Opens the linked partner's profile. It passes a minimal UserInfoResponse carrying only
     * partnerId and partnerAvatar under parcelable_obj, and the screen slides in from the bottom.
     */
    private void openMyProfile() {
        Bundle bundle = new Bundle();
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        userInfoResponse.setId("" + partnerId);
        userInfoResponse.setAvatar(partnerAvatar);
        bundle.putParcelable("parcelable_obj", userInfoResponse);
        ((BaseActivity) requireActivity()).startActivityFromBottom(ProfileActivity.class, bundle);
    }

    /**
     * Handles only request code 6000, the partner picker opened from the couple card. It runs only
     * for RESULT_OK with non-null extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("unicorn_tag", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            switch (requestCode) {
                case 6000:
                    // Only the first FriendBean in the returned list is used; an empty or missing
                    // list does nothing.
                    ArrayList<FriendBean> result = extras.getParcelableArrayList("parcelable_list_obj");
                    if (result != null && result.size() > 0) {
                        FriendBean friendBean = result.get(0);
                        if (friendBean != null) {
                            try {
                                String uid = friendBean.getId();
                                String avatar = friendBean.getAvatar();
                                int gender = 0;
                                try {
                                    // Gender, orientation and age arrive as strings. Each is
                                    // parsed on its own and falls back to 0, so one bad field does
                                    // not block the link request.
                                    gender = Integer.parseInt(friendBean.getGender());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                int sexual_orientations = 0;
                                try {
                                    sexual_orientations = Integer.parseInt(friendBean.getSexual_orientations());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                String nickname = friendBean.getName();
                                int age = 0;
                                try {
                                    age = Integer.parseInt(friendBean.getAge());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                String city = friendBean.getCity();

                                // The avatar URL is wrapped in a MediaBean with type and status
                                // set to 1, which is the form updatePartner reads through
                                // getAvatar().getUrl().
                                MediaBean avatarBean = new MediaBean();
                                avatarBean.setType(1);
                                avatarBean.setUrl(avatar);
                                avatarBean.setStatus(1);
                                PartnerBean partnerBean = new PartnerBean();
                                partnerBean.setId(uid);
                                partnerBean.setAge(age);
                                partnerBean.setAvatar(avatarBean);
                                // The same value fills both the base and extend fields.
                                // updatePartner builds its summary from genderExtend.
                                partnerBean.setSexualOrientations(sexual_orientations);
                                partnerBean.setSexualOrientationsExtend(sexual_orientations);
                                partnerBean.setGender(gender);
                                partnerBean.setGenderExtend(gender);
                                partnerBean.setName(nickname);

                                partnerBean.setCity(city);
                                // The bean is kept so that InviteCoupleEvent can stamp the server
                                // status on it. It is drawn provisionally before the request is
                                // sent.
                                pendingPartner = partnerBean;
                                updatePartner(partnerBean);
                                //提交到服务器请求link
                                sendLinkRequest(uid);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                    break;
            }

        }
    }

    /**
     * Adds the expiry, as a long under "date", and the product name only when the last
     * subscription has an Android product id. Otherwise the details page opens with an empty
     * bundle.
     */
    private void openProSubscription(IAPLastSubscriptionBean lastSubscriptionBean) {
        Bundle bundle = new Bundle();
        if (lastSubscriptionBean != null && !TextUtils.isEmpty(lastSubscriptionBean.getAndroidProductId())) {
            String productName = lastSubscriptionBean.getProductName();
            long date = UserSessionStore.parseLongSafe(lastSubscriptionBean.getExpiresDate());
            bundle.putLong("date", date);
            bundle.putString("product_name", productName);
        }
        openPageWithExtras(MyZeverProActivity.class, bundle);
    }

    /**
     * The flag makes repeated taps a no-op while a dialog is open. Confirming unlinks the
     * partnerId captured when the dialog opened, not the current field value.
     */
    private void showUnlinkDialog(final String partnerId, boolean isFromPending, boolean isHide) {
        LogUtil.logMessage("解除关系：" + partnerId + "--" + unlinkDialogShowing);
        if (unlinkDialogShowing) {
            return;
        }
        unlinkDialogShowing = true;
        String title = ResourceUtil.getStringById(R.string.me_unlink_partner);
        // The message is chosen in this order: isHide takes the hide wording first, then
        // isFromPending the pending wording, and otherwise the confirm wording. Each one formats
        // partnerName.
        String message = isHide ? String.format(ResourceUtil.getStringById(R.string.partner_are_you_sure_if_you_click_unlink_others_will_not_see_username_from_your_profile), partnerName) : isFromPending ? String.format(ResourceUtil.getStringById(R.string.partner_are_you_sure_if_you_click_unlink_username_won_t_be_able_to_accept_your_link_request), partnerName) : String.format(ResourceUtil.getStringById(R.string.partner_confirm_not_to_link_with_username), partnerName);
        ((BaseActivity) requireActivity()).showAlertDialog(requireActivity(), title, message, ResourceUtil.getStringById(R.string.me_unlink), ResourceUtil.getStringById(R.string.common_cancel), false, new ConfirmListener() {
            @Override
            public void onCancel() {
                unlinkDialogShowing = false;
            }

            @Override
            public void onConfirm() {
                removePendingPartner(partnerId);
                unlinkDialogShowing = false;
            }
        });
    }

    /**
     * Quantity falls back to 0 without a cached bean. VIP users get white text on the red shape;
     * others get red text on the light shape. The title is always cleared.
     */
    private void updateBoostViews() {
        IAPBoostBean iapBoostBean = UserSessionStore.getBoostBean();
        int quantity = 0;
        if (iapBoostBean != null) {
            UserSessionStore.isVipFlag(iapBoostBean.getIsOpen());
            quantity = iapBoostBean.getQuantity();
        }

        boolean vip = UserSessionStore.isVip();

        if (vip) {
            meBoosts.setValueTextAndColor("" + quantity, R.color.color_white);
            meBoosts.setBackgroundBg(R.drawable.shape_radius_15_ff3227);
            meBoosts.setLeftIcon(R.drawable.icon_spotlight_white);
            meBoosts.setTitleStrAndColor("", R.color.color_white);
        } else {
            meBoosts.setValueTextAndColor("" + quantity, R.color.color_d72323);
            meBoosts.setBackgroundBg(R.drawable.shape_radius_15_90fff);
            meBoosts.setLeftIcon(R.drawable.icon_rocket_red);
            meBoosts.setTitleStrAndColor("", R.color.color_d72323);
        }
    }

    /**
     * Follows the same VIP styling pattern as the boost tile, using the gift icons and the cached
     * gift quantity.
     */
    private void updateGiftViews() {
        IAPGiftBean giftBean = UserSessionStore.getGiftBean();
        int quantity = 0;
        if (giftBean != null) {
            quantity = giftBean.getQuantity();
        }
        boolean vip = UserSessionStore.isVip();
        if (vip) {
            meGift.setValueTextAndColor("" + quantity, R.color.color_white);
            meGift.setBackgroundBg(R.drawable.shape_radius_15_ff3227);
            meGift.setLeftIcon(R.drawable.icon_gift_white);
            meGift.setTitleStrAndColor("", R.color.color_white);
        } else {
            meGift.setValueTextAndColor("" + quantity, R.color.color_d72323);
            meGift.setBackgroundBg(R.drawable.shape_radius_15_90fff);
            meGift.setLeftIcon(R.drawable.icon_gift_red);
            meGift.setTitleStrAndColor("", R.color.color_d72323);
        }
    }

    /**
     * Follows the same pattern for instant chats. Here VIP is checked inline with
     * UserSessionStore.isVip().
     */
    private void updateInstantChatViews() {
        IAPInstantChatBean iapInstantChatBean = UserSessionStore.getInstantChatBean();
        int quantity = 0;
        if (iapInstantChatBean != null) {
            quantity = iapInstantChatBean.getQuantity();
        }
        if (UserSessionStore.isVip()) {
            meInstantChats.setValueTextAndColor("" + quantity, R.color.color_white);
            meInstantChats.setBackgroundBg(R.drawable.shape_radius_15_ff3227);
            meInstantChats.setLeftIcon(R.drawable.icon_chats_white);
            meInstantChats.setTitleStrAndColor("", R.color.color_white);
        } else {
            meInstantChats.setValueTextAndColor("" + quantity, R.color.color_d72323);
            meInstantChats.setBackgroundBg(R.drawable.shape_radius_15_90fff);
            meInstantChats.setLeftIcon(R.drawable.icon_chats_red);
            meInstantChats.setTitleStrAndColor("", R.color.color_d72323);
        }
    }

    /**
     * One handler covers every tappable row. ClickGuard drops rapid repeat taps before any branch
     * runs.
     */
    @OnClick({R.id.me_user_info_layout, R.id.me_app_setting, R.id.me_boosts, R.id.me_edit, R.id.me_iv_chain, R.id.me_privacy_setting, R.id.me_instant_chats, R.id.m_couple_layout, R.id.me_discover_setting, R.id.me_gift, R.id.layout_share, R.id.me_yolo_pro_layout, R.id.me_help_setting, R.id.qrcode_layout})
    public void onClick(View view) {
        if (ClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.me_gift:

                showGiftDialog();
                break;
            case R.id.layout_share:
                ((BaseActivity) requireActivity()).doShare("Share_Invite");
                AppApplication.trackEventName("me_share_with_friends_click");
                break;
            case R.id.me_discover_setting:
                // Casts the host to MainActivity to open the filter, so this branch expects the
                // fragment to sit inside MainActivity.
                MainActivity homeActivity = (MainActivity) getActivity();
                homeActivity.openFilter(true);
                break;
            case R.id.me_app_setting:
                openPage(AppSettingsActivity.class);
                break;
            case R.id.me_boosts:

                showBoostDialog();

                AppApplication.trackEventName("me_boost_click");
                break;
            case R.id.me_instant_chats:
                // VIP status here comes from the cached user's isVip through isVipFlag. VIP users
                // get the purchase sheet; others go to the subscription page with type 9 and the
                // sub_from tag me_instant_chat.
                UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
                boolean isVip = false;
                if (userInfo != null) {
                    int vipTag = userInfo.getIsVip();
                    isVip = UserSessionStore.isVipFlag(vipTag);
                }


                if (isVip) {
                    showInstantChatDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 9);
                    bundle.putString("sub_from", "me_instant_chat");
                    ((BaseActivity) requireActivity()).startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                    AppApplication.trackEventName("me_get_zever_pro_open");
                }
                break;
            case R.id.me_edit:
            case R.id.me_user_info_layout:
                openProfileEdit();
                break;
            case R.id.qrcode_layout:
                // Passes the stored QR code string to MyQRCodeActivity under "data".
                Bundle bundle = new Bundle();
                String qrCode = UserSessionStore.getQrCode();
                bundle.putString("data", qrCode);
                openPageWithExtras(MyQRCodeActivity.class, bundle);
                break;
            //解除关联
            case R.id.me_iv_chain:
                // The string comparison works the same as comparing the int to 0 or 1. For user
                // status 0 or 1: partnerStatus 0 uses the pending wording, 1 the hide wording, and
                // 2 or 10 the confirm wording; any other partnerStatus opens no dialog. Every
                // other user status uses the confirm wording.
                if ("0".equals("" + partnerUserStatus) || "1".equals("" + partnerUserStatus)) {
                    if (partnerStatus == 0) {
                        showUnlinkDialog(partnerId, true, false);
                    } else if (partnerStatus == 1) {
                        showUnlinkDialog(partnerId, false, true);
                    } else if (partnerStatus == 2) {
                        showUnlinkDialog(partnerId, false, false);
                    } else if (partnerStatus == 10) {
                        showUnlinkDialog(partnerId, false, false);
                    }
                } else {
                    showUnlinkDialog(partnerId, false, false);
                }
                break;
            // isVipFlag can be true only when userInfo is non-null, so getLastSubscription is
            // reached on a real object. Non-VIP users go to the subscription page with type 0.
            case R.id.me_yolo_pro_layout:
                userInfo = UserSessionStore.getUserInfoResponse();
                boolean isVipFlag = false;
                if (userInfo != null) {
                    int isVip1 = userInfo.getIsVip();
                    isVipFlag = UserSessionStore.isVipFlag(isVip1);
                }
                if (isVipFlag) {
                    IAPLastSubscriptionBean lastSubscription = userInfo.getLastSubscription();
                    openProSubscription(lastSubscription);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("sub_from", "me");
                    ((BaseActivity) requireActivity()).startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                    AppApplication.trackEventName("me_get_zever_pro_open");
                }
                break;
            case R.id.me_help_setting:
                openPage(HelpActivity.class);
                break;
            case R.id.me_privacy_setting:
                openPage(PrivacySettingsActivity.class);
                break;
            // With no partner and no cached incoming request, this opens the partner picker for
            // result 6000. With a partner, it opens that partner's profile. Otherwise it opens the
            // requester's profile, passing the notice id and is_from_notification.
            case R.id.m_couple_layout:
                UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                if ((userInfoResponse == null || userInfoResponse.getPartner() == null) && UserSessionStore.notificationResponse == null) {
                    AppApplication.trackEventName("me_link_my_partners_profile");
                    openPageForResult(LinkPartnerActivity.class, 6000);
                    break;
                }
                if (userInfoResponse != null && userInfoResponse.getPartner() != null) {
                    openMyProfile();
                } else {
                    if (UserSessionStore.notificationResponse != null) {
                        try {
                            List<UserInfoResponse> userInfoResponseList = UserSessionStore.notificationResponse.getUsers();
                            if (userInfoResponseList != null && userInfoResponseList.size() > 0) {
                                UserInfoResponse userResponse = userInfoResponseList.get(0);
                                if (userResponse != null) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putParcelable("parcelable_obj", userResponse);
                                    bundle1.putBoolean("is_from_notification", true);
                                    bundle1.putBoolean("is_from_notification", true);
                                    bundle1.putString("notice_id", UserSessionStore.notificationResponse.getId());
                                    ((BaseActivity) requireActivity()).startActivityFromBottom(ProfileActivity.class, bundle1);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(DelCoupleEvent delCoupleEvent) {
        LogUtil.logMessage("######DelCoupleEvent事件接收:########\n" + delCoupleEvent.toString());
        hideProgress();
        if (delCoupleEvent.isSuccess()) {
            LogUtil.logMessage("解除link成功！！");
            clearPartner();
        } else {
            LogUtil.logMessage("解除link失败！！");
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            if (userInfoResponse != null) {
                PartnerBean partner = userInfoResponse.getPartner();
                updatePartner(partner);
            }
        }


    }

    /**
     * A cached incoming request takes priority: the accept row shows and the other partner views
     * are hidden. The avatar comes from the cached avatar-and-name entry first, then the response
     * avatar URL, drawn at 24dp converted to pixels.
     */
    private void updateCoupleSection() {
        if (UserSessionStore.notificationResponse != null) {
            String noticeId = UserSessionStore.notificationResponse.getId();
            mCoupleAffectiveState.setVisibility(View.GONE);
            mCoupleChain.setVisibility(View.GONE);
            mCoupleSimpleInfo.setVisibility(View.GONE);
            mCoupleLinkStatus.setVisibility(View.GONE);
            mCoupleAcceptLayout.setVisibility(View.VISIBLE);
            int size = DisplayUtils.dipToPixel(AppApplication.getInstance(), 24.0F);
            int status = UserSessionStore.notificationResponse.getStatus();
            String title = UserSessionStore.notificationResponse.getTitle();
            String subTitle = UserSessionStore.notificationResponse.getSubTitle();

            List<UserInfoResponse> userInfoResponseList = UserSessionStore.notificationResponse.getUsers();
            if (userInfoResponseList != null && userInfoResponseList.size() > 0) {

                UserInfoResponse userInfoResponse = userInfoResponseList.get(0);
                String userName = "";
                String uid = "";
                int gender = 0;
                int uidIndex = 0;
                String avatarUrl = "";
                if (userInfoResponse != null) {
                    uid = userInfoResponse.getId();
                    gender = userInfoResponse.getGender();
                    uidIndex = UserSessionStore.getUidIndex(uid, gender);
                    userName = userInfoResponse.getName();
                    userName = UserSessionStore.capitalizeFirst(userName);
                    AvatarAndNameBean avatarInfo = UserSessionStore.getCachedAvatarAndName(uid);
                    if (avatarInfo != null) {
                        avatarUrl = avatarInfo.getAvatar();
                    }
                    if (TextUtils.isEmpty(avatarUrl)) {
                        MediaBean avatar = userInfoResponse.getAvatar();
                        if (avatar != null) {
                            avatarUrl = avatar.getUrl();
                        }
                    }
                }
                mCoupleAvatarView.setData(avatarUrl, 0, gender, uidIndex, userName, size);
            }
            long createdAt = UserSessionStore.notificationResponse.getCreatedAt();
            mCoupleAcceptTime.setText(DateUtil.getTimeAgo(createdAt));
            mCoupleName.setText(title);
            // The grey span runs from title.length() to the end, which assumes the formatted
            // string begins with the title. For example, a 4-character title in a 30-character
            // string greys characters 4 to 30.
            String name = ResourceUtil.getFormattedString(R.string.me_username_requested_to_be_your_partner, title);
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_50_fff)), title.length(), name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCoupleName.setText(spannableString);
            // Buttons and listeners are set only for status 0. Any other status leaves the spinner
            // and buttons as they were.
            if (status == 0) {
                if (!TextUtils.isEmpty(noticeId) && noticeId.equals(pendingRequestId)) {
                    pbLoading.setVisibility(View.VISIBLE);
                    mCoupleAcceptSure.setVisibility(View.GONE);
                    mCoupleAcceptCancel.setVisibility(View.GONE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                    mCoupleAcceptSure.setVisibility(View.VISIBLE);
                    mCoupleAcceptCancel.setVisibility(View.VISIBLE);
                }
                mCoupleAcceptSure.setOnClickListener(v -> acceptPartnerRequest(noticeId, v));

                mCoupleAcceptCancel.setOnClickListener(v -> declinePartnerRequest(noticeId, v));
            }
        } else {
            // With no notification, the pending answer is forgotten. The prompt is drawn only when
            // there is no partner; otherwise the card keeps what updatePartner drew.
            pendingRequestId = "";
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            if (userInfoResponse != null) {
                PartnerBean partner = userInfoResponse.getPartner();
                if (partner == null) {
                    showLinkPartnerPrompt();
                }
            } else {
                showLinkPartnerPrompt();
            }
        }
    }

    /**
     * A null bean shows the link prompt. Otherwise the fields are stored first and then the card
     * is drawn. Any exception is logged and swallowed, which can leave the card partly updated.
     * partnerAvatar changes only when the bean has an avatar.
     */
    private void updatePartner(PartnerBean partnerBean) {
        try {
            if (partnerBean != null) {

                partnerId = partnerBean.getId();
                partnerName = partnerBean.getName();
                partnerStatus = partnerBean.getStatus();
                partnerUserStatus = partnerBean.getUserStatus();
                String avatarUrl = "";
                MediaBean avatar = partnerBean.getAvatar();
                if (avatar != null) {
                    avatarUrl = avatar.getUrl();
                    partnerAvatar = avatarUrl;

                }
                if (mCoupleAvatarView != null) {
                    mCoupleAvatarView.setData(avatarUrl, partnerBean);
                }
                LogUtil.logDebug("okhttp", "mPartnerName=" + partnerName);
                LogUtil.logDebug("okhttp", "avatar=" + avatarUrl);

                int age = partnerBean.getAge();
                int gender = partnerBean.getGender();
                int genderExtend = partnerBean.getGenderExtend();

                // Orientation label lookup and suffix stripping match updateUserInfo, so "X Women"
                // becomes "X".
                int sexualOrientation = partnerBean.getSexualOrientations();
                AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
                LabelBean labelBean = null;
                if (appConfigBean != null) {
                    labelBean = LabelBean.getLabelBeanByValue(appConfigBean.getSexual_orientations(), "" + sexualOrientation);
                }
                String currentLabel = "";
                if (labelBean != null) {
                    currentLabel = labelBean.getLabel();
                    if (!TextUtils.isEmpty(currentLabel)) {
                        if (currentLabel.contains(" Men")) {
                            currentLabel = currentLabel.replace(" Men", "");
                        }
                        if (currentLabel.contains(" Women")) {
                            currentLabel = currentLabel.replace(" Women", "");
                        }
                    }
                }

                String text = "";
                if (age > 0) {
                    // Uses genderExtend rather than gender. This text is shown only when
                    // partnerStatus is 1.
                    text = age + " " + currentLabel + " " + UserSessionStore.getGenderLabelShort(genderExtend);
                } else {
                    text = currentLabel + " " + UserSessionStore.getGenderLabelShort(genderExtend);
                }
                mCoupleName.setText(partnerName);
                mCoupleAffectiveState.setVisibility(View.VISIBLE);
                int relationshipTag = partnerBean.getRelationshipsTag();
                String result = "";
                if (relationshipTag == 1) {
                    result = ResourceUtil.getStringById(R.string.explore_as_a_single);
                } else {
                    result = ResourceUtil.getStringById(R.string.explore_as_a_couple);
                }
                mCoupleAffectiveState.setText(result);

                LogUtil.logDebug("okhttp", "mPartnerStatus=" + partnerUserStatus);
                LogUtil.logDebug("okhttp", "mCoupleStatus=" + partnerStatus);

                // A user status other than 0 or 1 shows the inactive badge whatever partnerStatus
                // is, and keeps the chain visible so the link can be removed.
                if (!"0".equals("" + partnerUserStatus) && !"1".equals("" + partnerUserStatus)) {//被删除的状态，直接解除
                    mCoupleLinkStatus.setVisibility(View.VISIBLE);
                    mCoupleSimpleInfo.setVisibility(View.GONE);
                    mCoupleAcceptLayout.setVisibility(View.GONE);
                    mCoupleAccountStatusIv.setImageResource(R.drawable.icon_sigh);
                    mCoupleAccountStatusTv.setText(ResourceUtil.getStringById(R.string.me_account_inactive));
                    mCoupleChain.setVisibility(View.VISIBLE);
                } else {
                    // A partnerStatus outside 0, 1, 2 and 10 changes no visibility, so the card
                    // keeps its previous layout.
                    switch (partnerStatus) {
                        case 0:
                            //被邀请，待合作
                            mCoupleLinkStatus.setVisibility(View.VISIBLE);
                            mCoupleAccountStatusIv.setImageResource(R.drawable.icon_pending_yellow);
                            mCoupleAccountStatusTv.setText(ResourceUtil.getStringById(R.string.common_pending));
                            mCoupleChain.setVisibility(View.VISIBLE);
                            mCoupleAcceptLayout.setVisibility(View.GONE);
                            mCoupleSimpleInfo.setVisibility(View.GONE);
                            break;
                        case 1:
                            //已经是couple
                            mCoupleSimpleInfo.setVisibility(View.VISIBLE);
                            mCoupleSimpleInfo.setText(text);
                            mCoupleLinkStatus.setVisibility(View.GONE);
                            mCoupleChain.setVisibility(View.VISIBLE);
                            mCoupleAcceptLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            //被对方解除
                            mCoupleLinkStatus.setVisibility(View.VISIBLE);
                            mCoupleAccountStatusIv.setImageResource(R.drawable.icon_sigh);
                            mCoupleAccountStatusTv.setText(ResourceUtil.getStringById(R.string.me_unlinked_with_you));
                            mCoupleChain.setVisibility(View.VISIBLE);
                            mCoupleAcceptLayout.setVisibility(View.GONE);
                            mCoupleSimpleInfo.setVisibility(View.GONE);
                            break;
                        case 10:
                            //被对方拒绝了
                            mCoupleLinkStatus.setVisibility(View.VISIBLE);
                            mCoupleAccountStatusIv.setImageResource(R.drawable.icon_sigh);
                            mCoupleAccountStatusTv.setText(ResourceUtil.getStringById(R.string.me_he_or_she_declined_your_invitation));
                            mCoupleAcceptLayout.setVisibility(View.GONE);
                            mCoupleChain.setVisibility(View.VISIBLE);
                            mCoupleSimpleInfo.setVisibility(View.GONE);
                            break;
                    }
                }
            } else {
                showLinkPartnerPrompt();
            }
        } catch (Exception e) {
            LogUtil.logDebug("okhttp", "updatePartner=" + e.toString());
            e.printStackTrace();
        }


    }

    /**
     * For VIP users, the last product id maps to a month text of 1, 3 or 12; an unknown id leaves
     * the text empty. The null check before the switch is needed because switching on a null
     * String throws.
     */
    private void updateProSection() {
        //更新pro信息
        if (UserSessionStore.isVip()) {
            IAPLastSubscriptionBean lastSubscriptionBean = UserSessionStore.getLastSubscriptionBean();
            proTitle.setText(ResourceUtil.getStringById(R.string.payment_yolo_pro));
            limitTime.setTextColor(ResourceUtil.getColorById(R.color.color_white));
            limitTime.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_20_ff3227));
            if (lastSubscriptionBean != null && lastSubscriptionBean.getAndroidProductId() != null) {
                String androidProductId = lastSubscriptionBean.getAndroidProductId();
                String monthsStr = "";
                switch (androidProductId) {
                    case "zeverpro-1m-android":
                        monthsStr = ResourceUtil.getFormattedString(R.string.payment_zero_or_one_month, "1");
                        break;
                    case "zeverpro-3m-android":
                        monthsStr = ResourceUtil.getFormattedString(R.string.payment_multiple_months, "3");
                        break;
                    case "zeverpro-12m-android":
                        monthsStr = ResourceUtil.getFormattedString(R.string.payment_multiple_months, "12");
                        break;
                }
                LogUtil.logDebug("okhttp", "monthsStr=" + monthsStr);
                limitTime.setText(monthsStr);
            } else {
                LogUtil.logDebug("okhttp", "空的");
                limitTime.setText("");
            }
            meYoloProLayout.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_15_90fff));
        } else {
            // Non-VIP users see the get-pro title and an upgrade badge in inverted colours.
            proTitle.setText(ResourceUtil.getStringById(R.string.payment_get_yolo_pro));
            limitTime.setText(ResourceUtil.getStringById(R.string.me_upgrade));
            limitTime.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
            limitTime.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_20_fff));
            meYoloProLayout.setBackground(ResourceUtil.getDrawableById(R.drawable.shape_radius_15_ff3227));
        }
    }

    @Subscribe
    public void onEventMainThread(FetchUserInfoSuccessEvent fetchUserInfoSuccessEvent) {
        // Draws the event's user info; updateUserInfo handles a null value.
        LogUtil.logMessage("######FetchUserInfoSuccessEvent事件接收:########\n" + fetchUserInfoSuccessEvent.toString());
        UserInfoResponse userInfoResponse = fetchUserInfoSuccessEvent.getUserInfo();
        updateUserInfo(userInfoResponse);
    }

    /**
     * Draws the cached data at once, then requests a fresh copy. The reply comes back as a
     * FetchUserInfoSuccessEvent and draws the screen again.
     */
    public void refreshUserInfo() {
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        updateUserInfo(userInfoResponse);
        FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
        // Any result clears awaitingOrder. On success, type 0 redraws the pro card, 1 updates
        // boosts and closes that dialog, 2 closes the gift dialog and updates the counter, and 3
        // does the same for instant chats. Any successful type then reopens a pending boost
        // dialog. On failure, every dialog spinner is reset. Exceptions are swallowed.
        LogUtil.logMessage("######支付成功事件接收:########\n" + paySuccessEvent.toString());
        try {
            awaitingOrder = false;
            int type = paySuccessEvent.getType();
            boolean success = paySuccessEvent.isSuccess();
            if (success) {
                switch (type) {
                    case 0:
                        updateProSection();

                        break;
                    case 1:
                        updateBoostViews();
                        dismissBoostDialog();
                        break;
                    case 2:

                        resetGiftDialog();
                        if (giftDialog != null) {
                            giftDialog.dismiss();
                        }
                        updateGiftViews();
                        break;
                    case 3:
                        //instant的购买成功
                        updateInstantChatViews();

                        //充值成功后，关闭掉instant chat的弹框
                        dismissInstantChatDialog();
                        break;
                }
                if (boostDialogPending) {
                    showBoostDialog();
                    boostDialogPending = false;
                }
            } else {
                resetGiftDialog();
                resetBoostDialog();
                resetInstantChatDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEventMainThread(GetOrderIdEvent event) {
        // Drops the event unless a purchase here is waiting. After a successful launch,
        // awaitingOrder stays set until a PaySuccessEvent arrives or the boost dialog is dismissed
        // or shown.
        LogUtil.logMessage("######GetOrderIdEvent事件接收:########" + event.toString());
        if (!awaitingOrder) {
            return;
        }
        if (event.isSuccess()) {
            String orderId = event.getOrderId();
            Log.d("unicorn_tag", "[Billing]订单id获取成功Me orderId=" + orderId);
            launchBillingFlow(orderId);
        } else {
            Log.d("unicorn_tag", "[Billing]订单id获取失败！！！！！！！！！");
            awaitingOrder = false;
        }
    }


    @Subscribe
    public void onEventMainThread(BoostOpenEvent boostOpenEvent) {
        // The dialog is dismissed whatever the result. On success the counter refreshes, and a
        // pending dialog reopens with its state recomputed from the updated boost bean.
        LogUtil.logMessage("######BoostOpenEvent事件接收:########" + boostOpenEvent.toString());
        dismissBoostDialog();
        if (boostOpenEvent.isSuccess()) {
            updateBoostViews();
            if (boostDialogPending) {
                showBoostDialog();
                boostDialogPending = false;
            }
        }
    }

    /**
     * 同意或者拒绝对方的申请
     *
     * @param updateLinkPartnerRequest
     */
    @Subscribe
    public void onEventMainThread(final UpdateLinkPartnerRequestEvent updateLinkPartnerRequest) {
        // An isConfirm of 0 redraws the couple section; -100 also shows the event message as a
        // toast. Every value, including others, ends with a user-info refetch, whose result
        // redraws the whole screen.
        if (updateLinkPartnerRequest.getIsConfirm() == 0) {
            updateCoupleSection();
        }
        if (updateLinkPartnerRequest.getIsConfirm() == -100) {
            updateCoupleSection();
            ToastUtils.showToast(updateLinkPartnerRequest.getMsg());
        }
        FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
    }

    /**
     * 获取发送邀请最新的状态
     *
     * @param inviteCoupleEvent
     */
    @Subscribe
    public void onEventMainThread(InviteCoupleEvent inviteCoupleEvent) {
        // Hides the progress from sendLinkRequest. On success, partnerId comes from the event id
        // but is then replaced by pendingPartner's id when one exists. Status 1 drops the cached
        // incoming request and redraws the couple section; the pending partner then gets the
        // status and is redrawn, so status 0 shows the pending badge.
        LogUtil.logDebug("okhttp", "######InviteCoupleEvent事件接收:########\n" + inviteCoupleEvent.toString());
        hideProgress();
        inviteId = inviteCoupleEvent.getId();
        if (inviteCoupleEvent.isSuccess()) {
            LogUtil.logDebug("okhttp", "Link申请发送成功！");
            partnerId = inviteCoupleEvent.getId();
            int status = inviteCoupleEvent.getStatus();
            if (status == 1) {
                UserSessionStore.notificationResponse = null;
                updateCoupleSection();
            }
            if (pendingPartner != null) {
                pendingPartner.setStatus(status);
                partnerId = pendingPartner.getId();
                updatePartner(pendingPartner);
            }
        } else {
            LogUtil.logDebug("okhttp", "Link申请发送失败");
            // On failure the provisional partner is cleared. Code 1300 additionally shows an alert
            // saying the profile is no longer accessible; its callbacks do nothing.
            clearPartner();
            int code = inviteCoupleEvent.getCode();
            if (code == 1300) {
                BaseActivity baseActivity = (BaseActivity) requireActivity();
                String message = ResourceUtil.getStringById(R.string.profile_this_profile_is_no_longer_accessible_the_user_may_have_deleted_their_account_or_temporarily_disabled_their_profile);
                baseActivity.showAlertDialog(requireContext(), "", message, ResourceUtil.getStringById(R.string.common_confirm), "", false, new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            }
        }
    }

    @Subscribe
    public void onEventMainThread(RemoveUserEvent removeUserEvent) {
        // Unlinks only when the removed uid matches the current partner and the event is not from
        // a scan. It goes through removePendingPartner, so the card resets and a delete request is
        // sent.
        LogUtil.logMessage("######RemoveUserEvent:########\n" + removeUserEvent.toString());
        String uid = removeUserEvent.getUid();
        if (!TextUtils.isEmpty(uid) && uid.equals(partnerId) && !removeUserEvent.isFromScan()) {
            removePendingPartner(partnerId);
        }
    }
}
