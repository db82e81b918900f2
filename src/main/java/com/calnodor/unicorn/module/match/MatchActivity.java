/*
 * Shows a full-screen match popup for a group match passed in the launching intent: it draws the
 * matched members' avatars, offers five ice-breaker quick replies plus a free-text box, and sends
 * the chosen text as a team message through the NIM SDK. init runs initView first, which pads for
 * the status bar and registers a one-shot layout listener that shrinks the avatars on short
 * screens. It then runs initData, which reads the extras, closes the screen when no match detail
 * arrived, and fills the avatars and quick-reply labels. teamId, taken from the match detail, is
 * the shared state that sending, tip saving and chat opening all depend on. Once a send is issued,
 * every callback opens the group chat and closes this screen.
 */
package com.calnodor.unicorn.module.match;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.calnodor.unicorn.entity.im.FcmFieldV1JsonBean;
import com.calnodor.unicorn.entity.im.PushAlertJsonBean;
import com.calnodor.unicorn.entity.im.PushApsFieldJsonBean;
import com.calnodor.unicorn.entity.im.PushMessageJsonBean;
import com.calnodor.unicorn.entity.im.PushNotificationJsonBean;
import com.calnodor.unicorn.entity.response.GroupMatchDetailResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mvp.MvpView;

import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;

public class MatchActivity extends BaseActivity implements MvpView {

    @BindView(R.id.iv_avatar_unicorn_big)
    RoundImageView mIvAvatarUnicornBig;
    @BindView(R.id.layout_unicorn)
    FrameLayout mLayoutUnicorn;
    @BindView(R.id.iv_avatar_couple_1_big)
    RoundImageView mIvAvatarCouple1Big;
    @BindView(R.id.iv_avatar_couple_2_big)
    RoundImageView mIvAvatarCouple2Big;
    @BindView(R.id.layout_couple_p1)
    FrameLayout mLayoutCoupleP1;
    @BindView(R.id.layout_couple_p2)
    FrameLayout mLayoutCoupleP2;
    @BindView(R.id.layout_couple)
    FrameLayout mLayoutCouple;
    @BindView(R.id.layout_avatar_big)
    FrameLayout mLayoutAvatarBig;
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
    @BindView(R.id.et_chat)
    FontEditText mEtChat;
    @BindView(R.id.layout_chat_box)
    RelativeLayout mLayoutChatBox;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;

    /**
     * Team session id from the match detail. It is the target of every sent message and tip and
     * the chat opened afterwards, and sendTextMessage does nothing while it is empty.
     */
    private String teamId;
    /**
     * Filled only by showMatchAvatars: from the first two top users in the couple layout, or from
     * the first two bottom users in the single layout.
     */
    private String avatarUrl1;
    private String avatarUrl2;

