/*
 * Shows another member's profile media and text on a swipeable pager, and lets the user spend one
 * instant-chat credit to send that member a first message. The intent extras feed loadUserInfo,
 * and the presenter's answer comes back through onUserInfoUpdated into bindProfile, which builds
 * the pages and sets the send target. A send click checks the stored credit count: with no
 * credits, premium users get the purchase sheet and others the subscription screen; otherwise
 * UpdateRelationshipService is started, and the IM message goes out only when the
 * SendInstantChatEvent handler sees success. Purchases go through selectProduct, IAPFetchService,
 * GetOrderIdEvent and BillingManager, and PaySuccessEvent then refreshes the credit labels.
 */
package com.calnodor.unicorn.module.main.chats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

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
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.SendInstantChatItem;
import com.calnodor.unicorn.entity.common.SendInstantMessageBean;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.SendInstantChatEvent;
import com.calnodor.unicorn.entity.event.UpdateProfileInfoEvent;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.adapter.SendInstantChatAdapter;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.mediaview.MediaViewActivity;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.BuyInstantChatDialog;
import app.presenter.DetailContract;
import app.presenter.UserInfoPresenter;
import app.callback.UserInfoUpdateCallback;
import app.iap.BillingManager;

import util.ClickGuard;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import io.sentry.Sentry;
import io.sentry.SentryEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import contract.ActivityView;

/**
 * Serves as the view for UserInfoPresenter, which reports profile results through the
 * UserInfoUpdateCallback methods.
 */
public class SendInstantChatActivity extends BaseActivity implements ActivityView, UserInfoUpdateCallback {

    /**
     * Read from the "uid" and "im_id" intent extras; uid is also handed to
     * UpdateRelationshipService and to UpdateProfileInfoEvent after a successful send.
     */
    private String uid;
    private String imId;

