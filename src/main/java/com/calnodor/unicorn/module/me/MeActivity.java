/*
 * Builds the signed-in user's own profile and settings screen: the user header, the partner link
 * card, an incoming link-request card, counters for boosts, gifts and instant chats, and a list of
 * setting rows, all inside a container that can be dragged down to dismiss. init() waits 100 ms,
 * fills the views from the cached session in UserSessionStore, then starts background services,
 * and their results come back as EventBus subscriber calls that rebind the same views. A purchase
 * runs in steps: a dialog chooses a product, startInAppPurchase asks for an order id,
 * GetOrderIdEvent launches the BillingManager flow, and PaySuccessEvent refreshes the counters.
 * Linking runs through LinkPartnerActivity (request code 6000), then sendLinkRequest and
 * InviteCoupleEvent; unlinking runs through confirmUnlink, then unlinkPartner and DelCoupleEvent.
 * Changes made in the permission rows reach the server only when finish() calls
 * savePermissionChanges.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.event.BoostOpenEvent;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.DelCoupleEvent;
import com.calnodor.unicorn.entity.event.DeleteAccountEvent;
import com.calnodor.unicorn.entity.event.FetchUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.InviteCoupleEvent;
import com.calnodor.unicorn.entity.event.JoinSuccessEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.event.RefreshUserInfoEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ShowSystemDlgEvent;
import com.calnodor.unicorn.entity.event.ToGetStartEvent;
import com.calnodor.unicorn.entity.event.UpdateEmailSuccessEvent;
import com.calnodor.unicorn.entity.event.UpdateLinkPartnerRequestEvent;
import com.calnodor.unicorn.entity.event.ViewMyProfileChangeEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.im.fcm.MyFirebaseMessagingService;
import com.calnodor.unicorn.module.block_list.BlockListActivity;
import com.calnodor.unicorn.module.feedback.FeedbackSelectTypeActivity;
import com.calnodor.unicorn.module.getstart.GetStartActivity;
import com.calnodor.unicorn.module.location.LocationEditActivity;
import com.calnodor.unicorn.module.pay.MyZeverProActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.draggableview.DraggableScrollView;
import com.calnodor.unicorn.widgets.custom.draggableview.VerticalDraggableView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.iap.BillingManager;

import app.callback.ActionResultCallback;
import app.callback.ModuleCallback;
import app.callback.SettingsCallback;
import app.callback.SimpleResultCallback;
import app.callback.UserInfoUpdateCallback;
import app.callback.UserInfoUpdateResultCallback;
import app.callback.UserListCallback;
import callback.WalletCallback;

import app.data.RealmStore;

import app.dialog2.BoostDialog;
import app.dialog2.BuyGiftDialog;
import app.dialog2.BuyInstantChatDialog;

import draggable.DraggableListener;

import app.dialog.ConfirmListener;

import app.presenter.BaseRequestContract;
import app.presenter.BaseRequestPresenter;
import app.presenter.CollectPresenter;
import app.presenter.DetailContract;
import app.presenter.ModuleContract;
import app.presenter.ModulePresenter;
import app.presenter.SettingsContract;
import app.presenter.SettingsPresenter;
import app.presenter.UserInfoPresenter;
import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;
import app.presenter.UserListPresenter;
import app.presenter.UserListPresenterImpl;
import app.presenter.WalletContract;

import statusbar.StatusBarUtils;

import util.AppInfo;
import util.DateUtil;
import util.DisplayUtils;
import util.LogUtil;
import util.PhotoUtils;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenters built in initPresenter report back through these interfaces. The account-deletion
 * cleanup runs from ActionResultCallback, and the sign-out cleanup runs from SimpleResultCallback.
 */
