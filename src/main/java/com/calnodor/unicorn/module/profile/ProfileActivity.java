/*
 * Shows one member's profile, or the signed-in member's own as a preview, and runs the
 * relationship actions offered on it. initData reads the launch extras, refuses a uid already open
 * in the session history, and after 100 ms binds locally known data; onResume then asks
 * profilePresenter for server details, which arrive in onUserInfoUpdated, are bound again and
 * written back to local caches. bindViewOperation maps the server's view-operation codes to
 * visible buttons, and most taps start an UpdateRelationshipService job whose result returns as an
 * EventBus event. Banner pages, bannerViews and currentBannerIndex keep shared-element transitions
 * to MediaViewActivity aligned.
 */
package com.calnodor.unicorn.module.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.iap.BillingManager;

import callback.BasicViewCallback;
import callback.MarkerViewCallback;
import callback.SettingsViewCallback;
import app.callback.UserInfoUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.AvatarInfoBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.LookingForBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.common.ProfileItemLabelBean;
import com.calnodor.unicorn.entity.common.ReceivedBean;
import com.calnodor.unicorn.entity.common.SeekingListItemBean;
import com.calnodor.unicorn.entity.common.ViewOperationBean;
import com.calnodor.unicorn.entity.event.AcceptFriendEvent;
import com.calnodor.unicorn.entity.event.AcceptGiftEvent;
import com.calnodor.unicorn.entity.event.AddFriendEvent;
import com.calnodor.unicorn.entity.event.AddNotInterestedEvent;
import com.calnodor.unicorn.entity.event.ApplyJoinGroupSuccessEvent;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.DelFriendEvent;
import com.calnodor.unicorn.entity.event.DelNotInterestedEvent;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.GiftSentEvent;
import com.calnodor.unicorn.entity.event.GroupInviteJoinEvent;
import com.calnodor.unicorn.entity.event.GroupPublishOrUpdateEvent;
import com.calnodor.unicorn.entity.event.IndexChangeEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.RefreshFriendEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshNotificationEvent;
import com.calnodor.unicorn.entity.event.RemoveContactEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.event.ShowBoostTipEvent;
import com.calnodor.unicorn.entity.event.UnblockEvent;
import com.calnodor.unicorn.entity.event.UnblockSuccessEvent;
import com.calnodor.unicorn.entity.event.UpdateProfileInfoEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.AcceptFriendResponse;
import com.calnodor.unicorn.entity.response.AddFriendResponse;
import com.calnodor.unicorn.entity.response.GiftAcceptResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.module.main.chats.SendInstantChatActivity;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverLabelAdapter;
import com.calnodor.unicorn.module.main.hunters.SeekingViewActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.profile.adapter.ProfileTagAdapter;
import com.calnodor.unicorn.module.report.ReportActivity;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.service.ReportService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.CommonAvatarView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.TrapezoidView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator2;
import com.calnodor.unicorn.widgets.mediaview.MediaViewActivity;

import datingorhookup.theunicorn.threesomechat.R;

import app.data.RealmStore;

import dialog.AcceptFriendDialog;
import app.dialog2.BuyGiftDialog;
import app.dialog2.NoFriendRequestDialog;
import app.dialog2.ReportBlockDialog;
import app.dialog2.SendGiftDialog;
import app.dialog2.TakeGiftDialog;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog.ConfirmListener;

import app.presenter.DetailContract;
import app.presenter.MarkerContract;
import app.presenter.MarkerPresenter;
import app.presenter.SettingsContract;
import app.presenter.SettingsPresenter;
import app.presenter.UserInfoPresenter;

import statusbar.StatusBarUtils;

import util.ClickGuard;
import util.DisplayUtils;
import util.DistanceUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;
import util.UnitConverter;

/**
 * Implements the four view callbacks its presenters report into. The boolean fields are shared
 * state: bindViewOperation recomputes most of them on each bind, and the click and event handlers
 * read them.
 */
public class ProfileActivity extends BaseActivity implements UserInfoUpdateCallback, SettingsViewCallback, MarkerViewCallback, BasicViewCallback {

    /**
     * Only requestProfileStatus calls it; its answers come back through onUserInfoUpdated and
     * onUserInfoUpdateFailed.
     */
    private DetailContract profilePresenter;
    private SettingsContract mediaPresenter;
    private MarkerContract friendPresenter;
    /**
     * True when the shown member is the signed-in member, set in the delayed bind of initData by
     * an id or IM-account match, or whenever isPreview holds; it hides block, chat and
     * relationship actions and suppresses popups and accept sheets.
     */
    private boolean isSelf;
    /**
     * Read from the is_preview extra and forced true when the passed uid equals the signed-in
     * member id; a preview skips the server fetch in getData and shows unapproved media in the
     * banner.
     */
    boolean isPreview;
    private boolean isFromBlockList;
    private boolean isFromNotification;
    /**
     * Set when this screen was opened from a partner row; openPartnerProfile then finishes instead
     * of opening yet another profile.
     */
    private boolean isFromPartner;
    /**
     * From the is_view extra; like isPreview it stops getData from fetching server details, so
     * only the locally bound data is shown.
     */
    private boolean isViewOnly;
    private boolean isFromDiscover;
    /**
     * Forwarded as isFromScan on the RemoveUserEvents this screen posts.
     */
    private boolean isShowLink;