    /**
     * Set only from the loaded profile in bindProfile; both send paths return early while it is
     * null or empty, so a send tapped before the profile arrives does nothing.
     */
    private String targetImId;

    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout rootLayout;
    @BindView(R.id.send_instantchat_viewpager)
    ViewPager2 viewPager2;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.send_instantchat_send_message)
    ImageView sendMessage;

    @BindView(R.id.send_instant_chat_name)
    FontBoldTextView nameTv;

    @BindView(R.id.send_instant_chat_age)
    FontRegularTextView ageTv;

    @BindView(R.id.edittext_chat_message)
    FontEditText chatMessage;

    //图片滑动到当前索引
    private int startIndex = 0;


    /**
     * Used only to post the delayed fade of the credit tips in playCountAnimation; onDestroy
     * clears anything still pending.
     */
    private Handler handler = new Handler();
    //Zever Chat tips布局
    @BindView(R.id.instant_chat_num_tips_layout)
    LinearLayout instantChatNumLayout;

    /**
     * Created in initData and reused for every message; sendInstantMessage clears and refills it
     * with the instant flag and the JSON of the page shown.
     */
    private Map<String, Object> remoteExtension;

    @BindView(R.id.send_instantchat_num_tips_place)
    FontRegularTextView instantChatNumTipsPlaceTv;

    //Zever Chat tips
    @BindView(R.id.send_instantchat_num_tips)
    FontRegularTextView instantChatNumTipsTv;

    //Zever Chat number
    @BindView(R.id.send_instantchat_num)
    FontBoldTextView instantChatNumTv;

    @BindView(R.id.send_instantchat_close)
    ImageView closeIv;

    /**
     * Created on the first showPurchaseDialog call and reused afterwards, so later shows keep the
     * same listener.
     */
    private BuyInstantChatDialog purchaseDialog;

    //IM 发送聊天消息Adapter
    SendInstantChatAdapter adapter;
    //展示的资料条目
    private ArrayList<SendInstantChatItem> items = new ArrayList<>();

    /**
     * Created in initPresenter; loadUserInfo makes no request while it is null.
     */
    private DetailContract presenter;
    private UserInfoResponse profileInfo;

    /**
     * Set by selectProduct and cleared by an order-id failure or by any PaySuccessEvent; while
     * false, GetOrderIdEvent is ignored, so order ids requested elsewhere do not start billing
     * here.
     */
    private boolean awaitingOrder;
    /**
     * Stored by fetchOrderId and read later by startPurchaseOrder, once the order id has arrived
     * by event.
     */
    private String productId;
    /**
     * Picks the toast text for send error 7101: 0 gives the disconnected message, any other value
     * the blocked message.
     */
    int friendStatus = 0;


    /**
     * Hides only the sheet's loading state and leaves the sheet open; does nothing before the
     * sheet has been created.
     */
    private void dismissDialog() {
        if (purchaseDialog != null) {
            purchaseDialog.hideLoading();
        }
    }

    /**
     * Only photo and video pages open the viewer, and text pages are ignored. The whole profile
     * and the pager position are passed as "index" unchanged.
     */
    private void openMediaView(UserInfoResponse response, SendInstantChatItem sendInstantChatItem, int index) {
        LogUtil.logDebug("okhttp", "item.getType()=" + sendInstantChatItem.getType());
        if (sendInstantChatItem.getType() != SendInstantChatItem.TYPE_PHOTO
                && sendInstantChatItem.getType() != SendInstantChatItem.TYPE_VIDEO) {
            return;
        }

        // The Intent only collects the extras; startActivityFromBottom receives its Bundle and not
        // the Intent itself.
        Intent intent = new Intent(this, MediaViewActivity.class);
        intent.putExtra("parcelable_obj", response);
        intent.putExtra("index", index);
        startActivityFromBottom(MediaViewActivity.class, intent.getExtras());
    }

    /**
     * Starts billing for the product chosen in the sheet with the "inapp" type and the server
     * order id attached; an empty productId means nothing is launched.
     */
    private void startPurchaseOrder(String orderId) {
        if (!TextUtils.isEmpty(productId)) {
            BillingManager billingManager = BillingManager.getInstance(AppApplication.getInstance());
            billingManager.launchBillingFlow(this, productId, "inapp", 0, orderId);
        }
    }

    /**
     * Runs only from a successful SendInstantChatEvent, after the credit has been spent. It
     * rechecks the text, the target and that the current page exists before building the message.
     */
    private void sendInstantMessage() {
        if (chatMessage.getText() == null || chatMessage.getText().toString().trim().isEmpty()) {
            return;
        }

        if (targetImId == null || targetImId.isEmpty()) {
            return;
        }

        if (viewPager2.getCurrentItem() >= items.size()) {
            return;
        }

        // The map is shared between attempts, so it is cleared first to drop keys left from an
        // earlier send.
        remoteExtension.clear();
        remoteExtension.put("instantChat", 1);

        SendInstantMessageBean sendInstantMessageBean = new SendInstantMessageBean();
        // The page on screen decides what goes with the message. About and seeking pages put their
        // text into content, and photo and video pages put their display URL into url; for
        // example, a video on page 0 gives type video and the video's URL.
        SendInstantChatItem sendInstantChatItem = items.get(viewPager2.getCurrentItem());
        sendInstantMessageBean.setType(sendInstantChatItem.getType());
        if (sendInstantChatItem.getType() == SendInstantChatItem.TYPE_SEEKING
                || sendInstantChatItem.getType() == SendInstantChatItem.TYPE_ABOUT) {
            sendInstantMessageBean.setContent(sendInstantChatItem.getData());
        } else {
            sendInstantMessageBean.setUrl(sendInstantChatItem.getData());
        }

        remoteExtension.put("instantChat_info", JSON.toJSONString(sendInstantMessageBean));

        // The text is trimmed once for the body and again, identically, for the push content
        // below.
        IMMessage message = MessageBuilder.createTextMessage(
                targetImId, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                chatMessage.getText().toString().trim() // 文本内容
        );
        message.setRemoteExtension(remoteExtension);

        message.setPushContent(chatMessage.getText().toString().trim());//设置推送的内容
        // 发送消息。如果需要关心消息的发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有错误码。
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //跳转到对话页
                String sendImId = profileInfo.getImId();
                Bundle bundle = new Bundle();
                bundle.putString("im_id", sendImId);
                bundle.putInt("im_type", 1);
                bundle.putString("name", profileInfo.getName());
                GroupChatActivity.start(SendInstantChatActivity.this, bundle);
                finish();
            }

            @Override
            public void onFailed(int code) {

                try {
                    LogUtil.logDebug("unicorn_tag", "发送失败onFailed code = " + code);
                    String tip = "";
                    // Maps SDK error codes to toasts. Example: 408 or 415 gives the network
                    // message, 404 a deleted account, 422 a suspended account, 7101 depends on
                    // friendStatus, and any other code the generic failure text.
                    switch (code) {
                        case 408:
                        case 415:
                            tip = ResourceUtil.getStringById(R.string.chats_your_network_connection_isn_t_working);
                            break;
                        case 404:
                            tip = ResourceUtil.getStringById(R.string.chats_this_user_deleted_their_account);
                            break;
                        case 422:
                            tip = ResourceUtil.getStringById(R.string.chats_your_account_is_suspended);
                            break;
                        case 7101:
                            if (friendStatus == 0) {
                                tip = ResourceUtil.getStringById(R.string.chats_message_delivery_failed_because_this_member_has_disconnected_from_you);
                            } else {
                                tip = ResourceUtil.getStringById(R.string.chats_this_member_has_blocked_you);
                            }
                            break;
                        default:
                            tip = ResourceUtil.getStringById(R.string.chats_something_went_wrong_your_message_isn_t_delivered);
                    }
                    if (!TextUtils.isEmpty(tip))
                        ToastUtils.showToast(tip);

                    // Records the failure in Sentry under the "IM" transaction, with the code, the
                    // toast text, the current member id and instant=true.
                    SentryEvent event = new SentryEvent();
                    event.setTransaction("IM");
                    Map<String, String> tag = new HashMap<>();
                    tag.put("event", "log_send_message_fail");
                    tag.put("code", code + "");
                    tag.put("tip", tip);
                    tag.put("uid", UserSessionStore.getUserMemberId());
                    tag.put("instant", "true");
                    event.setModules(tag);
                    Sentry.captureEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }

    //尝试发送Zever Chat  检查Zever Chat是否存在
    private void trySendInstantChat() {
        //验证文本框是否为空
        if (chatMessage == null || chatMessage.getText() == null || chatMessage.getText().toString().trim().isEmpty()) {
            return;
        }

        // Unlike sendInstantMessage, this does not check the pager position; that check happens
        // later, after the credit is spent.
        if (targetImId == null || targetImId.isEmpty()) {
            return;
        }

        //判断 Instant 是否有值

        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        // Missing user info or a missing instant-chat bean counts as zero credits and not premium.
        boolean hasPremium = false;
        if (userInfoResponse != null) {
            hasPremium = UserSessionStore.isVipFlag(userInfoResponse.getIsVip());
        }
        IAPInstantChatBean instantChat = userInfoResponse != null ? userInfoResponse.getInstantChat() : null;
        int totalCount = 0;
        if (instantChat != null) {
            totalCount = instantChat.getQuantity();
        }

        // Example: 0 credits with premium opens the purchase sheet, 0 without premium opens the
        // subscription screen, and 2 credits starts the service, whose result arrives later as
        // SendInstantChatEvent.
        if (totalCount < 1) {
            if (hasPremium) {
                //弹出Zever Chat购买弹窗
                showPurchaseDialog();
            } else {
                //跳转Zever Pro页面
                Bundle bundle = new Bundle();
                // Type 9 with sub_from "instant_chat" marks this entry point; the count button
                // uses the same type with "me_instant_chat".
                bundle.putInt("type", 9);
                bundle.putString("sub_from", "instant_chat");
                startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                AppApplication.trackEventName("me_get_zever_pro_open");
            }
        } else {
            //发送Zever Chat
            UpdateRelationshipService.startSendInstantChat(AppApplication.getInstance(), targetImId, uid);
        }
    }

    /**
     * Rebuilds the page list from scratch on each call, in the order avatar, other media, about
     * text, seeking text. It also sets targetImId, which the send paths need.
     */
    private void bindProfile(UserInfoResponse response) {
        if (response == null) {
            return;
        }
        profileInfo = response;
        targetImId = profileInfo.getImId();
        nameTv.setText(response.getName());
        nameTv.setSelected(true);
        int age = response.getAge();
        // An age of 0 is shown as an empty label instead of "0".
        String ageStr = age == 0 ? "" : age + "";
        ageTv.setText(ageStr);
        List<MediaBean> profileMediaList = response.getProfileMedias();
        String avatarUrl = "";
        List<MediaBean> mediaBeans = new ArrayList<>();

        // The avatar is added only when the media list is not empty, so a profile with an avatar
        // but no media list gets no media pages.
        if (profileMediaList != null && profileMediaList.size() > 0) {
            //头像放首位，过滤掉与头像相同的资源
            MediaBean avatarBean = response.getAvatar();
            if (avatarBean != null) {
                avatarUrl = avatarBean.getRelativeUrlPath();
                mediaBeans.add(avatarBean);
            }
            for (MediaBean mediaBean : profileMediaList) {
                if (mediaBean == null) continue;
                String imgUrl = mediaBean.getRelativeUrlPath();
                // Skips entries with no path or with the avatar's path, so the avatar is not shown
                // twice, and keeps only entries whose status is 1.
                if (TextUtils.isEmpty(imgUrl) || imgUrl.equals(avatarUrl)) continue;
                //判断是否审核通过
                if (mediaBean.getStatus() != 1) continue;
                mediaBeans.add(mediaBean);
            }
        }

        //预处理图片资源
        items.clear();
        // Each media entry becomes a video or photo page depending on isVideo, holding its display
        // URL and media id.
        for (MediaBean mediaBean : mediaBeans) {
            if (mediaBean.isVideo()) {
                SendInstantChatItem sendInstantChatItem = new SendInstantChatItem(SendInstantChatItem.TYPE_VIDEO, mediaBean.getDisplayUrl(), mediaBean.getId());
                items.add(sendInstantChatItem);
            } else {
                SendInstantChatItem sendInstantChatItem = new SendInstantChatItem(SendInstantChatItem.TYPE_PHOTO, mediaBean.getDisplayUrl(), mediaBean.getId());
                items.add(sendInstantChatItem);
            }
        }
        //自我描述
        String aboutMe = response.getAboutMeContent();
        if (aboutMe != null && !aboutMe.isEmpty()) {
            // Text pages carry their text as data and an empty id.
            SendInstantChatItem sendInstantChatItem = new SendInstantChatItem(SendInstantChatItem.TYPE_ABOUT, aboutMe, "");
            items.add(sendInstantChatItem);
        }
        //择友要求
        GroupInfoBean recruit = response.getRecruit();
        if (recruit != null) {
            SendInstantChatItem sendInstantChatItem = new SendInstantChatItem(SendInstantChatItem.TYPE_SEEKING, recruit.getDescriptionContent(), "");
            items.add(sendInstantChatItem);
        }
        // A new adapter over the same list replaces any earlier one, so a second bind resets the
        // pager.
        adapter = new SendInstantChatAdapter(items);
        //添加Adapter
        viewPager2.setAdapter(adapter);

        //选定显示哪个图片

        //计算多媒体数量
        int mediaSize = mediaBeans.size();
        if (startIndex == -1) {//-1 选取第一个描述作为展示图片
            if (aboutMe != null && !aboutMe.isEmpty() && mediaSize < items.size()) {
                viewPager2.setCurrentItem(mediaSize, false);
            }
        } else if (startIndex == -2) {// -2 选取第二个描述作为展示图片
            //有自我描述时，择友要求排在其后
            if (aboutMe != null && !aboutMe.isEmpty()) mediaSize++;

            if (recruit != null && mediaSize < items.size()) {
                viewPager2.setCurrentItem(mediaSize, false);
            }
        } else if (startIndex < items.size()) {
            viewPager2.setCurrentItem(startIndex, false);
        }

        //图片的点击事件
        adapter.setItemClickListener(((sendInstantChatItem, position) -> openMediaView(response, sendInstantChatItem, position)));
    }

    //更新Zever Chat数量
    private void refreshChatCount() {
        // A missing bean shows 0.
        IAPInstantChatBean instantChat = UserSessionStore.getInstantChatBean();

        int chatCount = instantChat != null ? instantChat.getQuantity() : 0;

        instantChatNumTv.setText(chatCount + "");
    }

    //显示购买Zever Chat的对话框
    private void showPurchaseDialog() {
        // The theme is reapplied on every show because the sheet instance is reused.
        if (purchaseDialog == null) {
            purchaseDialog = new BuyInstantChatDialog(this, new BuyInstantChatDialog.BuyChatListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onContinue(String productId) {
                    // Choosing a product in the sheet starts the order-id request; billing starts
                    // only when that id arrives.
                    selectProduct(productId);
                }
            });
        }
        purchaseDialog.applyTheme(UserSessionStore.getThemeMode());
        purchaseDialog.showSheet();
    }

    //动画
    private void playCountAnimation() {
        // Pivot at the top edge, so the tips pop out downward. Over 600 ms it scales 0 → 1.2 → 1
        // while rotating from -3° to 0; 3000 ms after the end it fades to alpha 0 over 500 ms.
        instantChatNumLayout.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(instantChatNumLayout, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(instantChatNumLayout, "scaleY", 0f, 1.2f, 1.0f);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(instantChatNumLayout, "rotation", -3f, 0);
        scaleX.setDuration(600);
        scaleY.setDuration(600);
        rotation.setDuration(600);

        set.playTogether(scaleX, scaleY, rotation);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // No fade is scheduled once the activity is finishing.
                if (isFinishing() || instantChatNumTipsTv == null || handler == null) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (instantChatNumLayout != null) {
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(instantChatNumLayout, "alpha", 1f, 0f);
                            alpha.setDuration(500);
                            alpha.start();
                        }
                    }
                }, 3000);
            }
        });
    }

    /**
     * Without extras, uid and imId stay null and startIndex stays 0. An "index" of -1 or -2
     * selects the about or the seeking page in bindProfile.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uid = extras.getString("uid", "");
            imId = extras.getString("im_id", "");
            startIndex = extras.getInt("index", 0);
        }

        if (remoteExtension == null) {
            remoteExtension = new HashMap<>();
        }
    }


    /**
     * The credit labels are filled from stored data before any profile is loaded. The text watcher
     * and the layout listener are registered once here.
     */
    private void initView() {

        refreshChatCount();

        instantChatNumTipsPlaceTv.setText(buildChatCountText());
        instantChatNumTipsTv.setText(buildChatCountText());

        playCountAnimation();

        // Keeps up to three pages on each side of the current one alive.
        viewPager2.setOffscreenPageLimit(3);

        chatMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank or whitespace-only text dims the send button to half opacity; the button
                // still takes clicks, and trySendInstantChat rejects blank text.
                if (s == null || s.toString().trim().isEmpty()) {
                    sendMessage.setAlpha(0.5f);
                } else {
                    sendMessage.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //获取键盘差
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFinishing()) {
                    return;
                }

                // Treats a gap of more than 200 px between the root height and the visible frame
                // as an open keyboard. Example: root 2000 px and visible 1200 px give 800, so the
                // layout moves up by 800 px minus 68 dp converted to pixels.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                if (heightDifference > 200) {
                    //keyboard is visible
                    rootLayout.setTranslationY(-heightDifference + DisplayUtils.dipToPixel(SendInstantChatActivity.this, 68f));
                } else {
                    //keyboard is not visible
                    rootLayout.setTranslationY(0);
                }
            }
        });
    }

    /**
     * getData must follow initData, because loadUserInfo reads the uid and imId set there.
     */
    @Override
    public void init() {

        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());

        //Changed the soft input
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.send_instantchat_send_message, R.id.send_instantchat_close, R.id.top_bar_instantchat_num_layout})
    public void onClick(View view) {
        // Clicks that ClickGuard reports within 1000 ms of the last one are dropped, so a double
        // tap cannot start two sends.
        if (ClickGuard.isFastClickWithin(1000L))
            return;

        switch (view.getId()) {
            case R.id.top_bar_instantchat_num_layout: //点击添加Zever Chat数量
                onChatCountClicked();
                break;

            case R.id.send_instantchat_close://关闭当前窗口
                finish();
                break;
            case R.id.send_instantchat_send_message://发送Zever Chat
                // When isSuspicious returns true, the send is skipped without further checks.
                if (isSuspicious())
                    return;
                //判断直聊是否可用
                trySendInstantChat();
                break;
        }
    }


    /**
     * 点击Zever Chat数量
     */
    private void onChatCountClicked() {

        //点击直聊次数的事件
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        // Unlike trySendInstantChat, this ignores the credit count; premium users always get the
        // purchase sheet.
        boolean hasPremium = false;
        if (userInfoResponse != null) {
            hasPremium = UserSessionStore.isVipFlag(userInfoResponse.getIsVip());
        }
        if (hasPremium) {
            showPurchaseDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 9);
            bundle.putString("sub_from", "me_instant_chat");
            startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
            AppApplication.trackEventName("me_get_zever_pro_open");
        }
    }

    /**
     * Marks this screen as waiting, so only the order id it requested starts billing here.
     */
    private void selectProduct(String productId) {
        awaitingOrder = true;
        fetchOrderId(productId);
    }

    //取消购买弹窗
    private void cancelPurchaseDialog() {
        // Hides the loading state first and then cancels the sheet itself.
        if (purchaseDialog != null) {
            dismissDialog();
            purchaseDialog.cancel();
        }
    }


    /**
     * Uses the singular string when the count is exactly 1 and the plural string otherwise,
     * including 0. It bolds the first occurrence of the number; example: 12 bolds "12" where it
     * appears, and if the number is not found, bolding starts at index 0 with the number's length.
     */
    private SpannableString buildChatCountText() {
        IAPInstantChatBean instantChat = UserSessionStore.getInstantChatBean();
        int amount = instantChat != null ? instantChat.getQuantity() : 0;

        String amountText = amount + "";
        String fullText = ResourceUtil.getFormattedString(R.string.instant_chat_count_instant_chats_left, amountText);
        if (amount == 1) {
            fullText = ResourceUtil.getFormattedString(R.string.instant_chat_one_or_zero_instant_chat_left, "1");
        }


        int start = fullText.indexOf(amountText);
        if (start == -1) {
            start = 0;
        }
        SpannableString spannableString = new SpannableString(fullText);
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableString.setSpan(bss, start, start + amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * productId must be stored before the service starts, because startPurchaseOrder reads it when
     * GetOrderIdEvent arrives.
     */
    private void fetchOrderId(String productId) {
        this.productId = productId;
        IAPFetchService.startOrderIdService(AppApplication.getInstance());
    }

    private void loadUserInfo(String uid, String imId) {
        // && binds tighter than ||, so a request is made when the presenter exists and either the
        // uid passes all three checks or imId is not empty.
        if (presenter != null && (!TextUtils.isEmpty(uid) && UserSessionStore.isNotZero(uid)
                && UserSessionStore.isNotFlagOne(uid) || !TextUtils.isEmpty(imId))) {
            CommonIDRequest request = new CommonIDRequest();
            // A valid uid takes precedence, and imId is sent only when uid is empty or invalid.
            if (!TextUtils.isEmpty(uid) && UserSessionStore.isNotZero(uid)
                    && UserSessionStore.isNotFlagOne(uid)) {
                request.setId(uid);
            } else if (!TextUtils.isEmpty(imId)) {
                request.setImId(imId);
            }
            presenter.getDetail(request);
        }
    }


    @Subscribe
    public void onEventMainThread(GetOrderIdEvent msgEvent) {
        // Runs for every order-id result that is posted, not only for this screen's request.
        LogUtil.logMessage("######GetOrderIdEvent事件接收:########" + msgEvent.toString());
        //只能处理当前页的消息，不处理其它页发的消息
        if (!awaitingOrder) {
            return;
        }
        if (msgEvent.isSuccess()) {
            String orderId = msgEvent.getOrderId();
            Log.d("unicorn_tag", "[Billing]订单id获取成功 orderId=" + orderId);
            startPurchaseOrder(orderId);
        } else {
            Log.d("unicorn_tag", "[Billing]订单id获取失败！！！！！！！！！");
            // On failure the waiting flag is cleared and the sheet's loading state is hidden, so
            // the user can pick again.
            awaitingOrder = false;
            dismissDialog();
        }
    }


    @Subscribe
    public void onEventMainThread(PaySuccessEvent msgEvent) {
        // Clears the waiting flag for either outcome. On success it updates the counter and the
        // tips label, and type 3 also closes the sheet.
        LogUtil.logMessage("######支付成功事件接收:########\n" + msgEvent.toString());
        try {
            awaitingOrder = false;

            int type = msgEvent.getType();
            if (msgEvent.isSuccess()) {
                refreshChatCount();
                instantChatNumTipsTv.setText(buildChatCountText());
                if (type == 3) {
                    cancelPurchaseDialog();
                }

            } else {
                //对话窗重置
                dismissDialog();
                if (type == 3) {
                    dismissDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Zever Chat发送结果
    @Subscribe
    public void onEventMainThread(SendInstantChatEvent msgEvent) {
        // Hides the progress and refreshes the friend list whatever the outcome; on failure
        // nothing else happens and no message is sent.
        LogUtil.logMessage("######SendInstantChatEvent事件接收:########\n" + msgEvent.toString());
        hideProgress();
        //更新聊天关系
        FetchFriendListService.startFetchFriendList(this);
        if (msgEvent.isSuccess()) {//成功
            //通知更新该用户资料
            EventBus.getDefault().post(new UpdateProfileInfoEvent(uid));
            //更新Instant Chat值
            refreshChatCount();
            instantChatNumTipsTv.setText(buildChatCountText());

            //发送Zever Chat
            sendInstantMessage();
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_instantchat;
    }

    private void getData() {
        loadUserInfo(uid, imId);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void initPresenter() {
        // Required before getData; loadUserInfo does nothing while the presenter is null.
        presenter = new UserInfoPresenter(this);
    }

    @Override
    public void setupTheme(int mode) {

    }

    /**
     * A null response is ignored by bindProfile, so the screen keeps whatever it showed before.
     */
    @Override
    public void onUserInfoUpdated(UserInfoResponse response) {
        //刷新数据
        bindProfile(response);
    }

    @Override
    public void onUserInfoUpdateFailed(String errMsg, int code, String msg) {

    }

    @Override
    protected void setStatusBar() {
        // A transparent status bar, so the layout can draw under it.
        StatusBarUtils.setTransparent(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the pending fade so it cannot run against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