    private long matchId;
    private GroupMatchDetailResponse matchDetail;
    /**
     * Quick-reply texts sent by the five template buttons in onClick. initData replaces the empty
     * defaults, first with string resources and then with entries of the shuffled ice-breaker
     * list.
     */
    private String msgHi = "";
    private String msgHey = "";
    private String msgHello = "";
    private String msgHowdy = "";
    private String msgGoodDay = "";
    /**
     * Ice-breaker candidates, from the app config when it has a non-null list, else from the
     * bundled string array.
     */
    private List<String> breakIceMsgs;
    /**
     * detachView forwards to this presenter; initPresenter assigns it a FriendInvitePresenter,
     * which Java only allows if that class is assignable to FriendAcceptedPresenter.
     */
    public FriendAcceptedPresenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_match;
    }


    /**
     * initData may call finish when the intent has no match detail, after initView has already
     * registered the layout listener; onDestroy then removes that listener. getData and setupTheme
     * have empty bodies here.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenter(this);
    }

    private void getData() {

    }

    /**
     * matchId falls back to -1 when absent, but only a missing matchDetail decides whether the
     * screen closes.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            matchId = bundle.getLong("id", -1L);
            matchDetail = (GroupMatchDetailResponse) bundle.getParcelable("parcelable_obj");
        }

        // Returning right after finish keeps the code below from reading a null detail or filling
        // views for a screen that is closing.
        if (matchDetail == null) {
            finish();
            return;
        }
        teamId = matchDetail.getYxTid();

        showMatchAvatars(matchDetail);

        // Any exception in the config lookup or the setText calls is only printed, so labels after
        // the failing step keep their layout text.
        try {
            // 获取 break_ice_msg_dict 随机打乱显示
            AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
            if (appConfigBean != null) {
                List<String> tempBreakIceMsgs = appConfigBean.getBreakIceMsgDict();
                if (tempBreakIceMsgs != null) {
                    breakIceMsgs = tempBreakIceMsgs;
                }
            }

            // An empty config list is treated like a missing one, so the resource array is the
            // fallback in both cases.
            if (breakIceMsgs == null || breakIceMsgs.size() == 0) {
                breakIceMsgs = Arrays.asList(ResourceUtil.getStringArrayById(R.array.break_ice_msg_dict));
            }

            msgHi = ResourceUtil.getStringById(R.string.common_hi);
            msgHey = ResourceUtil.getStringById(R.string.common_hey_what_s_up);
            msgHello = ResourceUtil.getStringById(R.string.common_hello);
            msgHowdy = ResourceUtil.getStringById(R.string.common_howdy);
            msgGoodDay = ResourceUtil.getStringById(R.string.common_good_day);

            // Shuffles in place and takes up to the first five entries; shorter lists leave the
            // later labels on their string resources. Example: a list of three entries fills hi,
            // hey and hello in random order, while howdy and good day keep the resource texts.
            if (breakIceMsgs != null) {
                Collections.shuffle(breakIceMsgs);
                int size = breakIceMsgs.size();
                if (size > 0) {
                    msgHi = breakIceMsgs.get(0);
                }
                if (size > 1) {
                    msgHey = breakIceMsgs.get(1);
                }
                if (size > 2) {
                    msgHello = breakIceMsgs.get(2);
                }
                if (size > 3) {
                    msgHowdy = breakIceMsgs.get(3);
                }
                if (size > 4) {
                    msgGoodDay = breakIceMsgs.get(4);
                }
            }

            mTvMsgTempleHi.setText(msgHi);
            mTvMsgTempleHry.setText(msgHey);
            mTvMsgTempleHello.setText(msgHello);
            mTvMsgTempleMore1.setText(msgHowdy);
            mTvMsgTempleMore2.setText(msgGoodDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Registering the layout listener here means it fires on the first layout pass, once views are
     * measured.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutContainer);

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

        registerLayoutListener();
    }

    @OnClick({R.id.iv_close, R.id.layout_send, R.id.layout_msg_temple_hi, R.id.layout_msg_temple_hry, R.id.layout_msg_temple_hello, R.id.layout_msg_temple_more_1, R.id.layout_msg_temple_more_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.layout_send:
                String chatText = mEtChat.getText().toString();
                if (!TextUtils.isEmpty(chatText)) {
                    sendTextMessage(chatText);
                }
                break;
            case R.id.layout_msg_temple_hi:
                sendTextMessage(msgHi);
                break;
            case R.id.layout_msg_temple_hry:
                sendTextMessage(msgHey);
                break;
            case R.id.layout_msg_temple_hello:
                sendTextMessage(msgHello);
                break;
            case R.id.layout_msg_temple_more_1:
                sendTextMessage(msgHowdy);
                break;
            case R.id.layout_msg_temple_more_2:
                sendTextMessage(msgGoodDay);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the custom push payload attached to the team message. It returns null for empty text,
     * which sendTextMessage checks before attaching it.
     */
    private HashMap<String, Object> buildPushPayload(final String text) {
        if (TextUtils.isEmpty(text)) return null;

        HashMap<String, Object> payload = new HashMap<>();
        String avatarUrl = UserSessionStore.getUserAvatarUrl();
        // Without an avatar URL, the user's default color string is sent under imgUrl instead, so
        // that key is filled even then.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = UserSessionStore.getDefaultColor();
        }

        PushAlertJsonBean pushAlertJsonBean = new PushAlertJsonBean();
        pushAlertJsonBean.setTitle(ResourceUtil.getStringById(R.string.app_name));
        pushAlertJsonBean.setBody(text);

        // Alert title is the app name and body is the message text. It is wrapped in the aps field
        // object and serialized.
        PushApsFieldJsonBean pushApsFieldJsonBean = new PushApsFieldJsonBean(pushAlertJsonBean);

        // fastjson serializes each wrapper to a JSON string, so the map carries JSON text under
        // apsField and fcmFieldV1 rather than nested objects.
        String apsField = JSON.toJSONString(pushApsFieldJsonBean);
        payload.put("apsField", apsField);
        // im_name carries the sender's IM account and pushTitle the app name, next to the avatar
        // or color in imgUrl.
        payload.put("im_name", UserSessionStore.getImAccount());
        payload.put("imgUrl", avatarUrl);
        payload.put("pushTitle", ResourceUtil.getStringById(R.string.app_name));

        // android
        PushNotificationJsonBean pushNotificationJsonBean = new PushNotificationJsonBean();
        pushNotificationJsonBean.setTitle(ResourceUtil.getStringById(R.string.app_name));
        pushNotificationJsonBean.setBody(text);
        PushMessageJsonBean pushMessageJsonBean = new PushMessageJsonBean();
        pushMessageJsonBean.setNotification(pushNotificationJsonBean);
        FcmFieldV1JsonBean fcmFieldV1JsonBean = new FcmFieldV1JsonBean(pushMessageJsonBean);
        String fcmFieldV1 = JSON.toJSONString(fcmFieldV1JsonBean);
        payload.put("fcmFieldV1", fcmFieldV1);

        return payload;
    }

    /**
     * Stores a local tip in the team session without sending it. onFailed uses this so the reason
     * appears in the group chat opened right after.
     */
    private void saveTipMessage(final String content) {
        IMMessage tipMessage = MessageBuilder.createTipMessage(teamId, SessionTypeEnum.Team);
        tipMessage.setContent(content);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
    }

    private void sendTextMessage(final String text) {
        // Without a team id there is no session to send to, so the click is dropped silently and
        // the screen stays open.
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        // Analytics event recorded once for each send attempt that has a team id.
        AppApplication.trackEventName("full_screen_popup_friend_send_message");

        // 创建文本类型的消息
        final IMMessage message = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, text);
        HashMap<String, Object> pushPayload = buildPushPayload(text);
        if (pushPayload != null) {
            message.setPushPayload(pushPayload);
        }
        message.setPushContent("" + text);

        MsgService service = NIMClient.getService(MsgService.class);
        // The second argument false marks this as a first send rather than a resend. The callback
        // runs when the SDK reports the outcome.
        service.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Logging is wrapped so a logging error cannot stop the chat from opening.
                try {
                    LogUtil.logDebug("unicorn_tag", "发送成功！onSuccess !!!!!");
                    LogUtil.logMessage("[IM]消息发送成功：text=" + text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 发送成功，更新界面
                openGroupChat();
                finish();
            }

            @Override
            public void onFailed(int code) {
                try {
                    LogUtil.logDebug("unicorn_tag", "发送失败onFailed code = " + code);

                    String errorMessage;
                    // Maps the SDK failure code to a tip: 7101 blocked, 408 or 415 network, 404
                    // deleted account, 422 suspended, anything else a generic undelivered text.
                    // Example: code 415 saves the network-connection tip.
                    if (code == 7101) {
                        // 被对方拉入到黑名单
                        errorMessage = ResourceUtil.getStringById(R.string.chats_this_member_has_blocked_you);
                    } else if (code == 408 || code == 415) {
                        // 网络不好
                        errorMessage = ResourceUtil.getStringById(R.string.chats_your_network_connection_isn_t_working);
                    } else if (code == 404) {
                        // 用户已被注销账号或封禁
                        errorMessage = ResourceUtil.getStringById(R.string.chats_this_user_deleted_their_account);
                    } else if (code == 422) {
                        errorMessage = ResourceUtil.getStringById(R.string.chats_your_account_is_suspended);
                    } else {
                        errorMessage = ResourceUtil.getStringById(R.string.chats_something_went_wrong_your_message_isn_t_delivered);
                    }
                    // A resource lookup that returns empty text skips saving a blank tip.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        saveTipMessage(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The group chat opens and this screen closes even after a failure, so the user
                // lands on the conversation with the saved tip.
                openGroupChat();
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.logDebug("unicorn_tag", "发送失败onFailed exception = " + throwable.toString());
                openGroupChat();
                finish();
            }
        });
    }

    @Override
    public void setupTheme(int themeType) {

    }


    /**
     * More than one top user gives the couple layout with the first two top users; otherwise the
     * single layout shows the first top user. A null top list changes nothing, so visibility stays
     * as the layout file sets it.
     */
    private void showMatchAvatars(GroupMatchDetailResponse groupMatchDetailResponse) {
        if (groupMatchDetailResponse != null) {
            String chatGroupId = groupMatchDetailResponse.getTitle();
            List<UserInfoResponse> user2s = groupMatchDetailResponse.getBottomUsers();
            List<UserInfoResponse> user1s = groupMatchDetailResponse.getTopUsers();
            if (user1s != null) {
                if (user1s.size() > 1) {
                    mIvAvatarUnicornBig.setVisibility(View.GONE);
                    mIvAvatarCouple1Big.setVisibility(View.VISIBLE);
                    mIvAvatarCouple2Big.setVisibility(View.VISIBLE);
                    mLayoutCouple.setVisibility(View.VISIBLE);
                    mLayoutUnicorn.setVisibility(View.GONE);
                    UserInfoResponse user11 = user1s.get(0);
                    UserInfoResponse user12 = user1s.get(1);

                    // Joins the first two top users' non-empty names with " & ". Example: "Ann"
                    // and "Bo" give "Ann & Bo"; an empty first name gives just "Bo".
                    StringBuffer sbTitle = new StringBuffer("");
                    if (user11 != null) {
                        String name = user11.getName();
                        String avatarOriUrl = user11.getAvatarOnlyUrl();
                        String nickName = name;
                        if (!TextUtils.isEmpty(nickName)) {
                            sbTitle.append(nickName);
                        }

                        String avatarUrl = avatarOriUrl;
                        avatarUrl1 = avatarUrl;
                        ImageLoader.loadImageSimple(this, avatarUrl, mIvAvatarCouple1Big);
                    }
                    if (user12 != null) {
                        String name = user12.getName();
                        String avatarOriUrl = user12.getAvatarOnlyUrl();
                        String nickName = name;
                        if (!TextUtils.isEmpty(nickName)) {
                            if (!TextUtils.isEmpty(sbTitle.toString())) {
                                sbTitle.append(" & ");
                            }
                            sbTitle.append(nickName);
                        }

                        avatarUrl2 = avatarOriUrl;
                        ImageLoader.loadImageSimple(this, avatarOriUrl, mIvAvatarCouple2Big);
                    }

                    if (user2s != null && user2s.size() > 0) {
                        UserInfoResponse user21 = user2s.get(0);
                        if (user21 != null) {
                            String unicornAvatarOriUrl = user21.getAvatarOnlyUrl();
                        }
                    }
                } else {
                    mIvAvatarUnicornBig.setVisibility(View.VISIBLE);
                    mIvAvatarCouple1Big.setVisibility(View.GONE);
                    mIvAvatarCouple2Big.setVisibility(View.GONE);
                    mLayoutCouple.setVisibility(View.GONE);
                    mLayoutUnicorn.setVisibility(View.VISIBLE);
                    // An empty top list loads no image but still shows the single layout.
                    UserInfoResponse user11 = user1s.isEmpty() ? null : user1s.get(0);
                    if (user11 != null) {
                        String avatarOriUrl = user11.getAvatarOnlyUrl();
                        user11.getAge();
                        String nickName = user11.getName();
                        String avatarUrl = avatarOriUrl;
                        ImageLoader.loadImageSimple(this, avatarUrl, mIvAvatarUnicornBig);
                    }

                    // In the single layout the two stored avatar URLs come from the bottom users,
                    // and only when there are at least two.
                    if (user2s != null && user2s.size() > 1) {
                        UserInfoResponse user21 = user2s.get(0);
                        UserInfoResponse user22 = user2s.get(1);
                        if (user21 != null) {
                            avatarUrl1 = user21.getAvatarOnlyUrl();
                        }

                        if (user22 != null) {
                            avatarUrl2 = user22.getAvatarOnlyUrl();
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开群聊
     */
    private void openGroupChat() {
        Bundle bundle = new Bundle();
        bundle.putString("im_id", teamId);
        bundle.putInt("im_type", 2);
        GroupChatActivity.start(this, bundle);
    }


    /**
     * Removes itself on its first call, so the resize runs once. The avatar area's measured height
     * is compared with 210dp for the single avatar and 161dp for the couple avatars, and each is
     * scaled by height over minimum. Example: at density 3, a height of 420px gives scale 420/630
     * ≈ 0.67, so a 600px-wide single avatar becomes 400px; 420 is also under 483px, giving scale2
     * ≈ 0.87 for both couple avatars.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            unregisterLayoutListener();
            if (mLayoutAvatarBig != null) {
                int height = mLayoutAvatarBig.getMeasuredHeight();
                int width = mLayoutAvatarBig.getMeasuredWidth();
                int minHeight = DisplayUtils.dipToPixel(MatchActivity.this, 210.0F);

                LogUtil.logMessage("[XXX]width=" + width + ",height=" + height + ",minHeight=" + minHeight);
                if (height < minHeight) {
                    float scale = height * 1.0f / minHeight;
                    LogUtil.logMessage("[XXX]scale=" + scale);
                    // The cast needs each avatar's parent to be a FrameLayout, and scaling uses
                    // the width and height already set in its layout params.
                    FrameLayout.LayoutParams mImageViewTblLP = (FrameLayout.LayoutParams) mIvAvatarUnicornBig.getLayoutParams();
                    mImageViewTblLP.width = (int) (mImageViewTblLP.width * scale);
                    mImageViewTblLP.height = (int) (mImageViewTblLP.height * scale);
                    mIvAvatarUnicornBig.setLayoutParams(mImageViewTblLP);
                }

                int minHeight2 = DisplayUtils.dipToPixel(MatchActivity.this, 161.0F);
                if (height < minHeight2) {
                    float scale2 = height * 1.0f / minHeight2;
                    LogUtil.logMessage("[XXX]scale2=" + scale2);
                    FrameLayout.LayoutParams mImageViewTblLP = (FrameLayout.LayoutParams) mIvAvatarCouple1Big.getLayoutParams();
                    mImageViewTblLP.width = (int) (mImageViewTblLP.width * scale2);
                    mImageViewTblLP.height = (int) (mImageViewTblLP.height * scale2);
                    mIvAvatarCouple1Big.setLayoutParams(mImageViewTblLP);

                    FrameLayout.LayoutParams mImageViewTblLP2 = (FrameLayout.LayoutParams) mIvAvatarCouple2Big.getLayoutParams();
                    mImageViewTblLP2.width = (int) (mImageViewTblLP2.width * scale2);
                    mImageViewTblLP2.height = (int) (mImageViewTblLP2.height * scale2);
                    mIvAvatarCouple2Big.setLayoutParams(mImageViewTblLP2);
                }
            }
        }
    };

    public void registerLayoutListener() {
        // Listens on the decor view so the callback comes after the whole window has been laid
        // out.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 反注册布局监听器
     */
    public void unregisterLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener in case the activity is destroyed before any layout pass ran it.
        unregisterLayoutListener();
    }

    @Override
    public void finish() {
        // Every exit, whether close or after sending, uses no enter animation and slides this
        // screen out to the bottom.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String errorMsg) {
        // Failure handling is left entirely to the base activity.
        super.responseFailure(code, errorMsg);
    }
}
