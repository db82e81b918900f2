/*
 * Shows a full-screen popup after a friend request is accepted. It places both sides' avatars, and
 * partner avatars when present, plays a staged entry animation, and lets the user send a first
 * message either by typing or by tapping one of five greeting buttons. init runs initView, then
 * initData, which reads the launch extras (one profile, or a team id plus two member lists) and
 * fills the greeting buttons, then getData, which asks for the profile by uid only when none was
 * passed. Each avatar path works out a status value (0 no partner, 1 own partner, 2 other's
 * partner, 3 both) and posts playMatchAnimation and playPhotoAnimation to the shared handler; when
 * the match animation ends, it starts playTitleAnimation. A send goes through the IM message
 * service with a push payload, and success, failure and exception all open the chat screen and
 * finish this popup, with failures first storing a local tip in that conversation.
 */
package com.calnodor.unicorn.module.friend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.AvatarInfoBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.im.FcmFieldV1JsonBean;
import com.calnodor.unicorn.entity.im.PushAlertJsonBean;
import com.calnodor.unicorn.entity.im.PushApsFieldJsonBean;
import com.calnodor.unicorn.entity.im.PushMessageJsonBean;
import com.calnodor.unicorn.entity.im.PushNotificationJsonBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateCallback;
import app.image.ImageLoader;
import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;
import app.presenter.DetailContract;
import app.presenter.UserInfoPresenter;
import statusbar.StatusBarUtils;
import transform.ImageSource;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.MvpView;

/**
 * Implements MvpView for the two presenters built in initPresenter, and UserInfoUpdateCallback so
 * that a refreshed profile can be fed into setUserInfo through onUserInfoUpdated.
 */
