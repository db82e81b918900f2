/*
 * Shows a full-screen "friend accepted" screen for a user passed in the launching intent, with
 * their photo banner or a placeholder avatar, and lets the viewer send a first chat message. init
 * runs initView, initData and getData in that order; initData reads the user from the extras,
 * fills the header, banner and five ice-breaker buttons, and finishes the screen when no user id
 * is present. Each send path goes through sendMessage3, which builds an IM text message with a
 * push payload and, on any callback outcome, opens the chat screen and closes this one.
 * currentBannerPosition and bannerViews are filled by banner callbacks and read by the
 * IndexChangeEvent handler.
 */
package com.calnodor.unicorn.module.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.AvatarInfoBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.IndexChangeEvent;
import com.calnodor.unicorn.entity.im.FcmFieldV1JsonBean;
import com.calnodor.unicorn.entity.im.PushAlertJsonBean;
import com.calnodor.unicorn.entity.im.PushApsFieldJsonBean;
import com.calnodor.unicorn.entity.im.PushMessageJsonBean;
import com.calnodor.unicorn.entity.im.PushNotificationJsonBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.widgets.custom.CommonAvatarView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.font.FontBlackTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;

import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;

import mvp.MvpView;
import statusbar.StatusBarUtils;

/**
 * Activity whose views are injected through the BindView fields; it also acts as the MvpView
 * handed to its presenter in initPresenter.
 */
public class FriendAcceptedOldActivity extends BaseActivity implements MvpView {
    /**
     * Assigned in initPresenter and released in detachView; null-checked there because detachView
     * can run before or without initPresenter.
     */
    public FriendAcceptedPresenter presenter;
    private UserInfoResponse userInfo;
    /**
     * Ice-breaker candidates, from the app config when it has a non-empty list, otherwise from the
     * bundled string array; shuffled in initData before the first five are used.
     */
    private List<String> breakIceMessages;
    /**
     * Created once on the first setupBanner call and reused afterwards, so each banner page gets
     * the same left/right tap handler.
     */
    private CommonAvatarView.CommonAvatarListener avatarClickListener;
    /**
     * Last page index reported by onPageSelected; read in onEventMainThread to pick the transition
     * name.
     */
    private int currentBannerPosition;
    @BindView(R.id.xbanner)
    MyXBanner mXBanner;

    @BindView(R.id.indicator)
    BannerIndicator mIndicator;

    @BindView(R.id.empty_avatar_view)
    EmptyAvatarView mEmptyAvatarView;
    @BindView(R.id.view_no_avatar)
    View mViewNoAvatar;

    @BindView(R.id.layout_root)
     RelativeLayout mLayoutRoot;


    @BindView(R.id.tv_friend_accepted_name)
      FontBlackTextView mTvFriendAcceptedName;
    @BindView(R.id.tv_friend_accepted_msg)
      FontSemiBoldTextView mTvFriendAcceptedMsg;

    @BindView(R.id.layout_chat_box)
     RelativeLayout mLayoutChatBox;
    @BindView(R.id.et_chat)
     FontEditText mEtChat;

    @BindView(R.id.view_cover)
     View mViewCover;


    @BindView(R.id.tv_msg_temple_hi)
     FontRegularTextView mTvMsgTempleHi;
    @BindView(R.id.tv_msg_temple_hry)
     FontRegularTextView mTvMsgTempleHry;
    @BindView(R.id.tv_msg_temple_hello)
     FontRegularTextView mTvMsgTempleHello;
    @BindView(R.id.tv_msg_temple_more_1)
     FontRegularTextView mTvMsgTempleMore1;
    @BindView(R.id.tv_msg_temple_more_2)
     FontRegularTextView mTvMsgTempleMore2;


