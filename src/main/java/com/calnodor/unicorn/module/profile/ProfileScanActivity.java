/*
 * Shows a compact preview of another user's profile, starting from a user object passed in the
 * intent and then refreshed from the server. init reads the extras, closes the screen when neither
 * an id nor an IM id is present, and, unless the screen is view-only, asks the presenter for the
 * user's detail. Results arrive through the UserInfoUpdateCallback methods, which check the
 * response is for the same user, render it, apply the privacy rules and cache the avatar and name.
 * Whether the viewed user is the session user's partner decides the layout: a partner panel with a
 * chat button, or a general info panel with a link button. Media fill a swipeable banner, and the
 * banner's item views, kept by position with the selected page, drive the shared element
 * transition into the full media viewer.
 */
package com.calnodor.unicorn.module.profile;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.AvatarInfoBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.common.ProfileItemLabelBean;
import com.calnodor.unicorn.entity.common.ReceivedBean;
import com.calnodor.unicorn.entity.event.IndexChangeEvent;
import com.calnodor.unicorn.entity.event.InviteCoupleEvent;
import com.calnodor.unicorn.entity.event.RefreshFriendEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.module.profile.adapter.ScanProfileInfoLabelAdapter;
import com.calnodor.unicorn.module.profile.adapter.ScanProfileLabelAdapter;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.CommonAvatarView;
import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;
import com.calnodor.unicorn.widgets.mediaview.MediaViewActivity;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateCallback;

import app.data.RealmStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog.ConfirmListener;

import app.presenter.DetailContract;
import app.presenter.UserInfoPresenter;

import statusbar.StatusBarUtils;

import util.DistanceUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter is built with this activity, and detail results come back through
 * onUserInfoUpdated and onUserInfoUpdateFailed; presenter calls only start after initPresenter has
 * set the field.
 */
public class ProfileScanActivity extends BaseActivity implements UserInfoUpdateCallback {