public class MeActivity
        extends BaseActivity
        implements CommonItemLayout.CommonItemListener,
        ActionResultCallback,
        UserInfoUpdateCallback,
        UserInfoUpdateResultCallback,
        WalletCallback,
        ModuleCallback,
        UserListCallback,
        SettingsCallback,
        SimpleResultCallback {
    /**
     * Outer container that is dragged down to close the screen. Its listener, set in initView,
     * fades the root background as it moves and calls finish on dismiss. onBackPressed also hands
     * Back to this view.
     */
    @BindView(R.id.drag_view)
    VerticalDraggableView dragView;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.view_top_bar)
    View mViewTopBar;

    @BindView(R.id.layout_user)
    RelativeLayout mLayoutUser;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.iv_verify)
    ImageView mIvVerify;
    @BindView(R.id.tv_name)
    FontBoldTextView mTvName;
    /**
     * Main-thread handler for the 100 ms init delay, the 2000 ms sign-out step and the
     * link-navigation debounce. onDestroy removes everything still queued on it and sets it to
     * null, so a runnable queued here runs only while the activity is alive.
     */
    private Handler uiHandler = new Handler();

    private int pendingCount = 0;
    private Handler delayHandler = null;
    private boolean isReady = false;

    @BindView(R.id.tv_state)
    FontSemiBoldTextView mTvState;
    @BindView(R.id.tv_me_info)
    FontRegularTextView mTvMeInfo;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;

    @BindView(R.id.layout_status)
    LinearLayout mLayoutStatus;

    /**
     * The accept and decline buttons of the incoming link-request card. While an answer is in
     * flight they are hidden and mPbLoading is shown in their place.
     */
    @BindView(R.id.layout_accepted)
    FrameLayout mLayoutAccepted;
    @BindView(R.id.layout_refuse)
    FrameLayout mLayoutRefuse;
    /**
     * Wrapper around the user's avatar. createAvatarMarker captures it as a bitmap after the
     * avatar has loaded.
     */
    @BindView(R.id.layout_avatar_bg)
    FrameLayout mLayoutAvatarBg;
    /**
     * Boost icon. updateBoostCount picks it from the boost open flag and the isAlwaysAllowed flag.
     */
    @BindView(R.id.iv_boost_circle)
    ImageView mIvBoost;

    @BindView(R.id.layout_me_info)
    LinearLayout mLayoutMeInfo;
    @BindView(R.id.divider_line_1)
    View mDividerLine1;
    @BindView(R.id.layout_my_zever_pro)
    LinearLayout mLayoutMyZeverPro;
    @BindView(R.id.iv_vip_circle)
    ImageView mIvVipCircle;
    @BindView(R.id.tv_my_zever_pro)
    FontSemiBoldTextView mTvMyZeverPro;
    @BindView(R.id.divider_line_2)
    View mDividerLine2;
    @BindView(R.id.layout_boost)
    LinearLayout mLayoutBoost;
    @BindView(R.id.tv_boost_count)
    FontBoldTextView mTvBoostCount;

    @BindView(R.id.tv_gift_count)
    FontBoldTextView mTvGiftCount;

    @BindView(R.id.tv_instant_chat_count)
    FontBoldTextView mTvInstantChatCount;

    /**
     * Card for an incoming link request. updateLinkPartnerRequest shows it only while
     * UserSessionStore.notificationResponse is non-null.
     */
    @BindView(R.id.layout_link_partner_request)
    RelativeLayout mLayoutLinkPartnerRequest;
    @BindView(R.id.divider_line_3)
    View mDividerLine3;
    @BindView(R.id.divider_line_4)
    View mDividerLine4;
    @BindView(R.id.tv_time_link_partner_request)
    FontSemiBoldTextView mTvTimeLinkPartnerRequest;
    @BindView(R.id.iv_avatar_link_partner_request)
    AvatarView mIvAvatarLinkPartnerRequest;
    @BindView(R.id.tv_name_link_partner_request)
    FontSemiBoldTextView mTvNameLinkPartnerRequest;
    @BindView(R.id.tv_info_link_partner_request)
    FontSemiBoldTextView mTvInfoLinkPartnerRequest;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;

    /**
     * Entry point for linking a partner. bindPartner(null) shows it unless the session user's
     * relationships tag is 1.
     */
    @BindView(R.id.layout_link_my_partner_profile)
    LinearLayout mLayoutLinkMyPartnerProfile;
    @BindView(R.id.tv_link_my_partner_profile)
    FontBoldTextView mTvLinkMyPartnerProfile;
    @BindView(R.id.tv_link_my_partner_profile_info)
    FontRegularTextView mTvLinkMyPartnerProfileInfo;

    // partner profile layout
    @BindView(R.id.layout_partner)
    RelativeLayout mLayoutPartner;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;

    @BindView(R.id.avatar_partner)
    AvatarView mAvatarViewPartner;

    @BindView(R.id.tv_name_partner)
    FontBoldTextView mTvNamePartner;
    @BindView(R.id.layout_right_op)
    FrameLayout mLayoutRightOp;
    @BindView(R.id.iv_arrow_right_gradual)
    ImageView mIvArrowRightGradual;
    @BindView(R.id.iv_warning)
    ImageView mIvWarning;
    @BindView(R.id.layout_pending_op)
    LinearLayout mLayoutPendingOp;
    @BindView(R.id.iv_remove)
    ImageView mIvRemove;
    /**
     * Unlink button. The layout_remove case in onClick picks the confirmation text from
     * partnerUserStatus and partnerStatus.
     */
    @BindView(R.id.layout_remove)
    FrameLayout mLayoutRemove;
    @BindView(R.id.layout_partner_status)
    LinearLayout mLayoutPartnerStatus;
    @BindView(R.id.iv_partner_status)
    ImageView mIvPartnerStatus;
    @BindView(R.id.tv_partner_status_info)
    FontSemiBoldTextView mTvPartnerStatusInfo;
    @BindView(R.id.tv_partner_info)
    FontRegularTextView mTvPartnerInfo;

    @BindView(R.id.layout_more_info)
    LinearLayout mLayoutMoreInfo;

    @BindView(R.id.tv_more_info)
    FontSemiBoldTextView mTvMoreInfo;
    @BindView(R.id.layout_who_can)
    LinearLayout mLayoutWhoCan;
    @BindView(R.id.tv_who_can)
    FontSemiBoldTextView mTvWhoCan;
    @BindView(R.id.layout_share_to_friends)
    FrameLayout mLayoutShareToFriends;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_share_to_friends)
    FontBoldTextView mTvShareWithFriends;
    @BindView(R.id.layout_my_account)
    LinearLayout mLayoutMyAccount;
    @BindView(R.id.tv_my_account)
    FontSemiBoldTextView mTvMyAccount;
    /**
     * Every setting row below, except mCilSwitchDevHost, gets this activity as its listener in
     * initView, so a tap arrives in onItemClick and is matched against the row by reference.
     */
    @BindView(R.id.cil_location)
    CommonItemLayout mCilLocation;
    @BindView(R.id.cil_email)
    CommonItemLayout mCilEmail;
    @BindView(R.id.cil_push_notifications)
    CommonItemLayout mCilPushNotifications;
    @BindView(R.id.cil_language)
    CommonItemLayout mCilLanguage;
    @BindView(R.id.cil_appearance)
    CommonItemLayout mCilAppearance;
    @BindView(R.id.tv_account_actions)
    FontSemiBoldTextView mTvAccountActions;
    @BindView(R.id.layout_my_purchases)
    LinearLayout mLayoutMyPurchases;
    @BindView(R.id.tv_my_purchases)
    FontSemiBoldTextView mTvMyPurchases;
    /**
     * The three permission rows (connect, view profile, see my age) each hold a LabelBean whose
     * value must be an integer string. savePermissionChanges parses those values with
     * Integer.parseInt when the screen finishes.
     */
    @BindView(R.id.cil_connect_my_profile)
    CommonItemLayout mCilConnectMyProfile;
    @BindView(R.id.cil_restore_purchase)
    CommonItemLayout mCilRestorePurchase;
    @BindView(R.id.cil_redeem_code)
    CommonItemLayout mCilRedeemCode;
    @BindView(R.id.cil_view_my_profile)
    CommonItemLayout mCilViewMyProfile;
    @BindView(R.id.cil_my_qr_code)
    CommonItemLayout mCilMyQRCode;
    @BindView(R.id.cil_system_of_measurement)
    CommonItemLayout mCilSystemOfMeasurement;
    @BindView(R.id.cil_see_my_age)
    CommonItemLayout mCilSeeMyAge;
    @BindView(R.id.tv_feedback)
    FontSemiBoldTextView mTvFeedback;
    @BindView(R.id.cil_spotted_a_bug)
    CommonItemLayout mCilSpottedABug;
    @BindView(R.id.layout_feedback)
    LinearLayout mLayoutFeedback;
    @BindView(R.id.cil_suggestion)
    CommonItemLayout mCilSuggestion;
    @BindView(R.id.tv_version_info)
    FontSemiBoldTextView mTvVersionInfo;
    @BindView(R.id.cil_privacy_policy)
    CommonItemLayout mCilPrivacyPolicy;
    @BindView(R.id.cil_terms_of_use)
    CommonItemLayout mCilTermsOfUse;
    @BindView(R.id.cil_i_need_help)
    CommonItemLayout mCilINeedHelp;
    @BindView(R.id.cil_block_list)
    CommonItemLayout mCilBlockList;
    @BindView(R.id.cil_sign_out)
    CommonItemLayout mCilSignOut;
    @BindView(R.id.cil_delete_account)
    CommonItemLayout mCilDeleteAccount;

    @BindView(R.id.cil_debug_show_event_logs)
    CommonItemLayout mCilDebugShowEventLogs;
    @BindView(R.id.cil_switch_dev_host)
    CommonItemLayout mCilSwitchDevHost;
    @BindView(R.id.layout_debug)
    FrameLayout mLayoutDebugInfo;
    @BindView(R.id.tv_debug_info)
    FontBoldTextView mTvDebugInfo;

    @BindView(R.id.iv_avatar_large_add)
    ImageView mIvAvatarLargeAdd;
    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;

    @BindView(R.id.layout_account_actions)
    LinearLayout mLayoutAccountActions;

    /**
     * Read from the "id" extra, with -1 when that key is missing. It stays 0 when the intent
     * carries no extras at all.
     */
    private long profileId;

    /**
     * Each presenter is created in initPresenter with this activity as its callback and released
     * in detachView. signOut clears isSimpleResultFailed before sending its request through
     * paymentPresenter, and onSimpleResultSucceeded then checks that flag.
     */
    private DetailContract basePresenter;
    private ModuleContract settingsPresenter;
    private UserInfoUpdateContract dataPresenter;
    private WalletContract chatPresenter;
    private UserListPresenter userPresenter;
    private SettingsContract linkPresenter;
    private BaseRequestContract paymentPresenter;
    /**
     * PartnerBean built from the friend picked in LinkPartnerActivity. It is shown at once, and
     * InviteCoupleEvent binds it again with status 1 once the link is accepted.
     */
    private PartnerBean pendingPartner;
    /**
     * Link status cached by bindPartner. 0 shows the waiting-acceptance badge, 1 means linked with
     * no badge, 2 shows the unlinked-with-you badge, and 10 shows waiting in yellow. The remove
     * click reads it to choose the dialog text.
     */
    private int partnerStatus;
    /**
     * Id of the link request the user has just accepted or declined. While the shown request has
     * this id, the card keeps the spinner in place of the buttons. It is reset to "" when no
     * request is shown.
     */
    private String pendingRequestId;
    /**
     * Uid from the most recent InviteCoupleEvent, whether or not it succeeded. For any event
     * string other than BACK or CLOSE, the BtnEvent handler removes this user locally.
     */
    private String pendingInviteUid;
    /**
     * Stops a second unlink dialog from stacking over the first. Both Confirm and Cancel clear it
     * again.
     */
    private boolean isUnlinking;
    /**
     * Debounce for openLinkPartner, so that a double tap does not start LinkPartnerActivity twice.
     */
    private boolean isLinkNavigating;

    @BindView(R.id.scrollView)
    DraggableScrollView scrollView;
    /**
     * Created once on the first createAvatarMarker call and then reused.
     */
    private AvatarView.AvatarLoadCallBack mAvatarLoadCallBack;

    /**
     * bindPartner caches the partner's uid, avatar, name and user status here, for click handlers,
     * the unlink dialog and the avatar-refresh event. partnerAvatarUrl changes only when the bound
     * partner has an avatar, so a partner without one keeps the previous URL.
     */
    private String partnerUid;
    private String partnerAvatarUrl;
    private String partnerName;
    private int partnerUserStatus;

    //==================================event============================================
    private boolean isAccountDeleteFailed ;

    /**
     * Records the failure, so that a later onActionResultSucceeded returns without wiping any
     * data.
     */
    @Override
    public void onActionResultFailed(int errCode, String errMsg) {
        isAccountDeleteFailed = true;
    }

    /**
     * After a successful account deletion: posts DeleteAccountEvent, clears the session and the
     * local notification and team tables, and restarts at GetStartActivity. The event is posted
     * before the session is cleared.
     */
    @Override
    public void onActionResultSucceeded() {
        if (isAccountDeleteFailed) {
            return;
        }

        LogUtil.logMessage("删除账号成功！！！！！");
        EventBus.getDefault().post(new DeleteAccountEvent());

        // The Realm store is closed in finally, so it is released even when one of the clears
        // throws. Such exceptions are only printed.
        UserSessionStore.clearAll();
        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            store.clearNotifyMessages(AppApplication.getInstance(), null);
            store.clearTeamFBs(AppApplication.getInstance(), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }

        // NEW_TASK | CLEAR_TASK removes every activity in the task, so Back from GetStartActivity
        // cannot return to signed-in screens.
        Intent intent = new Intent(this, GetStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Sign-out result. If onSimpleResultFailed ran first, the method only hides the progress.
     * Otherwise it disconnects, clears the local notification, team and friend tables, and then
     * does the rest of the sign-out after a delay.
     */
    @Override
    public void onSimpleResultSucceeded() {
        if (isSimpleResultFailed) {
            hideProgress();
            return;
        }
        try {
            disconnect();
            RealmStore store = new RealmStore(AppApplication.getInstance());
            try {
                store.clearNotifications(AppApplication.getInstance(), null);
                store.clearTeamFBs(AppApplication.getInstance(), null);
                store.clearFriends(AppApplication.getInstance(), null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                store.close();
            }

            // The session clear, Firebase sign-out, notification cancel and restart happen 2000 ms
            // later, while the "signing out" tip is still shown. onDestroy removes this runnable
            // if the activity is destroyed first.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    UserSessionStore.clearAll();
                    // The Firebase sign-out has its own try block, so a failure there still lets
                    // the notification cancel, the ToGetStartEvent and the navigation run.
                    try {
                        FirebaseAuth instance = FirebaseAuth.getInstance();
                        if (instance != null) {
                            instance.signOut();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clears any notifications already posted, so none point into the signed-out
                    // account.
                    MyFirebaseMessagingService.cancelAllNotifications(AppApplication.getInstance());
                    ToGetStartEvent event = new ToGetStartEvent();
                    EventBus.getDefault().post(event);
                    Intent intent = new Intent(MeActivity.this, GetStartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
    }

    @Override
    public void onUserInfoUpdateFailed(String apiName, int errCode, String errMsg) {

    }

    @Override
    public void responseFailure(int errCode, String errMsg) {
        super.responseFailure(errCode, errMsg);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void onUserInfoUpdateFailed(int errCode, String errMsg) {

    }

    @Override
    public void setCustomTheme() {

    }

    @Override
    public void showProgress() {

    }

    /**
     * hideProgressWithTip also hides the tip that signOut shows with showProgressWithTip.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    /**
     * Binds the header views only when the response id equals the session user's id. A response
     * for any other id leaves the views alone. Any non-null response is still saved to Realm, and
     * its avatar URL is updated there.
     */
    @Override
    public void onUserInfoUpdated(UserInfoResponse info) {
        if (info != null) {
            UserInfoResponse myInfo = UserSessionStore.getUserInfoResponse();
            if (myInfo != null) {
                String myId = myInfo.getId();
                if (!TextUtils.isEmpty(myId) && myId.equals(info.getId())) {
                    bindUserInfo(info);
                } else {
                    String myPartnerUid = myInfo.getPartnerUid();
                    if (!TextUtils.isEmpty(myPartnerUid)) {
                        myPartnerUid.equals(info.getId());
                    }
                }
            }
            // saveUser is a static call. The avatar update needs its own RealmStore instance,
            // which is closed in finally.
            RealmStore.saveUser(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(info));
            RealmStore store = new RealmStore(AppApplication.getInstance());
            try {
                store.updateUserAvatar(info.getId(), info.getAvatarOnlyUrl(), null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                store.close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * savePermissionChanges runs before super.finish. Every exit through finish therefore pushes
     * edited permissions: the drag dismissal, the BACK button event and the post-delete and
     * post-sign-out restarts. overridePendingTransition(0, 0) turns off the exit animation.
     */
    @Override
    public void finish() {
        // save change to local and web
        this.savePermissionChanges();
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Compares each permission row's current label value with the value stored in the session. The
     * request carries only the fields that differ, and each change is also tracked as an event.
     * Example: stored visiblePermission is 2 and the row value is "1", so only
     * setVisiblePermission(1) is sent and the session now holds 1.
     */
    private void savePermissionChanges() {
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        // Nothing happens when no session user exists, as after sign-out or delete has cleared it,
        // or when the views were never bound.
        if (info != null && mCilConnectMyProfile != null) {
            int showMyAge = info.getShowMyAge();
            int visiblePermission = info.getVisiblePermission();
            int connectbleWith = info.getConnectbleWith();
            LabelBean connectBean = mCilConnectMyProfile.getLabelBean();
            LabelBean viewBean = mCilViewMyProfile.getLabelBean();
            LabelBean ageBean = mCilSeeMyAge.getLabelBean();
            // A row with no label keeps the stored value, so it does not count as a change.
            int newConnectbleWith = connectBean != null ? Integer.parseInt(connectBean.getValue()) : connectbleWith;
            int newVisiblePermission = viewBean != null ? Integer.parseInt(viewBean.getValue()) : visiblePermission;
            int newShowMyAge = ageBean != null ? Integer.parseInt(ageBean.getValue()) : showMyAge;

            // The request starts empty. Only fields whose value changed are set on it, so the
            // server is not sent values it already has.
            UpdateUserInfoRequest request = new UpdateUserInfoRequest();
            boolean changed = false;
            if (showMyAge != newShowMyAge) {
                request.setShowMyAge(newShowMyAge);
                if (ageBean != null) {
                    AppApplication.trackEvent("me_permission_age_change", "un_me_permission_type", toPermissionType(ageBean.getLabel()));
                }
                changed = true;
            }
            if (visiblePermission != newVisiblePermission) {
                request.setVisiblePermission(newVisiblePermission);
                if (viewBean != null) {
                    AppApplication.trackEvent("me_permission_profile_change", "un_me_permission_type", toPermissionType(viewBean.getLabel()));
                }
                changed = true;
            }
            if (connectbleWith != newConnectbleWith) {
                request.setConnectbleWith(newConnectbleWith);
                if (connectBean != null) {
                    AppApplication.trackEvent("me_permission_link_change", "un_me_permission_type", toPermissionType(connectBean.getLabel()));
                }
                changed = true;
            }
            // The session is updated before the service starts, so a bindUserInfo that reads the
            // session shows the new values before the server replies.
            if (changed) {
                info.setConnectbleWith(newConnectbleWith);
                info.setShowMyAge(newShowMyAge);
                info.setVisiblePermission(newVisiblePermission);
                UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(info));
                FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
            }
        }
    }

    // Maps a permission label to the value sent with the tracking event
    private String toPermissionType(String label) {
        // "None" becomes "onlyMe" and "My friends" becomes "friends". Any other label, including
        // null, is returned unchanged.
        if ("None".equals(label)) {
            return "onlyMe";
        } else if ("My friends".equals(label)) {
            return "friends";
        }
        return label;
    }

    /**
     * Dispatches on request code. 6000 is a friend picked in LinkPartnerActivity, 1011 is
     * appearance, 1012 is a permission row, and 1020 is the system of measurement. Only RESULT_OK
     * is handled, and data is expected to be non-null then. A result with no extras is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("unicorn_tag", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Only the first picked friend is used. An empty list or a null first entry ends the
            // method.
            if (requestCode == 6000) {
                ArrayList<FriendBean> list = bundle.getParcelableArrayList("parcelable_list_obj");
                if (list == null || list.size() <= 0) {
                    return;
                }
                FriendBean bean = list.get(0);
                if (bean == null) {
                    return;
                }
                try {
                    String idStr = bean.getId();
                    String avatarUrl = bean.getAvatar();
                    String genderStr = bean.getGender();
                    // FriendBean holds numbers as strings. Integer.parseInt throws
                    // NumberFormatException for null, "" or any non-digit text, which leaves 0:
                    // gender "2" becomes 2, gender null becomes 0. The same applies to orientation
                    // and age.
                    int gender = 0;
                    try {
                        gender = Integer.parseInt(genderStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String orientationStr = bean.getSexual_orientations();
                    int orientations = 0;
                    try {
                        orientations = Integer.parseInt(orientationStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String name = bean.getName();
                    int age = 0;
                    String ageStr = bean.getAge();
                    try {
                        age = Integer.parseInt(ageStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String location = bean.getCity();

                    // Wraps the picked avatar URL in a MediaBean, so that bindPartner can read it
                    // through getAvatar().
                    MediaBean avatarBean = new MediaBean();
                    avatarBean.setType(1);
                    avatarBean.setUrl(avatarUrl);
                    avatarBean.setStatus(1);

                    PartnerBean infoBean = new PartnerBean();
                    infoBean.setAge(age);
                    infoBean.setAvatar(avatarBean);
                    infoBean.setSexualOrientations(orientations);
                    // The extended fields get the same values, because bindPartner reads
                    // getGenderExtend rather than getGender.
                    infoBean.setSexualOrientationsExtend(orientations);
                    infoBean.setGender(gender);
                    infoBean.setGenderExtend(gender);
                    infoBean.setName(name);
                    infoBean.setCity(location);
                    // The partner card is shown at once from local data, and the invite is sent
                    // afterwards. pendingPartner is kept so that InviteCoupleEvent can bind it
                    // again with the status the server returns.
                    pendingPartner = infoBean;
                    bindPartner(infoBean);
                    sendLinkRequest(idStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String address = bundle.getString("data", "");
                ArrayList<LabelBean> list = bundle.getParcelableArrayList("parcelable_list_obj");
                // Each picker returns the chosen label as the first entry of
                // "parcelable_list_obj". The row shows it at once. The permission rows also feed
                // savePermissionChanges on finish.
                if (requestCode == 1011) {
                    if (list != null && list.size() > 0) {
                        LabelBean bean = list.get(0);
                        mCilAppearance.setDescTextByLabel(bean);
                    }
                } else if (requestCode == 1012) {
                    // The "type" extra says which permission row opened the picker: 1 is connect,
                    // 2 is view profile, 3 is see my age. The default of -1 matches no row, so the
                    // result is dropped.
                    int type = bundle.getInt("type", -1);
                    if (list != null && list.size() > 0) {
                        LabelBean bean = list.get(0);
                        if (bean == null) return;
                        if (type == 1) {
                            mCilConnectMyProfile.setDescTextByLabel(bean);
                        } else if (type == 2) {
                            mCilViewMyProfile.setDescTextByLabel(bean);
                        } else if (type == 3) {
                            mCilSeeMyAge.setDescTextByLabel(bean);
                        }
                    }
                } else if (requestCode == 1020) {
                    if (list != null && list.size() > 0) {
                        LabelBean bean = list.get(0);
                        mCilSystemOfMeasurement.setDescTextByLabel(bean);
                        AppApplication.trackEventName("me_measurement_modify");
                    }
                }
            }
        }
    }

    /**
     * super.onBackPressed is not called. Back closes the screen only through what
     * dragView.handleBackPress does, and it does nothing when dragView is null.
     */
    @Override
    public void onBackPressed() {
        if (dragView != null) {
            dragView.handleBackPress();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_me;
    }

    /**
     * Each purchase entry point sets isAwaitingOrder, so that the next GetOrderIdEvent is acted
     * on, and then asks for an order id for the chosen product.
     */
    private void purchaseBoost(String productId) {
        isAwaitingOrder = true;
        startInAppPurchase(productId);
    }

    private void purchaseGift(String productId) {
        isAwaitingOrder = true;
        startInAppPurchase(productId);
    }

    private void purchaseInstantChat(String productId) {
        isAwaitingOrder = true;
        startInAppPurchase(productId);
    }

    private BuyGiftDialog giftDialog;
    private BuyInstantChatDialog instantChatDialog;

    /**
     * Gate for GetOrderIdEvent. The purchase methods set it. The boost dialog's dismiss, the end
     * of showBoostDialog, every PaySuccessEvent and a failed order-id fetch clear it.
     */
    private boolean isAwaitingOrder;
    private BoostDialog boostDialog;
    /**
     * When set, the boost dialog is shown again after the next successful PaySuccessEvent or
     * BoostOpenEvent, so that it reflects the new boost state.
     */
    private boolean needsBoostRefresh;

    /**
     * The boost dialog is created once and reused. Each call re-themes it and recomputes its state
     * from the cached boost bean.
     */
    private void showBoostDialog() {
        if (boostDialog == null) {
            boostDialog = new BoostDialog(this, 0, new BoostDialog.BoostListener() {
                @Override
                public void onPurchase(String productId) {
                    if (!TextUtils.isEmpty(productId)) {
                        purchaseBoost(productId);
                    }
                }

                @Override
                public void onBoostLeftConfirmed() {
                    // Starts the boost and sets needsBoostRefresh, so the BoostOpenEvent success
                    // path reopens the dialog with the new open state.
                    needsBoostRefresh = true;
                    UpdateRelationshipService.startBoostOpen(AppApplication.getInstance());
                }

                @Override
                public void onDismissed() {
                    isAwaitingOrder = false;
                }

                @Override
                public void onBuyMore() {
                    needsBoostRefresh = true;
                }
            });
        }
        boostDialog.applyTheme(UserSessionStore.getThemeMode());

        IAPBoostBean boost = UserSessionStore.getBoostBean();
        boolean isBought = false;
        boolean isOpen = false;
        int quantity = 0;

        if (boost != null) {
            isBought = UserSessionStore.isVipFlag(boost.getIsBought());
            isOpen = UserSessionStore.isVipFlag(boost.getIsOpen());
            quantity = boost.getQuantity();
        }

        // State from the cached boost bean. An open boost gives 3 whatever the quantity. No boost
        // bean, or quantity 0 and not bought, gives 0 and also sets needsBoostRefresh. Anything
        // else gives 2, for example quantity 2 and not open.
        int state;
        if (isOpen) {
            state = 3;
        } else if (quantity <= 0 && !isBought) {
            state = 0;
            needsBoostRefresh = true;
        } else {
            state = 2;
        }

        boostDialog.setState(state, quantity);
        boostDialog.show();
        // Cleared on every show, so an order-id reply to a request made before this show is
        // ignored.
        isAwaitingOrder = false;
    }

    private void showGiftDialog() {
        // Created once with its callbacks and reused. Continue routes the chosen product into the
        // same order-id flow as boosts.
        if (giftDialog == null) {
            giftDialog = new BuyGiftDialog(this, new BuyGiftDialog.Callback2() {
                @Override
                public void onDismiss() {
                    IAPGiftBean boost = UserSessionStore.getGiftBean();
                    int quantity = 0;
                    if (boost != null) {
                        quantity = boost.getQuantity();
                    }
                }

                @Override
                public void onContinue(String productId) {
                    purchaseGift(productId);
                }
            });
        }
        giftDialog.refreshSelection(UserSessionStore.getThemeMode());
        giftDialog.showAndExpand();
    }

    private void showInstantChatDialog() {
        if (instantChatDialog == null) {
            instantChatDialog = new BuyInstantChatDialog(this, new BuyInstantChatDialog.BuyChatListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onContinue(String productId) {
                    purchaseInstantChat(productId);
                }
            });
        }
        instantChatDialog.applyTheme(UserSessionStore.getThemeMode());
        instantChatDialog.showSheet();
    }

    /**
     * 结束购买
     */
    private void cancelGiftDialog() {
        // Only the dialog's loading state ends; the gift dialog itself stays open.
        if (giftDialog != null) {
            giftDialog.hideLoading();
        }
    }

    /**
     * 结束购买
     */
    private void cancelInstantChatDialog() {
        if (instantChatDialog != null) {
            instantChatDialog.hideLoading();
        }
    }

    /**
     * Ends the boost dialog's loading state, if the dialog exists, without closing it.
     */
    private void hideBoostLoading() {
        if (boostDialog != null) {
            boostDialog.hideLoading();
        }
    }

    /**
     * The view setup runs 100 ms later on uiHandler. The mLayoutRoot check skips it if the views
     * are no longer bound. Cached session data is bound before the fetches start, and the theme is
     * applied last, over the rows bindUserInfo has filled.
     */
    @Override
    public void init() {

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutRoot != null) {
                    LogUtil.logDebug("[Me]", "init");
                    initView();
                    LogUtil.logDebug("[Me]", "initView");
                    initData();
                    LogUtil.logDebug("[Me]", "initData");
                    getData();

                    setupTheme(UserSessionStore.getThemeMode());
                    LogUtil.logDebug("[Me]", "init-setupTheme");
                    AppApplication.trackEventName("me_open");
                }
            }
        }, 100);

    }

    /**
     * Binds from the session cache first, so the screen has content before the fresh fetch in
     * getData returns.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            profileId = extras.getLong("id", -1L);
        }
        bindUserInfo(UserSessionStore.getUserInfoResponse());
        updateAvatar();
    }

    /**
     * The fresh user info comes back as FetchUserInfoSuccessEvent, which binds the header and
     * counters again.
     */
    private void getData() {
        FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
        UpdateRelationshipService.startNotificationCoupleGet(AppApplication.getInstance());
    }

    /**
     * Prefers the avatar URL cached in the session and falls back to the user info's avatar when
     * that is empty. It does nothing before the views are bound.
     */
    public void updateAvatar() {
        if (mAvatarView != null) {
            String avatarUrl = UserSessionStore.getUserAvatarUrl();
            if (TextUtils.isEmpty(avatarUrl)) {
                UserInfoResponse info = UserSessionStore.getUserInfoResponse();
                if (info != null) {
                    avatarUrl = info.getAvatarOnlyUrl();
                }
            }
            mAvatarView.setData(avatarUrl, UserSessionStore.getUserInfoResponse());
            if (UserSessionStore.hasAvatarWarning()) {
                mIvWarning.setVisibility(View.VISIBLE);
            } else {
                mIvWarning.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the queued init, sign-out and debounce runnables, then cancels the boost dialog so
     * that its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        dismissBoostDialog();
    }

    /**
     * Ends the loading state and then cancels the dialog. The boost version below follows the same
     * order.
     */
    private void dismissInstantChatDialog() {
        if (instantChatDialog != null) {
            cancelInstantChatDialog();
            instantChatDialog.cancel();
        }
    }

    private void dismissBoostDialog() {
        if (boostDialog != null) {
            hideBoostLoading();
            boostDialog.cancel();
        }
    }

    /**
     * The "is_from_me" flag tells the edit screen it was opened from here.
     */
    private void openProfileEdit() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_me", true);
        startActivity(ProfileEditActivity.class, bundle);
    }

    /**
     * Wires the drag and scroll listeners, registers the setting rows and fills the counters and
     * version text from cached data.
     */
    private void initView() {

        // setStatusBar makes the status bar transparent, so the root layout is padded to stay
        // below it.
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        dragView.setDraggableListener(new DraggableListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragRelease() {
            }

            @Override
            public void onDragOffset(int top) {
                // The fade is skipped whenever UserSessionStore.isAlwaysAllowed() is true.
                if (UserSessionStore.isAlwaysAllowed()) return;
                if (dragView != null && dragView.getRootView() != null && mLayoutRoot != null) {
                    int alpha;
                    // Alpha falls linearly with the drag offset. Example: root height 2000 and top
                    // 500 give 500/2000*255 = 63.75, cast to 63, so alpha is 192.
                    alpha = 255 - (int) ((float) top / dragView.getRootView().getHeight() * 255f);
                    mLayoutRoot.getBackground().setAlpha(alpha);
                }
            }

            @Override
            public void onDragDismiss() {
                // A fresh Handler is used, so this delayed finish is not removed when onDestroy
                // clears uiHandler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }

            @Override
            public boolean shouldBlockDrag() {
                return false;
            }
        });
        scrollView.setOnScrollListener(new DraggableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int top) {

            }

            @Override
            public void onScrollOverflow(int top) {
            }

            // Tells dragView whether the list is scrolled to its top.
            @Override
            public void onScrollTop(boolean isTop) {
                dragView.setScrollToTop(isTop);
            }

            @Override
            public boolean shouldBlockScroll() {
                return false;
            }
        });
        // Gives the root a color background, which onDragOffset then fades through
        // getBackground().setAlpha.
        mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_gray_alpha));


        mCilLocation.setCommonItemListener(this);
        mCilEmail.setCommonItemListener(this);
        mCilPushNotifications.setCommonItemListener(this);
        mCilLanguage.setCommonItemListener(this);
        mCilAppearance.setCommonItemListener(this);

        mCilConnectMyProfile.setCommonItemListener(this);
        mCilRestorePurchase.setCommonItemListener(this);
        mCilRedeemCode.setCommonItemListener(this);
        mCilViewMyProfile.setCommonItemListener(this);
        mCilMyQRCode.setCommonItemListener(this);
        mCilSystemOfMeasurement.setCommonItemListener(this);
        mCilSeeMyAge.setCommonItemListener(this);

        mCilSpottedABug.setCommonItemListener(this);
        mCilSuggestion.setCommonItemListener(this);
        mCilPrivacyPolicy.setCommonItemListener(this);
        mCilTermsOfUse.setCommonItemListener(this);
        mCilINeedHelp.setCommonItemListener(this);
        mCilBlockList.setCommonItemListener(this);
        mCilSignOut.setCommonItemListener(this);
        mCilDeleteAccount.setCommonItemListener(this);
        mCilDebugShowEventLogs.setCommonItemListener(this);

        // Counters start from the session cache. FetchUserInfoSuccessEvent and PaySuccessEvent
        // refresh them later.
        updateBoostCount();
        updateGiftCount();
        updateInstantChatCount();
        updateProMembership();
        updateLinkPartnerRequest();

        int versionCode = AppInfo.getVersionCode(this);
        showVersionInfo(AppInfo.getVersionName(this), versionCode);
        // The language row gets a listener above but is hidden here, so it cannot be tapped.
        mCilLanguage.setVisibility(View.GONE);
    }

    /**
     * Fills the version_info format string with the version name and then the version code.
     */
    public void showVersionInfo(String versionName, int versionCode) {
        LogUtil.logMessage("当前版本：v" + versionName + " build " + versionCode);

        String s = String.format(ResourceUtil.getStringById(R.string.version_info), versionName, versionCode);
        mTvVersionInfo.setText(s);
    }

    /**
     * Draws the incoming link-request card from the static UserSessionStore.notificationResponse,
     * or hides the card and resets pendingRequestId when that field is null.
     */
    private void updateLinkPartnerRequest() {
        if (UserSessionStore.notificationResponse != null) {
            String requestId = UserSessionStore.notificationResponse.getId();
            mLayoutLinkPartnerRequest.setVisibility(View.VISIBLE);
            mDividerLine4.setVisibility(View.VISIBLE);

            // setup avatar view

            int w = DisplayUtils.dipToPixel(AppApplication.getInstance(), 24 * 1.0f);

            UserSessionStore.notificationResponse.getType();
            int status = UserSessionStore.notificationResponse.getStatus();
            String title = UserSessionStore.notificationResponse.getTitle();
            String msg = UserSessionStore.notificationResponse.getSubTitle();
            List<UserInfoResponse> users = UserSessionStore.notificationResponse.getUsers();
            // Only the first user in the notification is shown. Without users, the avatar keeps
            // its previous data and gets no new click listener.
            if (users != null && users.size() > 0) {
                UserInfoResponse uInfo = users.get(0);
                String uName = "";
                String uAvatarUrl = "";
                int uAge = 0;
                int gender = 0;
                if (uInfo != null) {
                    String strIdTmp = uInfo.getId();
                    gender = uInfo.getGender();

                    uAge = UserSessionStore.getUidIndex(strIdTmp, gender);

                    uName = uInfo.getName();
                    uName = UserSessionStore.capitalizeFirst(uName);

                    // The avatar URL comes from the cached avatar-and-name entry first and falls
                    // back to the user's own MediaBean URL.
                    AvatarAndNameBean bean = UserSessionStore.getCachedAvatarAndName(strIdTmp);
                    if (bean != null) {
                        uAvatarUrl = bean.getAvatar();
                    }

                    if (TextUtils.isEmpty(uAvatarUrl)) {
                        MediaBean avatar = uInfo.getAvatar();
                        if (avatar != null) {
                            uAvatarUrl = avatar.getUrl();
                        }
                    }
                }
                // w is 24 dp converted to pixels for the small avatar.
                mIvAvatarLinkPartnerRequest.setData(uAvatarUrl, 0, gender, uAge, uName, w);
                mIvAvatarLinkPartnerRequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The notification is read again at click time rather than captured. The
                        // try block covers it having become null since the card was drawn.
                        try {
                            List<UserInfoResponse> usersTmp = UserSessionStore.notificationResponse.getUsers();
                            if (usersTmp != null && usersTmp.size() > 0) {
                                UserInfoResponse uInfo = usersTmp.get(0);
                                if (uInfo != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", uInfo);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("notice_id", UserSessionStore.notificationResponse.getId());
                                    MeActivity.this.startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            long ts = UserSessionStore.notificationResponse.getCreatedAt();

            mTvTimeLinkPartnerRequest.setText(DateUtil.getTimeAgo(ts));
            mTvNameLinkPartnerRequest.setText(title);
            mTvInfoLinkPartnerRequest.setText(msg);
            // The buttons are handled only for status 0. For any other status, the buttons, the
            // spinner and their listeners keep whatever a previous call set.
            if (status == 0) {
                // Example: the user accepted request "abc", so pendingRequestId is "abc".
                // Redrawing the same request shows the spinner. A new request "xyz", or an empty
                // id, shows the buttons again.
                if (TextUtils.isEmpty(requestId) || !requestId.equals(pendingRequestId)) {
                    mPbLoading.setVisibility(View.GONE);
                    mLayoutAccepted.setVisibility(View.VISIBLE);
                    mLayoutRefuse.setVisibility(View.VISIBLE);
                } else {
                    mPbLoading.setVisibility(View.VISIBLE);
                    mLayoutAccepted.setVisibility(View.GONE);
                    mLayoutRefuse.setVisibility(View.GONE);
                }

                mLayoutAccepted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pendingRequestId is set before the service starts, so a redraw while the
                        // answer is in flight keeps the spinner.
                        pendingRequestId = requestId;
                        // The last argument is 1 for accept; the decline listener below passes 0.
                        UpdateRelationshipService.startNotificationCoupleConfirm(AppApplication.getInstance(), requestId, 1);
                        AppApplication.trackEventName("ns_accept_click");
                        mPbLoading.setVisibility(View.VISIBLE);
                        mLayoutAccepted.setVisibility(View.GONE);
                        mLayoutRefuse.setVisibility(View.GONE);
                    }
                });

                mLayoutRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingRequestId = requestId;
                        UpdateRelationshipService.startNotificationCoupleConfirm(AppApplication.getInstance(), requestId, 0);
                        AppApplication.trackEventName("ns_decline_click");
                        mPbLoading.setVisibility(View.VISIBLE);
                        mLayoutAccepted.setVisibility(View.GONE);
                        mLayoutRefuse.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // Clearing it means a later request with any id shows its buttons.
            pendingRequestId = "";
            mLayoutLinkPartnerRequest.setVisibility(View.GONE);
            mDividerLine4.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null partner caches its fields and shows the partner card with a status badge. Null
     * hides the card, the badge and the remove button, and shows the link entry unless the
     * session's relationships tag is 1. The tag defaults to 2 when no session user exists.
     */
    private void bindPartner(PartnerBean partner) {
        try {

            if (partner != null) {
                partnerUid = partner.getId();
                partnerName = partner.getName();
                partnerStatus = partner.getStatus();

                partnerUserStatus = partner.getUserStatus();

                mLayoutLinkMyPartnerProfile.setVisibility(View.GONE);
                mLayoutPartner.setVisibility(View.VISIBLE);

                // This local value shadows the field. The field is written only inside the avatar
                // check, so a partner without an avatar leaves the cached URL unchanged.
                String partnerAvatarUrl = "";

                MediaBean avatar = partner.getAvatar();
                if (avatar != null) {
                    partnerAvatarUrl = avatar.getUrl();
                    this.partnerAvatarUrl = partnerAvatarUrl;
                }
                if (mAvatarViewPartner != null) {
                    mAvatarViewPartner.setData(partnerAvatarUrl, partner);
                }
                mTvNamePartner.setText(partnerName);

                int age = partner.getAge();
                partner.getGender();
                int genderExtend = partner.getGenderExtend();

                int sexualOrientations = partner.getSexualOrientations();

                LabelBean sexualOrientationsBean = null;

                AppConfigBean appConfig = UserSessionStore.getCurrentAppConfigBean();
                if (appConfig != null) {
                    sexualOrientationsBean = LabelBean.getLabelBeanByValue(appConfig.getSexual_orientations(), sexualOrientations + "");
                }

                String orStr = "";
                if (sexualOrientationsBean != null) {
                    orStr = sexualOrientationsBean.getLabel();
                    if (!TextUtils.isEmpty(orStr)) {
                        orStr = orStr.replace(" Men", "").replace(" Women", "");
                    }
                }

                String exp = "";
                if (age > 0) {
                    UserSessionStore.getGenderLabelShort(genderExtend);
                } else {
                    UserSessionStore.getGenderLabelShort(genderExtend);
                }

                // Relationships tag 1 picks the "single" wording; any other value picks "couple".
                int relationships = partner.getRelationshipsTag();
                if (relationships == 1) {
                    exp = ResourceUtil.getFormattedString(R.string.my_profile_explore_as_a_single_or_couple, ResourceUtil.getStringById(R.string.explore_as_a_single));
                } else {
                    exp = ResourceUtil.getFormattedString(R.string.my_profile_explore_as_a_single_or_couple, ResourceUtil.getStringById(R.string.explore_as_a_couple));
                }

                mTvPartnerInfo.setText(exp);

                // The info line starts hidden. The only branch that shows it is a normal user
                // status with link status 1.
                mTvPartnerInfo.setVisibility(View.GONE);
                // A user status other than 0 or 1 shows the abnormal-account warning and skips the
                // link-status switch. Example: user status 3 shows warning_r with the abnormal
                // text and the remove button.
                if (!"0".equals(partnerUserStatus + "") && !"1".equals(partnerUserStatus + "")) {
                    mLayoutPartnerStatus.setVisibility(View.VISIBLE);
                    mIvPartnerStatus.setImageResource(R.drawable.warning_r);
                    mTvPartnerStatusInfo.setText(ResourceUtil.getStringById(R.string.common_account_is_abnormal));
                    mLayoutRemove.setVisibility(View.VISIBLE);
                } else {
                    // Link statuses other than 0, 1, 2 and 10 leave the badge views as a previous
                    // bind set them.
                    switch (partnerStatus) {
                        case 0:
                            mLayoutPartnerStatus.setVisibility(View.VISIBLE);
                            mIvPartnerStatus.setImageResource(R.drawable.pending_g);

                            mTvPartnerStatusInfo.setText(ResourceUtil.getStringById(R.string.common_waiting_acceptance));
                            mLayoutRemove.setVisibility(View.VISIBLE);
                            mLayoutPartnerStatus.setBackgroundResource(R.drawable.bg_common_gray_rc_12);
                            break;
                        case 1:
                            mLayoutPartnerStatus.setVisibility(View.GONE);
                            mLayoutRemove.setVisibility(View.VISIBLE);
                            mTvPartnerInfo.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            mIvPartnerStatus.setImageResource(R.drawable.ic_warning_yellow);
                            mLayoutPartnerStatus.setVisibility(View.VISIBLE);
                            mLayoutRemove.setVisibility(View.VISIBLE);
                            String waiting = ResourceUtil.getStringById(R.string.me_unlinked_with_you);
                            mTvPartnerStatusInfo.setText(waiting);
                            mLayoutPartnerStatus.setBackgroundResource(R.drawable.bg_common_yellow_rc_12);
                            break;
                        case 10:
                            mIvPartnerStatus.setImageResource(R.drawable.ic_warning_yellow);
                            waiting = ResourceUtil.getStringById(R.string.common_waiting_acceptance);
                            mTvPartnerStatusInfo.setText(waiting);
                            mLayoutPartnerStatus.setVisibility(View.VISIBLE);
                            mLayoutRemove.setVisibility(View.VISIBLE);
                            mLayoutPartnerStatus.setBackgroundResource(R.drawable.bg_common_yellow_rc_12);
                            break;
                    }

                }
            } else {
                // With no partner, the link entry and its divider depend on the session user's
                // relationships tag.
                UserInfoResponse info = UserSessionStore.getUserInfoResponse();
                int relationships = 2;
                if (info != null) {
                    relationships = info.getRelationshipsTag();
                }

                if (relationships == 1) {
                    mLayoutLinkMyPartnerProfile.setVisibility(View.GONE);
                    mDividerLine3.setVisibility(View.GONE);
                } else {
                    mLayoutLinkMyPartnerProfile.setVisibility(View.VISIBLE);
                    mDividerLine3.setVisibility(View.VISIBLE);
                }

                mLayoutPartnerStatus.setVisibility(View.GONE);
                mLayoutPartner.setVisibility(View.GONE);
                mLayoutRemove.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows one confirmation dialog. Confirm passes the given uid to unlinkPartner; confirm and
     * cancel both release the isUnlinking guard.
     */
    private void confirmUnlink(String uid, boolean isPending, boolean isLinked) {
        LogUtil.logMessage("解除关系："+uid);

        // A second call while a dialog is open returns at once.
        if (isUnlinking) return;
        isUnlinking = true;


        ConfirmListener listener = new ConfirmListener() {
            @Override
            public void onConfirm() {
                unlinkPartner(uid);
                isUnlinking = false;
            }

            @Override
            public void onCancel() {
                isUnlinking = false;
            }
        };

        String title = ResourceUtil.getStringById(R.string.me_unlink_partner);

        String content;
        String pn = partnerName;
        // Linked takes precedence over pending. With neither flag, the text asks to confirm not
        // linking. Each text is filled with the cached partnerName rather than the uid.
        if (isLinked) {
            content = String.format(ResourceUtil.getStringById(R.string.partner_are_you_sure_if_you_click_unlink_others_will_not_see_username_from_your_profile), pn);
        } else if (isPending) {
            content = String.format(ResourceUtil.getStringById(R.string.partner_are_you_sure_if_you_click_unlink_username_won_t_be_able_to_accept_your_link_request), pn);
        } else {
            content = String.format(ResourceUtil.getStringById(R.string.partner_confirm_not_to_link_with_username), pn);
        }

        showAlertDialog(
                this,
                title,
                content,
                "Unlink",
                ResourceUtil.getStringById(R.string.common_cancel),
                true,
                listener
        );
    }

    /**
     * Opens the partner's profile from the cached uid and last avatar only; the profile screen
     * gets no other fields.
     */
    private void openPartnerProfile() {
        Bundle bundle = new Bundle();
        UserInfoResponse info = new UserInfoResponse();

        // String concatenation turns a null partnerUid into the text "null".
        info.setId("" + partnerUid);
        info.setAvatar(partnerAvatarUrl);

        bundle.putParcelable("parcelable_obj", info);
        startActivityFromBottom(ProfileActivity.class, bundle);

    }

    /**
     * The "date" and "product_name" extras are added only when the last subscription has an
     * Android product id. Otherwise the screen starts with an empty bundle.
     */
    private void openMyZeverPro(IAPLastSubscriptionBean bean) {

        Bundle bundle = new Bundle();

        if (bean != null) {
            String productId = bean.getAndroidProductId();
            if (!TextUtils.isEmpty(productId)) {
                String productName = bean.getProductName();

                long expireTs = UserSessionStore.parseLongSafe(bean.getExpiresDate());

                bundle.putLong("date", expireTs);
                bundle.putString("product_name", productName);
            }
        }

        startActivity(MyZeverProActivity.class, bundle);
    }

    /**
     * The first tap starts LinkPartnerActivity with request code 6000, which onActivityResult
     * handles. Taps within the next second are ignored.
     */
    private void openLinkPartner() {
        if (!isLinkNavigating) {
            isLinkNavigating = true;
            startActivityForResult(LinkPartnerActivity.class, 6000);
        }
        // Every call queues a reset, including ignored ones, so the flag clears one second after
        // the first accepted tap.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLinkNavigating = false;
            }
        }, 1000);

    }

    /**
     * ButterKnife sends taps on all listed ids here, and the switch dispatches on the tapped
     * view's id.
     */
    @OnClick({R.id.layout_my_zever_pro, R.id.layout_gifts, R.id.layout_instant_chat, R.id.iv_verify,
            R.id.layout_boost, R.id.tv_share_to_friends, R.id.iv_share, R.id.layout_user,
            R.id.layout_link_my_partner_profile, R.id.layout_partner, R.id.layout_remove, 2131298102})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_user:
                openProfileEdit();
                break;

            // verifyStatus 1, 2, 8, 16, 32 and 128 count as verified here. Status 2 or 32 shows
            // the waiting-for-review toast, the other four open SignUpVerificationHelpActivity
            // with "can_skip", and any other status does nothing. Example: 8 opens the help
            // screen, 0 does nothing.
            case R.id.iv_verify:
                UserInfoResponse info = UserSessionStore.getUserInfoResponse();
                if (info != null) {
                    int verifyStatus = info.getVerifyStatus();
                    boolean isVerified = verifyStatus == 1
                            || verifyStatus == 2
                            || verifyStatus == 8
                            || verifyStatus == 16
                            || verifyStatus == 32
                            || verifyStatus == 128;
                    if (isVerified) {
                        if (verifyStatus == 2 || verifyStatus == 32) {
                            ToastUtils.showToast(this, ResourceUtil.getStringById(R.string.my_profile_waiting_for_review));
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("can_skip", true);
                        startActivity(SignUpVerificationHelpActivity.class, bundle);
                    }
                }
                break;

            case R.id.iv_share:
            case R.id.tv_share_to_friends:
                doShare("Share_Invite");
                AppApplication.trackEventName("me_share_with_friends_click");
                break;
            case R.id.layout_boost:
                showBoostDialog();
                AppApplication.trackEventName("me_boost_click");
                break;
            case R.id.layout_gifts:
                showGiftDialog();
                break;
            // A VIP user gets the instant-chat purchase sheet. Anyone else goes to the
            // subscription screen with type 9, while the subscription row uses type 0.
            case R.id.layout_instant_chat:
                UserInfoResponse info2 = UserSessionStore.getUserInfoResponse();
                boolean isVip = false;
                if (info2 != null) {
                    int vip = info2.getIsVip();

                    isVip = UserSessionStore.isVipFlag(vip);
                }

                if (isVip) {
                    showInstantChatDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 9);
                    startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                    AppApplication.trackEventName("me_get_zever_pro_open");
                }
                break;
            case R.id.layout_link_my_partner_profile:
                AppApplication.trackEventName("me_link_my_partners_profile");

                openLinkPartner();
                break;
            case R.id.layout_partner:
                openPartnerProfile();
                break;
            case R.id.layout_my_zever_pro:
                UserInfoResponse info4 = UserSessionStore.getUserInfoResponse();
                boolean isVip2 = false;
                if (info4 != null) {
                    int vip = info4.getIsVip();

                    isVip2 = UserSessionStore.isVipFlag(vip);
                }

                if (isVip2) {
                    // isVip2 is true only when info4 is non-null, so info4 is non-null here.
                    IAPLastSubscriptionBean bean = info4.getLastSubscription();
                    openMyZeverPro(bean);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                    AppApplication.trackEventName("me_get_zever_pro_open");
                }
                break;
            // A user status other than 0 or 1 always uses the plain text. Otherwise status 0 uses
            // the pending text, 1 the linked text and 2 the plain text.
            case R.id.layout_remove:
                if (!("0".equals(partnerUserStatus+"") || "1".equals(partnerUserStatus+""))) {
                    confirmUnlink(partnerUid, false, false);
                    break;
                }
                switch (partnerStatus) {
                    case 0:
                        confirmUnlink(partnerUid, true, false);
                        break;
                    case 1:
                        confirmUnlink(partnerUid, false, true);
                        break;
                    case 2:
                        confirmUnlink(partnerUid, false, false);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subscription id sent with the purchase token when restoring a purchase.
     */
    private static final String product = "zeverpro";

    /**
     * Clears the failure flag from any earlier attempt, sends the request and shows a "signing
     * out" tip. onSimpleResultFailed or onSimpleResultSucceeded decides what happens next.
     */
    private void signOut() {

        isSimpleResultFailed = false;
        if (paymentPresenter != null) {
            paymentPresenter.sendBaseRequest(null);
        }

        showProgressWithTip(ResourceUtil.getStringById(R.string.common_signing_out));
    }

    /**
     * Product picked in a purchase dialog. It is kept between the order-id request and
     * GetOrderIdEvent, where completeInAppPurchase uses it.
     */
    private String productId;

    /**
     * Only the product id is stored at this step. The billing flow starts once GetOrderIdEvent
     * delivers an order id.
     */
    private void startInAppPurchase(String productId) {
        this.productId = productId;
        IAPFetchService.startOrderIdService(AppApplication.getInstance());
    }

    /**
     * Set when a restore upload starts. PaySuccessEvent reads it to open the subscription details
     * or show the failure dialog, then clears it.
     */
    private boolean isRestoringPurchase = false;

    /**
     * Launches an "inapp" billing flow and passes the order id as the external id. Nothing happens
     * when no product id was stored.
     */
    private void completeInAppPurchase(String externalId) {

        if (!TextUtils.isEmpty(productId)) {
            BillingManager.getInstance(AppApplication.getInstance()).launchBillingFlow(this, productId, "inapp", 0, externalId);
        }

    }

    private void openDebugEventLogs() {
    }

    /**
     * Rows are matched by reference. The request codes used here must match the branches in
     * onActivityResult.
     */
    @Override
    public void onItemClick(CommonItemLayout commonItemLayout) {
        if (commonItemLayout != null) {
            if (commonItemLayout == mCilLocation) {
                startActivity(LocationEditActivity.class);
                AppApplication.trackEventName("me_location_open");
            } else if (commonItemLayout == mCilEmail) {
                startActivity(UpdateEmailActivity.class);
            } else if (commonItemLayout == mCilPushNotifications) {
                startActivity(PushNotificationActivity.class);
            } else if (commonItemLayout == mCilLanguage) {
                startActivity(SettingLanguageActivity.class);
            } else if (commonItemLayout == mCilAppearance) {
                // The current label is passed along, when present, so the picker can preselect it.
                // The result comes back with code 1011.
                Bundle bundle = new Bundle();
                LabelBean bean = mCilAppearance.getLabelBean();
                if (bean != null) {
                    bundle.putParcelable("parcelable_obj", bean);
                }
                startActivityForResult(AppearanceSetActivity.class, 1011, bundle);
            } else if (commonItemLayout == mCilMyQRCode) {
                Bundle bundle = new Bundle();
                bundle.putString("data", UserSessionStore.getQrCode());
                startActivity(MyQRCodeActivity.class, bundle);
            } else if (commonItemLayout == mCilSystemOfMeasurement) {
                Bundle bundle = new Bundle();
                LabelBean bean = mCilSystemOfMeasurement.getLabelBean();
                if (bean != null) {
                    bundle.putParcelable("parcelable_obj", bean);
                }
                startActivityForResult(SystemSetActivity.class, 1020, bundle);

            } else if (commonItemLayout == mCilConnectMyProfile) {
                // The three permission rows share code 1012 and differ only by "type" 1, 2 or 3,
                // which the picker returns so that onActivityResult updates the right row.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                LabelBean bean = mCilConnectMyProfile.getLabelBean();
                if (bean != null) {
                    bundle.putParcelable("parcelable_obj", bean);
                }
                startActivityForResult(PermissionSetActivity.class, 1012, bundle);
                AppApplication.trackEventName("me_permission_link_open");

            } else if (commonItemLayout == mCilViewMyProfile) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                LabelBean bean = mCilViewMyProfile.getLabelBean();
                if (bean != null) {
                    bundle.putParcelable("parcelable_obj", bean);
                }
                startActivityForResult(PermissionSetActivity.class, 1012, bundle);
                AppApplication.trackEventName("me_permission_profile_open");
            } else if (commonItemLayout == mCilSeeMyAge) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                LabelBean bean = mCilSeeMyAge.getLabelBean();
                if (bean != null) {
                    bundle.putParcelable("parcelable_obj", bean);
                }
                startActivityForResult(PermissionSetActivity.class, 1012, bundle);
                AppApplication.trackEventName("me_permission_age_open");

            } else if (commonItemLayout == mCilSpottedABug) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(FeedbackSelectTypeActivity.class, bundle);
            } else if (commonItemLayout == mCilSuggestion) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(FeedbackSelectTypeActivity.class, bundle);
            } else if (commonItemLayout == mCilPrivacyPolicy) {
                toPrivacyPolicy();
            } else if (commonItemLayout == mCilTermsOfUse) {
                toTerms();
            } else if (commonItemLayout == mCilINeedHelp) {
                toHelp();
                AppApplication.trackEventName("me_i_need_help_click");
            } else if (commonItemLayout == mCilBlockList) {
                startActivity(BlockListActivity.class);
            } else if (commonItemLayout == mCilSignOut) {
                // Sign-out runs only after Yes, and any exception in signOut is printed instead of
                // escaping the dialog callback.
                showAlertDialog(
                        this,
                        "",
                        ResourceUtil.getStringById(R.string.settings_signout_dialog),
                        "Yes",
                        "Cancel",
                        true,
                        new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    signOut();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // do nothing
                            }
                        }
                );
            } else if (commonItemLayout == mCilDeleteAccount) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                LabelBean bean = mCilViewMyProfile.getLabelBean();
                if (bean != null) {
                    bundle.putParcelable("parcelable_obj", bean);
                }
                startActivity(DeleteAccountActivity.class, bundle);

            } else if (commonItemLayout == mCilDebugShowEventLogs) {
                openDebugEventLogs();
            } else if (commonItemLayout == mCilRestorePurchase) {
                AppApplication.trackEventName("me_restore_purchase_open");
                // Without a stored purchase token there is nothing to restore, and a toast says
                // so.
                String purchaseToken = UserSessionStore.getPurchaseToken();
                if (TextUtils.isEmpty(purchaseToken)) {
                    ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_there_is_no_purchase_can_be_restored));
                } else {
                    // The loading progress shown here is hidden by PaySuccessEvent, which reports
                    // the upload's result.
                    showLoadingProgress();
                    isRestoringPurchase = true;
                    // 上传订阅信息到server
                    IAPUploadInfoRequest request = new IAPUploadInfoRequest();

                    request.setPackageName(AppApplication.getInstance().getPackageName());
                    request.setPurchaseToken(purchaseToken);
                    request.setSubscriptionId(product);
                    LogUtil.logDebug("[Billing]","[Billing]RestorePurchase 上传订阅订单:"+request.toString());
                    IAPFetchService.startUploadService(AppApplication.getInstance(), request);
                }
            }
        }

    }

    private void setEmailDesc(String desc) {
        mCilEmail.setDescText(desc);
    }

    private void setLocationDesc(String desc) {
        mCilLocation.setDescText(desc);
    }

    /**
     * Counter text and icon come from the cached boost bean. A missing bean counts as quantity 0,
     * not open.
     */
    private void updateBoostCount() {
        IAPBoostBean boost = UserSessionStore.getBoostBean();
        boolean isBought = false;
        boolean isOpen = false;
        int quantity = 0;

        if (boost != null) {
            isBought = UserSessionStore.isVipFlag(boost.getIsBought());
            isOpen = UserSessionStore.isVipFlag(boost.getIsOpen());
            quantity = boost.getQuantity();
        }

        String tips;
        // Quantities 0 and 1 use the singular string and anything else uses the plural one.
        // Example: 1 gives the zero-or-one string with "1", 3 gives the multiple string with "3",
        // and a negative value also takes the plural branch.
        if (quantity >= 0 && quantity <= 1) {
            tips = String.format(ResourceUtil.getStringById(R.string.boost_zero_or_one_boost), "" + quantity);
        } else {
            tips = String.format(ResourceUtil.getStringById(R.string.boost_multiple_boosts), "" + quantity);
        }
        mTvBoostCount.setText(tips);

        // The open flag picks the boosting icon over the plain circle, and isAlwaysAllowed picks
        // the dark variant of each.
        if (isOpen) {
            if (UserSessionStore.isAlwaysAllowed()) {
                mIvBoost.setImageResource(R.drawable.ic_boosting_dark);
            } else {
                mIvBoost.setImageResource(R.drawable.ic_boosting);
            }
        } else {
            if (UserSessionStore.isAlwaysAllowed()) {
                mIvBoost.setImageResource(R.drawable.ic_boost_circle_dark);
            } else {
                mIvBoost.setImageResource(R.drawable.ic_boost_circle);
            }
        }
    }

    /**
     * Same singular and plural split as boosts, from the cached gift bean, with 0 when no bean is
     * cached.
     */
    private void updateGiftCount() {
        IAPGiftBean gift = UserSessionStore.getGiftBean();
        int quantity = 0;

        if (gift != null) {
            quantity = gift.getQuantity();
        }

        String tips;
        if (quantity >= 0 && quantity <= 1) {
            tips = String.format(ResourceUtil.getStringById(R.string.gift_zero_or_one_gift), "" + quantity);
        } else {
            tips = String.format(ResourceUtil.getStringById(R.string.gift_multiple_gifts), "" + quantity);
        }
        mTvGiftCount.setText(tips);
    }

    /**
     * Same split from the cached instant-chat bean, with 0 when no bean is cached.
     */
    private void updateInstantChatCount() {

        IAPInstantChatBean bean = UserSessionStore.getInstantChatBean();
        int quantity = 0;

        if (bean != null) {
            quantity = bean.getQuantity();
        }

        String tips;
        // For 0 or 1 the digit is joined directly to the common_instant_chat text rather than
        // formatted.
        if (quantity >= 0 && quantity <= 1) {
            tips = quantity + ResourceUtil.getStringById(R.string.common_instant_chat);
        } else {
            tips = String.format(ResourceUtil.getFormattedString(R.string.instant_chat_multiple_instant_chats, "" + quantity));
        }

        mTvInstantChatCount.setText(tips);
    }

    /**
     * A VIP user sees the member label and the restore row is hidden. Anyone else sees the upgrade
     * label and the restore row.
     */
    private void updateProMembership() {
        if (mCilRestorePurchase != null && mTvMyZeverPro != null) {
            mCilRestorePurchase.setVisibility(View.GONE);
            if (UserSessionStore.isVip()) {
                mTvMyZeverPro.setText(ResourceUtil.getStringById(R.string.seeking_my_yolo_pro));
            } else {
                mTvMyZeverPro.setText(ResourceUtil.getStringById(R.string.me_upgrade));
                mCilRestorePurchase.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemCheckedChange(CommonItemLayout commonItemLayout, boolean isChecked) {

    }

    /**
     * Each presenter receives this activity as its callback, which is why the class implements the
     * callback interfaces.
     */
    @Override
    public void initPresenter() {
        basePresenter = new UserInfoPresenter(this);
        dataPresenter = new UserInfoUpdatePresenter(this);
        chatPresenter = new CollectPresenter(this);
        settingsPresenter = new ModulePresenter(this);
        userPresenter = new UserListPresenterImpl(this);
        linkPresenter = new SettingsPresenter(this);
        paymentPresenter = new BaseRequestPresenter(this);
    }

    /**
     * Each presenter is detached only if it was created.
     */
    @Override
    public void detachView() {
        if (basePresenter != null) {
            basePresenter.detachView();
        }
        if (settingsPresenter != null) {
            settingsPresenter.detachView();
        }
        if (dataPresenter != null) {
            dataPresenter.detachView();
        }
        if (chatPresenter != null) {
            chatPresenter.detachView();
        }
        if (userPresenter != null) {
            userPresenter.detachView();
        }
        if (linkPresenter != null) {
            linkPresenter.detachView();
        }
        if (paymentPresenter != null) {
            paymentPresenter.detachView();
        }

    }

    // ==================EventBus===============

    @Subscribe
    public void onEventMainThread(UpdateLinkPartnerRequestEvent event) {
        // @Subscribe without a threadMode runs on the thread that posts the event, whatever the
        // method name says, so the view updates in these handlers rely on the event being posted
        // from the main thread. This one redraws the request card and then fetches the user info
        // again so that the partner state refreshes.
        LogUtil.logMessage("######UpdateLinkPartnerRequestEvent事件接收:########\n"+event.toString());
        updateLinkPartnerRequest();
        FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
    }

    @Subscribe
    public void onEventMainThread(RemoveUserEvent event) {
        LogUtil.logMessage("######RemoveUserEvent:########\n"+event.toString());
        // Unlinks when the removed user is the current partner, unless the event is marked as
        // coming from a scan.
        String uid = event.getUid();

        if (!TextUtils.isEmpty(uid) && uid.equals(partnerUid) && !event.isFromScan()) {
            unlinkPartner(partnerUid);
        }
    }

    /**
     * Deletes the friend row for uid under the current member id. Exceptions are printed, and the
     * store is closed in finally.
     */
    private void removePartnerFromDb(String uid) {
        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            store.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), uid, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    @Subscribe
    public void onEventMainThread(InviteCoupleEvent event) {
        // Result of sendLinkRequest. It hides the progress and remembers the uid either way.
        LogUtil.logMessage("######InviteCoupleEvent事件接收:########\n"+event.toString());
        hideProgress();
        pendingInviteUid = event.getId();
        if (event.isSuccess()) {
            LogUtil.logDebug("[ME]", "Link申请发送成功！");
            partnerUid = event.getId();
            int status = event.getStatus();

            // Status 1 binds pendingPartner again as linked and clears the static request, which
            // hides the request card. Other success statuses keep the card bound when the friend
            // was picked.
            if (status == 1) {
                if (pendingPartner != null){
                    pendingPartner.setStatus(status);
                    bindPartner(pendingPartner);
                    partnerUid = event.getId();
                }
                UserSessionStore.notificationResponse = null;
                updateLinkPartnerRequest();

            }
        } else {
            // A failed invite removes the optimistic partner card through clearPartner.
            LogUtil.logMessage("Link申请发送失败");
            clearPartner();
        }
    }


    /**
     * Clears the partner from the cached uid, the session partner info and the session user info,
     * then shows the no-partner state.
     */
    private void clearPartner() {

        LogUtil.logMessage("clearPartnerInfo！！");

        partnerUid = "";
        UserSessionStore.setPartnerInfo("");
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        // The session user info must exist here, because setPartner is called without a null
        // check.
        info.setPartner(null);
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(info));

        bindPartner(null);
    }

    /**
     * The partner card is hidden before the server answers. DelCoupleEvent clears the partner on
     * success and binds the session partner again on failure.
     */
    private void unlinkPartner(String uid) {
        LogUtil.logMessage("移除pending中的partner uid="+uid);

        showProgress();

        // With an empty uid only showProgress runs, and no request is sent.
        if (!TextUtils.isEmpty(uid)) {
            bindPartner(null);
            UpdateRelationshipService.startDelCouple(AppApplication.getInstance(), uid + "");
        }
    }

    /**
     * Starts the invite service for uid. The outcome comes back as InviteCoupleEvent.
     */
    private void sendLinkRequest(String uid) {
        showProgress();
        LogUtil.logMessage("link请求：uid="+uid);
        try {
            UpdateRelationshipService.startInviteCouple(AppApplication.getInstance(), uid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private boolean isSimpleResultFailed;

    /**
     * Makes the next onSimpleResultSucceeded only hide the progress. signOut clears this flag
     * before each attempt.
     */
    @Override
    public void onSimpleResultFailed(int errCode, String errMsg) {
        isSimpleResultFailed = true;
    }
    @Subscribe
    public void onEventMainThread(BtnEvent event) {

        // "BACK" finishes the screen, saving permission changes on the way, and "CLOSE" does
        // nothing. Any other event string is treated as a popup action.
        LogUtil.logMessage("######BtnEvent事件接收:########\n"+event.toString());
        String clickEvent = event.getEvent();
        if (!TextUtils.isEmpty(clickEvent)) {
            switch (clickEvent) {
                case "BACK":
                    finish();
                    break;
                case "CLOSE":
                    break;
                default:
                    // The popup action string goes to the relationship service, and the last
                    // invited user is removed from the local friend table.
                    UpdateRelationshipService.startPopCallback(AppApplication.getInstance(), clickEvent, null);
                    String uid = ""+pendingInviteUid;
                    if (!TextUtils.isEmpty(uid)) {
                        removePartnerFromDb(uid);

                        // This activity's own RemoveUserEvent subscriber receives the event too.
                        // It unlinks if the uid is the current partner and the event is not marked
                        // as from a scan.
                        RemoveUserEvent removeUserEvent = new RemoveUserEvent();
                        removeUserEvent.setUid(uid);
                        EventBus.getDefault().post(removeUserEvent);

                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(DelCoupleEvent event) {
        // Result of unlinkPartner. Success clears the partner state everywhere.
        LogUtil.logMessage("######DelCoupleEvent事件接收:########\n"+event.toString());
        hideProgress();
        if (event.isSuccess()) {
            LogUtil.logMessage("解除link成功！！");
            clearPartner();

        } else {
            LogUtil.logMessage("解除link失败！！");
            // On failure, binding the partner still stored in the session brings back the card
            // that unlinkPartner hid.
            UserInfoResponse info = UserSessionStore.getUserInfoResponse();
            if (info != null) {
                bindPartner(info.getPartner());
            }
        }

    }

    @Subscribe
    public void onEventMainThread(FetchUserInfoSuccessEvent event) {
        // Binds the fresh user info, then every counter and the membership row, since the fetch
        // can change them all.
        LogUtil.logMessage("######FetchUserInfoSuccessEvent事件接收:########\n"+event.toString());
        bindUserInfo(event.getUserInfo());
        updateProMembership();
        updateBoostCount();
        updateGiftCount();
        updateInstantChatCount();
    }

    @Subscribe
    public void onEventMainThread(RefreshUserInfoEvent event) {
        // Binds again from the session cache, with no network call.
        LogUtil.logMessage("######RefreshUserInfoEvent事件接收:########\n"+event.toString());
        bindUserInfo(UserSessionStore.getUserInfoResponse());

    }

    @Subscribe
    public void onEventMainThread(RefreshLocationEvent event) {
        // Location text comes from the session's location city.
        LogUtil.logMessage("######RefreshLocationEvent:########\n"+event.toString());
        setLocationDesc(UserSessionStore.getLocationCity());
    }

    @Subscribe
    public void onEventMainThread(UpdateEmailSuccessEvent event) {
        // Assumes the session user info exists, because getEmail is called on it directly.
        LogUtil.logMessage("######事件接收:########\n"+event.toString());
        setEmailDesc(UserSessionStore.getUserInfoResponse().getEmail());
    }

    @Subscribe
    public void onEventMainThread(JoinSuccessEvent event) {
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        // Result of a purchase or restore. isAwaitingOrder and the loading progress are cleared
        // whatever the outcome.
        LogUtil.logMessage("######支付成功事件接收:########\n"+event.toString());
        try {
            isAwaitingOrder = false;
            hideLoadingProgress();

            int type = event.getType();

            if (event.isSuccess()) {

                // Type selects what to refresh: 0 the membership row, 1 the boost counter and
                // dialog, 2 the gift dialog's loading state, and 3 the instant-chat counter and
                // dialog.
                switch (type) {
                    case 0:
                        updateProMembership();
                        break;
                    case 1:
                        updateBoostCount();
                        dismissBoostDialog();
                        break;
                    case 2:
                        cancelGiftDialog();
                        break;
                    case 3:
                        updateInstantChatCount();
                        dismissInstantChatDialog();
                        break;
                }

                // Reopens the boost dialog when an earlier step, such as Buy More or the no-boost
                // state, asked for it, then clears the request.
                if (needsBoostRefresh) {
                    showBoostDialog();
                    needsBoostRefresh = false;
                }

                // A successful restore opens the subscription details from the session's last
                // subscription.
                if (isRestoringPurchase) {
                    UserInfoResponse info = UserSessionStore.getUserInfoResponse();
                    if (info != null) {
                        IAPLastSubscriptionBean bean = info.getLastSubscription();
                        openMyZeverPro(bean);
                    }
                }
            } else {

                // On failure every purchase dialog leaves its loading state. The failure dialog
                // appears only for a restore.
                hideBoostLoading();
                if (isRestoringPurchase) {
                    showPurchaseResultDialog(false);
                }
                cancelGiftDialog();
                cancelInstantChatDialog();
            }
            // Reset after success or failure, so the next PaySuccessEvent is not treated as a
            // restore.
            isRestoringPurchase = false;


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The failure case shows a fixed English title and message with a single OK button; both
     * listener methods are empty.
     */
    private void showPurchaseResultDialog(boolean isSuccess) {
        String title;
        String content;
        if (isSuccess) {
            title = "";
            content = "";
        } else {
            title = "Purchase Failed";
            content = "No active subscriptions were found, please check again.";
        }
        showAlertDialog(this, title, content, "OK", "", false, new ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe
    public void onEventMainThread(BoostOpenEvent event) {
        // The boost dialog closes on every result. On success the counter refreshes, and the
        // dialog reopens when onBoostLeftConfirmed set needsBoostRefresh, now showing the open
        // state.
        LogUtil.logMessage("######BoostOpenEvent事件接收:########"+event.toString());
        dismissBoostDialog();
        if (event.isSuccess()) {
            updateBoostCount();
            if (needsBoostRefresh) {
                showBoostDialog();
                needsBoostRefresh = false;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ShowSystemDlgEvent event) {

        LogUtil.logMessage("######ShowSystemDlgEvent事件接收:########"+event.toString());
        showBillingFeatureNotSupportedDlg();

    }


    @Subscribe
    public void onEventMainThread(GetOrderIdEvent event) {
        // Second step of the purchase flow, after startInAppPurchase.
        LogUtil.logMessage("######GetOrderIdEvent事件接收:########"+event.toString());

        // Order ids requested by other screens, or by a purchase the user abandoned, are ignored
        // here.
        if (!isAwaitingOrder) return;

        // isAwaitingOrder stays true after the billing flow launches; the PaySuccessEvent handler
        // clears it.
        if (event.isSuccess()) {
            String tradeNo = event.getOrderId();
            Log.d("unicorn_tag", "[Billing]订单id获取成功Me orderId=" + tradeNo);
            completeInAppPurchase(tradeNo);
        } else {
            // Only the boost dialog's loading is ended here. The gift and instant-chat dialogs
            // keep theirs.
            Log.d("unicorn_tag", "[Billing]订单id获取失败！！！！！！！！！");
            isAwaitingOrder = false;
            hideBoostLoading();
        }
    }

    @Subscribe
    public void onEventMainThread(ViewMyProfileChangeEvent event) {
        // Updates the row text, so savePermissionChanges picks up the new value when the screen
        // finishes.
        LogUtil.logMessage("######事件接收:########\n"+event.toString());
        if (mCilViewMyProfile != null) {

            LabelBean bean = event.getLabelBean();
            if (bean != null) {
                mCilViewMyProfile.setDescTextByLabel(bean);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        // Applies only to the current partner. It updates the cached URL and the partner avatar,
        // using the cached avatar-and-name entry as the avatar's data.
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n"+event.toString());
        String uid = event.getUid();

        if (!TextUtils.isEmpty(uid) && uid.equals(partnerUid)) {

            String url = event.getAvatar();
            partnerAvatarUrl = url;

            if (mAvatarViewPartner != null) {
                AvatarAndNameBean bean = UserSessionStore.getCachedAvatarAndName(uid);
                mAvatarViewPartner.setData(url, bean);
            }
        }
    }

    /**
     * A transparent, light-mode status bar. initView pads the root layout to make room for it.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Themes every row, including the developer-host row that has no listener.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        mCilLocation.applyTheme(theme);
        mCilEmail.applyTheme(theme);
        mCilPushNotifications.applyTheme(theme);
        mCilLanguage.applyTheme(theme);
        mCilAppearance.applyTheme(theme);
        mCilConnectMyProfile.applyTheme(theme);
        mCilRedeemCode.applyTheme(theme);
        mCilRestorePurchase.applyTheme(theme);
        mCilViewMyProfile.applyTheme(theme);
        // The view-my-profile row's icon uses its dark variant while isAlwaysAllowed is true,
        // matching the boost icon.
        if (UserSessionStore.isAlwaysAllowed()) {
            mCilViewMyProfile.setLabelIcon(R.drawable.icon_vip_dark);
        } else {
            mCilViewMyProfile.setLabelIcon(R.drawable.icon_vip);
        }
        mCilMyQRCode.applyTheme(theme);
        mCilSystemOfMeasurement.applyTheme(theme);
        mCilSeeMyAge.applyTheme(theme);
        mCilSpottedABug.applyTheme(theme);
        mCilSuggestion.applyTheme(theme);
        mCilPrivacyPolicy.applyTheme(theme);
        mCilTermsOfUse.applyTheme(theme);
        mCilINeedHelp.applyTheme(theme);
        mCilBlockList.applyTheme(theme);
        mCilSignOut.applyTheme(theme);
        mCilDeleteAccount.applyTheme(theme);
        mCilDebugShowEventLogs.applyTheme(theme);
        mCilSwitchDevHost.applyTheme(theme);
        // The boost icon depends on the same flag, so it is recomputed with the theme.
        updateBoostCount();
    }

    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
        // Binds again from the session, then overwrites the location text with the session's
        // location city rather than the user info's city.
        LogUtil.logMessage("######事件接收:########\n"+event.toString());
        bindUserInfo(UserSessionStore.getUserInfoResponse());
        setLocationDesc(UserSessionStore.getLocationCity());
    }

    /**
     * Fills the header, the setting rows and the partner card from one UserInfoResponse. Null
     * input, or views not yet bound, leaves everything unchanged.
     */
    private void bindUserInfo(UserInfoResponse info) {

        if (info != null) {
            // mTvName stands in for all bound views. It is null before ButterKnife.bind or after
            // the views are released.
            if (mTvName == null) {
                return;
            }

            info.getAvatarOnlyUrl();
            info.getBirthday();
            info.getAge();

            String nickNameStr = info.getName();
            System.currentTimeMillis();

            info.getGender();
            int genderExtend = info.getGenderExtend();

            info.getRelationships();
            int sexualOrientations = info.getSexualOrientations();

            String email = info.getEmail();
            String city = info.getCity();
            int visiblePermission = info.getVisiblePermission();

            // A stored showMyAge of 0 is shown as the label for 1. savePermissionChanges then sees
            // 0 against 1 and sends showMyAge 1 when the screen finishes.
            int showMyAge = info.getShowMyAge();
            if (showMyAge == 0) {
                showMyAge = 1;
            }

            int connectbleWith = info.getConnectbleWith();

            AppConfigBean bean = UserSessionStore.getCurrentAppConfigBean();

            int verifyStatus = info.getVerifyStatus();

            boolean isNotVerify = false;
            // The same six statuses as the verify click count as verified, and they pick the _g
            // badge. Any other status shows the plain badge.
            isNotVerify = !(verifyStatus == 1
                    || verifyStatus == 2
                    || verifyStatus == 8
                    || verifyStatus == 16
                    || verifyStatus == 32
                    || verifyStatus == 128);


            mTvName.setText(nickNameStr);
            mTvName.requestLayout();

            if (isNotVerify) {
                mIvVerify.setImageResource(R.drawable.ic_verified_badge);
            } else {
                mIvVerify.setImageResource(R.drawable.ic_verified_badge_g);
            }

            LabelBean orientationBean = null;
            LabelBean connectBean = null;
            LabelBean viewProfileBean = null;
            LabelBean seeMyAgeBean = null;
            LabelBean measureBean = null;

            // Labels are looked up by the numeric value as text. Without an app config, or when a
            // value has no match, the rows keep their previous text.
            if (bean != null) {
                orientationBean = LabelBean.getLabelBeanByValue(bean.getSexual_orientations(), sexualOrientations + "");
                connectBean = LabelBean.getLabelBeanByValue(bean.getLINK_YOUR_PROFILE(), connectbleWith + "");
                viewProfileBean = LabelBean.getLabelBeanByValue(bean.getVIEW_MY_PROFILE(), visiblePermission + "");
                seeMyAgeBean = LabelBean.getLabelBeanByValue(bean.getSEE_MY_AGE(), showMyAge + "");
            }

            UserSessionStore.getGenderLabelShort(genderExtend);
            String sexualOrientationStr = "";
            if (orientationBean != null) {
                sexualOrientationStr = orientationBean.getLabel();

                if (!TextUtils.isEmpty(sexualOrientationStr)) {
                    sexualOrientationStr = sexualOrientationStr.replace(" Men", "").replace(" Women", "");

                }
            }

            UserSessionStore.getGenderLabelShort(genderExtend);

            String exp = "";
            if (info.getRelationshipsTag() == 1) {
                exp = ResourceUtil.getFormattedString(R.string.my_profile_explore_as_a_single_or_couple, ResourceUtil.getStringById(R.string.explore_as_a_single));
            } else {
                exp = ResourceUtil.getFormattedString(R.string.my_profile_explore_as_a_single_or_couple, ResourceUtil.getStringById(R.string.explore_as_a_couple));
            }
            mTvMeInfo.setText(exp);

            // 设置权限属性

            if (mCilConnectMyProfile != null && connectBean != null) {
                mCilConnectMyProfile.setDescTextByLabel(connectBean);
            }
            if (mCilViewMyProfile != null && viewProfileBean != null) {
                mCilViewMyProfile.setDescTextByLabel(viewProfileBean);
            }

            if (mCilSeeMyAge != null && seeMyAgeBean != null) {
                mCilSeeMyAge.setDescTextByLabel(seeMyAgeBean);
            }

            // Theme setting -1, 0 or 1 maps to auto, light or dark. Any other value leaves the row
            // unchanged.
            if (mCilAppearance != null) {
                int mode = UserSessionStore.getThemeModeSet();
                LabelBean appearanceBean = null;
                switch (mode) {
                    case -1:
                        appearanceBean = new LabelBean();
                        appearanceBean.setValue("-1");
                        appearanceBean.setLabel(ResourceUtil.getStringById(R.string.theme_mode_auto));
                        break;
                    case 0:
                        appearanceBean = new LabelBean();
                        appearanceBean.setValue("0");
                        appearanceBean.setLabel(ResourceUtil.getStringById(R.string.theme_mode_light));
                        break;
                    case 1:
                        appearanceBean = new LabelBean();
                        appearanceBean.setValue("1");
                        appearanceBean.setLabel(ResourceUtil.getStringById(R.string.theme_mode_dark));
                        break;
                }

                if (appearanceBean != null) {
                    mCilAppearance.setDescTextByLabel(appearanceBean);
                }
            }

            // Distance unit 0 is kilometers and 1 is miles. Any other value leaves the row
            // unchanged.
            if (mCilSystemOfMeasurement != null) {
                int type = UserSessionStore.getDistanceUnitType();

                switch (type) {
                    case 0:
                        measureBean = new LabelBean();
                        measureBean.setValue("0");
                        measureBean.setLabel(ResourceUtil.getStringById(R.string.settings_kilometer));
                        break;
                    case 1:
                        measureBean = new LabelBean();
                        measureBean.setValue("1");
                        measureBean.setLabel(ResourceUtil.getStringById(R.string.settings_mile));
                        break;
                }

                if (measureBean != null) {
                    mCilSystemOfMeasurement.setDescTextByLabel(measureBean);
                }
            }

            setEmailDesc(email);

            setLocationDesc(city);

            createAvatarMarker();

            // Partner binding is wrapped so that a failure there cannot stop the rest of the
            // header update.
            try {
                PartnerBean partner = info.getPartner();
                bindPartner(partner);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a PNG "marker" from the avatar area. After the avatar loads, the view is captured,
     * scaled to 76 dp high and saved under the name "avatar".
     */
    private void createAvatarMarker() {
        if (this.mLayoutAvatarBg != null) {
            LogUtil.logMessage("[头像]createMarker()");

            // The callback is built once. Each call hands the same instance to mAvatarView again.
            if (mAvatarLoadCallBack == null) {
                LogUtil.logMessage("[头像]mAvatarLoadCallBack init");

                mAvatarLoadCallBack = new AvatarView.AvatarLoadCallBack() {
                    @Override
                    public void onAvatarLoaded() {
                        if (mLayoutAvatarBg != null) {
                            // Waits 2000 ms after the load before capturing, and skips the save
                            // when the capture returns no bitmap.
                            mLayoutAvatarBg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.logMessage("[头像]生成marker头像");

                                    Bitmap bitmap = PhotoUtils.captureView(mLayoutAvatarBg);
                                    if (bitmap != null) {
                                        float markerHeight = DisplayUtils.dipToPixel(MeActivity.this, 76 * 1.0f); //marker icon height

                                        String fileName = "avatar";
                                        LogUtil.logMessage("[头像]生成marker头像 fileName = " + fileName);
                                        PhotoUtils.saveScaledBitmapToPng(bitmap, markerHeight, fileName);
                                    } else {
                                        LogUtil.logMessage("[头像]生成marker头像 bitmap = null!!!");
                                    }
                                }
                            }, 2000);

                        }
                    }
                };
            }

            LogUtil.logMessage("[头像]mAvatarLoadCallBack="+mAvatarLoadCallBack);
            // Registered even when mAvatarLoadCallBack already existed, so a new avatar load also
            // triggers a new capture.
            mAvatarView.setAvatarLoadCallBack(mAvatarLoadCallBack);
        }
    }

}