    /**
     * Gate for the delayed fetch in onResume. openInstantChat and openMediaView clear it so coming
     * back from them skips one fetch; that skipped resume sets it true again.
     */
    private boolean isFirstResume = true;
    @BindView(R.id.view_online_state)
    LinearLayout mLayoutOnlineStatus;
    @BindView(R.id.indicator)
    BannerIndicator2 mIndicator;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.xbanner)
    MyXBanner mXBanner;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.scroll_height)
    View scrollHeight;
    @BindView(R.id.top_space)
    FrameLayout topSpace;
    @BindView(R.id.share_image_card)
    CardView shareImgCard;
    @BindView(R.id.empty_avatar_view)
    EmptyAvatarView emptyAvatarView;
    @BindView(R.id.profile_tips_tv)
    FontRegularTextView tipsTv;
    @BindView(R.id.profile_tips_iv)
    ImageView tipsIv;
    @BindView(R.id.profile_tips_layout)
    LinearLayout tipsLayout;
    @BindView(R.id.profile_gift_num)
    FontBoldTextView giftNumTv;
    @BindView(R.id.profile_chat_gift_layout)
    RelativeLayout chatGiftLayout;
    @BindView(R.id.profile_chat_gift_seat)
    TrapezoidView chatGiftSeat;
    @BindView(R.id.profile_normal_chat_iv)
    ImageView chatIv;
    @BindView(R.id.profile_chat_small)
    ImageView chatSmall;
    @BindView(R.id.profile_operation_chat)
    RelativeLayout partnerChat;
    @BindView(R.id.profile_operation_left)
    RelativeLayout leftLayout;
    @BindView(R.id.profile_operation_right)
    RelativeLayout rightLayout;
    @BindView(R.id.profile_pass)
    ImageView passIv;
    @BindView(R.id.profile_break_heart)
    ImageView breakHeartIv;
    @BindView(R.id.profile_operation_return)
    RelativeLayout returnLayout;
    @BindView(R.id.profile_operation_unblock)
    RelativeLayout unBlockLayout;
    @BindView(R.id.profile_name)
    FontBoldTextView nameTv;
    @BindView(R.id.profile_verified)
    ImageView verifiedIv;
    @BindView(R.id.profile_online_view)
    View onlineView;
    @BindView(R.id.profile_online_state)
    FontBoldTextView tvOnlineStatus;
    @BindView(R.id.profile_last_seen)
    LinearLayout lastSeenLayout;
    @BindView(R.id.profile_last_seen_tv)
    FontBoldTextView lastSeenTv;
    @BindView(R.id.profile_location)
    FontRegularTextView locationTv;
    @BindView(R.id.profile_age)
    FontRegularTextView ageTv;
    @BindView(R.id.item_discover_affective_layout)
    RelativeLayout affectiveLayout;
    @BindView(R.id.item_discover_affective)
    ImageView affectiveIv;
    @BindView(R.id.profile_label)
    RecyclerView labelRecycle;
    @BindView(R.id.profile_about_me_tv)
    FontRegularTextView aboutMeTv;
    @BindView(R.id.layout_about_me_chat)
    LinearLayout layoutAboutMeChat;
    @BindView(R.id.profile_about_me_layout)
    RelativeLayout profileAboutMeLayout;
    @BindView(R.id.profile_tag_layout)
    LinearLayout profileTagLayout;
    @BindView(R.id.profile_tag_recycler)
    RecyclerView recyclerViewTag;
    @BindView(R.id.profile_desires_layout)
    LinearLayout profileDesiresLayout;
    @BindView(R.id.profile_desires_recycler)
    RecyclerView recyclerViewDesires;
    @BindView(R.id.profile_block_layout)
    LinearLayout blockLayout;
    @BindView(R.id.profile_partner_layout)
    LinearLayout profilePartnerLayout;
    @BindView(R.id.profile_partner_iv)
    ImageView partnerIv;
    @BindView(R.id.profile_partner_name)
    FontBoldTextView partnerNameTv;
    @BindView(R.id.profile_partner_verified)
    ImageView partnerVerifiedIv;
    @BindView(R.id.profile_partner_age)
    FontRegularTextView partnerAgeTv;
    @BindView(R.id.profile_partner_gender)
    FontRegularTextView partnerGender;

    /**
     * Reused lists, cleared and refilled on every bindProfile; each bind still wraps them in a new
     * ProfileTagAdapter.
     */
    private List<ProfileItemLabelBean> tagLabels = new ArrayList<>();
    private List<ProfileItemLabelBean> desireLabels = new ArrayList<>();
    private BuyGiftDialog giftPurchaseDialog;
    private SendGiftDialog sendGiftDialog;
    private TakeGiftDialog acceptGiftDialog;
    private AcceptFriendDialog acceptFriendDialog;
    /**
     * Reset to false at the start of each bindViewOperation and set true when viewFriend is 2 or
     * after an accept event; it routes chat taps to the full chat and makes onUserInfoUpdated
     * update the friend record's avatar.
     */
    private boolean isFriend;
    /**
     * Set when viewGift is 1; chat taps then open the instant-chat composer, and openChat passes
     * maybe_accept_gift.
     */
    private boolean hasGiftFromOther = false;
    private boolean isLiked;
    /**
     * Blocks a second addFriend call until the AddFriendEvent for this uid arrives, whether it
     * succeeded or not.
     */
    private boolean isAddingFriend;
    private boolean isInstantChatActive;
    private boolean isAddFriendSuccess;
    /**
     * True from startBilling until an order id fails to arrive or a payment or gift result comes
     * in; GetOrderIdEvent is ignored while it is false.
     */
    private boolean isAwaitingOrder;
    /**
     * Product chosen in the gift purchase sheet, kept until the order id arrives;
     * startInAppPurchase does nothing while it is empty.
     */
    private String iapProductId;

    private boolean isGroupInviteSent;
    private boolean isGroupJoinPending;
    private boolean isGroupInviteSuccess;
    private boolean isFriendAdded;
    private boolean hasReceivedRequest = false;
    private boolean hasReceivedGift = false;
    private String receivedContent;
    private String receivedTitle;
    private ReportBlockDialog reportDialog;
    private NoFriendRequestDialog unlimitedLikesDialog;
    /**
     * Raw viewGift and viewFriend codes from the last bindViewOperation.
     */
    private int viewGiftState = 0;
    private int viewFriendState = 0;
    /**
     * Created while the activity is constructed on the main thread, so its callbacks run there;
     * onDestroy removes every pending callback, which cancels the delayed bind, fetch and dialog
     * openings.
     */
    private Handler uiHandler = new Handler();
    /**
     * Number of banner pages last loaded; IndexChangeEvent only moves to an index below it.
     */
    private int bannerCount = 0;
    private GroupInfoBean recruitInfo;
    /**
     * Page view per banner position, filled as XBanner binds pages; the shared-element callback
     * and openMediaView look views up here, so a position never bound yields null.
     */
    public Map<Integer, View> bannerViews = new HashMap<>();
    private String recruitId;
    private ProfileTagAdapter tagAdapter;
    private ProfileTagAdapter desiresTagAdapter;
    /**
     * Page last reported by onPageSelected; the exit shared-element mapping uses it to pick which
     * banner view the media viewer returns to.
     */
    private int currentBannerIndex;
    /**
     * Avatar URL as bound locally in initData; onUserInfoUpdated compares the server avatar
     * against it, query strings stripped, to decide whether avatar-refresh events are posted.
     */
    private String localAvatarUrl;
    private List<AvatarInfoBean> bannerData;
    private String noticeId;
    private CommonAvatarView.CommonAvatarListener bannerClickListener;
    /**
     * The profile shown. It starts as the passed parcel, may be replaced by the session or locally
     * stored copy in initData, and is replaced by a matching server response in onUserInfoUpdated.
     */
    private UserInfoResponse userInfo;
    /**
     * Partner shown in the partner row and opened by openPartnerProfile; built from PartnerBean in
     * bindProfile or set from a non-matching detail response.
     */
    private UserInfoResponse partnerInfo;
    private String previousPageAvatarUrl; // 上一个页面的头像地址
    /**
     * uid this activity added to the session history; onDestroy removes it only when
     * isUidInHistory is true, so an instance closed by the history check leaves the earlier
     * screen's entry in place.
     */
    private String historyUid;
    private boolean isUidInHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent format and content transitions are set on the window before super.onCreate,
        // since requestFeature only takes effect before any content is added.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // Enter transition from the transition_set resource; initData postpones it until the first
        // banner page binds.
        getWindow().setEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.transition_set));
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, topSpace);

        // The spacer is the status bar height plus 54 dp; for example a 72 px status bar on a
        // density 3.0 screen gives 72 + 162 = 234 px.
        int statusHeight = DisplayUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = scrollHeight.getLayoutParams();
        params.height = statusHeight + DisplayUtils.dipToPixel(this, 54.0F);
        scrollHeight.requestLayout();

        // When shared elements are mapped for this activity leaving or returning from
        // MediaViewActivity, the banner view at currentBannerIndex is put under the share name for
        // that index, so the image lands on the page the user ended on. Any exception in the
        // mapping is printed and swallowed.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                try {
                    Log.i("[MV]", "transitionNameExit setExitSharedElementCallback " + names + "   " + sharedElements);
                    String shareName = UserSessionStore.getShareChannelName(currentBannerIndex);
                    sharedElements.put(shareName, getBannerView(currentBannerIndex));
                    Log.i("[MV]", "transitionNameExit: " + shareName + "   " + sharedElements);
                    super.onMapSharedElements(names, sharedElements);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                Log.i("[MV]", "onSharedElementEnd:    " + sharedElements);
            }

            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements,
                                                SharedElementCallback.OnSharedElementsReadyListener listener) {
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
                Log.i("[MV]", "onSharedElementsArrived:    " + sharedElements);
            }
        });

        // Selected state is what lets a TextView with marquee ellipsizing scroll; the name and
        // online-status views get the same treatment in bindProfile.
        lastSeenTv.setSelected(true);
    }

    @Override
    public void init() {
        // Views are prepared before initData, since the delayed bind it posts writes into them.
        initView();

        initData();

        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);

        StatusBarUtils.setLightMode(this);
    }

    /**
     * Reads the launch extras into fields, resolves which user is shown and schedules the first
     * local bind. It finishes without binding when neither an id nor an IM id was passed, or when
     * the uid is already open in the session history.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userInfo = bundle.getParcelable("parcelable_obj");
            isFromBlockList = bundle.getBoolean("is_from_block_list");
            isFromNotification = bundle.getBoolean("is_from_notification");
            noticeId = bundle.getString("notice_id", "");
            isShowLink = bundle.getBoolean("is_show_link");
            isFromPartner = bundle.getBoolean("is_from_partner");
            isViewOnly = bundle.getBoolean("is_view");
            isFromDiscover = bundle.getBoolean("is_from_discover");
            isPreview = bundle.getBoolean("is_preview");
        }
        // A user is accepted with either an id or an IM id; a missing parcel or both fields empty
        // closes the screen at once.
        if (userInfo == null || (TextUtils.isEmpty(userInfo.getId()) && TextUtils.isEmpty(userInfo.getImId()))) {
            LogUtil.logTag("用户信息没传递过来！");

            finish();
            return;
        }

        String uid = userInfo.getId();
        // Opening one's own profile becomes a preview backed by the stored session profile rather
        // than the passed parcel.
        if (uid != null && uid.equals(UserSessionStore.getUserMemberId())) {
            isPreview = true;
            userInfo = UserSessionStore.getUserInfoResponse();
        }

        // Avatar URL the previous screen showed; the first local bind prefers it so the transition
        // image matches, and onUserInfoUpdated clears it once server data arrives.
        previousPageAvatarUrl = userInfo.getAvatarUrl();
        LogUtil.logMessage("[LastUid] curUid =>" + uid);
        LogUtil.logMessage("[LastUid] mPrePageAvatarUrl =>" + previousPageAvatarUrl);

        // If the same uid is already registered in the session history this screen closes instead
        // of stacking another copy, for example member A, then partner B, then A again.
        if (UserSessionStore.hasUidHistory(uid)) {
            LogUtil.logMessage("[LastUid]存在历史列表中直接关闭！");

            finish();
            return;
        }
        // The uid is recorded here and removed in onDestroy; isUidInHistory marks that this
        // instance owns the entry.
        UserSessionStore.addUidToHistory(uid);
        historyUid = uid;
        isUidInHistory = true;

        // The enter transition waits for the banner; loadBanner calls
        // startPostponedEnterTransition as soon as a page binds.
        postponeEnterTransition();
        // After 100 ms the shown user is resolved: a match on the signed-in id or IM account makes
        // this a self view using the session profile; otherwise a locally stored record, found by
        // id or by IM id when the id is empty, replaces the parcel. The result is then bound as
        // local data.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPreview) {
                    String uid = userInfo.getId();
                    String imId = userInfo.getImId();

                    if ((!TextUtils.isEmpty(uid) && uid.equals(UserSessionStore.getUserMemberId()))
                            || (!TextUtils.isEmpty(imId) && imId.equals(UserSessionStore.getImAccount()))) {
                        isSelf = true;

                        userInfo = UserSessionStore.getUserInfoResponse();
                    } else {
                        ActiveBean active = userInfo.getActive();

                        RealmStore store = new RealmStore(AppApplication.getInstance());
                        try {
                            UserBean bean = null;
                            if (!TextUtils.isEmpty(uid)) {
                                bean = store.findUserById(uid);
                            } else {
                                bean = store.findUserByImId(imId);
                            }
                            if (bean != null) {
                                userInfo = UserBean.userBeanConvertToUserInfoResponse(bean);
                                // The active state from the passed parcel is carried over onto the
                                // stored record.
                                userInfo.setActive(active);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The store is closed in finally so a failed lookup still releases it;
                            // a lookup error leaves the parcel in place.
                            store.close();
                        }
                    }
                } else {
                    isSelf = true;
                }
                if (userInfo != null) {
                    localAvatarUrl = userInfo.getAvatarOnlyUrl();
                }

                // isLocal true makes bindProfile prefer previousPageAvatarUrl and fall back to a
                // one-page banner built from it.
                bindProfile(userInfo, true);

                if (isViewOnly || isSelf || isFromBlockList || isPreview) {
                    boolean fromBlockList = isFromBlockList;
                }
            }
        }, 100);

        // The boost tip is announced once: the flag is set before ShowBoostTipEvent is posted, so
        // later profiles skip it.
        if (!UserSessionStore.shouldShowBoostTip()) {
            UserSessionStore.setShowBoostTip(true);

            ShowBoostTipEvent e = new ShowBoostTipEvent();
            EventBus.getDefault().post(e);
        }
    }

    /**
     * Starts this activity with the given extras and a slide-from-bottom animation. If context is
     * not an Activity, the cast throws after startActivity has already run and is swallowed, so
     * only the animation is lost.
     */
    public static void launch(Context context, Bundle bundle) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, ProfileActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each presenter is constructed with this activity as the view it reports to; detachView
     * releases all three.
     */
    @Override
    public void initPresenter() {
        profilePresenter = new UserInfoPresenter(this);
        mediaPresenter = new SettingsPresenter(this);
        friendPresenter = new MarkerPresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile;
    }

    /**
     * Progress is drawn only through showProgressWithTip, so presenter progress requests draw
     * nothing.
     */
    @Override
    public void showProgress() {

    }

    /**
     * Also dismisses the tip overlay from showProgressWithTip; nearly every result event handler
     * calls this first.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();

        hideProgressWithTip();
    }

    /**
     * Server details are fetched only for a normal view; preview and view-only screens keep the
     * local bind. Called on resume and after unblock, rewind, profile-update and delete-friend
     * events.
     */
    private void getData() {
        if (!isViewOnly && !isPreview) {
            if (userInfo != null) {
                requestProfileStatus(userInfo.getId(), userInfo.getImId());
            }
        }
    }

    /**
     * 请求用户详细信息。
     */
    private void requestProfileStatus(String uid, String imId) {
        if (profilePresenter != null) {
            // 需要有效的uid或者imId
            if ((!TextUtils.isEmpty(uid) && UserSessionStore.isNotZero(uid) &&
                    UserSessionStore.isNotFlagOne(uid)) || !TextUtils.isEmpty(imId)) {
                CommonIDRequest request = new CommonIDRequest();
                // The uid wins when non-empty and both isNotZero and isNotFlagOne accept it; only
                // otherwise is the IM id sent. For example an empty uid with IM id "abc" sends
                // only the IM id.
                if (!TextUtils.isEmpty(uid) && UserSessionStore.isNotZero(uid)
                        && UserSessionStore.isNotFlagOne(uid)) {
                    request.setId(uid);
                } else if (!TextUtils.isEmpty(imId)) {
                    request.setImId(imId);
                }

                // A notification id from the extras rides along with the request when present.
                if (!TextUtils.isEmpty(noticeId)) {
                    request.setNoticeId(noticeId);
                }

                profilePresenter.getDetail(request);
            }
        }
    }

    /**
     * Receives server details. A response matching the shown user by id or IM id replaces userInfo
     * and is rebound and recached; any other response is taken as the partner's details. Popup
     * data on another member's profile replaces the normal bind with a dialog and clears that
     * member's avatar locally.
     */
    @Override
    public void onUserInfoUpdated(UserInfoResponse userInfo) {
        if (userInfo != null) {
            // Every response, matching or not, is saved to local storage asynchronously; the save
            // result is ignored.
            RealmStore.saveUserAsync(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(userInfo), new RealmStore.ResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            if (this.userInfo != null) {
                String uid = this.userInfo.getId();
                String imId = this.userInfo.getImId();
                // Matching tries the id first and then the IM id, so a screen opened with only an
                // IM id still matches the response.
                if ((!TextUtils.isEmpty(uid) && uid.equals(userInfo.getId()))
                        || (!TextUtils.isEmpty(imId) && imId.equals(userInfo.getImId()))) {
                    this.userInfo = userInfo;
                    // When the screen was opened by IM id only, the id now comes from the
                    // response, so later cache keys use it.
                    if (TextUtils.isEmpty(uid)) {
                        uid = userInfo.getId();
                    }
                    // Cleared so any later bind uses the server avatar instead of the previous
                    // screen's image.
                    previousPageAvatarUrl = null;
                    PopInfoBean pop = this.userInfo.getPopUps();
                    if (pop != null) {
                        // On one's own profile a popup ends handling here, with no rebind from
                        // this response.
                        if (isSelf) {
                            return;
                        }
                        String title = pop.getTitle();
                        String subTitle = pop.getSubTitle();
                        String button0 = pop.getButton0();
                        String button1 = pop.getButton1();
                        // Confirming the popup closes the profile; cancelling leaves it open
                        // without a rebind.
                        showConfirmDialog(this, title, subTitle, button0, new ConfirmListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                        RealmStore store = new RealmStore(AppApplication.getInstance());
                        try {
                            // The member's stored avatar is replaced by the
                            // UNICORN_NULL_AVATAR_STR marker, and on success a
                            // RefreshIMUserAvatarEvent carries the same marker to subscribers.
                            store.updateUserAvatar(userInfo.getId(), "UNICORN_NULL_AVATAR_STR", new RealmStore.ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    RefreshIMUserAvatarEvent e = new RefreshIMUserAvatarEvent();
                                    e.setUid(userInfo.getId());
                                    e.setAvatar("UNICORN_NULL_AVATAR_STR");

                                    EventBus.getDefault().post(e);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });

                            // For a friend the friend record gets the same marker with online
                            // status 0, followed on success by a RefreshFriendEvent of type 1.
                            if (isFriend) {
                                store.updateFriendAvatarStatus(userInfo.getId(), "UNICORN_NULL_AVATAR_STR", 0, new RealmStore.ResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        RefreshFriendEvent event = new RefreshFriendEvent();
                                        event.setType(1);
                                        event.setId(userInfo.getId());
                                        event.setAvatar("UNICORN_NULL_AVATAR_STR");
                                        event.setOnlineStatus(0);

                                        EventBus.getDefault().post(event);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            store.close();
                        }

                        // The cached avatar and name are dropped under the id, or the IM id when
                        // the id is empty, before returning without a rebind.
                        if (!TextUtils.isEmpty(uid)) {
                            UserSessionStore.removeAvatarAndName(uid);
                        } else if (!TextUtils.isEmpty(imId)) {
                            UserSessionStore.removeAvatarAndName(imId);
                        }
                        return;
                    }

                    // The normal path rebinds with isLocal false, which also recomputes isFriend
                    // and isInstantChatActive through bindViewOperation before they are read
                    // below.
                    bindProfileFromBase(userInfo);

                    // Only for another member: with a friend or an active instant chat the uid is
                    // marked read, and the friend record is saved locally either way.
                    if (!uid.equals(UserSessionStore.getUserMemberId())) {
                        if (isFriend || isInstantChatActive) {
                            UserSessionStore.addReadUid(uid);
                        }
                        saveFriendLocally();
                    }

                    // The avatar-and-name cache also stores viewFriend, or -1 when no view
                    // operation came back, along with the online status.
                    AvatarAndNameBean nameBean = new AvatarAndNameBean();
                    nameBean.setAvatar(userInfo.getAvatarOnlyUrl());
                    nameBean.setName(userInfo.getName());
                    nameBean.setUid(uid);
                    nameBean.setImId(imId);
                    nameBean.setGender(userInfo.getGender());
                    if (userInfo.getViewOperation() != null) {
                        nameBean.setView_friend(userInfo.getViewOperation().getViewFriend());
                    } else {
                        nameBean.setView_friend(-1);
                    }
                    nameBean.setActive_code(userInfo.getOnlineStatus());
                    UserSessionStore.updateAvatarAndName(uid, nameBean);
                } else {
                    // A response for someone else is stored as partnerInfo and shown in the
                    // partner row only when the shown user has a partner uid.
                    String partnerId = this.userInfo.getPartnerUid();
                    partnerInfo = userInfo;
                    if (!TextUtils.isEmpty(partnerId)) {
                        bindPartner(userInfo);
                    }
                }
            }

            // Reference equality holds only when the response replaced userInfo above, so this
            // block runs for the shown user and not for a partner response.
            if (this.userInfo != null && this.userInfo == userInfo) {
                String rawAvatar = this.userInfo.getAvatarOnlyUrl();
                String imAccount = this.userInfo.getImId();
                // Query strings are stripped before comparing, so the same image with different
                // URL parameters counts as unchanged.
                String avatar0 = UserSessionStore.stripQueryString(rawAvatar);
                String avatar = UserSessionStore.stripQueryString(localAvatarUrl);

                LogUtil.logDebug("okhttp", "[AvatarAndName]头像有更新1111：" + "mLocalAvatarUrl=" + avatar + "，avatar=" + avatar0);
                LogUtil.logDebug("okhttp", "avatar=" + rawAvatar);
                AvatarAndNameBean nameBean = new AvatarAndNameBean();
                nameBean.setUid(userInfo.getId());
                nameBean.setImId(imAccount);
                nameBean.setAvatar(rawAvatar);
                nameBean.setName(userInfo.getName());
                UserSessionStore.cacheAvatarAndName(userInfo.getId(), nameBean);

                // A changed non-empty avatar posts both a notification refresh and an IM-avatar
                // refresh; an empty avatar posts only the IM-avatar refresh; an unchanged one
                // posts nothing, though the cache above is always rewritten.
                if (!TextUtils.isEmpty(avatar0) && !avatar0.equals(avatar)) {
                    LogUtil.logDebug("okhttp", "[AvatarAndName]头像有更新：" + "mLocalAvatarUrl=" + avatar + "，avatar=" + avatar0);
                    RefreshNotificationEvent event = new RefreshNotificationEvent();
                    event.setUid(this.userInfo.getId());
                    EventBus.getDefault().post(event);

                    RefreshIMUserAvatarEvent event2 = new RefreshIMUserAvatarEvent();
                    event2.setUid(userInfo.getId());
                    event2.setName(userInfo.getName());
                    event2.setImId(imAccount);
                    event2.setAvatar(userInfo.getAvatarOnlyUrl());

                    EventBus.getDefault().post(event2);
                } else if (TextUtils.isEmpty(rawAvatar)) {
                    // 空头像
                    RefreshIMUserAvatarEvent event2 = new RefreshIMUserAvatarEvent();

                    event2.setUid(userInfo.getId());
                    event2.setImId(imAccount);
                    event2.setName(userInfo.getName());
                    event2.setAvatar(userInfo.getAvatarOnlyUrl());

                    EventBus.getDefault().post(event2);
                }
            }

            // With isFriend set, the friend record for the response's id gets its avatar updated
            // and a RefreshFriendEvent of type 1 follows; for a partner response isFriend is still
            // the shown user's state.
            if (isFriend) {
                RealmStore store = new RealmStore(AppApplication.getInstance());

                try {
                    store.updateFriendAvatar(userInfo.getId(), userInfo.getAvatarOnlyUrl(), new RealmStore.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            RefreshFriendEvent event = new RefreshFriendEvent();
                            event.setType(1);
                            event.setId(userInfo.getId());
                            event.setAvatar(userInfo.getAvatarOnlyUrl());

                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    store.close();
                }
            }
        }
    }

    /**
     * Asks for confirmation before blocking; confirming reports the profile through ReportService
     * with the code "128" and posts a ReportSuccessEvent, which this activity's own handler turns
     * into a removal and finish.
     */
    private void showBlockDialog() {
        String title = ResourceUtil.getStringById(R.string.profile_are_you_sure_you_want_to_block_this_user);
        String subTitle = ResourceUtil.getStringById(R.string.profile_they_will_no_longer_be_able_to_view_your_profile_or_interact_with_you);
        String confirmText = ResourceUtil.getStringById(R.string.common_block);
        String cancelText = ResourceUtil.getStringById(R.string.common_cancel);

        showAlertDialog(this, title, subTitle, confirmText, cancelText, true, new ConfirmListener() {
            @Override
            public void onConfirm() {
                ReportService.startReportProfile(AppApplication.getInstance(), userInfo.getId(), "128");

                ReportSuccessEvent event = new ReportSuccessEvent();
                // Long.parseLong needs a numeric user id; a non-numeric one throws before the
                // event is posted.
                long immId = Long.parseLong(userInfo.getId());
                event.setUid(immId);
                event.setSessionId(userInfo.getImId());
                event.setType(0);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Upsell shown after an AddFriendEvent failing with code 1036. The dialog is built once and
     * reused; onContinue opens payment type 2 with the unlimited_likes source.
     */
    private void showUnlimitedLikesDialog() {
        if (isFinishing()) {
            return;
        }
        if (unlimitedLikesDialog == null) {
            unlimitedLikesDialog = new NoFriendRequestDialog(this, new NoFriendRequestDialog.NoFriendRequestListener() {

                @Override
                public void onContinue() {
                    AppApplication.trackEventName("profile_add_friend_limited_upgrade");
                    toPay(2, "unlimited_likes");
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onNotNow() {
                    AppApplication.trackEventName("profile_add_friend_limited_close");
                }
            });
            // Theme 1 is applied once, at creation, when isAlwaysAllowed is true.
            if (UserSessionStore.isAlwaysAllowed()) {
                unlimitedLikesDialog.setTheme(1);
            }
        }
        // A video avatar uses the full avatar URL, an image the avatar-only URL.
        boolean isVideo = userInfo.isVideoAvatar();
        String url = isVideo ? userInfo.getAvatarUrl() : userInfo.getAvatarOnlyUrl();
        unlimitedLikesDialog.showMedia(url, isVideo);
        unlimitedLikesDialog.show();
    }

    /**
     * Report-or-block sheet, built once. Report opens ReportActivity with the numeric id, IM id
     * and name; block goes through showBlockDialog. Showing is skipped while it is already up.
     */
    private void showReportDialog() {
        if (isFinishing()) {
            return;
        }
        if (reportDialog == null) {
            reportDialog = new ReportBlockDialog(this, new ReportBlockDialog.ReportBlockListener() {

                @Override
                public void onReport() {
                    AppApplication.trackEventName("profile_report_block");

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", Long.parseLong(userInfo.getId()));
                    bundle.putString("im_id", userInfo.getImId());
                    bundle.putString("name", userInfo.getName());
                    startActivityFromBottom(ReportActivity.class, bundle);
                }

                @Override
                public void onBlock() {
                    showBlockDialog();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!reportDialog.isShowing()) {
            reportDialog.show();
        }
    }

    /**
     * Gift purchase starts here: the product is remembered and an order id is requested from
     * IAPFetchService; the GetOrderIdEvent handler, active while isAwaitingOrder is set, carries
     * the order id on to startInAppPurchase.
     */
    private void startBilling(String orderId) {
        isAwaitingOrder = true;
        fetchIapProduct(orderId);
    }

    private void fetchIapProduct(String productId) {
        this.iapProductId = productId;
        IAPFetchService.startOrderIdService(AppApplication.getInstance());
    }

    /**
     * Launches the in-app billing flow for the remembered product with the server order id; the
     * PaySuccessEvent handler then ends the wait and reacts to the outcome.
     */
    private void startInAppPurchase(String orderId) {
        if (!TextUtils.isEmpty(iapProductId)) {
            BillingManager.getInstance(AppApplication.getInstance()).launchBillingFlow(this, iapProductId, "inapp", 0, orderId);
        }
    }

    /**
     * Returns the bound page view for a banner position, or null when the banner is missing or the
     * position has never been bound.
     */
    public View getBannerView(int pos) {
        if (mXBanner != null && bannerViews != null) {
            View v = bannerViews.get(pos);
            return v;
        }
        return null;
    }

    /**
     * 详情页头像的轮播图
     */
    private void loadProfileBanner(List<MediaBean> medias, final boolean isLocal) {
        try {
            // Rebuilds the banner data from scratch on every call: each non-null media becomes an
            // AvatarInfoBean of display URL and type, in the given order.
            bannerData = new ArrayList<>();
            if (medias != null) {
                for (MediaBean bean : medias) {
                    if (bean != null) {
                        AvatarInfoBean avatar = new AvatarInfoBean();
                        avatar.setUrl(bean.getDisplayUrl());
                        avatar.setType(bean.getType());
                        bannerData.add(avatar);
                    }
                }
            }
            // The click listener is created once; tapping either half of an avatar opens the media
            // viewer.
            if (bannerClickListener == null) {
                bannerClickListener = new CommonAvatarView.CommonAvatarListener() {
                    @Override
                    public void onLeftClick(View v) {
                        openMediaView();
                    }

                    @Override
                    public void onRightClick(View v) {
                        openMediaView();
                    }
                };
            }
            // Data is replaced and the pager adapter notified, so a second call, the server bind
            // after the local one, refreshes pages already on screen.
            mXBanner.setBannerData(R.layout.layout_profile_banner_item, bannerData);
            if (mXBanner.getViewPager() != null) {
                try {
                    if (mXBanner.getViewPager().getAdapter() != null) {
                        mXBanner.getViewPager().getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mXBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    if (model != null) {
                        try {
                            AvatarInfoBean bean = (AvatarInfoBean) model;
                            String url = bean.getUrl();
                            int type = bean.getType();

                            final CommonAvatarView avatarView = view.findViewById(R.id.common_avatar_view);
                            avatarView.setShowProgress(false);
                            avatarView.displayAvatar(url, type);

                            // Each bound page releases the postponed enter transition, so the
                            // transition starts as soon as the first image view exists.
                            startPostponedEnterTransition();
                            // The view is recorded per position so transition lookups find the
                            // page that actually displays that item.
                            bannerViews.put(position, view);
                            Log.i("[MV]", "transitionName loadBanner " + position + "   " + view);

                            if (bannerClickListener != null) {
                                avatarView.setLeftAndRightClickListener(bannerClickListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mXBanner.setPageTransformer(Transformer.Default);
            mXBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.logMessage("[MV]onPageSelected: pos=" + position);
                    // currentBannerIndex follows the selected page for the exit shared-element
                    // mapping.
                    currentBannerIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // bannerCount bounds the indexes accepted from IndexChangeEvent.
            bannerCount = bannerData.size();

            // The indicator is attached for server data or a preview; a plain local bind leaves it
            // unattached until the server rebind.
            if (!isLocal || isPreview) {
                // 关联轮播图和指示器
                mIndicator.setUpWidthViewPager(mXBanner.getViewPager());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores what the shown member sent, and for another member's profile opens the matching
     * accept sheet as soon as the profile is bound.
     */
    private void setReceivedState(String received_title, boolean receivedRequest,
                                  boolean receivedGift, String received_content) {
        hasReceivedRequest = receivedRequest;
        hasReceivedGift = receivedGift;
        receivedContent = received_content;
        receivedTitle = received_title;
        // A gift or friend request from the viewed user is offered for acceptance once bound.
        if (!isSelf && !isPreview) {
            // A gift takes precedence over a friend request when both flags are true.
            if (receivedGift) {
                showAcceptGiftDialog();
            } else if (receivedRequest) {
                showAcceptFriendDialog();
            }
        }
    }

    /**
     * Builds a fresh accept-friend sheet unless one is already showing or the activity is
     * finishing. Accepting sends the note through UpdateRelationshipService; the AcceptFriendEvent
     * handler later hides it, after 2 s when the response carries accept text.
     */
    private void showAcceptFriendDialog() {
        if (isFinishing() || userInfo == null || (acceptFriendDialog != null && acceptFriendDialog.isShowing())) {
            return;
        }
        acceptFriendDialog = new AcceptFriendDialog(this, new AcceptFriendDialog.AcceptFriendListener() {
            @Override
            public void onAccept() {
                if (isSuspicious()) {
                    return;
                }
                // The sheet stays until AcceptFriendEvent closes it.
                showProgressWithTip(ResourceUtil.getStringById(R.string.common_loading));
                UpdateRelationshipService.startAcceptFriend(AppApplication.getInstance(), userInfo.getId(), acceptFriendDialog.getNoteText());
            }

            @Override
            public void onDismiss() {
            }
        });
        acceptFriendDialog.setRequest(receivedTitle, receivedContent);
        acceptFriendDialog.show();
    }

    /**
     * Gift acceptance sheet, built anew unless one is showing. Taking the gift is debounced, shows
     * loading and sends the note; the accept-event handlers close it or stop its loading.
     * Declining only hides the sheet.
     */
    private void showAcceptGiftDialog() {
        if (isFinishing() || userInfo == null || (acceptGiftDialog != null && acceptGiftDialog.isShowing())) {
            return;
        }
        acceptGiftDialog = new TakeGiftDialog(this, new TakeGiftDialog.TakeGiftListener() {
            @Override
            public void onTakeGift() {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Recorded once a gift is taken, so every later accept-gift sheet opens without
                // the gift tips, per the check below.
                UserSessionStore.setShowAcceptGiftDialog(true);
                acceptGiftDialog.showLoading();
                UpdateRelationshipService.startAcceptGift(AppApplication.getInstance(), userInfo.getId(), acceptGiftDialog.getNoteText());
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onDeclineGift() {
                acceptGiftDialog.hideSheet();
            }
        });
        if (UserSessionStore.shouldShowAcceptGiftDialog()) {
            acceptGiftDialog.hideGiftTips();
        }
        acceptGiftDialog.setGiftMessage(receivedContent);
        acceptGiftDialog.applyTheme(UserSessionStore.getThemeMode());
        acceptGiftDialog.showExpanded();
    }

    /**
     * Server-side bind: bindProfile without the previous-page avatar preference or the one-page
     * avatar fallback.
     */
    private void bindProfileFromBase(UserInfoResponse userInfo) {
        bindProfile(userInfo, false);
    }

    /**
     * 绑定头像资料
     */
    private void bindProfile(final UserInfoResponse userInfo, boolean isLocal) {
        if (userInfo == null) {
            return;
        }
        // On a local bind the previous screen's avatar URL wins over the record's, keeping the
        // transition image stable until server data arrives.
        String rawAvatarUrl = userInfo.getAvatarOnlyUrl();
        if (isLocal) {
            if (!TextUtils.isEmpty(previousPageAvatarUrl)) {
                rawAvatarUrl = previousPageAvatarUrl;
            }
        }

        String uid = userInfo.getId();
        String birthday = userInfo.getBirthday();
        int age = userInfo.getAge();
        String nickname = userInfo.getName();
        long currentTime = System.currentTimeMillis();
        int gender = userInfo.getGender();
        int genderExtend = userInfo.getGenderExtend();
        String genderStr = userInfo.getGenderStr();
        int relationships = userInfo.getRelationships();
        int sexualOrientations = userInfo.getSexualOrientations();
        int verifyed = userInfo.getIsVerify();
        // For one's own profile the badge follows verifyStatus instead of isVerify: statuses 1, 2,
        // 8, 16, 32 and 128 clear it and every other value sets it, so for example 0 or 4 shows
        // the badge.
        if (isSelf) {
            int status = userInfo.getVerifyStatus();
            if (status == 1 || status == 2 || status == 8 || status == 16 || status == 32 || status == 128) { // 认证不通过
                verifyed = 0;
            } else {
                verifyed = 1;
            }
        }
        nameTv.setText(nickname);
        nameTv.setSelected(true);

        int isVIP = userInfo.getIsVip();

        // Kink values are folded into one int with UserSessionStore.bitwiseOr; the result, when
        // positive, is looked up as a list of labels for the desires section.
        int kinks = 0;
        List<Integer> list0 = userInfo.getKinks();
        if (list0 != null) {
            for (Integer kink : list0) {
                kinks = UserSessionStore.bitwiseOr(kinks, kink);
            }
        }
        int bodyTypes = userInfo.getBodyTypes();
        int height = userInfo.getHeight();
        int relationshipTag = userInfo.getRelationships();
        int ethnicity = userInfo.getEthnicity();

        // showMyAge 4 forces age to 0, which leaves the age text empty below.
        int showAge = userInfo.getShowMyAge();
        if (showAge == 4) { // 隐藏年龄字段
            age = 0;
        }

        tvOnlineStatus.setSelected(true);
        // Online state is shown only to a VIP viewing someone else: code 2 shows recently active
        // in orange, code 1 active in green, anything else or no active data hides it. Non-VIP
        // viewers of others see the last-seen row instead, which opens the subscription page; self
        // views hide both.
        if (!isSelf && UserSessionStore.isVip()) {
            lastSeenLayout.setVisibility(View.GONE);
            ActiveBean active = userInfo.getActive(); // 在线状态
            if (active != null) {
                int code = active.getCode();
                if (code == 2) {
                    mLayoutOnlineStatus.setVisibility(View.VISIBLE);
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_stroke_1_ff7f38);
                    tvOnlineStatus.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    tvOnlineStatus.setText(ResourceUtil.getStringById(R.string.profile_recently_active));
                } else if (code == 1) {
                    mLayoutOnlineStatus.setVisibility(View.VISIBLE);
                    tvOnlineStatus.setText(ResourceUtil.getStringById(R.string.common_active));
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_00c366);
                    tvOnlineStatus.setTextColor(ResourceUtil.getColorById(R.color.color_00C366));
                } else {
                    mLayoutOnlineStatus.setVisibility(View.GONE);
                }
            } else {
                mLayoutOnlineStatus.setVisibility(View.GONE);
            }
        } else {
            mLayoutOnlineStatus.setVisibility(View.GONE);
            if (isSelf) { // 查看自己
                lastSeenLayout.setVisibility(View.GONE);
            } else {
                lastSeenLayout.setVisibility(View.VISIBLE);
            }
        }

        String aboutMe = userInfo.getAboutMeContent();

        String city = userInfo.getCity();

        locationTv.setText(city);

        if (verifyed == 1) {
            verifiedIv.setVisibility(View.VISIBLE);
        } else {
            verifiedIv.setVisibility(View.GONE);
        }
        // A recruit group, when present, is kept for openSeekingView and for matching
        // ApplyJoinGroupSuccessEvent; recruitInfo and recruitId are always assigned together.
        final GroupInfoBean recruit = userInfo.getRecruit();
        if (recruit != null) {
            this.recruitInfo = recruit;
            this.recruitId = recruit.getId();
        }

        boolean havePartner = userInfo.havePartner();

        int distanceNum = userInfo.getDistanceInt();
        if (TextUtils.isEmpty(genderStr)) {
            genderStr = UserSessionStore.getGenderLabelShort(genderExtend);
        }
        String distanceLabel = UserSessionStore.formatDistanceLabel(city, distanceNum);

        if (!TextUtils.isEmpty(userInfo.getTravelCity())) {
            distanceLabel = ResourceUtil.getStringById(R.string.travel_travel_to);
        }

        // The couple badge appears only for a member with a partner; singles hide the whole badge
        // layout.
        if (havePartner) {
            distanceLabel = ResourceUtil.getStringById(R.string.explore_as_a_couple);
            affectiveIv.setImageResource(R.drawable.icon_couple_big);

            affectiveLayout.setVisibility(View.VISIBLE);
        } else {
            distanceLabel = ResourceUtil.getStringById(R.string.explore_as_a_single);
            affectiveIv.setImageResource(R.drawable.icon_single);

            affectiveLayout.setVisibility(View.GONE);
        }

        // Only a positive age is printed, so hidden or missing ages leave the field blank.
        if (age > 0) {
            ageTv.setText(age + "");
        } else {
            ageTv.setText("");
        }

        // Summary chips in order: orientation, gender, then distance when within 50; empty strings
        // add no chip.
        BaseQuickAdapter labelAdapter = new DiscoverLabelAdapter(true);
        AppConfigBean configBean = UserSessionStore.getCurrentAppConfigBean();
        LabelBean orientationLabelBean = null;
        if (configBean != null) {
            // With no app config loaded, no orientation chip or orientation tag appears.
            orientationLabelBean = LabelBean.getLabelBeanByValue(configBean.getSexual_orientations(), sexualOrientations + "");
        }
        String orientation = "";
        if (orientationLabelBean != null) { // 性取向
            orientation = orientationLabelBean.getLabel();
            if (!TextUtils.isEmpty(orientation)) { // 将 2 Men 改成 2
                orientation = orientation.replace(" Men", "");
                orientation = orientation.replace(" Women", "");
            }
        }
        if (orientation != null && !orientation.isEmpty()) {
            labelAdapter.addData(orientation);
        }
        if (genderStr != null && !genderStr.isEmpty()) { // 性别
            labelAdapter.addData(genderStr);
        }
        // Distance chips appear only for 50 or less. Imperial: above 1 uses the plural format with
        // the number, 0 or 1 the singular format with 1, so 7 fills the plural format with "7".
        // Metric: the value is converted to km and truncated; below 1 shows "<1" and the unit,
        // otherwise the number, a space and the unit.
        if (distanceNum <= 50) {
            String milesAwayFormat = ResourceUtil.getStringById(R.string.common_zero_or_one_mile_away);
            String milesAwayMultipleFormat = ResourceUtil.getStringById(R.string.common_multiple_miles_away);
            if (!UserSessionStore.isImperialUnits()) { // 公制
                milesAwayFormat = ResourceUtil.getStringById(R.string.settings_km);
                milesAwayMultipleFormat = ResourceUtil.getStringById(R.string.settings_km);
                // The float result is cast to int, dropping the fraction, so for example 1.9 km
                // shows as 1.
                distanceNum = (int) (float) DistanceUtils.milesToKm(distanceNum);
            }
            String newLabel = "";
            if (!UserSessionStore.isImperialUnits()) { // 公制
                if (distanceNum < 1) {
                    newLabel = "<1" + milesAwayFormat;
                } else {
                    newLabel = distanceNum + " " + milesAwayFormat;
                }
            } else {
                if (distanceNum > 1) {
                    newLabel = String.format(milesAwayMultipleFormat, distanceNum + "");
                } else {
                    newLabel = String.format(milesAwayFormat, 1 + "");
                }
            }
            labelAdapter.addData(newLabel);
        }

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext); // 流式布局
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        labelRecycle.setLayoutManager(flexboxLayoutManager);
        labelRecycle.setAdapter(labelAdapter);

        // bindViewOperation resets isFriend and isInstantChatActive here, before onUserInfoUpdated
        // reads them after this bind returns.
        bindViewOperation(userInfo);

        // The embedded partner is copied into a new UserInfoResponse for the partner row and
        // openPartnerProfile; a partner without an id hides the row.
        PartnerBean partner = userInfo.getPartner();
        if (partner != null) {
            partnerInfo = new UserInfoResponse();
            partnerInfo.setId(partner.getId());
            partnerInfo.setName(partner.getName());
            partnerInfo.setAvatar(partner.getAvatar());
            partnerInfo.setGenderStr(partner.getGenderStr());
            partnerInfo.setGender(partner.getGender());
            partnerInfo.setIsUnicorn(0);
            partnerInfo.setRelationshipsTag(partner.getRelationshipsTag());
            partnerInfo.setDistance(partner.getDistance() + "");
            partnerInfo.setSexualOrientationsExtend(partner.getSexualOrientationsExtend());
            partnerInfo.setSexualOrientations(partner.getSexualOrientations());
            partnerInfo.setAge(partner.getAge());
            if (!TextUtils.isEmpty(partnerInfo.getId())) {
                profilePartnerLayout.setVisibility(View.VISIBLE);
                bindPartner(partnerInfo);
            } else {
                profilePartnerLayout.setVisibility(View.GONE);
            }
        } else {
            if (!isSelf) {
                boolean viewOnly = isViewOnly;
            }
            profilePartnerLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(aboutMe)) {
            profileAboutMeLayout.setVisibility(View.GONE);
        } else {
            profileAboutMeLayout.setVisibility(View.VISIBLE);

            aboutMeTv.setText(aboutMe);
        }

        LabelBean bodyTypeLabel = null; // 体型
        LabelBean ethnicityLabel = null; // 种族
        LabelBean relationshipLabel = null; // 关系标签
        List<LabelBean> kinksLables = null;
        // Lookups run only for positive codes and a loaded app config; a missing config leaves
        // every tag and desire empty, hiding both sections unless height alone fills the tags.
        if (configBean != null) {
            if (bodyTypes > 0) {
                bodyTypeLabel = LabelBean.getLabelBeanByValue(configBean.getBody_types(), bodyTypes + "");
            }

            if (ethnicity > 0) {
                ethnicityLabel = LabelBean.getLabelBeanByValue(configBean.getEthnicities(), ethnicity + "");
            }

            if (relationshipTag > 0) {
                relationshipLabel = LabelBean.getLabelBeanByValue(configBean.getRelationships(), relationshipTag + "");
            }

            if (kinks > 0) {
                kinksLables = LabelBean.getLabelBeanListByValue(configBean.getKinks(), kinks + "");
            }
        }
        if (tagLabels == null) {
            tagLabels = new ArrayList<>();
        }

        // Tag order: orientation, relationship, height, body type, ethnicity.
        tagLabels.clear();
        if (!orientation.isEmpty()) { // 性取向
            ProfileItemLabelBean so = new ProfileItemLabelBean(R.drawable.ic_so_dark, orientation);
            tagLabels.add(so);
        }
        if (relationshipLabel != null) { // 关系
            ProfileItemLabelBean so = new ProfileItemLabelBean(R.drawable.ic_heart_dark, relationshipLabel.getLabel());
            tagLabels.add(so);
        }
        // Height is taken as inches: shown in feet and inches, or converted and rounded to
        // centimetres with a cm suffix, depending on the member's height-unit setting.
        if (height > 0) {
            String heightStr;
            if (UserSessionStore.isHeightUnitFeet()) {
                heightStr = UserSessionStore.formatHeightFeetInches(height);
            } else {
                heightStr = UnitConverter.inchesToCmRounded(height) + "cm";
            }
            ProfileItemLabelBean so = new ProfileItemLabelBean(R.drawable.ic_height_dark, heightStr);
            tagLabels.add(so);
        }

        if (bodyTypeLabel != null) { // 体型
            ProfileItemLabelBean so = new ProfileItemLabelBean(R.drawable.ic_body_type_dark, bodyTypeLabel.getLabel());
            tagLabels.add(so);
        }
        if (ethnicityLabel != null) { // 种族
            ProfileItemLabelBean so = new ProfileItemLabelBean(R.drawable.ic_ethnicity_dark, ethnicityLabel.getLabel());
            tagLabels.add(so);
        }

        // The tag section shows only when at least one tag was built.
        if (!tagLabels.isEmpty()) {
            tagAdapter = new ProfileTagAdapter();
            tagAdapter.addData(tagLabels);

            FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(mContext); // 流式布局
            flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);

            recyclerViewTag.setLayoutManager(flexboxLayoutManager1);
            recyclerViewTag.setAdapter(tagAdapter);

            profileTagLayout.setVisibility(View.VISIBLE);
        } else {
            profileTagLayout.setVisibility(View.GONE);
        }

        if (desireLabels == null) {
            desireLabels = new ArrayList<>();
        }
        // Desire chips carry no icon (resource 0); the section hides when none were found.
        desireLabels.clear();
        if (kinksLables != null) {
            for (LabelBean bean : kinksLables) {
                if (bean != null) {
                    String kink = bean.getLabel();
                    ProfileItemLabelBean so = new ProfileItemLabelBean(0, kink);
                    desireLabels.add(so);
                }
            }
        }
        if (desireLabels.size() > 0) {
            desiresTagAdapter = new ProfileTagAdapter();
            desiresTagAdapter.addData(desireLabels);

            FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(mContext); // 流式布局
            flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);

            recyclerViewDesires.setLayoutManager(flexboxLayoutManager2);
            recyclerViewDesires.setAdapter(desiresTagAdapter);

            profileDesiresLayout.setVisibility(View.VISIBLE);
        } else {
            profileDesiresLayout.setVisibility(View.GONE);
        }

        // Banner media: the avatar first except in preview, then each profile media with a
        // non-empty path that is not the avatar's, keeping only status 1 items unless this is a
        // preview or self view. For example avatar path a and media a(1), b(0), c(1) seen by
        // another member give avatar, c.
        List<MediaBean> medias = userInfo.getProfileMedias();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        if (medias != null && !medias.isEmpty()) {
            MediaBean avatarMediaBean = null;
            String curAvatarUrlPath = "";
            avatarMediaBean = userInfo.getAvatar();
            if (avatarMediaBean != null && !isPreview) {
                curAvatarUrlPath = avatarMediaBean.getRelativeUrlPath();
                mediaBeanList.add(avatarMediaBean);
            }

            for (MediaBean bean : medias) {
                if (bean != null) {
                    String url = bean.getRelativeUrlPath();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.equals(curAvatarUrlPath) && !isPreview) { // 排除头像
                            LogUtil.logMessage("[PPP] mediaBeanList 排除头像= " + curAvatarUrlPath);
                        } else {
                            if (bean.getStatus() == 1 || isPreview || isSelf) { // 已经审核通过
                                LogUtil.logMessage("[PPP] mediaBeanList 审核通过的显示= " + curAvatarUrlPath);
                                mediaBeanList.add(bean);
                            }
                        }
                    }
                }
            }
            loadProfileBanner(mediaBeanList, isLocal);
        }
        // A local bind with no usable media falls back to a one-page banner from the avatar URL:
        // the avatar bean's URL is overwritten on userInfo itself, or a new type 1 media is made
        // when there is none. Previews get no fallback.
        if (isLocal && !TextUtils.isEmpty(rawAvatarUrl)) {
            if (mediaBeanList.isEmpty() && !isPreview) {
                MediaBean bean = userInfo.getAvatar();
                if (bean != null) {
                    bean.setUrl(rawAvatarUrl);
                } else {
                    bean = new MediaBean();
                    bean.setType(1);
                    bean.setUrl(rawAvatarUrl);
                }
                mediaBeanList.add(bean);
                loadProfileBanner(mediaBeanList, isLocal);
            }
        }

        // With nothing to show, the placeholder uses the gender, an index derived from uid and
        // gender, and the capitalised nickname.
        if (mediaBeanList.isEmpty()) {
            emptyAvatarView.setEmptyData(genderExtend, UserSessionStore.getUidIndex(uid, genderExtend), UserSessionStore.capitalizeFirst(nickname), false, 0, 0);
            emptyAvatarView.setVisibility(View.VISIBLE);
        } else {
            emptyAvatarView.setVisibility(View.GONE);
        }

        // Only one incoming item is kept: a gift with a non-empty title wins; otherwise a friend
        // request with a non-empty title; with neither, both flags stay false and setReceivedState
        // opens nothing.
        ReceivedBean friendRequest = userInfo.getReceivedFriendRequest();
        ReceivedBean userGift = userInfo.getReceivedGift();

        String received_content = "";
        String received_title = "";
        if (userGift != null) {
            received_content = userGift.getContent();
            received_title = userGift.getTitle();
        }

        boolean receivedRequest = false;
        boolean receivedGift = false;
        if (!TextUtils.isEmpty(received_title)) {
            receivedGift = true;
            receivedRequest = false;
        } else if (friendRequest != null) {
            received_content = friendRequest.getContent();
            received_title = friendRequest.getTitle();
            if (!TextUtils.isEmpty(received_title)) {
                receivedRequest = true;
                receivedGift = false;
            }
        }

        setReceivedState(received_title, receivedRequest, receivedGift, received_content);
    }

    /**
     * 绑定用户操作
     */
    private void bindViewOperation(UserInfoResponse operationBean) {
        ViewOperationBean viewOperationBean = operationBean.getViewOperation();
        // Both flags restart from false on every bind, so a relationship that ended on the server
        // no longer opens the full chat.
        isFriend = false;
        isInstantChatActive = false;
        if (viewOperationBean != null) {
            // Gift count on the button is capped at 99; for example 150 owned gifts display as 99.
            IAPGiftBean giftBean = UserSessionStore.getGiftBean();
            int origGiftNum = 0;
            if (giftBean != null) {
                origGiftNum = giftBean.getQuantity();
            }
            int giftNum = 0;
            if (origGiftNum >= 99) {
                giftNum = 99;
            } else {
                giftNum = origGiftNum;
            }
            giftNumTv.setText("" + giftNum);
            int viewNotInterested = viewOperationBean.getViewNotInterested();
            int viewBlock = viewOperationBean.getViewBlock();
            int viewInstantChat = viewOperationBean.getViewInstantChat();
            viewGiftState = viewOperationBean.getViewGift();
            viewFriendState = viewOperationBean.getViewFriend();
            if (viewFriendState == 2) {
                isFriend = true;
            }
            if (viewFriendState == 3) {
                isLiked = true;
            }
            if (viewGiftState == 1) {
                hasGiftFromOther = true;
            }
            // Without friendship or instant chat the local friend record for this user is deleted,
            // keeping stored friends in step with the server state just received.
            if (viewFriendState != 2 && viewInstantChat != 1) {
                updateLocalFriend(false);
            }
            if (!isSelf) {
                blockLayout.setVisibility(View.VISIBLE);
            }
            layoutAboutMeChat.setVisibility(View.VISIBLE);

            chatIv.setImageResource(R.drawable.icon_chats_white);
            chatSmall.setImageResource(R.drawable.icon_chats_white);
            partnerChat.setVisibility(View.GONE);

            PartnerBean pb = operationBean.getPartner();
            // When the viewed user's partner is the current user, only the partner chat button
            // remains and every relationship action is hidden. A partner without an id never
            // matches.
            if (pb != null && pb.getId() != null && pb.getId().equals(UserSessionStore.getUserMemberId())) {
                partnerChat.setVisibility(View.VISIBLE);
                chatSmall.setImageResource(R.drawable.icon_scan_chat);
                tipsLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                returnLayout.setVisibility(View.GONE);
                unBlockLayout.setVisibility(View.GONE);
                chatGiftLayout.setVisibility(View.GONE);
            } else if (viewBlock != 1 && viewNotInterested != 1) {
                if (viewFriendState == 2) { // 已匹配
                    chatGiftSeat.setVisibility(View.VISIBLE);
                    chatGiftLayout.setVisibility(View.VISIBLE);
                    leftLayout.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.GONE);
                    passIv.setVisibility(View.GONE);
                    breakHeartIv.setVisibility(View.VISIBLE);
                    returnLayout.setVisibility(View.GONE);
                    unBlockLayout.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsIv.setVisibility(View.GONE);
                    tipsTv.setText(ResourceUtil.getStringById(R.string.profile_you_re_matched));
                    chatIv.setImageResource(R.drawable.icon_scan_chat);
                    chatSmall.setImageResource(R.drawable.icon_scan_chat);
                    tipsLayout.setBackgroundResource(R.drawable.shape_radius_100_80_00c466);
                } else if (viewInstantChat != 1 && viewGiftState != 2 && viewFriendState != 1) {
                    GroupInfoBean groupInfoBean = operationBean.getRecruit();
                    if (groupInfoBean != null) { // 招募小组
                        this.recruitInfo = groupInfoBean;
                        tipsLayout.setVisibility(View.VISIBLE);
                        tipsIv.setVisibility(View.VISIBLE);
                        tipsTv.setText(ResourceUtil.getStringById(R.string.common_seeking));
                        tipsIv.setImageResource(R.drawable.icon_found_select);
                        tipsLayout.setBackgroundResource(R.drawable.shape_radius_100_80ff3227);
                        this.recruitId = groupInfoBean.getId();
                        tipsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isSelf) {
                                    GroupInfoSimpleBean infoSimpleBean = buildGroupInfoSimpleBean();
                                    openSeekingView(infoSimpleBean);
                                } else {
                                    AppApplication.trackEventName("profile_seeking_click");
                                    openSeekingView(null);
                                }
                            }
                        });
                    } else {
                        tipsLayout.setVisibility(View.GONE);
                    }

                    PartnerBean partner = operationBean.getPartner();
                    if (partner != null && partner.getId() != null && partner.getId().equals(UserSessionStore.getUserMemberId())) {
                        partnerChat.setVisibility(View.VISIBLE);
                        chatSmall.setImageResource(R.drawable.icon_scan_chat);
                        tipsLayout.setVisibility(View.GONE);
                        leftLayout.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.GONE);
                        returnLayout.setVisibility(View.GONE);
                        unBlockLayout.setVisibility(View.GONE);
                        chatGiftLayout.setVisibility(View.GONE);
                    } else if (chatGiftLayout.getVisibility() != View.VISIBLE) {
                        chatGiftLayout.setVisibility(View.INVISIBLE);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                leftLayout.setVisibility(View.VISIBLE);
                                passIv.setVisibility(View.VISIBLE);
                                breakHeartIv.setVisibility(View.GONE);
                                rightLayout.setVisibility(View.VISIBLE);
                                chatGiftSeat.setVisibility(View.VISIBLE);
                                chatGiftLayout.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else {
                        leftLayout.setVisibility(View.VISIBLE);
                        passIv.setVisibility(View.VISIBLE);
                        breakHeartIv.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.VISIBLE);
                    }

                    blockLayout.setVisibility(View.VISIBLE);
                    returnLayout.setVisibility(View.GONE);
                    unBlockLayout.setVisibility(View.GONE);
                } else {
                    chatGiftSeat.setVisibility(View.VISIBLE);
                    chatGiftLayout.setVisibility(View.VISIBLE);

                    if (viewInstantChat == 1) {
                        leftLayout.setVisibility(View.VISIBLE);
                        passIv.setVisibility(View.GONE);
                        breakHeartIv.setVisibility(View.VISIBLE);
                    } else {
                        leftLayout.setVisibility(View.GONE);
                    }
                    rightLayout.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsIv.setVisibility(View.VISIBLE);
                    returnLayout.setVisibility(View.GONE);
                    unBlockLayout.setVisibility(View.GONE);
                    // With neither instant chat nor a sent like, viewGift must be 2 here, so the
                    // tip says the gift was sent.
                    if (viewInstantChat != 1 && viewFriendState != 1) {
                        tipsIv.setImageResource(R.drawable.icon_gift_white);
                        tipsLayout.setBackgroundResource(R.drawable.shape_radius_100_80ff7f38);
                        tipsTv.setText(ResourceUtil.getStringById(R.string.profile_gift_sent));
                    } else {
                        tipsLayout.setBackgroundResource(R.drawable.profile_instant_chat_bg);

                        if (viewInstantChat == 1) {
                            isInstantChatActive = true;
                            chatIv.setImageResource(R.drawable.icon_scan_chat);
                            chatSmall.setImageResource(R.drawable.icon_scan_chat);
                            tipsIv.setImageResource(R.drawable.icon_chats_f8);
                            tipsTv.setText(ResourceUtil.getStringById(R.string.profile_instant_chat_activated));
                        } else {
                            tipsIv.setImageResource(R.drawable.icon_profile_heart);
                            tipsTv.setText(ResourceUtil.getStringById(R.string.profile_liked));
                        }
                    }
                }
            } else {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                chatGiftSeat.setVisibility(View.GONE);
                chatGiftLayout.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.VISIBLE);
                tipsIv.setVisibility(View.GONE);
                tipsLayout.setBackgroundResource(R.drawable.shape_radius_100_48);
                if (viewBlock == 1) {
                    tipsTv.setText(ResourceUtil.getStringById(R.string.settings_blocked));
                    returnLayout.setVisibility(View.GONE);
                    unBlockLayout.setVisibility(View.VISIBLE);
                    blockLayout.setVisibility(View.GONE);
                    layoutAboutMeChat.setVisibility(View.GONE);
                } else {
                    tipsTv.setText(ResourceUtil.getStringById(R.string.discover_you_have_passed_a_potential_match));
                    if (viewGiftState == 1 || viewFriendState == 3) {
                        tipsLayout.setVisibility(View.VISIBLE);
                    } else {
                        tipsLayout.setVisibility(View.GONE);
                    }
                    returnLayout.setVisibility(View.VISIBLE);
                    unBlockLayout.setVisibility(View.GONE);
                    blockLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Self views always end without block and about-me chat, whichever branch ran.
        if (isSelf) {
            blockLayout.setVisibility(View.GONE);
            layoutAboutMeChat.setVisibility(View.GONE);
        }
    }

    /**
     * On a failed detail request the locally known name and avatar are still cached, keyed by id
     * or by IM id when the id is empty; the uid argument is replaced by that key.
     */
    @Override
    public void onUserInfoUpdateFailed(String uid, int code, String message) {
        try {
            if (userInfo != null) {
                AvatarAndNameBean nameBean = new AvatarAndNameBean();
                nameBean.setAvatar(userInfo.getAvatarOnlyUrl());
                nameBean.setName(userInfo.getName());
                nameBean.setUid(userInfo.getId());
                nameBean.setImId(userInfo.getImId());
                nameBean.setGender(userInfo.getGender());
                nameBean.setActive_code(userInfo.getOnlineStatus());

                uid = userInfo.getId();
                if (TextUtils.isEmpty(uid)) {
                    uid = userInfo.getImId();
                }
                UserSessionStore.updateAvatarAndName(uid, nameBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the partner row. The avatar comes from the avatar-and-name cache when cached, else
     * from the profile; the gender text falls back to a short label and is followed by the
     * orientation label with " Men" and " Women" removed.
     */
    private void bindPartner(UserInfoResponse partnerBean) {
        if (partnerBean != null) {
            // On one's own profile the row is filled only when both the given profile and the
            // shown user report a partner.
            if (isSelf) {
                if (!partnerBean.havePartner() || !userInfo.havePartner()) {
                    return;
                }
            }
            String curAvatarUrl = partnerBean.getAvatarOnlyUrl();
            AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(partnerBean.getId());

            if (avatarAndNameBean != null) {
                curAvatarUrl = avatarAndNameBean.getAvatar();
            }
            String name = partnerBean.getName();
            int gender = partnerBean.getGender();
            String city = partnerBean.getCity();
            partnerBean.getOnlineStatus();
            int age = partnerBean.getAge();
            int sexualOrientations = partnerBean.getSexualOrientations();

            boolean havePartner = partnerBean.havePartner();

            int distanceNum = partnerBean.getDistanceInt();
            String genderStr = partnerBean.getGenderStr();
            ImageLoader.loadImageQuick(this, curAvatarUrl, partnerIv);

            partnerNameTv.setText(name);
            partnerAgeTv.setText(age + "");
            if (TextUtils.isEmpty(genderStr)) {
                genderStr = UserSessionStore.getGenderLabelShort(gender);
            }
            AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
            LabelBean orientationLabelBean = null;
            if (appConfigBean != null) {
                orientationLabelBean = LabelBean.getLabelBeanByValue(appConfigBean.getSexual_orientations(), sexualOrientations + "");
            }
            String orientation = "";
            if (orientationLabelBean != null) { // 性取向
                orientation = orientationLabelBean.getLabel();
                if (!TextUtils.isEmpty(orientation)) { // 将 2 Men 改成 2
                    orientation = orientation.replace(" Men", "");
                    orientation = orientation.replace(" Women", "");
                }
            }
            partnerGender.setText(genderStr + " " + orientation);
        }
    }

    /**
     * 打开组招募查看详情
     */
    private void openSeekingView(GroupInfoSimpleBean infoSimpleBean) {
        try {
            if (recruitInfo != null) {
                // Without a prepared summary one is built from recruitInfo; ages default to 18 and
                // 55 when no looking-for data exists, and a maximum of 55 or more prints as "55+".
                if (infoSimpleBean == null) {
                    infoSimpleBean = new GroupInfoSimpleBean();
                    String id = recruitInfo.getId();
                    String city = recruitInfo.getCity();
                    String description = recruitInfo.getDescriptionContent();
                    int distance = recruitInfo.getDistance();
                    LookingForBean lookingForBean = recruitInfo.getLookingFor();
                    infoSimpleBean.setId(id);
                    infoSimpleBean.setCity(city);
                    infoSimpleBean.setDescription(description);

                    float distanceValue = distance;
                    infoSimpleBean.setDistance(distanceValue);
                    infoSimpleBean.setMembers(recruitInfo.getRecruitMembers());
                    String gender = "";
                    int age1 = 18;
                    int age2 = 55;
                    if (lookingForBean != null) {
                        age1 = lookingForBean.getMinAge();
                        age2 = lookingForBean.getMaxAge();
                        gender = UserSessionStore.getGenderDisplayList(lookingForBean.getGenders());
                    }
                    String distanceStr = UserSessionStore.formatDistanceText(distanceValue);

                    String className = "";
                    if (age2 >= 55) { // 最大年龄55岁，增加一个 +
                        className = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), gender, age1, "55+", distanceStr);
                    } else {
                        className = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), gender, age1, age2, distanceStr);
                    }

                    infoSimpleBean.setLookingFor(className);
                }
                // The summary and the first two members other than the current user become list
                // items for SeekingViewActivity.
                int joinStatus = recruitInfo.getJoinStatus();
                String id = infoSimpleBean.getId();
                String description = infoSimpleBean.getDescription();
                String city = infoSimpleBean.getCity();
                String className = infoSimpleBean.getLookingFor();
                String distanceStr = UserSessionStore.formatDistanceReplace(infoSimpleBean.getDistance(), className);

                String avatar1 = "";
                String avatar2 = "";
                String name1 = "";
                String name2 = "";
                UserInfoResponse userBean1 = null;
                UserInfoResponse userBean2 = null;
                List<MediaBean> medias = new ArrayList<>();
                List<UserInfoResponse> members = infoSimpleBean.getDisplayMembersWithoutCurUser();
                if (members != null) {
                    int count = members.size();

                    if (count > 0) {
                        UserInfoResponse userBean = members.get(0);
                        userBean1 = userBean;

                        if (userBean != null) {
                            avatar1 = userBean.getAvatarOnlyUrl();
                            name1 = userBean.getName();
                            List<MediaBean> mediaList = userBean.getMedias();
                            if (mediaList != null) {
                                medias.addAll(mediaList);
                            }
                        }
                    }

                    if (count > 1) {
                        UserInfoResponse userBean = members.get(1);
                        userBean2 = userBean;
                        if (userBean != null) {
                            avatar2 = userBean.getAvatarOnlyUrl();
                            name2 = userBean.getName();
                            List<MediaBean> mediaList = userBean.getMedias();
                            if (mediaList != null) {
                                medias.addAll(mediaList);
                            }
                        }
                    }
                }
                // Item list: one type 0 header with description and city, one type 1 item per
                // media of the first two members, and one type 2 footer with the looking-for text
                // and both members. For example members with 3 and 2 media give 1 + 5 + 1 = 7
                // items.
                ArrayList<SeekingListItemBean> listItemBeans = new ArrayList<>();
                SeekingListItemBean firstItemBean = new SeekingListItemBean(); // 第一个布局的数据
                firstItemBean.setType(0);
                firstItemBean.setDesc(description);
                firstItemBean.setLocation(city);
                listItemBeans.add(firstItemBean);
                firstItemBean.setCover2(false);

                int size = medias.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        SeekingListItemBean itemBean = new SeekingListItemBean(); // 第二个布局的数据

                        itemBean.setType(1);
                        MediaBean mediaBean = medias.get(i);
                        String mediaUrl = mediaBean.getDisplayUrl();

                        itemBean.setMediaUrl(mediaUrl);
                        listItemBeans.add(itemBean);
                    }
                }
                SeekingListItemBean itemBean = new SeekingListItemBean(); // 第三个布局的数据
                itemBean.setType(2);
                itemBean.setLookingFor(distanceStr);
                itemBean.setAvatar1(avatar1);
                itemBean.setAvatar2(avatar2);
                itemBean.setName1(name1);
                itemBean.setName2(name2);
                itemBean.setUserBean1(userBean1);
                itemBean.setUserBean2(userBean2);

                listItemBeans.add(itemBean);

                Bundle bundle = new Bundle();
                // Any joinStatus other than 0 is passed as joined; ApplyJoinGroupSuccessEvent sets
                // 1.
                boolean isJoined = joinStatus != 0;
                bundle.putInt("position", 0);
                bundle.putString("id", id);
                bundle.putBoolean("is_joined", isJoined);
                bundle.putParcelableArrayList("parcelable_list_obj", listItemBeans);

                startActivityFromBottom(SeekingViewActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the one-to-one chat by IM id with im_type 1; maybe_accept_gift is added when the other
     * member sent a gift.
     */
    private void openChat() {
        if (userInfo != null) {
            String imId = userInfo.getImId();
            Bundle bundle = new Bundle();
            bundle.putString("im_id", imId);
            bundle.putInt("im_type", 1);
            bundle.putString("name", userInfo.getName());
            if (hasGiftFromOther) {
                bundle.putBoolean("maybe_accept_gift", true);
            }
            GroupChatActivity.start(this, bundle);
        }
    }

    /**
     * Opens the instant-chat composer for this member; position is the current banner page, or -1
     * when started from the about-me chat link.
     */
    private void openInstantChat(int position) {
        if (userInfo != null) {
            String imId = userInfo.getImId();
            String uid = userInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("im_id", imId);
            bundle.putString("uid", uid);
            bundle.putInt("index", position);

            Intent intent = new Intent(this, SendInstantChatActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            // Coming back to this screen then skips the onResume refetch once.
            isFirstResume = false;
        }
    }

    /**
     * 打开媒体大图
     */
    private void openMediaView() {
        try {
            if (mXBanner != null && userInfo != null) {
                if (TextUtils.isEmpty(userInfo.getAvatarOnlyUrl())) {
                    // 空的头像
                    return;
                }

                AppApplication.trackEventName("profile_picture_click");

                // The current banner page's view is the shared element under the share name for
                // that index; MediaViewActivity receives the full profile and the index, and
                // IndexChangeEvent can later move this banner to another page.
                int index = mXBanner.getBannerCurrentItem();
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, bannerViews.get(index), UserSessionStore.getShareChannelName(index));

                Intent intent = new Intent(this, MediaViewActivity.class);
                intent.putExtra("parcelable_obj", userInfo);
                intent.putExtra("index", index);
                ContextCompat.startActivity(this, intent, compat.toBundle());

                isFirstResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开伴侣资料
     */
    private void openPartnerProfile() {
        if (isFromPartner) { // 防止跳转死循环
            finish();
            return;
        }
        // Opens another instance of this activity for the partner, flagged is_from_partner so its
        // partner row closes it instead of opening a further profile.
        Bundle bundle = new Bundle();
        bundle.putParcelable("parcelable_obj", partnerInfo);
        bundle.putBoolean("is_from_partner", true);
        startActivity(ProfileActivity.class, bundle);
    }

    /**
     * Every close, including the finish calls in event handlers, slides out to the bottom.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @OnClick({R.id.iv_close, R.id.profile_last_seen, R.id.profile_block_layout, R.id.profile_operation_unblock,
            R.id.profile_operation_return, R.id.profile_pass, R.id.profile_partner_layout, R.id.profile_gift_layout,
            R.id.profile_operation_right, R.id.profile_normal_chat_layout, R.id.profile_break_heart,
            R.id.profile_about_me_chat, R.id.profile_operation_chat})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                onBackPressed();
                break;
            }
            case R.id.profile_about_me_chat:
            case R.id.profile_normal_chat_layout: {
                if (isSelf) {
                    return;
                }
                if (isSuspicious()) {
                    return;
                }

                // Chat routing: friends and active instant chats open the full chat; a received
                // gift, a like or any other case opens the instant-chat composer at the current
                // banner page, except the about-me link with neither gift nor like, which passes
                // -1.
                if (isFriend) {
                    AppApplication.trackEventName("profile_solo_chat");
                    openChat();
                } else if (isInstantChatActive) {
                    openChat();
                } else if (hasGiftFromOther) {
                    openInstantChat(mXBanner.getBannerCurrentItem());
                } else if (isLiked) {
                    openInstantChat(mXBanner.getBannerCurrentItem());
                } else if (v.getId() == R.id.profile_about_me_chat) {
                    openInstantChat(-1);
                } else {
                    openInstantChat(mXBanner.getBannerCurrentItem());
                }
                break;
            }
            case R.id.profile_block_layout: {
                showReportDialog();
                break;
            }
            // Disconnecting asks for confirmation first; a successful DelFriendEvent for this uid
            // then reloads the profile.
            case R.id.profile_break_heart: {
                if (isSuspicious()) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                String userName = userInfo.getName();
                String tips = String.format(ResourceUtil.getStringById(R.string.chats_are_you_sure_if_you_click_disconnect_username_will_be_removed_from_your_connections_and_all_of_your_chats_will_be_deleted), userName);
                String confirmText = ResourceUtil.getStringById(R.string.connection_disconnect);
                String cancelText = ResourceUtil.getStringById(R.string.common_cancel);
                showAlertDialog(ProfileActivity.this, "", tips, confirmText, cancelText, true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showProgressWithTip(ResourceUtil.getStringById(R.string.common_loading));
                        UpdateRelationshipService.startDelFriend(AppApplication.getInstance(), userInfo.getId(), userInfo.getImId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }
            case R.id.profile_gift_layout: {
                if (isSuspicious()) {
                    return;
                }
                if (ClickGuard.isFastClickWithin(1000L)) { // 双击屏蔽
                    return;
                }

                int giftNum = 0;

                IAPGiftBean giftBean = UserSessionStore.getGiftBean();
                if (giftBean != null) {
                    giftNum = giftBean.getQuantity();
                }
                // With gifts owned the send sheet opens; with none the purchase sheet opens, and
                // dismissing it opens the send sheet once gifts exist.
                if (giftNum > 0) {
                    showSendGiftDialog();
                } else {
                    showGiftPurchaseDialog();
                }

                break;
            }
            // The last-seen row is an upsell: it opens the subscription page with type 9 and the
            // last_seen source.
            case R.id.profile_last_seen: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 9);
                bundle.putString("sub_from", "last_seen");
                startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);

                AppApplication.trackEventName("me_get_zever_pro_open");
                break;
            }
            case R.id.profile_operation_chat: {
                if (isSuspicious()) {
                    return;
                }

                openChat();
                break;
            }
            case R.id.profile_operation_return: {
                // Rewind needs VIP: a VIP undoes the pass through the service and
                // DelNotInterestedEvent reloads; anyone else is sent to payment type 1, with the
                // rewind_profile_liked source when a gift or like came from this member.
                if (UserSessionStore.isVip()) {
                    AppApplication.trackEventName("profile_rewind_click");

                    String uid = userInfo.getId();
                    showProgressWithTip(ResourceUtil.getStringById(R.string.common_loading));
                    UpdateRelationshipService.startDelNotInterested(AppApplication.getInstance(), uid);
                } else {
                    UserInfoResponse bean = userInfo;
                    if (bean != null) {
                        ViewOperationBean operationBean = bean.getViewOperation();
                        if (operationBean != null) {
                            if (operationBean.getViewGift() == 1 || operationBean.getViewFriend() == 3) {
                                ((BaseActivity) mContext).toPay(1, "rewind_profile_liked");
                            } else {
                                ((BaseActivity) mContext).toPay(1, "rewind_profile");
                            }
                        } else {
                            ((BaseActivity) mContext).toPay(1, "rewind_profile");
                        }
                    } else {
                        ((BaseActivity) mContext).toPay(1, "rewind_profile");
                    }
                }
                break;
            }
            case R.id.profile_operation_right: {
                if (isSuspicious()) {
                    return;
                }

                // Adding a friend needs notification permission and ignores a second tap within 1
                // s.
                if (!checkNotificationPermission()) {
                    return;
                }
                if (ClickGuard.isFastClickWithin(1000L)) { // 双击屏蔽
                    return;
                }

                AppApplication.trackEventName("profile_add_friend");
                addFriend();
                break;
            }
            // The UnblockEvent handler finishes the job: it lifts the IM block and reloads.
            case R.id.profile_operation_unblock: {
                showProgressWithTip(ResourceUtil.getStringById(R.string.common_unblocking));

                UpdateRelationshipService.startUnblock(AppApplication.getInstance(), userInfo.getId());
                break;
            }
            case R.id.profile_partner_layout: {
                openPartnerProfile();
                break;
            }
            // Passing is debounced for 1 s; a successful AddNotInterestedEvent then removes the
            // member from lists and closes the screen.
            case R.id.profile_pass: {
                if (ClickGuard.isFastClickWithin(1000L)) { // 双击屏蔽
                    return;
                }

                showProgressWithTip(ResourceUtil.getStringById(R.string.common_loading));
                AppApplication.trackEventName("profile_not_interested");

                String uid = userInfo.getId();
                UpdateRelationshipService.startAddNotInterested(AppApplication.getInstance(), uid);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends a friend request unless one is in flight or the uid is the signed-in member;
     * isAddingFriend stays set until AddFriendEvent for this uid.
     */
    private void addFriend() {
        if (userInfo == null || isAddingFriend) {
            return;
        }
        String uid = userInfo.getId();
        if (UserSessionStore.getUserMemberId().equals(uid)) { // 不能添加自己
            return;
        }
        showProgressWithTip(ResourceUtil.getStringById(R.string.common_loading));
        isAddingFriend = true;
        UpdateRelationshipService.startAddFriend(AppApplication.getInstance(), uid);
    }

    /**
     * Stops the purchase sheet's loading and then cancels the sheet.
     */
    private void cancelGiftPurchase() {
        if (giftPurchaseDialog != null) {
            dismissGiftPurchase();

            giftPurchaseDialog.cancel();
        }
    }

    private void showGiftPurchaseDialog() {
        if (isFinishing()) {
            return;
        }

        // Built once; onContinue passes the chosen product to startBilling, and dismissal opens
        // the send sheet when the stored gift count is now positive.
        if (giftPurchaseDialog == null) {
            giftPurchaseDialog = new BuyGiftDialog(this, new BuyGiftDialog.Callback2() {

                @Override
                public void onDismiss() {
                    IAPGiftBean giftBean = UserSessionStore.getGiftBean();
                    int giftNum = 0;
                    if (giftBean != null) {
                        giftNum = giftBean.getQuantity();
                    }
                    if (giftNum > 0) {
                        showSendGiftDialog();
                    }
                }

                @Override
                public void onContinue(String productId) {
                    startBilling(productId);
                }
            });
        }
        giftPurchaseDialog.refreshSelection(UserSessionStore.getThemeMode());
        giftPurchaseDialog.showAndExpand();
    }

    private void dismissGiftPurchase() {
        if (giftPurchaseDialog != null) {
            giftPurchaseDialog.hideLoading();
        }
    }

    /**
     * Built once. Buy more closes the keyboard and opens the purchase sheet 500 ms later; sending
     * shows loading and starts a friend request with a gift and the note, and the GiftSentEvent
     * handler stops that loading.
     */
    private void showSendGiftDialog() {
        if (isFinishing()) {
            return;
        }
        if (sendGiftDialog == null) {
            this.sendGiftDialog = new SendGiftDialog(this, new SendGiftDialog.SendGiftListener() {
                @Override
                public void onBuyMore() {
                    closeKeyboard();
                    AppApplication.trackEventName("gift_use_buy_more");
                    if (uiHandler != null) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGiftPurchaseDialog();
                            }
                        }, 500);
                    }
                }

                @Override
                public void onSendGift() {
                    sendGiftDialog.showLoading();

                    String uid = userInfo.getId();
                    String note = sendGiftDialog.getNote();
                    UpdateRelationshipService.startAddFriendWithGift(AppApplication.getInstance(), uid, note);
                    AppApplication.trackEventName("gift_use_send");
                    if (!TextUtils.isEmpty(note)) {
                        AppApplication.trackEventName("gift_use_add_note");
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        sendGiftDialog.applyTheme(UserSessionStore.getThemeMode());
        sendGiftDialog.showSendGift();
    }

    @Override
    public void detachView() {
        if (profilePresenter != null) {
            profilePresenter.detachView();
        }
        if (mediaPresenter != null) {
            mediaPresenter.detachView();
        }
        if (friendPresenter != null) {
            friendPresenter.detachView();
        }
    }

    /**
     * Writes the shown user as a friend record marked read and, on success, posts a
     * RefreshFriendEvent of type 1 carrying the record. The store is closed in finally.
     */
    private void saveFriendLocally() {
        if (userInfo == null) {
            return;
        }

        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            final FriendBean friend = FriendBean.userInfoBeanConvertToFriendBean(userInfo);
            store.markFriendRead(friend, new RealmStore.ResultCallback() {
                @Override
                public void onSuccess() {
                    RefreshFriendEvent event = new RefreshFriendEvent();
                    event.setType(1);
                    event.setId(friend.getId());
                    event.setFriendBean(friend);

                    EventBus.getDefault().post(event);
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    /**
     * 更新本地好友列表的状态
     *
     * @param homeRecovery true时写入好友，false时删除好友
     */
    private void updateLocalFriend(boolean homeRecovery) {
        if (userInfo == null) {
            return;
        }
        // true stores the profile as a friend record asynchronously, with no callback.
        if (homeRecovery) {
            final RealmStore store = new RealmStore(AppApplication.getInstance());
            try {
                FriendBean bean = FriendBean.userInfoBeanConvertToFriendBean(userInfo);

                store.updateFriendAsync(bean, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                store.close();
            }
        } else { // 取消好友状态
            // false deletes the signed-in member's friend record for this user; on removal a
            // successful DelFriendEvent is posted, which also reaches this activity's
            // DelFriendEvent handler.
            RealmStore realmStore = new RealmStore(AppApplication.getInstance());
            try {
                realmStore.deleteFriend(AppApplication.getInstance(),
                        UserSessionStore.getUserMemberId(), "" + userInfo.getId(), new RealmStore.FriendDeleteCallback() {
                            @Override
                            public void onRemoved(String uid) {
                                DelFriendEvent event2 = new DelFriendEvent();
                                event2.setSuccess(true);
                                event2.setUid(uid);

                                EventBus.getDefault().post(event2);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                realmStore.close();
            }
        }
    }

    /**
     * Summary of the signed-in member's own group from the session, used when the seeking tip is
     * tapped on one's own profile; returns null when no group is stored, and openSeekingView then
     * builds one from recruitInfo.
     */
    private GroupInfoSimpleBean buildGroupInfoSimpleBean() {
        GroupInfoBean infoBean = UserSessionStore.getGroupInfoBean();
        GroupInfoSimpleBean simpleBean = null;
        if (infoBean != null) {
            simpleBean = new GroupInfoSimpleBean();
            List<UserInfoResponse> members = infoBean.getMembers();
            String city = infoBean.getCity();
            String description = infoBean.getDescription().getContent();
            int age1 = infoBean.getMinAge();
            int age2 = infoBean.getMaxAge();
            int distance = infoBean.getDistance();

            simpleBean.setCity(city);

            simpleBean.setDescription(description);

            String gender = UserSessionStore.getGenderDisplayList(infoBean.getGender());
            String distanceStr = UserSessionStore.formatDistanceText(distance); // 距离

            String className = "";
            if (age2 >= 55) { // 最大年龄55岁，增加一个 +
                className = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), gender, age1, "55+", distanceStr);
            } else {
                className = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), gender, age1, age2, distanceStr);
            }
            simpleBean.setLookingFor(className);
            simpleBean.setMembers(members);
        }
        return simpleBean;
    }

    /**
     * Removes the local friend record for uid through deleteFriend without a callback; used when a
     * popup action dismisses the member.
     */
    private void deleteChatHistory(final String uid) {
        final RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            store.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), uid, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    private void unblockUser(final String uid) {
        LogUtil.logDebug("okhttp", "移除黑名单");
        // The IM black list holds IM accounts (imId). The removal result is not awaited. The
        // unblock event and the profile refresh follow at once.
        NIMClient.getService(FriendService.class).removeFromBlackList(userInfo.getImId()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // The unblock is announced and the profile refetched, so bindViewOperation replaces the
        // unblock button.
        UnblockSuccessEvent event = new UnblockSuccessEvent();
        event.setUid(uid);

        EventBus.getDefault().post(event);

        getData();
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
    }

    /**
     * When the event names the shown member as partner, the invite is marked sent and no longer
     * pending; with any shown user the own group info is refetched.
     */
    @Subscribe
    public void onEventMainThread(GroupPublishOrUpdateEvent event) {
        LogUtil.logMessage("######GroupPublishOrUpdateEvent事件接收:########\n" + event.toString());

        hideProgress();
        long partnerId = event.partnerId;
        if (userInfo != null) {
            String curPre = userInfo.getId();
            if (curPre.equals("" + partnerId)) {
                isGroupInviteSent = true;
                isGroupJoinPending = false;
                event.isFromProfilePage();
            }
            GroupService.startFetchOwnGroupInfo(AppApplication.getInstance(), -1);
        }
    }

    private void onGroupInviteHandled() {
    }

    @Subscribe
    public void onEventMainThread(AddNotInterestedEvent event) {
        hideProgress();
        LogUtil.logMessage("######AddNotInterestedEvent事件接收:########\n" + event.toString());
        String uid = event.getUid();
        // Only a successful pass of the shown user counts: it posts RemoveUserEvent with target 1
        // and leaves the screen.
        if (userInfo != null && userInfo.getId().equals(uid) && event.isSuccess()) {
            RemoveUserEvent e = new RemoveUserEvent();
            e.setIsFromScan(isShowLink);
            e.setUid(userInfo.getId());
            e.setTarget(1);
            EventBus.getDefault().post(e);

            onBackPressed();
        }
    }

    /**
     * A successful rewind for this user refetches the profile, so the pass and add buttons return.
     */
    @Subscribe
    public void onEventMainThread(DelNotInterestedEvent event) {
        hideProgress();
        LogUtil.logMessage("######DelNotInterestedEvent:########\n" + event.toString());
        String uid = event.getUid();
        if (userInfo != null && userInfo.getId().equals(uid) && event.isSuccess()) {
            getData();
        }
    }

    @Subscribe
    public void onEventMainThread(AddFriendEvent event) {
        LogUtil.logMessage("######AddFriendEvent事件接收:########\n" + event.toString());
        hideProgress();

        String uid = event.getId();
        // Results for other uids are ignored and keep isAddingFriend set.
        if (userInfo != null && userInfo.getId().equals(uid)) {
            isAddingFriend = false;

            if (event.isSuccess()) {
                isAddFriendSuccess = true;

                isFriendAdded = true;

                // The sent-request counter stops at 3: 2 becomes 3, and 3 stays 3.
                int sendCount = UserSessionStore.getSendFriendRequestCount();
                if (sendCount < 3) {
                    UserSessionStore.setSendFriendRequestCount(sendCount + 1);
                }

                RemoveUserEvent e = new RemoveUserEvent();
                e.setUid(userInfo.getId());
                e.setIsFromScan(isShowLink);
                e.setTarget(4);

                // A response with active 1 marks the removal event as active.
                AddFriendResponse response = event.getResponse();
                if (response != null) {
                    String imAccount = response.getImId();
                    int isActive = response.getActive();
                    if (isActive == 1) { // 是否激活免费聊天
                        AppApplication.trackEventName("profile_solo_chat");
                        e.setActive(isActive);
                    }
                }
                // After success the member is removed from lists with target 4, the friend list is
                // refetched and the screen closes.
                EventBus.getDefault().post(e);

                FetchFriendListService.startFetchFriendList(AppApplication.getInstance());
                onBackPressed();
            } else {
                isAddFriendSuccess = false;

                isFriendAdded = false;
                // Failure code 1036 opens the unlimited-likes upsell; other failures only clear
                // the flags.
                if (event.getCode() == 1036) {
                    showUnlimitedLikesDialog();
                }
            }

        }
    }

    @Subscribe
    public void onEventMainThread(ApplyJoinGroupSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();
        if (event.isSuccess()) {
            String groupId = event.getId();
            // A successful join request for the shown recruit group switches its join status to 1,
            // so a later seeking view opens as joined.
            if (recruitInfo != null && recruitId.equals(groupId)) {
                recruitInfo.setJoinStatus(1); // 进入等待状态
            }
        }
    }

    /**
     * Records whether the group invite went through; onGroupInviteHandled runs in both cases.
     */
    @Subscribe
    public void onEventMainThread(GroupInviteJoinEvent event) {
        LogUtil.logMessage("######GroupInviteJoinEvent事件接收:########\n" + event.toString());

        boolean isSuccess = event.isSuccess();

        hideProgress();

        if (isSuccess) {
            isGroupInviteSent = true;
            isGroupInviteSuccess = true;
        } else {
            LogUtil.logDebug("[GROUP]", "加入群组申请发送失败!");
            isGroupInviteSent = false;

            isGroupInviteSuccess = false;
        }
        onGroupInviteHandled();
    }

    /**
     * Keeps the banner on the page the media viewer reached.
     */
    @Subscribe
    public void onEventMainThread(IndexChangeEvent event) {
        LogUtil.logMessage("######[MV]IndexChangeEvent事件接收:########\n" + event.toString());
        int index = event.getIndex();
        try {
            // Indexes outside 0 to bannerCount - 1 are ignored.
            if (mXBanner != null && index >= 0 && index < bannerCount) {
                mXBanner.setBannerCurrentItem(index);
                // The new page's view receives the share name for currentBannerIndex, the same
                // naming the exit shared-element mapping uses.
                String curName = UserSessionStore.getShareChannelName(currentBannerIndex);
                ViewCompat.setTransitionName(getBannerView(index), curName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any payment result ends the wait for an order id.
     */
    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        LogUtil.logMessage("######支付成功事件接收:########\n" + event.toString());
        try {
            isAwaitingOrder = false;

            int subType = event.getType();
            boolean success = event.isSuccess();
            if (success) {
                switch (subType) {
                    // Type 0 success closes the unlimited-likes upsell if it is showing.
                    case 0: {
                        if (this.unlimitedLikesDialog != null) {
                            if (unlimitedLikesDialog.isShowing()) {
                                unlimitedLikesDialog.dismiss();
                            }
                        }
                        break;
                    }
                    // Type 2 success: the gift count label is refreshed with the 99 cap, the
                    // purchase sheet is cancelled and the send sheet opens 500 ms later.
                    case 2: {

                        int result = 0;

                        IAPGiftBean giftBean = UserSessionStore.getGiftBean();
                        if (giftBean != null) {
                            result = giftBean.getQuantity();
                        }
                        int giftNum = 0;
                        if (result >= 99) {
                            giftNum = 99;
                        } else {
                            giftNum = result;
                        }
                        giftNumTv.setText("" + giftNum);

                        cancelGiftPurchase();

                        if (uiHandler != null) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showSendGiftDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }

                        break;
                    }
                    default:
                        break;
                }
            } else {
                // A failed payment stops the purchase sheet's loading and leaves the sheet open.
                dismissGiftPurchase();

                if (subType == 2) {
                    dismissGiftPurchase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(GiftSentEvent event) {
        LogUtil.logMessage("######GiftSentEvent事件接收:########\n" + event.toString());
        hideProgress();
        isAwaitingOrder = false;
        if (event.isSuccess()) {
            if (sendGiftDialog != null) {
                sendGiftDialog.hideLoading();
                sendGiftDialog.collapseSheet();
            }
            ToastUtils.dismissAll(this, false);

            // On success the member is removed from lists as target 4 with the gift flag, a match
            // popup is requested when active is 1, and the screen closes.
            RemoveUserEvent e = new RemoveUserEvent();
            e.setUid(userInfo.getId());
            e.setIsFromScan(isShowLink);
            e.setTarget(4);
            e.setSendGift(true);

            int active = event.getActive();
            if (active == 1) { // 成功激活免费聊天
                e.setShowMatchPop(true);
            }

            EventBus.getDefault().post(e);
            onBackPressed();
        } else {
            if (sendGiftDialog != null) {
                sendGiftDialog.hideLoading();
            }
            int code = event.getCode();

            // Code 1042 shows a notice whose OK dismisses the send sheet; other failures only stop
            // the loading.
            if (code == 1042) {
                showConfirmDialog(this, ResourceUtil.getStringById(R.string.profile_gift_sending_failed_because_this_member_has_disconnected_from_you), ResourceUtil.getStringById(R.string.common_ok), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (sendGiftDialog != null) {
                            sendGiftDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    /**
     * Posts a removal of the shown user with target 1 and finishes for every ReportSuccessEvent
     * received, including the one showBlockDialog posts; it acts without comparing the event's
     * uid.
     */
    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());

        hideProgress();
        RemoveUserEvent e = new RemoveUserEvent();
        e.setUid(userInfo.getId());
        e.setIsFromScan(isShowLink);
        e.setTarget(1);
        EventBus.getDefault().post(e);

        finish();
    }

    @Subscribe
    public void onEventMainThread(AcceptFriendEvent event) {
        LogUtil.logMessage("######AcceptFriendEvent事件接收:########\n" + event.toString());
        hideProgress();

        AcceptFriendResponse response = event.getResponse();
        // A non-null response means acceptance: the member is now a friend and is removed from
        // lists with targets 2 and 4.
        if (response != null) {
            String acceptImId = response.getImId();

            String acceptText = response.getAcceptText();

            isFriend = true;

            RemoveUserEvent e = new RemoveUserEvent();
            e.setUid(userInfo.getId());
            e.setTarget(2);
            e.setIsFromScan(isShowLink);
            e.addNewTarget(4);
            EventBus.getDefault().post(e);

            // With accept text the sheets stay open 2 s before closing; without it they close at
            // once.
            if (!TextUtils.isEmpty(acceptText) && uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (acceptFriendDialog != null && acceptFriendDialog.isShowing()) {
                            acceptFriendDialog.hideSheet();
                            acceptFriendDialog.closeDialog();
                        }
                        if (acceptGiftDialog != null && acceptGiftDialog.isShowing()) {
                            acceptGiftDialog.hideLoading();
                            acceptGiftDialog.hideSheet();
                        }
                    }
                }, 2000);
            } else {
                if (acceptFriendDialog != null && acceptFriendDialog.isShowing()) {
                    acceptFriendDialog.hideSheet();
                    acceptFriendDialog.closeDialog();
                }
                if (acceptGiftDialog != null && acceptGiftDialog.isShowing()) {
                    acceptGiftDialog.hideLoading();
                    acceptGiftDialog.hideSheet();
                }
            }

            String successMsg = "";
            if (hasReceivedGift) { // 接受礼物
                successMsg = ResourceUtil.getStringById(R.string.gift_you_have_accepted_this_gift);
            } else {
                successMsg = ResourceUtil.getStringById(R.string.chats_you_re_connected_now_start_chatting);
            }
            // Clears the stored request text after acceptance.
            receivedContent = "";
        } else {
            // On failure the friend sheet is hidden and the gift sheet stays up with its loading
            // stopped.
            if (acceptFriendDialog != null && acceptFriendDialog.isShowing()) {
                acceptFriendDialog.hideSheet();
            }
            if (acceptGiftDialog != null && acceptGiftDialog.isShowing()) {
                acceptGiftDialog.hideLoading();
            }
        }
    }

    /**
     * Same flow as the AcceptFriendEvent handler, for a taken gift.
     */
    @Subscribe
    public void onEventMainThread(AcceptGiftEvent event) {
        LogUtil.logMessage("######AcceptGiftEvent事件接收:########\n" + event.toString());
        hideProgress();
        GiftAcceptResponse response = event.getResponse();
        if (response != null) {
            String acceptImId = response.getImId();
            String acceptText = response.getAcceptText();

            isFriend = true;

            RemoveUserEvent e = new RemoveUserEvent();
            e.setUid(userInfo.getId());
            e.setTarget(2);
            e.setIsFromScan(isShowLink);
            e.addNewTarget(4);
            EventBus.getDefault().post(e);

            if (!TextUtils.isEmpty(acceptText) && uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (acceptFriendDialog != null && acceptFriendDialog.isShowing()) {
                            acceptFriendDialog.hideSheet();
                            acceptFriendDialog.closeDialog();
                        }
                        if (acceptGiftDialog != null && acceptGiftDialog.isShowing()) {
                            acceptGiftDialog.hideLoading();
                            acceptGiftDialog.hideSheet();
                        }
                    }
                }, 2000);
            } else {
                if (acceptFriendDialog != null && acceptFriendDialog.isShowing()) {
                    acceptFriendDialog.hideSheet();
                    acceptFriendDialog.closeDialog();
                }
                if (acceptGiftDialog != null && acceptGiftDialog.isShowing()) {
                    acceptGiftDialog.hideLoading();
                    acceptGiftDialog.hideSheet();
                }
            }

            String successMsg = "";
            if (hasReceivedGift) { // 接受礼物
                successMsg = ResourceUtil.getStringById(R.string.gift_you_have_accepted_this_gift);
            } else {
                successMsg = ResourceUtil.getStringById(R.string.chats_you_re_connected_now_start_chatting);
            }
            receivedContent = "";
        } else {
            if (acceptFriendDialog != null && acceptFriendDialog.isShowing()) {
                acceptFriendDialog.hideSheet();
            }
            if (acceptGiftDialog != null && acceptGiftDialog.isShowing()) {
                acceptGiftDialog.hideLoading();
            }
        }
    }

    /**
     * A successful unblock with a uid continues in unblockUser.
     */
    @Subscribe
    public void onEventMainThread(UnblockEvent event) {
        LogUtil.logMessage("######UnblockEvent事件接收:########\n" + event.toString());
        boolean isSuccess = event.isSuccess();
        hideProgress();
        if (isSuccess) {
            String uid = event.getUid();
            if (!TextUtils.isEmpty(uid)) {
                unblockUser(uid);
            }
        }
    }

    /**
     * Popup button actions: BACK leaves, CLOSE does nothing, and any other action is reported with
     * noticeId and dismisses this member.
     */
    @Subscribe
    public void onEventMainThread(BtnEvent event) {
        LogUtil.logMessage("######BtnEvent事件接收:########\n" + event.toString());
        String action = event.getEvent();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "BACK": {
                    onBackPressed();
                    break;
                }
                case "CLOSE": {
                    break;
                }
                default: {
                    // Other actions: after reporting, with an id or IM id the local friend record
                    // is deleted, removal and contact-removal events are posted and relationships
                    // are cleaned; the screen closes in every case, even after an exception.
                    UpdateRelationshipService.startPopCallback(AppApplication.getInstance(), action, noticeId);
                    try {
                        String uid = userInfo.getId();
                        String imId = userInfo.getImId();

                        if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(imId)) {
                            deleteChatHistory(uid);
                            RemoveUserEvent e = new RemoveUserEvent();
                            e.setIsFromScan(isShowLink);
                            e.setUid(userInfo.getId());
                            e.setImId(userInfo.getImId());
                            // The removal target follows the origin: 4 from discover, else 1 from
                            // a notification, with target 8 always added.
                            if (isFromDiscover) {
                                e.setTarget(4);
                            } else if (isFromNotification) {
                                e.setTarget(1);
                            }
                            e.addNewTarget(8);
                            EventBus.getDefault().post(e);

                            RemoveContactEvent e1 = new RemoveContactEvent();
                            e1.setUid(userInfo.getId());
                            e1.setImId(userInfo.getImId());

                            EventBus.getDefault().post(e1);

                            if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.getId())) {
                                UpdateRelationshipService.startCleanUserRelationships(this, this.userInfo.getId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    finish();
                    break;
                }
            }
        }
    }

    /**
     * A profile update for the shown uid triggers a refetch.
     */
    @Subscribe
    public void onEventMainThread(UpdateProfileInfoEvent event) {
        String uid = event.getUid();
        if (!TextUtils.isEmpty(uid) && uid.equals(userInfo.getId())) {
            getData();
        }
    }

    /**
     * A successful disconnect or local friend deletion for this uid refetches the profile.
     */
    @Subscribe
    public void onEventMainThread(DelFriendEvent event) {
        LogUtil.logMessage("######DelFriendEvent事件接收:########\n" + event.toString());
        hideProgress();
        if (event.isSuccess()) {
            String uid = event.getUid();
            if (!TextUtils.isEmpty(uid) && uid.equals(userInfo.getId())) {
                getData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance that added the uid removes it, so a screen closed by the history check
        // does not clear the entry of the one still open.
        if (isUidInHistory) {
            UserSessionStore.removeUidFromHistory(historyUid);
        }
        // Pending delayed work is dropped: the local bind, the refetch and deferred dialog
        // openings.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Each dialog that was created has its handler released.
        if (sendGiftDialog != null) {
            sendGiftDialog.releaseHandler();
        }
        if (giftPurchaseDialog != null) {
            giftPurchaseDialog.releaseHandler();
        }
        if (acceptGiftDialog != null) {
            acceptGiftDialog.releaseHandler();
        }
        if (giftPurchaseDialog != null) {
            giftPurchaseDialog.releaseHandler();
        }
        if (acceptFriendDialog != null) {
            acceptFriendDialog.releaseHandler();
        }
    }

    @Subscribe
    public void onEventMainThread(GetOrderIdEvent event) {
        LogUtil.logMessage("######GetOrderIdEvent事件接收:########" + event.toString());
        // Order ids are used only while this screen awaits one from startBilling; a failure ends
        // the wait and stops the purchase loading.
        if (!isAwaitingOrder) {
            return;
        }
        if (event.isSuccess()) {
            String orderId = event.getOrderId();
            Log.d("unicorn_tag", "[Billing]订单id获取成功" + " orderId=" + orderId);

            startInAppPurchase(orderId);
        } else {
            Log.d("unicorn_tag", "[Billing]订单id获取失败！！！！！！！！！");
            isAwaitingOrder = false;

            dismissGiftPurchase();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logMessage("[ON]Resume");

        // The fetch runs 300 ms after resume; at start-up the 100 ms local bind from initData is
        // queued on the same handler and comes due first, so getData sees the resolved userInfo.
        if (isFirstResume) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 300);
        } else {
            // A resume after openInstantChat or openMediaView skips the fetch once and re-arms it.
            isFirstResume = true;
        }
    }

}