    /**
     * Views are bound by ButterKnife from activity_profile_scan; the banner and indicator show
     * media, and the remaining fields belong to either the partner panel or the general info
     * panel, only one of which initView leaves visible.
     */
    @BindView(R.id.xbanner)
    MyXBanner mXBanner;
    @BindView(R.id.indicator)
    BannerIndicator mIndicator;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.card_view_img)
    CardView mCardViewImg;
    @BindView(R.id.profile_scan_info_recycle)
    RecyclerView profileScanRecycle;
    @BindView(R.id.profile_scan_info_layout)
    LinearLayout profileScanInfoLayout;
    @BindView(R.id.profile_scan_top)
    LinearLayout scanTop;
    @BindView(R.id.profile_scan_chat)
    RelativeLayout profileScanChatLayout;
    @BindView(R.id.profile_scan_link)
    LinearLayout profileScanLink;
    /**
     * The partner panel; its name, age, verified, location and label views are filled only when
     * the viewed user is the session user's partner.
     */
    @BindView(R.id.profile_scan_partner_info_layout)
    LinearLayout profileScanPartnerInfoLayout;
    @BindView(R.id.scan_profile_age)
    FontRegularTextView profileScanAge;
    @BindView(R.id.scan_profile_name)
    FontBoldTextView profileScanName;
    @BindView(R.id.scan_profile_verified)
    ImageView profileScanVerified;
    @BindView(R.id.profile_scan_location)
    FontRegularTextView profileScanLocation;
    @BindView(R.id.profile_scan_view_profile)
    FontBoldTextView profileScanViewProfile;
    @BindView(R.id.profile_scan_have_partner)
    FontRegularTextView profileScanHavePartner;
    @BindView(R.id.profile_scan_online_info_layout)
    FrameLayout onlineInfoLayout;
    @BindView(R.id.view_online_state)
    LinearLayout onlineLayout;
    @BindView(R.id.profile_online_view)
    View onlineView;
    @BindView(R.id.profile_online_state)
    FontBoldTextView tvOnlineStatus;
    @BindView(R.id.item_discover_affective)
    ImageView affectiveIv;
    @BindView(R.id.item_discover_affective_layout)
    RelativeLayout affectiveLayout;
    @BindView(R.id.scan_profile_partner_info_recycle)
    RecyclerView partnerInfoRecycle;
    @BindView(R.id.scan_profile_partner_verified)
    ImageView partnerVerifiedIv;
    @BindView(R.id.scan_profile_partner_location)
    FontRegularTextView partnerLocationTv;
    @BindView(R.id.scan_profile_partner_age)
    FontRegularTextView partnerAgeTv;
    @BindView(R.id.scan_profile_partner_name)
    FontBoldTextView partnerNameTv;


    /**
     * Created in initPresenter and released in detachView.
     */
    private DetailContract presenter;
    /**
     * Built once on the first loadBannerMedia and reused by every later reload; both the left and
     * the right tap open the same preview.
     */
    private CommonAvatarView.CommonAvatarListener bannerListener;
    /**
     * Replaced with a new list on each loadBannerMedia, so it always matches the banner's current
     * data.
     */
    private List<AvatarInfoBean> avatarList;

    /**
     * Index of the selected banner page, updated by onPageSelected and read by the exit shared
     * element callback; it stays 0 until the user swipes.
     */
    private int currentPage;

    /**
     * Starts as the parcelable from the intent and is replaced by the fetched response once its id
     * or IM id matches.
     */
    private UserInfoResponse userInfo;

    /**
     * When true, getData returns before any request, so the screen is never refreshed from the
     * server.
     */
    private boolean viewOnly;
    private int pendingCount = 0;
    /**
     * When true, verification comes from the verify status, unapproved media enter the banner, the
     * online state is left untouched and server pop-ups are ignored.
     */
    private boolean adminView;
    /**
     * Decides whether visibility 2 closes the screen and whether the friend avatar record is
     * cleared when a pop-up arrives.
     */
    private boolean isFriend = false;
    /**
     * Read from the "is_couple" extra; when true the link button is hidden.
     */
    private boolean isCouple = false;
    /**
     * Defaults to "" when the extra is missing; a non-empty value makes the link button confirm
     * that couple instead of sending a new invite.
     */
    private String coupleId;
    /**
     * Any posted callbacks are dropped in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Avatar URL from the intent, used in place of the fetched one only when renderUserInfo runs
     * with avatarForChat; cleared once fresh data for the same user arrives.
     */
    private String avatarUrl;
    /**
     * Size of the banner list, used as the upper bound for indexes from IndexChangeEvent.
     */
    private int mediaCount = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_scan;
    }

    @Override
    public void initPresenter() {
        presenter = new UserInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added to the window, so both
        // calls come ahead of super.onCreate.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // the user info has to be read before the layout is chosen for it
        initData();
        // initData may already have called finish and left userInfo null; initView still runs and
        // then takes the non-partner branch.
        initView();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initView() {
        PartnerBean partner;
        // The partner of the session's own user; it is null when that user has no partner.
        partner = UserSessionStore.getUserInfoResponse().getPartner();
        if (partner != null && userInfo != null && partner.getId().equals(userInfo.getId())) {
            // the viewed profile is the own partner
            DisplayUtils.applyStatusBarPadding(ProfileScanActivity.this, scanTop);
            // Partner layout: both cards get a 20dp corner radius and the outer card 15dp side
            // margins; the cast assumes the card sits inside a LinearLayout.
            mCardView.setRadius(DisplayUtils.dipToPixel(this, 20));
            mCardViewImg.setRadius(DisplayUtils.dipToPixel(this, 20));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCardView.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dipToPixel(this, 15);
            layoutParams.rightMargin = DisplayUtils.dipToPixel(this, 15);
            mCardView.setLayoutParams(layoutParams);

            // The chat button and partner panel are shown and the general panel hidden; the else
            // branch does the reverse.
            profileScanChatLayout.setVisibility(View.VISIBLE);
            profileScanPartnerInfoLayout.setVisibility(View.VISIBLE);
            profileScanInfoLayout.setVisibility(View.GONE);
        } else {
            scanTop.setVisibility(View.GONE);
            profileScanChatLayout.setVisibility(View.GONE);
            profileScanPartnerInfoLayout.setVisibility(View.GONE);
            profileScanInfoLayout.setVisibility(View.VISIBLE);
            // The top bar is gone in this branch, so the status bar padding moves to the online
            // info layout instead.
            DisplayUtils.applyStatusBarPadding(ProfileScanActivity.this, onlineInfoLayout);
        }


        // When the transition back from the media viewer runs, the transition name and banner view
        // for currentPage are put into the map, so the animation lands on the page now shown
        // rather than on the page that opened the viewer; any exception is printed and the default
        // mapping kept.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                try {
                    String transitionName = UserSessionStore.getShareChannelName(currentPage);
                    sharedElements.put(transitionName, findBannerView(currentPage));
                    super.onMapSharedElements(names, sharedElements);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
                Log.i("[MV]", "onSharedElementsArrived:    " + sharedElements);
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
            }
        });
    }


    private void initData() {
        // Without extras userInfo stays null and the check below closes the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coupleId = bundle.getString("notification_couple_id", "");
            userInfo = bundle.getParcelable("parcelable_obj");
            viewOnly = bundle.getBoolean("is_view");
            isCouple = bundle.getBoolean("is_couple");
        }
        // At least one of id or IM id must be non-empty, since requestUserInfo and
        // onUserInfoUpdated match the user by one of them.
        if (userInfo == null || (TextUtils.isEmpty(userInfo.getId()) && TextUtils.isEmpty(userInfo.getImId()))) {
            LogUtil.logTag("\u7528\u6237\u4fe1\u606f\u6ca1\u4f20\u9012\u8fc7\u6765\uff01");
            finish();
            return;
        }
        // Kept apart from userInfo so a later render can still fall back to the avatar the caller
        // passed in.
        avatarUrl = userInfo.getAvatarUrl();
        getData();
    }

    private void getData() {
        // A view-only screen shows no server data and makes no request.
        if (viewOnly) {
            return;
        }
        if (userInfo != null) {
            requestUserInfo(userInfo.getId(), userInfo.getImId());
        }
    }

    /**
     * Closes the screen when the profile is private to the current user.
     */
    private void checkProfilePrivacy() {
        if (userInfo == null)
            return;
        // Visibility 4 closes the screen for everyone; visibility 2 closes it unless isFriend is
        // set; any other value leaves it open.
        int visibleStatus = userInfo.getVisiblePermission();
        if (visibleStatus == 4) {
            // A single OK button; cancelling does nothing and confirming finishes the activity.
            showAlertDialog(this, "", ResourceUtil.getStringById(R.string.profile_this_profile_is_private), "OK", "", false, new ConfirmListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            // Returns so that visibility 4 never shows a second dialog.
            return;
        }
        if (visibleStatus == 2 && !isFriend) {
            showAlertDialog(this, "", ResourceUtil.getStringById(R.string.profile_this_profile_is_private), "OK", "", false, new ConfirmListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }

    private void requestUserInfo(String uid, String imId) {
        // The request goes out when there is a uid that is non-empty and passes both
        // UserSessionStore checks, or when imId is non-empty. The id takes precedence whenever it
        // passes those checks; imId is sent only when uid is empty or fails them.
        if (presenter != null
                && ((!TextUtils.isEmpty(uid) && UserSessionStore.isNotZero(uid) && UserSessionStore.isNotFlagOne(uid))
                || !TextUtils.isEmpty(imId))) {
            CommonIDRequest request = new CommonIDRequest();
            // The same test is repeated so the request carries exactly one key; for example, uid
            // "" with imId "x" sets only the IM id.
            if (!TextUtils.isEmpty(uid) && UserSessionStore.isNotZero(uid) && UserSessionStore.isNotFlagOne(uid)) {
                request.setId(uid);
            } else if (!TextUtils.isEmpty(imId)) {
                request.setImId(imId);
            }
            presenter.getDetail(request);
        }
    }

    @OnClick({R.id.iv_close, R.id.profile_scan_view_profile, R.id.profile_scan_link, R.id.scan_profile_chat})
    public void onClick(View view) {
        // Each click except link first hands off to another screen and then finishes this one.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.profile_scan_view_profile:
                Bundle parcelableBundle = new Bundle();
                // Passes whichever userInfo is current, the fetched one when it has arrived,
                // otherwise the one from the intent.
                parcelableBundle.putParcelable("parcelable_obj", userInfo);
                ProfileActivity.launch(this,parcelableBundle);
                finish();
                break;
            case R.id.profile_scan_link:
                linkRelationship();
                break;
            case R.id.scan_profile_chat:
                // Opens a chat with IM type 1, keyed by the viewed user's IM id and titled with
                // their name.
                String imId = userInfo.getImId();
                Bundle bundle = new Bundle();
                bundle.putString("im_id", imId);
                bundle.putInt("im_type", 1);
                bundle.putString("name", userInfo.getName());
                GroupChatActivity.start(this, bundle);
                finish();
                break;
        }
    }

    private void linkRelationship() {
        String uid = userInfo.getId();
        // A couple id from a notification means there is an invite to confirm; otherwise a new
        // invite goes out for the viewed user's id, and the screen closes without waiting for the
        // result.
        if (!TextUtils.isEmpty(coupleId)) {
            UpdateRelationshipService.startNotificationConfirm(AppApplication.getInstance(), coupleId);
        } else {
            UpdateRelationshipService.startInviteCouple(AppApplication.getInstance(), uid);
        }
        finish();
    }

    @Override
    public void responseSuccess() {

    }

    /**
     * Turns media into banner items using each display URL and type, skipping null entries, then
     * binds pages, tracks the selected page and shows the indicator; any exception stops the rest
     * of the setup and is printed.
     */
    private void loadBannerMedia(List<MediaBean> mediaBeanList) {
        try {
            avatarList = new ArrayList<>();

            if (mediaBeanList != null) {
                for (MediaBean mediaBean : mediaBeanList) {
                    if (mediaBean == null) {
                        continue;
                    }

                    AvatarInfoBean avatarInfoBean = new AvatarInfoBean();
                    avatarInfoBean.setUrl(mediaBean.getDisplayUrl());
                    avatarInfoBean.setType(mediaBean.getType());

                    avatarList.add(avatarInfoBean);
                }
            }

            if (bannerListener == null) {
                bannerListener = new CommonAvatarView.CommonAvatarListener() {
                    @Override
                    public void onLeftClick(View view) {
                        showAvatarPreview();
                    }

                    @Override
                    public void onRightClick(View view) {
                        showAvatarPreview();
                    }
                };
            }
            // The data is set before the adapter refresh below, so a reload with a new list
            // replaces pages that were already shown.
            mXBanner.setBannerData(R.layout.layout_profile_banner_item, avatarList);

            if (mXBanner != null && mXBanner.getViewPager() != null) {
                try {
                    if (mXBanner.getViewPager().getAdapter() != null) {
                        // Forces the pager to redraw when this method runs again with a different
                        // list.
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
                            // Each page shows its media through CommonAvatarView, and taps on
                            // either side open the preview.
                            AvatarInfoBean avatarInfoBean = (AvatarInfoBean) model;
                            String url = avatarInfoBean.getUrl();
                            int type = avatarInfoBean.getType();
                            CommonAvatarView commonAvatarView = view.findViewById(R.id.common_avatar_view);
                            commonAvatarView.displayAvatar(url, type);
                            commonAvatarView.setLeftAndRightClickListener(bannerListener);
                            // Stored by position so the exit callback, the preview and
                            // IndexChangeEvent can find the view for a page; a later load of the
                            // same position replaces the entry.
                            sharedElementViews.put(position, view);
                            Log.i("[MV]", "transitionName loadBanner " + position + "   " + view);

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
                    // Kept so the exit shared element callback maps the page the user is looking
                    // at.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // With no media the indicator is hidden and every IndexChangeEvent index fails the
            // bounds check; one or more items attach the indicator to the pager.
            mediaCount = avatarList.size();
            if (mediaCount >= 1) {
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.setShortWidth(true);
                mIndicator.setNeedChangeColor(false);
                mIndicator.setUpWidthViewPager(mXBanner.getViewPager());
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFailure(int retcode, String message) {
        super.responseFailure(retcode, message);

    }

    private void bindUserInfo(UserInfoResponse responseUser) {
        // Always passes false, so the intent avatar fallback in renderUserInfo is not used from
        // this path.
        renderUserInfo(responseUser, false);
    }

    private void showAvatarPreview() {
        try {
            if (mXBanner == null || userInfo == null) {
                return;
            }
            // Returns when the user has no avatar URL, even if the banner holds other media.
            String url = userInfo.getAvatarOnlyUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            AppApplication.trackEventName("profile_picture_click");

            // The shared element is the stored view for the banner's current item, paired with the
            // channel name for that same index, and the index is passed so the viewer opens on the
            // same media.
            int currentItem = mXBanner.getBannerCurrentItem();
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    sharedElementViews.get(currentItem), UserSessionStore.getShareChannelName(currentItem));
            Intent intent = new Intent(this, MediaViewActivity.class);
            intent.putExtra("parcelable_obj", userInfo);
            intent.putExtra("index", currentItem);
            ContextCompat.startActivity(this, intent, options.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the visible panel, the online state, the couple icon and the banner from the user; a
     * null user changes nothing.
     */
    private void renderUserInfo(UserInfoResponse user, boolean avatarForChat) {
        if (user == null) {
            return;
        }
        PartnerBean partnerBean;
        partnerBean = UserSessionStore.getUserInfoResponse().getPartner();
        // Uses the same partner test as initView, so the views filled here are the ones that
        // branch made visible.
        if (partnerBean != null && partnerBean.getId().equals(user.getId())) {
            partnerNameTv.setText(user.getName());
            partnerNameTv.setSelected(true);

            partnerAgeTv.setText(user.getAge() + "");
            if (user.getIsVerify() == 1) {
                partnerVerifiedIv.setVisibility(View.VISIBLE);
            } else {
                partnerVerifiedIv.setVisibility(View.GONE);
            }
            partnerLocationTv.setText(user.getCity());

            ScanProfileLabelAdapter scanProfileLabelAdapter = new ScanProfileLabelAdapter();
            // sexual orientation label
            int sexualOrientation = user.getSexualOrientations();
            AppConfigBean bean = UserSessionStore.getCurrentAppConfigBean();
            LabelBean labelBean = null;
            if (bean != null) {
                // The orientation value is looked up as a string among the configured labels;
                // without an app config no orientation label is added.
                labelBean = LabelBean.getLabelBeanByValue(bean.getSexual_orientations(), sexualOrientation + "");
            }
            String SO = "";
            if (labelBean != null) {
                SO = labelBean.getLabel();
                if (!TextUtils.isEmpty(SO)) {
                    // Drops a trailing gender word, so a label "X Men" or "X Women" is shown as
                    // "X".
                    SO = SO.replace(" Men", "").replace(" Women", "");
                }
            }
            if (SO != null && !SO.isEmpty()) {
                scanProfileLabelAdapter.addData(SO);
            }
            // distance label
            int distance = user.getDistanceInt();
            // Only distances up to 50 get a label; the value is treated as miles and converted to
            // kilometres when the unit setting is metric.
            if (distance <= 50) {
                String mi = ResourceUtil.getStringById(R.string.common_zero_or_one_mile);
                String multipleMi = ResourceUtil.getStringById(R.string.common_multiple_miles);
                if (!UserSessionStore.isImperialUnits()) {
                    mi = ResourceUtil.getStringById(R.string.settings_km);
                    multipleMi = ResourceUtil.getStringById(R.string.settings_km);
                    // The cast truncates, so a converted value of 0.9 becomes 0 and is shown as
                    // "<1" followed by the km string.
                    distance = (int) DistanceUtils.milesToKm(distance);
                }

                String distanceText = "";
                if (UserSessionStore.isImperialUnits()) {
                    // Imperial: a distance of 30 fills the plural template with "30", while 0 or 1
                    // fills the singular template with "<1".
                    if (distance > 1) {
                        distanceText = String.format(multipleMi, distance + "");
                    } else {
                        distanceText = String.format(mi, "<1");
                    }
                } else {
                    if (distance < 1) {
                        distanceText = "<1" + mi;
                    } else {
                        distanceText = distance + " " + mi;
                    }
                }
                scanProfileLabelAdapter.addData(distanceText);
            }
            // Labels wrap onto new lines and are packed from the start of each line.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            partnerInfoRecycle.setLayoutManager(flexboxLayoutManager);
            partnerInfoRecycle.setAdapter(scanProfileLabelAdapter);
        } else {
        // The general panel follows the same name, age, verified, location, orientation and
        // distance rules as the partner panel, writing into its own views and adapter.
        profileScanName.setText(user.getName());
        profileScanAge.setText(user.getAge() + "");
        if (user.getIsVerify() == 1) {
            profileScanVerified.setVisibility(View.VISIBLE);

        } else {
            profileScanVerified.setVisibility(View.GONE);
        }
        profileScanLocation.setText(user.getCity());

        // The link button is shown only for screens not opened for a couple.
        if (!isCouple) {
            profileScanLink.setVisibility(View.VISIBLE);
        } else {
            profileScanLink.setVisibility(View.GONE);
        }

        ScanProfileInfoLabelAdapter scanProfileInfoLabelAdapter = new ScanProfileInfoLabelAdapter();
        // sexual orientation label
        int sexualOrientation = user.getSexualOrientations();
        AppConfigBean bean = UserSessionStore.getCurrentAppConfigBean();
        LabelBean labelBean = null;
        if (bean != null) {
            labelBean = LabelBean.getLabelBeanByValue(bean.getSexual_orientations(), sexualOrientation + "");
        }
        String SO = "";
        if (labelBean != null) {
            SO = labelBean.getLabel();
            if (!TextUtils.isEmpty(SO)) {
                SO = SO.replace(" Men", "").replace(" Women", "");
            }
        }
        if (SO != null && !SO.isEmpty()) {
            scanProfileInfoLabelAdapter.addData(SO);
        }
        // distance label
        int distance = user.getDistanceInt();
        if (distance <= 50) {
            String mi = ResourceUtil.getStringById(R.string.common_zero_or_one_mile);
            String multipleMi = ResourceUtil.getStringById(R.string.common_multiple_miles);
            if (!UserSessionStore.isImperialUnits()) {
                mi = ResourceUtil.getStringById(R.string.settings_km);
                multipleMi = ResourceUtil.getStringById(R.string.settings_km);
                distance = (int) DistanceUtils.milesToKm(distance);
            }

            String distanceText = "";
            if (UserSessionStore.isImperialUnits()) {
                if (distance > 1) {
                    distanceText = String.format(multipleMi, distance + "");
                } else {
                    distanceText = String.format(mi, "<1");
                }
            } else {
                if (distance < 1) {
                    distanceText = "<1" + mi;
                } else {
                    distanceText = distance + " " + mi;
                }
            }
            scanProfileInfoLabelAdapter.addData(distanceText);
        }
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        profileScanRecycle.setLayoutManager(flexboxLayoutManager);
        profileScanRecycle.setAdapter(scanProfileInfoLabelAdapter);
        }

        String url = user.getAvatarOnlyUrl();
        // The avatar from the intent replaces the fetched one only when avatarForChat is set and
        // that avatar is non-empty.
        if (avatarForChat && !TextUtils.isEmpty(avatarUrl)) {
            url = avatarUrl;
        }

        String pid = user.getId();
        user.getBirthday();
        user.getAge();

        String name = user.getName();
        long goldExp = System.currentTimeMillis();
        user.getGender();
        int genderExtend = user.getGenderExtend();
        String genderStr = user.getGenderStr();
        int relationships = user.getRelationships();
        int sexual_orientations = user.getSexualOrientations();

        int verified = user.getIsVerify();
        // For admins, verify statuses 1, 2, 8, 16, 32 and 128 count as not verified and any other
        // status as verified; for example, status 4 gives 1.
        if (adminView) {
            int userStatus = user.getVerifyStatus();
            verified = (userStatus == 1 || userStatus == 2 || userStatus == 8
                    || userStatus == 16 || userStatus == 32 || userStatus == 128) ? 0 : 1;
        }

        user.getIsVip();

        List<Integer> primaryKinks = user.getKinks();
        // Folds every kink value into one int with bitwiseOr, starting from 0; a null list leaves
        // 0, which skips the kink label lookup below.
        int kinks = 0;
        if (primaryKinks != null) {
            for (Integer temp : primaryKinks) {
                kinks = UserSessionStore.bitwiseOr(kinks, temp);
            }
        }

        int bodyTypes = user.getBodyTypes();
        user.getHeight();

        int lookingFor = user.getRelationships();
        int ethnicities = user.getEthnicity();
        user.getShowMyAge();


        if (!adminView) {
            ActiveBean activeBean = user.getActive();
            int paActiveCode = 0;

            if (activeBean != null) {
                paActiveCode = activeBean.getCode();
            }
            // Code 2 shows an orange "recently active" badge, code 1 a green "active" badge, and
            // any other code, including a missing active bean, hides the badge.
            if (paActiveCode == 1 || paActiveCode == 2) {
                onlineLayout.setVisibility(View.VISIBLE);
                if (paActiveCode == 2) {
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_stroke_1_ff7f38);
                    tvOnlineStatus.setText(ResourceUtil.getStringById(R.string.profile_recently_active));
                    tvOnlineStatus.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                } else {
                    tvOnlineStatus.setText(ResourceUtil.getStringById(R.string.common_active));
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_00c366);
                    tvOnlineStatus.setTextColor(ResourceUtil.getColorById(R.color.color_00C366));
                }
                tvOnlineStatus.setSelected(true);
            } else {
                onlineLayout.setVisibility(View.GONE);
            }
        }

        String aboutMeContent = user.getAboutMeContent();
        String city = user.getCity();

        if (verified == 1) {
            Drawable verifiedDrawable = ResourceUtil.getDrawableById(R.drawable.ic_verified_badge);
            verifiedDrawable.setBounds(0, 0, DisplayUtils.dipToPixel(this, 24), DisplayUtils.dipToPixel(this, 24));

        }

        boolean havePartner = user.havePartner();
        int distance = user.getDistanceInt();

        // An empty gender string falls back to the short label for the extended gender value.
        if (TextUtils.isEmpty(genderStr)) {

            genderStr = UserSessionStore.getGenderLabelShort(genderExtend);
        }

        // Couples show the couple icon; for singles the single icon is set but its layout stays
        // hidden.
        if (havePartner) {
            String partnerSingle = ResourceUtil.getStringById(R.string.explore_as_a_couple);
            affectiveIv.setImageResource(R.drawable.icon_couple);
            affectiveLayout.setVisibility(View.VISIBLE);
        } else {
            String partnerSingle = ResourceUtil.getStringById(R.string.explore_as_a_single);
            affectiveIv.setImageResource(R.drawable.icon_single);
            affectiveLayout.setVisibility(View.GONE);
        }


        PartnerBean partnerMain = user.getPartner();
        AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();

        LabelBean bodyTypesLabelBean = null;
        LabelBean lookingForLabelBean = null;
        LabelBean soLabelBean = null;
        LabelBean ethnicitiesLabelBean = null;
        List<LabelBean> kinksLabelBeanList = null;
        // Each label is looked up only when the app config exists and the value is positive, so 0
        // yields no label.
        if (appConfigBean != null) {
            if (bodyTypes > 0) {
                bodyTypesLabelBean = LabelBean.getLabelBeanByValue(appConfigBean.getBody_types(), bodyTypes + "");
            }
            if (ethnicities > 0) {
                ethnicitiesLabelBean = LabelBean.getLabelBeanByValue(appConfigBean.getEthnicities(), ethnicities + "");
            }
            if (lookingFor > 0) {
                lookingForLabelBean = LabelBean.getLabelBeanByValue(appConfigBean.getRelationships(), lookingFor + "");
            }
            if (kinks > 0) {
                kinksLabelBeanList = LabelBean.getLabelBeanListByValue(appConfigBean.getKinks(), kinks + "");
            }
            if (sexual_orientations > 0) {
                soLabelBean = LabelBean.getLabelBeanByValue(appConfigBean.getSexual_orientations(), sexual_orientations + "");
            }
        }
        LabelBean nonMaleGenderLabelBean = user.getNonBinaryGender();
        // "<orientation> <gender> (<non-binary gender>)"
        String gender2Label = "";
        String nonMaleGenderLabel = null;
        if (nonMaleGenderLabelBean != null) {
            nonMaleGenderLabel = nonMaleGenderLabelBean.getValueReal();
        }
        if (soLabelBean != null) {
            gender2Label = soLabelBean.getLabel();
        }
        // For example, orientation "A", gender "B" and non-binary gender "C" give "A B (C)";
        // without an orientation label the result is "B (C)".
        StringBuffer sb = new StringBuffer();
        sb.append(gender2Label);
        if (!TextUtils.isEmpty(genderStr)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(" ");
            }
            sb.append(genderStr);
        }
        if (!TextUtils.isEmpty(nonMaleGenderLabel)) {
            sb.append(" (").append(nonMaleGenderLabel).append(")");
        }
        String sOLabel = null;
        if (UserSessionStore.isAlwaysAllowed()) {
            if (soLabelBean != null) {
                sOLabel = soLabelBean.getLabel();
                ProfileItemLabelBean labelBean = new ProfileItemLabelBean(R.drawable.ic_so_dark, sOLabel);
            }
        }

        List<MediaBean> profileMedias = user.getProfileMedias();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        // The banner gets the avatar first, then each profile media with a non-empty path that
        // differs from the avatar's path and is approved (status 1) or seen by an admin; for
        // avatar path p and media [p, q with status 1, r with status 0], the list is avatar then
        // q.
        if (profileMedias != null && profileMedias.size() > 0) {
            MediaBean avatarBean = user.getAvatar();
            String avatarUrl = "";

            if (avatarBean != null) {
                avatarUrl = avatarBean.getRelativeUrlPath();
                mediaBeanList.add(avatarBean);
            }
            LogUtil.logMessage("[PPP] mediaBeanList avatarUrl= " + avatarUrl);
            for (MediaBean mediaBeanItem : profileMedias) {
                if (mediaBeanItem == null) {
                    continue;
                }
                String url1 = mediaBeanItem.getRelativeUrlPath();
                if (TextUtils.isEmpty(url1)) {
                    continue;
                }
                // the avatar is already the first item
                if (url1.equals(avatarUrl)) {
                    LogUtil.logMessage("[PPP] mediaBeanList \u6392\u9664\u5934\u50cf= " + avatarUrl);
                    continue;
                }
                // only approved media, unless viewed as admin
                if (mediaBeanItem.getStatus() == 1 || adminView) {
                    LogUtil.logMessage("[PPP] mediaBeanList \u5ba1\u6838\u901a\u8fc7\u7684\u663e\u793a= " + avatarUrl);
                    mediaBeanList.add(mediaBeanItem);
                }
            }
            loadBannerMedia(mediaBeanList);
        }

        // When avatarForChat is set and no media were collected, a single avatar item is shown,
        // either the user's avatar bean with its URL overwritten or a new bean of type 1.
        if (avatarForChat && !TextUtils.isEmpty(url) && mediaBeanList.size() == 0) {
            MediaBean avatarBean = user.getAvatar();
            if (avatarBean != null) {
                avatarBean.setUrl(url);
            } else {
                avatarBean = new MediaBean();
                avatarBean.setType(1);
                avatarBean.setUrl(url);
            }
            mediaBeanList.add(avatarBean);
            loadBannerMedia(mediaBeanList);
        }

        ReceivedBean receivedBean = user.getReceivedFriendRequest();
        ReceivedBean giftRecevedBean = user.getReceivedGift();
        String message = null;

        if (giftRecevedBean != null) {
            giftRecevedBean.getContent();
            message = giftRecevedBean.getTitle();
        }

        if (TextUtils.isEmpty(message)) {
            if (receivedBean != null) {
                receivedBean.getContent();
                TextUtils.isEmpty(receivedBean.getTitle());
            }
        }
    }


    @Override
    protected void setStatusBar() {
        // Translucent status bar drawn in light mode over the content.
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also hides the progress shown with a tip, besides the base progress.
        hideProgressWithTip();
    }

    @Subscribe
    public void onEventMainThread(IndexChangeEvent event) {
        LogUtil.logMessage("######[MV]IndexChangeEvent\u4e8b\u4ef6\u63a5\u6536:########\n" + event.toString());
        int index = event.getIndex();
        try {
            // Only indexes inside the loaded banner are applied, so a stale index from a longer
            // list is ignored.
            if (mXBanner != null && index >= 0 && index < mediaCount) {
                mXBanner.setBannerCurrentItem(index);
                // The name comes from currentPage, and the view from the stored view at the
                // event's index.
                String transitionName = UserSessionStore.getShareChannelName(currentPage);
                ViewCompat.setTransitionName(findBannerView(index), transitionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner item views by position, used as shared elements for the media viewer.
     */
    public Map<Integer, View> sharedElementViews = new HashMap<>();

    /**
     * Returns null when the banner is not bound or the page has not been loaded yet.
     */
    public View findBannerView(int index) {
        if (mXBanner != null && sharedElementViews != null) {
            return sharedElementViews.get(index);
        }
        return null;
    }

    /**
     * Result of an invite couple request.
     */
    @Subscribe
    public void onEventMainThread(InviteCoupleEvent event) {
        LogUtil.logMessage("######InviteCoupleEvent\u4e8b\u4ef6\u63a5\u6536:########\n" + event.toString());
        // Clears the loading indicator when the invite result arrives.
        hideLoadingProgress();
        event.isSuccess();
    }

    @Override
    public void detachView() {
        // Releases the presenter's reference to this activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onUserInfoUpdated(UserInfoResponse user) {
        if (user == null || this.userInfo == null) {
            return;
        }
        String uid = this.userInfo.getId();
        String imId = this.userInfo.getImId();

        // Accepts the response only if its id or IM id matches the non-empty value already held;
        // for example, an intent with only IM id "x" accepts a response whose IM id is "x" and
        // then takes the uid from the response.
        if ((!TextUtils.isEmpty(uid) && uid.equals(user.getId())) || (!TextUtils.isEmpty(imId) && imId.equals(user.getImId()))) {
            this.userInfo = user;
            uid = TextUtils.isEmpty(uid) ? user.getId() : uid;
            // Once fresh data has arrived, the intent avatar is no longer used as a fallback.
            this.avatarUrl = null;

            PopInfoBean popInfoBean = this.userInfo.getPopUps();
            if (popInfoBean != null) {
                // Admins skip the pop-up branch entirely: nothing is shown, cached or rendered.
                if (adminView) {
                    return;
                }
                String title = popInfoBean.getTitle();
                String subTitle = popInfoBean.getSubTitle();
                String button0 = popInfoBean.getButton0();
                String button1 = popInfoBean.getButton1();
                // Shows the server's title, subtitle and first button; confirming closes the
                // screen.
                showConfirmDialog(this, title, subTitle, button0, new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });


                // clear the cached avatar of this user
                RealmStore realmStore = new RealmStore(AppApplication.getInstance());
                try {
                    // Replaces the stored avatar with a marker string and, on success, posts an
                    // event so open chat views refresh that user's avatar.
                    realmStore.updateUserAvatar(user.getId(), "UNICORN_NULL_AVATAR_STR", new RealmStore.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            RefreshIMUserAvatarEvent refreshIMUserAvatarEvent = new RefreshIMUserAvatarEvent();
                            refreshIMUserAvatarEvent.setUid(user.getId());
                            refreshIMUserAvatarEvent.setAvatar("UNICORN_NULL_AVATAR_STR");
                            EventBus.getDefault().post(refreshIMUserAvatarEvent);
                        }

                        @Override
                        public void onError(Throwable error) {

                        }
                    });
                    // For friends the friend record is also given the marker avatar and online
                    // status 0, and a friend refresh event of type 1 is posted.
                    if (isFriend) {
                        realmStore.updateFriendAvatarStatus(user.getId(), "UNICORN_NULL_AVATAR_STR", 0, new RealmStore.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                RefreshFriendEvent refreshFriendEvent = new RefreshFriendEvent();
                                refreshFriendEvent.setType(1);
                                refreshFriendEvent.setId(user.getId());
                                refreshFriendEvent.setAvatar("UNICORN_NULL_AVATAR_STR");
                                refreshFriendEvent.setOnlineStatus(0);
                                EventBus.getDefault().post(refreshFriendEvent);
                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The store is closed whether or not the updates threw.
                    realmStore.close();
                }
                // The cached avatar and name are removed under the uid, or under the IM id when no
                // uid is known.
                if (!TextUtils.isEmpty(uid)) {
                    UserSessionStore.removeAvatarAndName(uid);
                } else {
                    if (!TextUtils.isEmpty(imId)) {
                        UserSessionStore.removeAvatarAndName(imId);
                    }
                }
                // With a pop-up the profile is not rendered or cached.
                return;
            }
            bindUserInfo(user);
            // Runs after userInfo has been replaced, so the fetched visibility and not the
            // intent's one decides whether the screen stays open.
            checkProfilePrivacy();

            // cache avatar and name
            AvatarAndNameBean avatarAndNameBean = new AvatarAndNameBean();

            avatarAndNameBean.setAvatar(user.getAvatarOnlyUrl());
            avatarAndNameBean.setName(user.getName());
            avatarAndNameBean.setUid(uid);
            avatarAndNameBean.setImId(imId);
            avatarAndNameBean.setGender(user.getGender());

            if (user.getViewOperation() != null) {
                avatarAndNameBean.setView_friend(user.getViewOperation().getViewFriend());
            } else {
                avatarAndNameBean.setView_friend(-1);
            }
            avatarAndNameBean.setActive_code(user.getOnlineStatus());
            UserSessionStore.updateAvatarAndName(uid, avatarAndNameBean);
        } else {
            TextUtils.isEmpty(userInfo.getPartnerUid());
        }

    }

    @Override
    public void onUserInfoUpdateFailed(String uid, int retcode, String message) {
        try {
            // On failure the intent's data is cached instead, keyed by its id or, when the id is
            // empty, by its IM id; the uid argument is overwritten and not used.
            if (userInfo != null) {
                // cache avatar and name
                AvatarAndNameBean avatarAndNameBean = new AvatarAndNameBean();
                avatarAndNameBean.setAvatar(userInfo.getAvatarOnlyUrl());
                avatarAndNameBean.setName(userInfo.getName());
                avatarAndNameBean.setUid(userInfo.getId());
                avatarAndNameBean.setImId(userInfo.getImId());
                avatarAndNameBean.setGender(userInfo.getGender());
                avatarAndNameBean.setActive_code(userInfo.getOnlineStatus());
                uid = userInfo.getId();
                uid = TextUtils.isEmpty(uid) ? userInfo.getImId() : uid;
                UserSessionStore.updateAvatarAndName(uid, avatarAndNameBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including those in the click handler, dialogs and linkRelationship,
        // slides the screen out to the bottom with no enter animation for the screen below.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (userInfo != null) {
            // Drops the viewed user's id from the history kept by the session store.
            UserSessionStore.removeUidFromHistory(userInfo.getId());
        }
        if (handler != null) {
            // Drops any callbacks still pending on the handler so none runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logMessage("[ON]Resume");
    }
}