    /**
     * Converts media items into AvatarInfoBean entries (display URL plus type), skipping nulls,
     * then binds them to the banner, wires page loading, paging and the indicator. A null list
     * gives an empty banner and a hidden indicator.
     */
    private void setupBanner(List<MediaBean> images) {
        List<AvatarInfoBean> datas = new ArrayList<>();
        if (images != null) {
            for (MediaBean picture : images) {
                if (picture != null) {
                    AvatarInfoBean avatarInfoBean = new AvatarInfoBean();
                    avatarInfoBean.setUrl(picture.getDisplayUrl());
                    avatarInfoBean.setType(picture.getType());
                    datas.add(avatarInfoBean);
                }
            }
        }
        // Taps on the left or right part of an avatar page step the banner one page back or
        // forward.
        if (avatarClickListener == null) {
            avatarClickListener = new CommonAvatarView.CommonAvatarListener() {
                @Override
                public void onLeftClick(View view) {
                    showPreviousBanner();
                }

                @Override
                public void onRightClick(View view) {
                    showNextBanner();
                }
            };
        }
        // After new data is set, the underlying adapter is told to refresh; any exception from
        // that refresh is only printed so the rest of the setup still runs.
        mXBanner.setBannerData(R.layout.layout_profile_banner_item, datas);
        if (mXBanner.getViewPager() != null) {
            try {
                if (mXBanner.getViewPager().getAdapter() != null) {
                    mXBanner.getViewPager().getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called per page as it is bound: draws the avatar from the stored URL and type, remembers
        // the page view by position for getBannerView, and attaches the shared tap listener. A
        // model that is not an AvatarInfoBean throws ClassCastException, which is caught and
        // printed.
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                if (model != null) {
                    try {
                        AvatarInfoBean avatarInfoBean = (AvatarInfoBean) model;
                        String url = avatarInfoBean.getUrl();
                        int type = avatarInfoBean.getType();
                        CommonAvatarView commonAvatarView = view.findViewById(R.id.common_avatar_view);
                        commonAvatarView.displayAvatar(url, type);
                        // Later loads for the same position replace the earlier view in the map.
                        bannerViews.put(position, view);
                        Log.i("[MV]", "transitionName loadBanner " + position + "   " + view);

                        if (avatarClickListener != null) {
                            commonAvatarView.setLeftAndRightClickListener(avatarClickListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mXBanner.setPageTransformer(Transformer.Default);
        // Only selection is tracked; scroll callbacks are left empty.
        mXBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.logMessage("onPageSelected: pos=" + position);
                currentBannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
        // The indicator is shown only for two or more items; with one or zero pages it is hidden,
        // so a single photo shows no dots.
        if (datas.size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setShortWidth(true);
            mIndicator.setNeedChangeColor(false);

            mIndicator.setUpWidthViewPager(mXBanner.getViewPager());
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Texts for the five quick-message buttons; set from string resources and then overridden by
     * shuffled ice-breakers in initData, and sent as-is by the matching onClick case.
     */
    private String hiText = "";
    private String heyText = "";
    private String helloText = "";
    private String howdyText = "";
    private String goodDayText = "";
    /**
     * Read from the "accept_with_gift" extra; chooses between the gift wording and the plain
     * liked-you-back wording in bindUserInfo.
     */
    private boolean acceptedWithGift = false;//当前是否是礼物接受

    private String placeholderText = "";

    /**
     * Colors the first name.length() characters of the formatted message with zero alpha so they
     * are invisible yet still take their space, and the rest in opaque light grey. For name "Ann"
     * the span covers characters 0 to 3 as transparent and 3 to the end as visible. name must be
     * non-null, and the span assumes the formatted text starts with the name.
     */
    private void showAcceptedMessage(int themeMode, String name) {
        String fullText = ResourceUtil.getFormattedString(R.string.chats_username_liked_you_back_and_now_you_re_connected, name);
        int namePartLength = name.length();
        int length = fullText.length();


        SpannableString spannableString = new SpannableString(fullText);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#00f5f5f5"));
        spannableString.setSpan(span1, 0, namePartLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#f5f5f5"));
        spannableString.setSpan(span2, namePartLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvFriendAcceptedMsg.setText(spannableString);
    }

    /**
     * Fills the header text, then the photo banner from approved media, then the placeholder
     * avatar when no approved media remain. A null userInfo leaves all views untouched.
     */
    private void bindUserInfo(UserInfoResponse userInfo) {
        if (userInfo != null) {
            String name = userInfo.getName();
            // With a gift, the separate name view is hidden and the name is formatted straight
            // into the gift message; otherwise the name view shows it and showAcceptedMessage
            // hides the name prefix inside the message.
            if (acceptedWithGift) {
                mTvFriendAcceptedName.setVisibility(View.GONE);
                String formatGiftStr = ResourceUtil.getStringById(R.string.gift_username_accepted_your_gift_and_now_you_re_connected_it_s_your_move_send_a_message);
                String formattedGiftStr = String.format(formatGiftStr, name);
                mTvFriendAcceptedMsg.setText(formattedGiftStr);
            } else {
                mTvFriendAcceptedName.setText(name + " ");
                int currentThemeMode = UserSessionStore.getThemeMode();
                showAcceptedMessage(currentThemeMode, name);
            }




            List<MediaBean> profileMedias = userInfo.getProfileMedias();

            List<MediaBean> mediaBeanList = new ArrayList<>();

            // Keeps only media with a non-empty relative path and status 1. setupBanner runs only
            // when the profile list is non-empty, even if every item was filtered out, in which
            // case the banner gets an empty list. For three items with statuses 1, 0, 1 and
            // non-empty paths, two pages are shown.
            if (profileMedias != null && profileMedias.size() > 0) {
                for (MediaBean mediaBean : profileMedias) {
                    if (mediaBean == null) {
                        continue;
                    }
                    String url = mediaBean.getRelativeUrlPath();

                    if (!TextUtils.isEmpty(url) && mediaBean.getStatus() == 1) {
                        LogUtil.logMessage("[PPP] mediaBeanList 审核通过的显示= " + url);
                        mediaBeanList.add(mediaBean);
                    }
                }
                setupBanner(mediaBeanList);
            }


            // No approved media: the placeholder avatar is filled from gender, a uid-based index
            // and the capitalized name, and the backdrop view takes the placeholder's background
            // color resolved through its color resource id. Otherwise both placeholder views are
            // hidden.
            if (mEmptyAvatarView != null) {
                if (mediaBeanList.size() == 0) {
                    String uid = userInfo.getId();
                    int gender = userInfo.getGender();
                    int uidIndex = UserSessionStore.getUidIndex(uid, gender);
                    mEmptyAvatarView.setEmptyData(gender, uidIndex, UserSessionStore.capitalizeFirst(name), false, 0, 0);
                    mEmptyAvatarView.setVisibility(View.VISIBLE);
                    int colorBg = mEmptyAvatarView.getColorBg();
                    int bgColor = ResourceUtil.getColorById(colorBg);
                    mViewNoAvatar.setVisibility(View.VISIBLE);
                    mViewNoAvatar.setBackgroundColor(bgColor);

                } else {
                    mEmptyAvatarView.setVisibility(View.GONE);

                    mViewNoAvatar.setVisibility(View.GONE);

                }

            }

        }
    }

    /**
     * Opens the group chat screen with the user's IM id, im_type 1 and display name; does nothing
     * when userInfo is null.
     */
    private void openChat() {
        if (userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("im_id", userInfo.getImId());
            bundle.putInt("im_type", 1);
            bundle.putString("name", userInfo.getName());

            GroupChatActivity.start(this, bundle);
        }
    }

    /**
     * Moves the banner one page forward from its current item; exceptions from the banner are
     * caught and printed.
     */
    private void showNextBanner() {
        try {
            if (mXBanner != null) {
                int currentItem = mXBanner.getBannerCurrentItem();
                currentItem++;
                mXBanner.setBannerCurrentItem(currentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the banner one page back from its current item; exceptions from the banner are caught
     * and printed.
     */
    private void showPreviousBanner() {
        try {
            if (mXBanner != null) {
                int currentItem = mXBanner.getBannerCurrentItem();
                currentItem--;
                mXBanner.setBannerCurrentItem(currentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "parcelable_obj" and "accept_with_gift" from the extras. With a user that has a
     * non-empty id it binds the views and fills the quick-message buttons; otherwise it logs and
     * finishes the screen.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userInfo = (UserInfoResponse) extras.getParcelable("parcelable_obj");
            acceptedWithGift = extras.getBoolean("accept_with_gift");
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            LogUtil.logMessage("[Friend][Accepted]mUserInfo uid=" + userInfo.getId());
            bindUserInfo(userInfo);
            // Any exception while loading config or setting button texts is only printed, so the
            // header and banner bound above stay as they are.
            try {
                // Prefer the server-configured ice-breaker messages, fall back to the bundled ones
                AppConfigBean appConfig = UserSessionStore.getAppConfig();
                if (appConfig != null) {
                    List<String> breakIceMsgDict = appConfig.getBreakIceMsgDict();
                    if (breakIceMsgDict != null) {
                        breakIceMessages = breakIceMsgDict;
                    }
                }
                // An empty or missing server list falls back to the bundled array, so the shuffle
                // below always works on a list built from one of the two sources.
                if (breakIceMessages == null || breakIceMessages.size() == 0) {
                    breakIceMessages = Arrays.asList(ResourceUtil.getStringArrayById(R.array.break_ice_msg_dict));
                }
                hiText = ResourceUtil.getStringById(R.string.common_hi);
                heyText = ResourceUtil.getStringById(R.string.common_hey_what_s_up);
                helloText = ResourceUtil.getStringById(R.string.common_hello);
                howdyText = ResourceUtil.getStringById(R.string.common_howdy);
                goodDayText = ResourceUtil.getStringById(R.string.common_good_day);
                // After shuffling, the first five entries replace the default texts in order; with
                // fewer entries only that many are replaced. For a list of three, hi, hey and
                // hello get entries 0 to 2, while howdy and good-day keep their resource strings.
                if (breakIceMessages != null) {
                    Collections.shuffle(breakIceMessages);
                    int size = breakIceMessages.size();
                    if (size > 0) {
                        hiText = breakIceMessages.get(0);
                    }
                    if (size > 1) {
                        heyText = breakIceMessages.get(1);
                    }
                    if (size > 2) {
                        helloText = breakIceMessages.get(2);
                    }
                    if (size > 3) {
                        howdyText = breakIceMessages.get(3);
                    }
                    if (size > 4) {
                        goodDayText = breakIceMessages.get(4);
                    }
                }
                mTvMsgTempleHi.setText(hiText);
                mTvMsgTempleHry.setText(heyText);
                mTvMsgTempleHello.setText(helloText);
                mTvMsgTempleMore1.setText(howdyText);
                mTvMsgTempleMore2.setText(goodDayText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here skips the finish call below, which is reached only when no user id
            // was found.
            return;
        }
        LogUtil.logMessage("[Friend][Accepted]mUserInfo is null!");
        finish();
    }

    private void getData() {
    }

    /**
     * initView must run before initData because the text watcher and layout listener are attached
     * before views are filled; the theme is applied last from the stored theme mode.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();

        int currentTheme = UserSessionStore.getThemeMode();
        setupTheme(currentTheme);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_frend_accepted_old;
    }

    /**
     * Creates the presenter with this activity as its view; detachView later releases it.
     */
    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenter(this);
    }

    @Override
    public void setupTheme(int mode) {
    }

    /**
     * Attaches an empty text watcher to the chat field and registers the one-shot global layout
     * listener.
     */
    private void initView() {
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addGlobalLayoutListener();
    }

    /**
     * Removes the layout listener in case no layout pass ran before the screen was destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeGlobalLayoutListener();
    }

    /**
     * Builds the push payload map for a message: an "apsField" JSON string with an alert titled
     * with the app name, the sender IM account, an image URL, a push title, and an "fcmFieldV1"
     * JSON string with a notification of the same title and body. Returns null for empty text, so
     * no payload is attached.
     */
    private HashMap<String, Object> buildPushPayload(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        HashMap<String, Object> hashMap = new HashMap<>();

        String userAvatarUrl = UserSessionStore.getUserAvatarUrl();
        // Uses the current user's avatar URL, or the stored default color when no avatar URL is
        // set.
        String imgUrl = !TextUtils.isEmpty(userAvatarUrl) ? userAvatarUrl : UserSessionStore.getDefaultColor();

        PushAlertJsonBean alertJsonBean = new PushAlertJsonBean();
        alertJsonBean.setTitle(ResourceUtil.getStringById(R.string.app_name));
        alertJsonBean.setBody(text);

        PushApsFieldJsonBean apsFieldJsonBean = new PushApsFieldJsonBean(alertJsonBean);
        hashMap.put("apsField", JSON.toJSONString(apsFieldJsonBean));
        hashMap.put("im_name", UserSessionStore.getImAccount());
        hashMap.put("imgUrl", imgUrl);
        hashMap.put("pushTitle", ResourceUtil.getStringById(R.string.app_name));

        PushNotificationJsonBean pushNotificationJsonBean = new PushNotificationJsonBean();
        pushNotificationJsonBean.setTitle(ResourceUtil.getStringById(R.string.app_name));
        pushNotificationJsonBean.setBody(text);

        PushMessageJsonBean pushMessageJsonBean = new PushMessageJsonBean();
        pushMessageJsonBean.setNotification(pushNotificationJsonBean);

        FcmFieldV1JsonBean fcmFieldV1JsonBean = new FcmFieldV1JsonBean(pushMessageJsonBean);
        hashMap.put("fcmFieldV1", JSON.toJSONString(fcmFieldV1JsonBean));
        return hashMap;
    }

    /**
     * Sends text as a peer-to-peer IM message to the user's IM id and tracks the send event first.
     * userInfo must be non-null here; an empty IM id returns without sending or closing the
     * screen.
     */
    private void sendMessage3(final String text) {
        String imAccount = userInfo.getImId();
        if (TextUtils.isEmpty(imAccount)) {
            return;
        }

        AppApplication.trackEventName("full_screen_popup_friend_send_message");
        IMMessage msg = MessageBuilder.createTextMessage(imAccount, SessionTypeEnum.P2P, text);
        HashMap<String, Object> payLoad = buildPushPayload(text);
        if (payLoad != null) {
            msg.setPushPayload(payLoad);
        }
        // The push content is the message text itself; the string concatenation turns a null text
        // into "null".
        msg.setPushContent("" + text);

        // The second argument false is the resend flag of sendMessage. Success, exception and
        // failure all end by opening the chat and finishing, so the user always lands in the
        // conversation whether or not the message was delivered.
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                try {
                    LogUtil.logDebug("unicorn_tag", "发送成功！onSuccess !!!!!");
                    LogUtil.logMessage("[IM]消息发送成功：text=" + text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openChat();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.logDebug("unicorn_tag", "发送失败onFailed exception = " + exception.toString());

                openChat();
                finish();
            }

            @Override
            public void onFailed(int code) {
                try {
                    LogUtil.logDebug("unicorn_tag", "发送失败onFailed code = " + code);
                    // Maps failure codes to tips: 7101 to blocked, 408 or 415 to a network
                    // problem, 404 to a deleted account, 422 to a suspended account, anything else
                    // to a generic not-delivered message. The tip is computed but not displayed
                    // here.
                    String errorTips = "";
                    if (code == 7101) {
                        errorTips = ResourceUtil.getStringById(R.string.chats_this_member_has_blocked_you);
                    } else if (code == 408 || code == 415) {
                        errorTips = ResourceUtil.getStringById(R.string.chats_your_network_connection_isn_t_working);
                    } else if (code == 404) {
                        errorTips = ResourceUtil.getStringById(R.string.chats_this_user_deleted_their_account);
                    } else if (code == 422) {
                        errorTips = ResourceUtil.getStringById(R.string.chats_your_account_is_suspended);
                    } else {
                        errorTips = ResourceUtil.getStringById(R.string.chats_something_went_wrong_your_message_isn_t_delivered);
                    }
                    if (!TextUtils.isEmpty(errorTips)) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openChat();
                finish();
            }
        });
    }


    /**
     * Routes taps: close tracks the back event and finishes, send sends the typed text, and each
     * quick-message button sends its own stored text.
     */
    @OnClick({R.id.layout_close, R.id.layout_send, R.id.layout_msg_temple_hi, R.id.layout_msg_temple_hry, R.id.layout_msg_temple_hello, R.id.layout_msg_temple_more_1, R.id.layout_msg_temple_more_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_close:
                AppApplication.trackEventName("full_screen_popup_friend_back");

                finish();
                break;
            case R.id.layout_send: {

                // Empty input is ignored, so tapping send with a blank field neither sends nor
                // closes the screen.
                String etContent = mEtChat.getText().toString();
                if (!TextUtils.isEmpty(etContent)) {
                    sendMessage3(etContent);
                }
                break;
            }

            // Quick messages are sent without an emptiness check; their texts come from initData.
            case R.id.layout_msg_temple_hi: {
                sendMessage3(hiText);
                break;
            }
            case R.id.layout_msg_temple_hry: {
                sendMessage3(heyText);
                break;
            }
            case R.id.layout_msg_temple_hello: {
                sendMessage3(helloText);
                break;
            }
            case R.id.layout_msg_temple_more_1: {
                sendMessage3(howdyText);
                break;
            }
            case R.id.layout_msg_temple_more_2: {
                sendMessage3(goodDayText);
                break;
            }


            default:
                break;
        }

    }

    /**
     * Lets the presenter drop its reference to this view; skipped when no presenter was created.
     */
    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int requestCode, String message) {
        super.responseFailure(requestCode, message);
    }

    /**
     * Every close, including the one after a send, uses no enter animation and slides this screen
     * out to the bottom.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * The system back key is tracked under the same event name as the close button.
     */
    @Override
    public void onBackPressed() {
        AppApplication.trackEventName("full_screen_popup_friend_back");
        super.onBackPressed();
    }


    /**
     * Moves the banner to the index from an IndexChangeEvent and sets a shared-element transition
     * name on the stored view for that position. The index is applied only when it lies in the
     * range 0 to bannerCount minus 1; the transition name is derived from currentBannerPosition,
     * not from the event index.
     */
    @Subscribe
    public void onEventMainThread(IndexChangeEvent event) {
        LogUtil.logMessage("######[MV]IndexChangeEvent事件接收:########\n" + event.toString());
        int position = event.getIndex();
        try {

            if (mXBanner != null && position >= 0 && position < bannerCount) {
                mXBanner.setBannerCurrentItem(position);
                String suffixName = UserSessionStore.getShareChannelName(currentBannerPosition);
                String tansitionNameStr = suffixName;
                // getBannerView returns null for a position whose page has not been loaded.
                ViewCompat.setTransitionName(getBannerView(position), tansitionNameStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Upper bound for the event index check in onEventMainThread; starts at 0.
     */
    private int bannerCount = 0;
    /**
     * Page views keyed by banner position, written in loadBanner and read by getBannerView.
     */
    public Map<Integer, View> bannerViews = new HashMap<>();
    /**
     * Looks up the last loaded view for a position; returns null when the banner is missing or
     * that page was never bound.
     */
    public View getBannerView(int position) {
        View currentBannerView = null;
        if (mXBanner != null && bannerViews != null) {
            currentBannerView = bannerViews.get(position);
        }
        return currentBannerView;
    }

    /**
     * Makes the status bar translucent over the layout and switches it to dark mode.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    /**
     * Removes itself on the first global layout callback, so it acts only once per registration.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            removeGlobalLayoutListener();
        }
    };

    /**
     * Registers the listener on the window's decor view; called once from initView.
     */
    public void addGlobalLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Called from the listener itself and again from onDestroy, so the same listener may be
     * removed twice.
     */
    public void removeGlobalLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
}