public class FriendAcceptedActivity extends BaseActivity implements MvpView, UserInfoUpdateCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    /**
     * Starts the title stage: playTitleAnimation fades it in over 2000ms and lifts it 20dp back to
     * its resting place.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    /**
     * The text watcher in initView sets this icon to alpha 0.5 while the input is blank or
     * whitespace and to 1 otherwise.
     */
    @BindView(R.id.send_message_iv)
    ImageView sendMessageIv;
    @BindView(R.id.layout_chat_box)
    RelativeLayout mLayoutChatBox;
    @BindView(R.id.et_chat)
    FontEditText mEtChat;
    @BindView(R.id.match_star_iv)
    ImageView matchStarIv;
    /**
     * Current user's partner avatar, shown only when the status is 1 or 3; otherwise
     * playPhotoAnimation sets it to GONE.
     */
    @BindView(R.id.match_user_partner_photo)
    ImageView userPartnerPhoto;
    /**
     * Other person's partner avatar, shown only when the status is 2 or 3; otherwise set to GONE.
     */
    @BindView(R.id.match_other_partner_photo)
    ImageView otherPartnerPhoto;
    /**
     * Background layer, the first thing playMatchAnimation rotates, scales and fades in.
     */
    @BindView(R.id.match_bg)
    ImageView matchBg;
    @BindView(R.id.match_star_small_iv)
    ImageView matchStarSmallIv;
    /**
     * Avatar base, scaled from 0 to full size between 1000ms and 2000ms of the match animation.
     */
    @BindView(R.id.match_center_view)
    RelativeLayout centerView;
    /**
     * Current user's avatar, loaded with corner type 4, slides in from the left.
     */
    @BindView(R.id.match_user_photo)
    ImageView userPhoto;
    @BindView(R.id.match_user_view)
    View userView;
    /**
     * Other side's avatar, loaded with corner type 3, slides in from the right.
     */
    @BindView(R.id.match_other_photo)
    ImageView otherPhoto;
    @BindView(R.id.match_other_view)
    View otherView;
    @BindView(R.id.match_title)
    FontBoldTextView matchTitle;
    @BindView(R.id.tv_msg_temple_hello)
    FontRegularTextView mTvMsgTempleHello;
    @BindView(R.id.tv_msg_temple_hi)
    FontRegularTextView mTvMsgTempleHi;
    @BindView(R.id.tv_msg_temple_hry)
    FontRegularTextView mTvMsgTempleHry;
    /**
     * Shows greetingHowdy, which tapping layout_msg_temple_more_1 sends.
     */
    @BindView(R.id.tv_msg_temple_more_1)
    FontRegularTextView mTvMsgTempleMore1;
    /**
     * Shows greetingGoodDay, which tapping layout_msg_temple_more_2 sends.
     */
    @BindView(R.id.tv_msg_temple_more_2)
    FontRegularTextView mTvMsgTempleMore2;

    public FriendAcceptedPresenter presenter;
    /**
     * Used only by getData, to fetch the other person's profile when the extras carried none.
     */
    private DetailContract detailPresenter;
    /**
     * Other person's profile. It stays null until the extras or onUserInfoUpdated supply one, and
     * while it is null in a one-to-one popup, sendMessage and openChat do nothing.
     */
    private UserInfoResponse userInfo;
    private List<String> greetings;
    /**
     * Starts empty so a button tap before initData has a non-null string; initData first sets the
     * resource defaults, then overwrites them with shuffled config entries.
     */
    private String greetingHi ="", greetingHey="", greetingHello = "", greetingHowdy = "", greetingGoodDay = "";
    private String userId;

    private boolean acceptWithGift = false;
    /**
     * Set only when the extras contain im_is_team. It switches the session type to Team, the chat
     * id to teamId, and the avatar source to the two member lists.
     */
    private boolean isTeam = false;
    private String teamId = "";

    /**
     * Base time unit for the match and title stages. For example, the background rotation runs
     * 1000 * 3 / 2 = 1500ms after a 1000 / 2 = 500ms delay.
     */
    private static final long DefaultAnimDuration = 1000;
    private static final long TitleAnimDuration = 1000;

    /**
     * Created while the activity is constructed on the main thread, so posted animation runnables
     * run on the UI thread; onDestroy clears any still pending.
     */
    private Handler handler = new Handler();

    private String pendingText = "";

    /**
     * Sends text as the first message, to the team conversation when isTeam is set and otherwise
     * to the profile's IM id. The popup then closes into the chat screen whatever the result.
     */
    private void sendMessage(final String text) {
        // In one-to-one mode there is no IM id to address without a profile, so the tap is
        // ignored.
        if (userInfo == null && !isTeam) {
            return;
        }

        final String chatId;
        if (isTeam) {
            chatId = teamId;
        } else {
            chatId = userInfo.getImId();
        }
        // An empty chat id, from extras without im_id or a profile without an IM id, stops the
        // send before anything is tracked.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        AppApplication.trackEventName("full_screen_popup_friend_send_message");
        // 创建文本消息
        IMMessage textMessage = MessageBuilder.createTextMessage(
                chatId, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                text // 文本内容
        );
        // buildPushPayload returns null only for empty text; the message is then sent without a
        // custom push payload.
        HashMap<String, Object> payload = buildPushPayload(text);
        if (payload != null) {
            textMessage.setPushPayload(payload);
        }
        textMessage.setPushContent(""+text);

        // 发送消息。如果需要关心发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有失败码。
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Logging sits in its own try so a logging failure cannot keep the chat from
                // opening.
                try {
                    LogUtil.logDebug("unicorn_tag", "发送成功！onSuccess !!!!!");
                    LogUtil.logMessage("[IM]消息发送成功：text=" + text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                //IM成功后统一跳转聊天界面
                openChat();
                // Called after openChat so that the chat screen is started before this popup
                // leaves with its slide-out transition.
                finish();
            }

            @Override
            public void onFailed(int code) {
                try {
                    LogUtil.logDebug("unicorn_tag", "发送失败onFailed code = " + code);

                    // Maps the IM failure code to a user-facing string. For example, 408 and 415
                    // both give the network message, and any code not listed gives the generic
                    // "not delivered" message.
                    String toastText;
                    if (code == 7101) {
                        toastText = ResourceUtil.getStringById(R.string.chats_this_member_has_blocked_you);
                    } else if (code == 408
                            || code == 415){
                        toastText = ResourceUtil.getStringById(R.string.chats_your_network_connection_isn_t_working);
                    } else if (code == 404) {
                        toastText = ResourceUtil.getStringById(R.string.chats_this_user_deleted_their_account);
                    } else if (code == 422) {
                        toastText = ResourceUtil.getStringById(R.string.chats_your_account_is_suspended);
                    } else {
                        toastText = ResourceUtil.getStringById(R.string.chats_something_went_wrong_your_message_isn_t_delivered);
                    }

                    // A failed string lookup can give an empty text; in that case no tip is
                    // stored.
                    if (!TextUtils.isEmpty(toastText)) {
                        // The tip goes into the same conversation, so the chat opened next shows
                        // why the message did not arrive.
                        saveTipMessage(toastText, chatId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //失败后同样跳转聊天界面
                openChat();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // Unlike onFailed, no local tip is stored here; the user is only taken to the
                // chat.
                LogUtil.logDebug("unicorn_tag", "发送失败onFailed exception = " + exception.toString());

                //异常后同样跳转聊天界面
                openChat();
                finish();
            }
        });
    }

    /**
     * Builds a tip message in the given conversation and stores it on the device only, without
     * sending it. The session type follows isTeam, so imUserId must be a team id in team mode.
     */
    private void saveTipMessage(String toastText, String imUserId) {
        // 创建提醒消息
        IMMessage tipMessage = MessageBuilder.createTipMessage(
                imUserId, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                isTeam ? SessionTypeEnum.Team : SessionTypeEnum.P2P // 聊天类型，单聊或群组
        );
        tipMessage.setContent(toastText);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
    }

    @OnClick({R.id.layout_send, R.id.macth_close, R.id.layout_msg_temple_hi, R.id.layout_msg_temple_hry, R.id.layout_msg_temple_hello, R.id.layout_msg_temple_more_2, R.id.layout_msg_temple_more_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_send:
                // TextUtils.isEmpty checks only for null or zero length, so whitespace-only input
                // is still sent, although the watcher dims the send icon for it.
                String text = mEtChat.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    sendMessage(text);
                }
                break;
            // Each greeting button sends the string shown on its own label, as set at the end of
            // initData's greeting setup.
            case R.id.layout_msg_temple_hi:
                sendMessage(greetingHi);
                break;
            case R.id.layout_msg_temple_hry:
                sendMessage(greetingHey);
                break;
            case R.id.layout_msg_temple_hello:
                sendMessage(greetingHello);
                break;
            case R.id.layout_msg_temple_more_2:
                sendMessage(greetingGoodDay);
                break;
            case R.id.layout_msg_temple_more_1:
                sendMessage(greetingHowdy);
                break;
            // The close button tracks the same event as the system back press in onBackPressed.
            case R.id.macth_close:
                AppApplication.trackEventName("full_screen_popup_friend_back");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chat screen for the same conversation sendMessage used. im_type is 2 for a team
     * and 1 for one-to-one, and only a one-to-one chat gets the display name.
     */
    private void openChat() {
        if (userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("im_id", isTeam ? teamId : userInfo.getImId());
            bundle.putInt("im_type", (isTeam ? 2 : 1));
            if (!isTeam){
                bundle.putString("name", userInfo.getName());
            }
            GroupChatActivity.start(this, bundle);
        } else if (isTeam) {
            Bundle bundle = new Bundle();
            bundle.putString("im_id", teamId);
            bundle.putInt("im_type", 2);
            GroupChatActivity.start(this, bundle);
        }
    }

    /**
     * Requests the profile by uid only in one-to-one mode and only when the extras carried no
     * profile.
     */
    private void getData() {
        if (detailPresenter != null) {
            if (userInfo == null && !isTeam) {
                CommonIDRequest request = new CommonIDRequest();
                request.setId(userId);
                detailPresenter.getDetail(request);
            }
        }
    }

    /**
     * Reads the launch extras, closes the popup if a one-to-one launch has neither uid nor
     * profile, fills the five greeting buttons, and in team mode loads avatars and queues the
     * animations.
     */
    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("uid", "");
            acceptWithGift = bundle.getBoolean("accept_with_gift");
            // A profile passed in the extras skips the network lookup in getData and goes straight
            // through setUserInfo.
            if (bundle.containsKey("parcelable_obj")) {
                userInfo = bundle.getParcelable("parcelable_obj");
            }
            if (bundle.containsKey("im_is_team")) {
                isTeam = bundle.getBoolean("im_is_team");
                // teamId is read only together with the team flag, so extras with im_id but no
                // im_is_team leave it empty.
                teamId = bundle.getString("im_id", "");
            }
        }
        if (!isTeam) {
            if (TextUtils.isEmpty(userId) && userInfo == null) {
                LogUtil.logMessage("[Friend][Accepted]mUserInfo is null!");
                // With no uid to look up and no profile to show, the popup closes at once.
                finish();
                return;
            }

            if (userInfo != null) {
                setUserInfo(userInfo);
            }
        }

        // A failure anywhere in the greeting setup only leaves the labels as they were; it does
        // not stop the rest of initData.
        try {
            AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
            if (appConfigBean != null) {
                List<String> breakIceMsgDict = appConfigBean.getBreakIceMsgDict();
                if (breakIceMsgDict != null) {
                    greetings = breakIceMsgDict;
                }
            }
            // Falls back to the bundled string array when the config has no list or an empty one.
            if (greetings == null || greetings.size() == 0) {
                greetings = Arrays.asList(ResourceUtil.getStringArrayById(R.array.break_ice_msg_dict));
            }
            greetingHi = ResourceUtil.getStringById(R.string.common_hi);
            greetingHey = ResourceUtil.getStringById(R.string.common_hey_what_s_up);
            greetingHello = ResourceUtil.getStringById(R.string.common_hello);
            greetingHowdy = ResourceUtil.getStringById(R.string.common_howdy);
            greetingGoodDay = ResourceUtil.getStringById(R.string.common_good_day);
            if (greetings != null) {
                // Reorders the list in place, so each opening can show different greetings. For
                // example, with three entries Hi, Hey and Hello take the shuffled entries, while
                // Howdy and Good day keep their resource strings.
                Collections.shuffle(greetings);

                int size = greetings.size();
                if (size > 0) {
                    greetingHi = greetings.get(0);
                }
                if (size > 1) {
                    greetingHey = greetings.get(1);
                }
                if (size > 2) {
                    greetingHello = greetings.get(2);
                }
                if (size > 3) {
                    greetingHowdy = greetings.get(3);
                }
                if (size > 4) {
                    greetingGoodDay = greetings.get(4);
                }
            }

            mTvMsgTempleHi.setText(greetingHi);
            mTvMsgTempleHry.setText(greetingHey);
            mTvMsgTempleHello.setText(greetingHello);
            mTvMsgTempleMore1.setText(greetingHowdy);
            mTvMsgTempleMore2.setText(greetingGoodDay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The team branch needs a non-null bundle, which holds here because isTeam can only be
        // true when one was read.
        if (isTeam) {
            ArrayList<UserInfoResponse> myTeamList = bundle.getParcelableArrayList("parcelable_left_list_obj");
            ArrayList<UserInfoResponse> partnerTeamList = bundle.getParcelableArrayList("parcelable_right_list_obj");
            // Both member lists must be non-empty; otherwise no avatars are loaded and no
            // animation is posted.
            if (myTeamList != null && partnerTeamList != null && !myTeamList.isEmpty()
                    && !partnerTeamList.isEmpty()) {
                int status = 0;
                // A second member on the own side takes priority over one on the partner side, so
                // team mode produces status 0, 1 or 2 but never 3.
                if (myTeamList.size() > 1) {
                    status = 1;
                    loadAvatar(userPhoto, myTeamList.get(0).getAvatarUrl(), 4, myTeamList.get(0).getGender());
                    loadAvatar(userPartnerPhoto, myTeamList.get(1).getAvatarUrl(), 2, myTeamList.get(1).getGender());
                    loadAvatar(otherPhoto, partnerTeamList.get(0).getAvatarUrl(), 3, partnerTeamList.get(0).getGender());
                } else if (partnerTeamList.size() > 1) {
                    status = 2;
                    loadAvatar(userPhoto, myTeamList.get(0).getAvatarUrl(), 4, myTeamList.get(0).getGender());
                    loadAvatar(otherPhoto, partnerTeamList.get(0).getAvatarUrl(), 3, partnerTeamList.get(0).getGender());
                    loadAvatar(otherPartnerPhoto, partnerTeamList.get(1).getAvatarUrl(), 2, partnerTeamList.get(1).getGender());
                } else {
                    loadAvatar(userPhoto, myTeamList.get(0).getAvatarUrl(), 4, myTeamList.get(0).getGender());
                    loadAvatar(otherPhoto, partnerTeamList.get(0).getAvatarUrl(), 3, partnerTeamList.get(0).getGender());
                }

                // Copied into a final local so the posted runnable can capture it.
                final int finalStatus = status;
                // Posted so that the animations start only after init returns, rather than inside
                // it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playMatchAnimation();
                        playPhotoAnimation(finalStatus);
                    }
                });
            }
        }
    }

    /**
     * Sets up the top-bar status-bar padding, the send-icon dimming, and a one-shot global layout
     * listener.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, topBar);
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims so that whitespace-only input counts as blank for the icon.
                if (s == null || s.toString().trim().isEmpty()) {
                    sendMessageIv.setAlpha(0.5f);
                } else {
                    sendMessageIv.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addLayoutListener();
    }

    /**
     * Makes the status bar transparent with light-mode icons, so the top bar draws under it,
     * padded in initView.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Builds the custom push fields for the outgoing message: an APNs-style aps JSON, an FCM v1
     * JSON, the sender's IM account, an image and a title. Returns null for empty content.
     */
    private HashMap<String, Object> buildPushPayload(String mContent) {
        if (TextUtils.isEmpty(mContent)) {
            return null;
        }

        HashMap<String, Object> payload = new HashMap<>();
        String imgUrl = UserSessionStore.getUserAvatarUrl();
        // Without an avatar URL, imgUrl carries the default color value from the session store
        // instead.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = UserSessionStore.getDefaultColor();
        }

        // apns推送字段
        PushAlertJsonBean apsAlertField = new PushAlertJsonBean();
        apsAlertField.setTitle(ResourceUtil.getStringById(R.string.app_name));
        apsAlertField.setBody(mContent);

        // Stored as a serialized JSON string, not as a nested map, so every payload value is a
        // plain String.
        payload.put("apsField", JSON.toJSONString(new PushApsFieldJsonBean(apsAlertField)));

        payload.put("im_name", UserSessionStore.getImAccount());
        payload.put("imgUrl", imgUrl);
        payload.put("pushTitle", ResourceUtil.getStringById(R.string.app_name));

        // FCM推送字段
        PushNotificationJsonBean fcmNotification = new PushNotificationJsonBean();
        fcmNotification.setTitle(ResourceUtil.getStringById(R.string.app_name));
        fcmNotification.setBody(mContent);

        PushMessageJsonBean fcmMessage = new PushMessageJsonBean();
        fcmMessage.setNotification(fcmNotification);

        // The FCM message carries the same title and body as the aps alert.
        payload.put("fcmFieldV1", JSON.toJSONString(new FcmFieldV1JsonBean(fcmMessage)));

        return payload;
    }

    /**
     * Stores the profile and keeps only the media entries with a non-empty relative path and
     * status 1. Avatars load and the animations run only when the profile has a media list at all.
     */
    private void setUserInfo(UserInfoResponse userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;

            String userNickName = this.userInfo.getName();
            List<MediaBean> mediaBeanList = userInfo.getProfileMedias();
            List<MediaBean> showList = new ArrayList<>();
            if (mediaBeanList != null) {
                for (MediaBean mediaBean : mediaBeanList){
                    if (mediaBean != null) {
                        String url = mediaBean.getRelativeUrlPath();
                        if (!TextUtils.isEmpty(url) && mediaBean.getStatus() == 1) {
                            LogUtil.logMessage("[PPP] mediaBeanList 审核通过的显示= " + url);
                            showList.add(mediaBean);
                        }
                    }
                }
                // With no approved media, a single placeholder entry keeps loadAvatars on its
                // path, so the avatars still load and the animation still runs.
                if (showList.isEmpty()) {
                    MediaBean bean = new MediaBean();
                    bean.setUrl("");
                    showList.add(bean);
                }

                loadAvatars(showList);
            }
        }
    }

    /**
     * Loads both main avatars and any partner avatars, works out the status from the partners,
     * then posts both entry animations. Only the first entry of avatars is shown.
     */
    private void loadAvatars(List<MediaBean> avatars) {
        //添加
        List<AvatarInfoBean> avatarInfoBeans = new ArrayList<>();
        int status = 0;
        if (avatars != null) {
            for (MediaBean avatar : avatars) {
                if (avatar != null) {
                    AvatarInfoBean infoBean = new AvatarInfoBean();
                    // Video media is shown by its thumbnail; other media by its display URL.
                    if (avatar.isVideo()) {
                        infoBean.setUrl(avatar.getThumbnailUrl());
                    } else {
                        infoBean.setUrl(avatar.getDisplayUrl());
                    }
                    infoBean.setType(avatar.getType());
                    avatarInfoBeans.add(infoBean);
                }
            }
            if (!avatarInfoBeans.isEmpty()) {
                UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                List<MediaBean> userPhotos = UserSessionStore.getUserAvatarLocalMedias();
                // A partner counts only when its status is 1. For example, if the other person's
                // partner has status 1 and the user's own partner has status 0, status becomes 2
                // and only otherPartnerPhoto is loaded.
                if ((userInfoResponse.getPartner() != null || userInfo.getPartner() != null)) {
                    if (userInfo.getPartner() != null
                            && userInfoResponse.getPartner() != null) {
                        if (userInfo.getPartner().getStatus() == 1
                                && userInfoResponse.getPartner().getStatus() == 1) {
                            status = 3;
                            //都有情侣
                            loadPartnerPhoto(userInfo, otherPartnerPhoto, 1);
                            loadPartnerPhoto(userInfoResponse, userPartnerPhoto, 2);
                        } else if (userInfo.getPartner().getStatus() == 1) {
                            status = 2;
                            //对方有
                            loadPartnerPhoto(userInfo, otherPartnerPhoto, 1);
                        } else if (userInfoResponse.getPartner().getStatus() == 1) {
                            status = 1;
                            //自己有情侣
                            loadPartnerPhoto(userInfoResponse, userPartnerPhoto, 2);
                        }
                    } else if (userInfoResponse.getPartner() != null
                            && userInfoResponse.getPartner().getStatus() == 1) {
                        status = 1;
                        //自己有情侣
                        loadPartnerPhoto(userInfoResponse, userPartnerPhoto, 2);
                    } else if (userInfo.getPartner() != null
                            && userInfo.getPartner().getStatus() == 1) {
                        status = 2;
                        //对方有
                        loadPartnerPhoto(userInfo, otherPartnerPhoto, 1);
                    }
                }

                if (userPhotos == null){
                    userPhotos = new ArrayList<>();
                }

                // An empty-URL placeholder makes loadAvatar fall back to the gender default
                // drawable for the user's own photo.
                if (userPhotos.isEmpty()) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setUrl("");
                    userPhotos.add(mediaBean);
                }

                // The user's own photo comes from the local media list, not from the session's
                // profile, while the gender comes from the profile.
                loadAvatar(userPhoto, userPhotos.get(0).getUrl(), 4, userInfoResponse.getGender());
                loadAvatar(otherPhoto, avatarInfoBeans.get(0).getUrl(), 3, userInfo.getGender());
            }

            // Posted even when no avatar could be built; status then stays 0 and only the two main
            // photos animate.
            final int finalStatus = status;
            handler.post(new Runnable() {
                @Override
                public void run() {

                    playMatchAnimation();

                    playPhotoAnimation(finalStatus);
                }
            });
        }
    }

    /**
     * Expects user.getPartner() to be non-null, as every caller checks first. Without an avatar
     * object it uses the locally cached avatar and name looked up by partner id, and leaves the
     * view unchanged if nothing is cached.
     */
    private void loadPartnerPhoto(UserInfoResponse user, ImageView imageView, int photoType) {
        int gender = user.getPartner().getGender();
        if (user.getPartner().getAvatar() != null) {
            if (user.getPartner().getAvatar().isVideo()) {
                loadAvatar(imageView, user.getPartner().getAvatar().getThumbnailUrl(), photoType, gender);
            } else {
                loadAvatar(imageView, user.getPartner().getAvatar().getUrl(), photoType, gender);
            }
        } else {
            AvatarAndNameBean bean = UserSessionStore.getAvatarAndNameByImId(user.getPartner().getId());
            if (bean != null) {
                loadAvatar(imageView, bean.getAvatar(), photoType, bean.getGender());
            }
        }
    }

    /**
     * Loads one avatar into iv through an 80dp ImageSource. photoType 1 to 4 each turn on exactly
     * one of the four setCorners flags; any other value leaves the corners at the source's
     * default.
     */
    private void loadAvatar(final ImageView iv, String photoUrl, int photoType, final int gender) {
        ImageSource source = new ImageSource(this, DisplayUtils.dipToPixel(AppApplication.getInstance(), 80));
        switch (photoType) {
            case 1:
                source.setCorners(true, false, false, false);
                break;
            case 2:
                source.setCorners(false, true, false, false);
                break;
            case 3:
                source.setCorners(false, false, true, false);
                break;
            case 4:
                source.setCorners(false, false, false, true);
                break;
        }

        if (TextUtils.isEmpty(photoUrl)) {
            Drawable drawable;
            // Gender 1 uses the female default, 2 the male default, and any other value
            // icon_default_nobon.
            if (gender == 1) {
                drawable = ResourceUtil.getDrawableById(R.drawable.icon_default_female);
            } else if (gender == 2) {
                drawable = ResourceUtil.getDrawableById(R.drawable.icon_default_male);
            } else {
                drawable = ResourceUtil.getDrawableById(R.drawable.icon_default_nobon);
            }
            // Both callbacks return false, so Glide goes on with its normal handling and sets the
            // result or error on the view itself.
            ImageLoader.loadDrawable(this, source, drawable, iv, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        } else {
            // An image with a URL is loaded through loadUrlWithHeaders rather than a plain URL
            // load.
            ImageLoader.loadUrlWithHeaders(this, source, photoUrl, iv, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        }

    }

    /**
     * First stage. The background fades in between 1000 and 1100ms while it rotates and scales
     * from 500 to 2000ms. The avatar base grows and fades in from 1000 to 2000ms, so the whole set
     * ends at 2000ms and hands over to the title stage.
     */
    private void playMatchAnimation() {

        AnimatorSet totalAnimatorSet = new AnimatorSet();

        // 第一层 背景
        ObjectAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(matchBg, "alpha", 0, 1);
        // Rotation goes 35 to -5 to 0 and scale 0.7 to 1.1 to 1.0, so both overshoot slightly
        // before settling.
        ObjectAnimator bgRotationAnimator = ObjectAnimator.ofFloat(matchBg, "rotation", 35, -5, 0);
        ObjectAnimator bgScaleXAnimator = ObjectAnimator.ofFloat(matchBg, "scaleX", 0.7f, 1.1f, 1.0f);
        ObjectAnimator bgScaleYAnimator = ObjectAnimator.ofFloat(matchBg, "scaleY", 0.7f, 1.1f, 1.0f);
        bgAlphaAnimator.setDuration(100);
        bgAlphaAnimator.setStartDelay(DefaultAnimDuration);
        bgRotationAnimator.setDuration(DefaultAnimDuration * 3 / 2);
        bgScaleXAnimator.setDuration(DefaultAnimDuration * 3 / 2);
        bgScaleYAnimator.setDuration(DefaultAnimDuration * 3 / 2);
        bgRotationAnimator.setStartDelay(DefaultAnimDuration / 2);
        bgScaleXAnimator.setStartDelay(DefaultAnimDuration / 2);
        bgScaleYAnimator.setStartDelay(DefaultAnimDuration / 2);

        bgRotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bgScaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bgScaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // 第二层 用户头像底座
        ObjectAnimator centerAlphaAnimator = ObjectAnimator.ofFloat(centerView, "alpha", 0, 1);
        ObjectAnimator centerScaleXAnimator = ObjectAnimator.ofFloat(centerView, "scaleX", 0, 1.0f);
        ObjectAnimator centerScaleYAnimator = ObjectAnimator.ofFloat(centerView, "scaleY", 0, 1.0f);
        centerAlphaAnimator.setDuration(DefaultAnimDuration);
        centerScaleXAnimator.setDuration(DefaultAnimDuration);
        centerScaleYAnimator.setDuration(DefaultAnimDuration);
        centerAlphaAnimator.setStartDelay(DefaultAnimDuration);
        centerScaleXAnimator.setStartDelay(DefaultAnimDuration);
        centerScaleYAnimator.setStartDelay(DefaultAnimDuration);

        // Each animator has its own start delay, so playTogether here means "start the clocks
        // together", not "move together".
        totalAnimatorSet.playTogether(bgAlphaAnimator, bgRotationAnimator, bgScaleXAnimator, bgScaleYAnimator, centerAlphaAnimator, centerScaleXAnimator, centerScaleYAnimator);
        totalAnimatorSet.start();

        // Added after start(), but still before any frame runs on the UI thread, so the end
        // callback is not missed.
        totalAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The popup may already be closing, from a send or a back press, by the time the
                // 2000ms stage ends.
                if (FriendAcceptedActivity.this.isFinishing()) {
                    return;
                }
                playTitleAnimation();
            }


        });

    }

    /**
     * Second stage, with no start delays. The title and both stars grow and fade in over 1000ms,
     * while the bottom area slides up in 1000ms but takes 2000ms to reach full opacity.
     */
    private void playTitleAnimation() {

        if (this.isFinishing()) {
            return;
        }

        AnimatorSet titleAnimatorSet = new AnimatorSet();

        //第一行字
        ObjectAnimator textViewAlphaAnimator = ObjectAnimator.ofFloat(matchTitle, "alpha", 0, 1);
        ObjectAnimator textViewScaleXAnimator = ObjectAnimator.ofFloat(matchTitle, "scaleX", 0.5f, 1);
        ObjectAnimator textViewScaleYAnimator = ObjectAnimator.ofFloat(matchTitle, "scaleY", 0.5f, 1);
        textViewScaleXAnimator.setDuration(TitleAnimDuration);
        textViewScaleYAnimator.setDuration(TitleAnimDuration);
        textViewAlphaAnimator.setDuration(TitleAnimDuration);

        ObjectAnimator starAlphaAnimator = ObjectAnimator.ofFloat(matchStarIv, "alpha", 0, 1);
        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(matchStarIv, "scaleX", 0, 1);
        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(matchStarIv, "scaleY", 0, 1);
        starAlphaAnimator.setDuration(TitleAnimDuration);
        starScaleXAnimator.setDuration(TitleAnimDuration);
        starScaleYAnimator.setDuration(TitleAnimDuration);

        ObjectAnimator starSmallAlphaAnimator = ObjectAnimator.ofFloat(matchStarSmallIv, "alpha", 0, 1);
        ObjectAnimator starSmallScaleXAnimator = ObjectAnimator.ofFloat(matchStarSmallIv, "scaleX", 0, 1);
        ObjectAnimator starSmallScaleYAnimator = ObjectAnimator.ofFloat(matchStarSmallIv, "scaleY", 0, 1);
        starSmallAlphaAnimator.setDuration(TitleAnimDuration);
        starSmallScaleXAnimator.setDuration(TitleAnimDuration);
        starSmallScaleYAnimator.setDuration(TitleAnimDuration);

        ObjectAnimator bottomAlphaAnimator = ObjectAnimator.ofFloat(this.bottomLayout, "alpha", 0, 1);
        // Starts 20dp below its resting place and moves up to 0.
        ObjectAnimator bottomTransYAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", DisplayUtils.dipToPixel(AppApplication.getInstance(), 20), 0);
        bottomAlphaAnimator.setDuration(DefaultAnimDuration * 2);
        bottomTransYAnimator.setDuration(DefaultAnimDuration);

        titleAnimatorSet.playTogether(textViewAlphaAnimator, textViewScaleXAnimator, textViewScaleYAnimator, starAlphaAnimator, starScaleXAnimator, starScaleYAnimator, starSmallAlphaAnimator, starSmallScaleXAnimator, starSmallScaleYAnimator, bottomAlphaAnimator, bottomTransYAnimator);
        titleAnimatorSet.start();
    }

    /**
     * Slides the avatars in from off to the side. Each photo rotates back to 0, shrinks from 1.5x
     * to 1x and fades in over 0 to 1180ms, then moves sideways over 1180 to 1680ms. The status
     * decides which partner photos take part.
     */
    private void playPhotoAnimation(int status) {

        if (this.isFinishing()) {
            return;
        }
        
        AnimatorSet bottomAnimatorSet = new AnimatorSet();

        // Offset in dp, turned into pixels for each translation.
        int imageSize = 120;

        //user Photo
        userPhoto.setTranslationX(-DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize));
        userPhoto.setAlpha(0f);

        ArrayList<Animator> animators = new ArrayList<>();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(userPhoto, "rotation", -10, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(userPhoto, "translationX", -DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize), 0);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(userPhoto, "scaleX", 1.5f, 1.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(userPhoto, "scaleY", 1.5f, 1.0f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(userPhoto, "alpha", 0, 1);
        animator1.setDuration(1180);
        animator5.setDuration(1180);
        animator3.setDuration(1180);
        animator4.setDuration(1180);
        animator2.setDuration(500);
        animator2.setStartDelay(1180);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(animator1);
        animators.add(animator2);
        animators.add(animator3);
        animators.add(animator4);
        animators.add(animator5);

        //user partner Photo
        if (status == 1 || status == 3) {
            userPartnerPhoto.setTranslationX(-DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize));
            userPartnerPhoto.setAlpha(0f);

            ObjectAnimator animator6 = ObjectAnimator.ofFloat(userPartnerPhoto, "rotation", -10, 0);
            ObjectAnimator animator7 = ObjectAnimator.ofFloat(userPartnerPhoto, "translationX", -DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize), 0);
            ObjectAnimator animator8 = ObjectAnimator.ofFloat(userPartnerPhoto, "scaleX", 1.5f, 1.0f);
            ObjectAnimator animator9 = ObjectAnimator.ofFloat(userPartnerPhoto, "scaleY", 1.5f, 1.0f);
            ObjectAnimator animator10 = ObjectAnimator.ofFloat(userPartnerPhoto, "alpha", 0, 1);
            animator6.setDuration(1180);
            animator10.setDuration(1180);
            animator8.setDuration(1180);
            animator9.setDuration(1180);

            animator7.setDuration(500);
            animator7.setStartDelay(1180);
            animator7.setInterpolator(new AccelerateDecelerateInterpolator());

            animators.add(animator6);
            animators.add(animator7);
            animators.add(animator8);
            animators.add(animator9);
            animators.add(animator10);

        } else {
            // Hidden so that an empty partner view takes no space next to the user's photo.
            userPartnerPhoto.setVisibility(View.GONE);
        }

        //other Photo
        otherPhoto.setTranslationX(DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize));
        otherPhoto.setAlpha(0f);

        ObjectAnimator animator11 = ObjectAnimator.ofFloat(otherPhoto, "rotation", 10, 0);
        ObjectAnimator animator12 = ObjectAnimator.ofFloat(otherPhoto, "translationX", DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize), 0);
        ObjectAnimator animator13 = ObjectAnimator.ofFloat(otherPhoto, "scaleX", 1.5f, 1.0f);
        ObjectAnimator animator14 = ObjectAnimator.ofFloat(otherPhoto, "scaleY", 1.5f, 1.0f);
        ObjectAnimator animator15 = ObjectAnimator.ofFloat(otherPhoto, "alpha", 0, 1);
        animator11.setDuration(1180);
        animator15.setDuration(1180);
        animator13.setDuration(1180);
        animator14.setDuration(1180);

        animator12.setDuration(500);
        animator12.setStartDelay(1180);
        animator12.setInterpolator(new AccelerateDecelerateInterpolator());

        animators.add(animator11);
        animators.add(animator12);
        animators.add(animator13);
        animators.add(animator14);
        animators.add(animator15);

        // Status 2 or 3 means the other person's partner was loaded.
        if (status == 2 || status == 3) {
            otherPartnerPhoto.setTranslationX(DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize));
            otherPartnerPhoto.setAlpha(0f);

            ObjectAnimator animator16 = ObjectAnimator.ofFloat(otherPartnerPhoto, "rotation", 10, 0);
            ObjectAnimator animator17 = ObjectAnimator.ofFloat(otherPartnerPhoto, "translationX", DisplayUtils.dipToPixel(AppApplication.getInstance(), imageSize), 0);
            ObjectAnimator animator18 = ObjectAnimator.ofFloat(otherPartnerPhoto, "scaleX", 1.5f, 1.0f);
            ObjectAnimator animator19 = ObjectAnimator.ofFloat(otherPartnerPhoto, "scaleY", 1.5f, 1.0f);
            ObjectAnimator animator20 = ObjectAnimator.ofFloat(otherPartnerPhoto, "alpha", 0, 1);
            animator16.setDuration(1180);
            animator20.setDuration(1180);
            animator18.setDuration(1180);
            animator19.setDuration(1180);

            animator17.setDuration(500);
            animator17.setStartDelay(1180);
            animator17.setInterpolator(new AccelerateDecelerateInterpolator());

            animators.add(animator16);
            animators.add(animator17);
            animators.add(animator18);
            animators.add(animator19);
            animators.add(animator20);
        } else {
            otherPartnerPhoto.setVisibility(View.GONE);
        }
        // Five animators per shown photo, so 10 to 20 in all, depending on the status.
        bottomAnimatorSet.playTogether(animators);
        bottomAnimatorSet.start();

    }

    /**
     * Drops the layout listener and any posted animation runnable, so no animation starts on views
     * of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        removeLayoutListener();

        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_frend_accepted;
    }

    /**
     * initView runs first so the text watcher and layout listener are in place before initData
     * sets text or starts loading; getData runs last because it depends on whether initData found
     * a profile.
     */
    @Override
    public void init() {
        initView();

        initData();

        getData();

        // 主题
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * The field typed as FriendAcceptedPresenter is given a FriendInvitePresenter; the profile
     * lookup goes through UserInfoPresenter.
     */
    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenter(this);
        detailPresenter = new UserInfoPresenter(this);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int requestCode, String message) {
        super.responseFailure(requestCode, message);
    }

    /**
     * Detaches both presenters when set, so no response reaches this view after detach.
     */
    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (detailPresenter != null) {
            detailPresenter.detachView();
        }
    }

    @Override
    public void setupTheme(int theme) {

    }

    /**
     * Every close path, including the automatic close after a send, leaves with the
     * slide-out-to-bottom transition and no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        // Tracked with the same event name as the close button, so both exits count together.
        AppApplication.trackEventName("full_screen_popup_friend_back");
        super.onBackPressed();
    }

    /**
     * A refreshed profile reloads the avatars and starts the entry animations again through
     * setUserInfo; a null update is ignored.
     */
    @Override
    public void onUserInfoUpdated(final UserInfoResponse userInfo) {
        if (userInfo != null) {
            setUserInfo(userInfo);
        }
    }

    @Override
    public void onUserInfoUpdateFailed(String errorMessage, int resultCode, String requestApi) {

    }


    // 首次布局完成后移除监听
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Runs on the first global layout and unregisters itself at once, so this callback
            // fires only once.
            removeLayoutListener();
        }
    };

    private int counter = 0;

    /**
     * Registered on the decor view's tree observer from initView.
     */
    public void addLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Called both from the listener itself and from onDestroy, so teardown also covers a popup
     * destroyed before its first layout.
     */
    public void removeLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public Map<Integer, View> viewCache = new HashMap();

}
