/*
 * Runs one chat screen for a one-to-one (P2P) or team session of the NIM messaging SDK, holding
 * the timeline in the messages list that is handed to MsgAdapter at construction and then changed
 * directly here, with the adapter notified afterwards. initWithBundle resolves the session, then
 * initMessageList registers the SDK observers and starts a local history query; fetchCallback
 * passes that result to onMessagesLoaded and then calls pullRemoteHistory, which feeds server
 * history through the same method. Live traffic arrives through messageObserver into
 * onNewMessages, and outgoing text, image, video and audio messages all go through sendMessage2,
 * which appends them to the list. EventBus handlers react to media, payment, contact and
 * connection events, and several of them close the screen. initMessageList must run before
 * initView, because setupRecyclerView attaches the adapter that initMessageList creates.
 */
package com.calnodor.unicorn.module.main.chats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ibbhub.mp3recorderlib.IAudioRecorder;
import com.ibbhub.mp3recorderlib.Mp3Recorder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.entity.common.IMAdminMsgDataBean;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.common.SendInstantChatItem;
import com.calnodor.unicorn.entity.common.SendInstantMessageBean;
import com.calnodor.unicorn.entity.common.ViewOperationBean;
import com.calnodor.unicorn.entity.event.AcceptGiftEvent;
import com.calnodor.unicorn.entity.event.AddFriendEvent;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.ClearChatHistoryEvent;
import com.calnodor.unicorn.entity.event.CreateNewGroupChannelSuccessEvent;
import com.calnodor.unicorn.entity.event.DelFriendEvent;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.IMConnectStatusChangeEvent;
import com.calnodor.unicorn.entity.event.IMIdTransUrlEvent;
import com.calnodor.unicorn.entity.event.IMMediaUploadEvent;
import com.calnodor.unicorn.entity.event.IMOPEvent;
import com.calnodor.unicorn.entity.event.IMTeamListEvent;
import com.calnodor.unicorn.entity.event.IMTransUrlEvent;
import com.calnodor.unicorn.entity.event.IMUpdateGroupNameEvent;
import com.calnodor.unicorn.entity.event.LeaveChatEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.MediaGetLocalSuccessEvent;
import com.calnodor.unicorn.entity.event.MediaPreviewEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.RemoveContactEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.event.ScreenCaptureEvent;
import com.calnodor.unicorn.entity.event.SendInstantChatEvent;
import com.calnodor.unicorn.entity.event.UpdateUserOnlineEvent;
import com.calnodor.unicorn.entity.im.FcmFieldV1JsonBean;
import com.calnodor.unicorn.entity.im.PushAlertJsonBean;
import com.calnodor.unicorn.entity.im.PushApsFieldJsonBean;
import com.calnodor.unicorn.entity.im.PushMessageJsonBean;
import com.calnodor.unicorn.entity.im.PushNotificationJsonBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.im.utils.PhotoViewerActivity;
import com.calnodor.unicorn.im.utils.VideoViewerActivity;
import com.calnodor.unicorn.module.friend.FriendAcceptedActivity;
import com.calnodor.unicorn.module.location.LocationSendActivity;
import com.calnodor.unicorn.module.main.chats.adapter.MsgAdapter;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.player.AudioPlayer;
import com.calnodor.unicorn.service.FetchFriendListService;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.IMMediaService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.WrapContentLinearLayoutManager;
import com.calnodor.unicorn.widgets.custom.button.record.VoiceRecordView;
import com.calnodor.unicorn.widgets.custom.font.FontBlackTextView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ApiUtils;
import util.DisplayUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

import app.presenter.ConnectionPresenter;
import app.presenter.DetailContract;
import app.presenter.EmptyContract2;
import app.presenter.UserInfoPresenter;

import app.callback.ConnectionView;
import app.callback.UserInfoUpdateCallback;

import app.dialog.ConfirmListener;
import app.iap.BillingManager;
import timer.PayTimer;
import com.ibbhub.mp3recorderlib.listener.VolumeListener;

import io.sentry.Sentry;
import io.sentry.SentryEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import contract.ActivityView;

/**
 * Activity for a single chat session; it also receives presenter callbacks as ActivityView and
 * ConnectionView, and user-detail results as UserInfoUpdateCallback through onUserInfoUpdated and
 * onUserInfoUpdateFailed.
 */
public class GroupChatActivity extends BaseActivity
      implements ActivityView, ConnectionView, UserInfoUpdateCallback {

   /**
    * Lower-case substrings that isScreenshotMessage looks for in a file path; each spacing variant
    * is listed separately because contains() matches exact substrings only.
    */
   private static final String[] SCREENSHOT_KEYWORDS = {
         "screenshot", "screen_shot", "screen-shot", "screen shot",
         "screencapture", "screen_capture", "screen-capture", "screen capture",
         "screencap", "screen_cap", "screen-cap", "screen cap"
   };

   /**
    * Columns read from the newest MediaStore row by the ScreenCaptureEvent handler: the file path
    * and the time the image was taken.
    */
   private static final String[] SCREENSHOT_PROJECTION = {
         MediaStore.Images.Media.DATA,
         MediaStore.Images.Media.DATE_TAKEN
   };

   /**
    * Request code for the chooser opened by openPhotoPicker; onActivityResult turns its result
    * into an image or a video message.
    */
   private static final int MEDIA_REQUEST_CODE = 301;
   private static final int POPUP_REQUEST_CODE = 302;
   /**
    * Request code used when opening LocationSendActivity; onActivityResult accepts it but reads
    * nothing from the returned extras.
    */
   private static final int IM_OP_REQUEST_CODE = 1008;
   /**
    * Request code for ChatInfoActivity; a RESULT_OK under it carries the new group name in the
    * "data" extra.
    */
   private static final int TEAM_INFO_REQUEST_CODE = 1500;

   @BindView(R.id.iv_avatar)
   AvatarView mIvAvatar;
   @BindView(R.id.tv_group_name)
   FontBoldTextView mTvGroupName;
   @BindView(R.id.iv_more)
   ImageView mIvMore;
   @BindView(R.id.iv_left)
   ImageView mIvLeft;
   @BindView(R.id.layout_im_connect_status)
   RelativeLayout mLayoutIMConnectStatus;
   @BindView(R.id.tv_im_connect_status)
   FontBlackTextView mTvIMConnectStatus;
   @BindView(R.id.layout_root)
   RelativeLayout mLayoutRoot;
   @BindView(R.id.layout_msg_content)
   RelativeLayout mLayoutContent;
   @BindView(R.id.layout_group_chat_chatbox)
   LinearLayout mLayoutGroupChatChatbox;
   @BindView(R.id.tv_tip_no_msg)
   FontMediueTextView mTvTipNoMsg;
   @BindView(R.id.layout_chat_box)
   FrameLayout mLayoutChatBox;
   @BindView(R.id.iv_send_voice)
   ImageView mIvSendVoice;
   @BindView(R.id.voice_record_view)
   VoiceRecordView mVoiceRecordView;
   @BindView(R.id.layout_record_audio)
   FrameLayout mLayoutRecordAudio;
   @BindView(R.id.layout_record_audio_cancel_tip)
   LinearLayout mLayoutRecordAudioCancelTip;
   @BindView(R.id.iv_send_msg)
   ImageView mIvSendMsg;

   /**
    * Presenter whose getDetail is called from the AcceptGiftEvent handler; detachView detaches it
    * together with the other two presenters.
    */
   private DetailContract infoPresenter;

   private RecyclerView messageList;
   private WrapContentLinearLayoutManager layoutManager;
   private MsgAdapter msgAdapter;
   private View currentEventLayout;
   private TextView currentEventText;
   private TextView newMessageText;
   private ImageView photoButton;
   private ImageView cameraButton;
   private FontEditText editText;
   private InputMethodManager inputMethodManager;
   /**
    * When non-null, this is the history anchor while the list is empty, and it is appended to the
    * first loaded batch in onMessagesLoaded.
    */
   private IMMessage pendingMessage;
   /**
    * Message that the SendInstantChatEvent handler sends once that event reports success.
    */
   private IMMessage pendingInstantMessage;

   /**
    * Timeline of displayed messages, kept in ascending time order by sortMessages, so index 0 is
    * the oldest entry and the last index is the newest. RecyclerView data must only be changed on
    * the main thread, and every change here is followed by an adapter notification.
    */
   private List<IMMessage> messages;
   /**
    * IM accounts passed to ChatInfoActivity as "im_id_list": only the peer's session id in a
    * one-to-one chat, or the full team roster once queryMemberList succeeds.
    */
   private ArrayList<String> memberAccounts;
   /**
    * While true, loadMessagesFromLocal returns at once; fetchCallback clears it on every result,
    * success or failure.
    */
   private boolean loadingHistory;
   private boolean notCreateGroup;
   private String groupName;
   private String sessionId;
   private String userId;
   private String avatarUrl;
   private String avatarUrl2;
   private String avatarUrl3;
   private boolean defaultFlag = false;
   /**
    * Set from sessionType == 1 in initWithBundle; it picks P2P or Team wherever a session type is
    * needed and switches the header between peer and team mode.
    */
   private boolean is1v1 = true;
   private boolean terminated;
   /**
    * Copied from RefreshIMUserAvatarEvent for this peer. When a send fails with code 7101,
    * sendMessage2 shows the "disconnected" tip if this is 0 and the "blocked you" tip otherwise.
    */
   private int viewBlock = 0;
   private int defaultCount = 0;
   /**
    * Together with hasReceivedMessage this decides isInstantChatReady. It is set from history by
    * updateDirectionFlags and after any successful send; hasReceivedMessage is also set for each
    * live message accepted by onNewMessages.
    */
   private boolean hasSentMessage;
   private boolean hasReceivedMessage;
   private boolean defaultEnabled = true;
   private boolean friendAccepted = false;
   private boolean recording = false;
   private boolean instantChat = false;
   private boolean instantChatSent = false;
   /**
    * Set when an incoming gift text message is seen. It is cleared by the next successful send, or
    * when the peer's cached view_friend becomes 2, which also sets friendAccepted.
    */
   private boolean maybeAcceptGift = false;
   /**
    * Raw "im_type" extra with default 1; the value 1 means a one-to-one session.
    */
   private int sessionType = 1;
   private String defaultText = "";
   private String channelUrl;
   /**
    * Keyboard state kept by layoutListener; only the false-to-true change triggers a scroll to the
    * bottom.
    */
   public boolean softKeyboardShown;
   private boolean softKeyboardVisible = false;
   private boolean awaitingOrderId;
   private String skuId;
   /**
    * Payment timeout timer; cancelTimer only stops it, while cancelPayTimer stops it and then
    * cancels it.
    */
   private PayTimer timeoutTimer;
   private IAudioRecorder recorder;
   private String voicePath;
   private boolean recordCancelled;
   /**
    * Length of the last press on the voice button in minutes, set by onEndAudioRecord from
    * recordStartTime and checked by isRecordTimeEnough.
    */
   private float recordMinutes;
   private long recordStartTime;
   private EmptyContract2 secondaryPresenter;
   public Presenter presenter;
   /**
    * Becomes true only after initWithBundle has run for a non-empty session, so onResume sets the
    * chatting account and refreshes the header only once the views and session exist.
    */
   private boolean chatReady;

   private boolean locationGranted;

   /**
    * Sorts by getTime in ascending order. It compares the sign of the long difference instead of
    * casting the difference to int, which could overflow. Example: times 1,700,000,001,000 and
    * 1,700,000,000,000 differ by 1000, so the comparator returns 1 and the first message sorts
    * after the second.
    */
   private static Comparator<IMMessage> MESSAGE_TIME_COMPARATOR = new Comparator<IMMessage>() {
      @Override
      public int compare(IMMessage lhs, IMMessage rhs) {
         long time = lhs.getTime() - rhs.getTime();
         return time == 0 ? 0 : (time < 0 ? -1 : 1);
      }
   };

   /**
    * Its callback handles no messages. The handler only runs delayed Runnables (media URL requests
    * and reconnect attempts), and onDestroy removes all of them.
    */
   private Handler handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
         return false;
      }
   });

   /**
    * Tallest visible bottom edge seen so far, taken as the height with the keyboard closed; it is
    * 0 until the first layout pass.
    */
   public int windowHeight = 0;

   /**
    * Works out keyboard visibility on every global layout pass by comparing the visible display
    * frame with the stored baseline. onCreate registers it and onDestroy removes it.
    */
   public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
         //判断窗口可见区域大小
         Rect r = new Rect();
         getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
         // r.height() + r.top is the bottom edge of the visible frame. Example: with a 2400 px
         // window the baseline becomes 2400; a keyboard covering 900 px drops the bottom to 1500,
         // which counts as open with a keyboard height of 900.
         int heightDiff = r.height() + r.top;

         LogUtil.logMessage("[KB]原始的窗口高度 height = " + heightDiff);
         LogUtil.logMessage("[KB]原始的窗口高度 mWindowHeight = " + windowHeight);
         // A first value, or one taller than the baseline, resets the baseline and counts as
         // closed, so the baseline only grows toward the tallest frame seen.
         if (windowHeight == 0 || windowHeight < heightDiff) {
            //键盘关闭
            windowHeight = heightDiff;
            LogUtil.logMessage("[KB]原始的窗口高度 height2 = " + windowHeight);
            LogUtil.logMessage("[KB]软键盘关闭！！");
            softKeyboardShown = false;
            softKeyboardVisible = false;
         } else {
            if (windowHeight != heightDiff && windowHeight > 0) {
               //软键盘弹起
               int SoftKeyboard = windowHeight - heightDiff;
               LogUtil.logMessage("[KB]SoftKeyboard heightght = " + SoftKeyboard);
               LogUtil.logMessage("[KB]软键盘弹起！！！！");
               // Scrolls only on the change to open, not on every later layout pass while the
               // keyboard stays up.
               if (!softKeyboardShown) {
                  scrollOnKeyboardShown();
               }
               softKeyboardShown = true;
            } else {
               LogUtil.logMessage("[KB]软键盘关闭");
               softKeyboardShown = false;
               softKeyboardVisible = false;
            }
         }
      }
   };

   /**
    * Set when the location dialog sends the user to the app's details settings.
    */
   private boolean settingsOpened = false;

   public static final String[] LOCATION_PERMISSIONS = {
         Manifest.permission.ACCESS_FINE_LOCATION,
         Manifest.permission.ACCESS_COARSE_LOCATION
   };

   /**
    * Set just before finish() when there is no session id to show.
    */
   private boolean finishing;

   /**
    * Direction of the last local query. getAnchorMessage uses it to choose the newest or the
    * oldest entry as anchor, and fetchCallback uses it to end the load-more state on failure.
    */
   private QueryDirectionEnum queryDirection = null;
   /**
    * Page size for local queries, and the threshold that onMessagesLoaded compares each batch size
    * against.
    */
   private int queryLimit = 1000;

   /**
    * True until the first onMessagesLoaded call completes without an exception. It gates
    * deduplication, insertion of the pending message, the direction scan, the scroll and the read
    * receipt.
    */
   private boolean firstLoad = true;

   private boolean reverseOrder;

   /**
    * Extension map attached to every message built here. Its "instantChat" key is 1 while
    * instantChat is on and isInstantChatReady is false, otherwise 0.
    */
   private Map<String, Object> remoteExtension;

   /**
    * Receives the local history query. On success the rows go through onMessagesLoaded, and then a
    * server pull anchored on the updated list fills in remote history.
    */
   private RequestCallback<List<IMMessage>> fetchCallback = new RequestCallbackWrapper<List<IMMessage>>() {
      @Override
      public void onResult(int code, List<IMMessage> messages, Throwable exception) {
         loadingHistory = false;
         try {
            LogUtil.logDebug("okhttp", "IM mFetchMessageCallback code=" + code);
            // On failure only a QUERY_OLD request ends the adapter's load-more state, and the
            // return skips the remote pull.
            if (code != 200 || exception != null) {
               if (queryDirection == QueryDirectionEnum.QUERY_OLD && msgAdapter != null) {
                  msgAdapter.onLoadComplete();
               }
               return;
            }
            if (messages == null || messages.size() == 0) {
               LogUtil.logDebug("okhttp", "IM 本地消息为空");
            } else {
               onMessagesLoaded(messages);
            }
            // The anchor is taken after the local rows have been added, so the remote pull starts
            // from them. An empty local result anchors on pendingMessage or on an empty message.
            IMMessage anchor = getAnchorMessage();
            pullRemoteHistory(anchor);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   };


   private boolean statusBarInitialized;

   /**
    * Replaces the list entry that has the same uuid when a session message reports a status
    * change.
    */
   private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
      @Override
      public void onEvent(IMMessage message) {
         if (isSessionMessage(message)) {
            updateMessage(message);
         }
      }
   };

   /**
    * This and the next three observers are registered and unregistered together by
    * registerObservers.
    */
   private Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
      @Override
      public void onEvent(AttachmentProgress progress) {
         onAttachmentProgress(progress);
      }
   };

   Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
      @Override
      public void onEvent(List<IMMessage> imMessages) {
         onMessagesReceived(imMessages);
      }
   };

   Observer<RevokeMsgNotification> revokeObserver = new Observer<RevokeMsgNotification>() {
      @Override
      public void onEvent(RevokeMsgNotification message) {
         onMessageRevoked(message);
      }
   };

   Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
      @Override
      public void onEvent(List<MessageReceipt> receipts) {
         onMessageReceipts(receipts);
      }
   };


   /**
    * Does nothing while the activity is finishing or when the view is null; it hides the keyboard
    * by the view's window token.
    */
   private void hideKeyboard(View view) {
      if (isFinishing()) {
         return;
      }
      if (view != null) {
         LogUtil.logDebug("okhttp", "hideKeyboard");
         InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
   }


   /**
    * Creates a fresh messages list and adapter, wires the click handlers, prepares the extension
    * map, registers the SDK observers and starts the first local query. Each call, including the
    * one reached from onNewIntent, replaces the list and the adapter.
    */
   private void initMessageList() {
      messages = new ArrayList<>();
      msgAdapter = new MsgAdapter(this, messages);
      // groupName is never null here, because initData and initWithBundle both default it to "".
      if (!groupName.isEmpty()) {
         msgAdapter.setName(groupName);
      }
      msgAdapter.setSingleChat(is1v1);
      // Read receipts are shown only when UserSessionStore.isVip is false.
      msgAdapter.setShowReadReceipt(!UserSessionStore.isVip());
      msgAdapter.setMessageClickListener(new MsgAdapter.OnMessageClickListener() {
         @Override
         public void onContentClick(IMMessage message) {
            if (message != null) {
               // Source order for the photo viewer: local path, then remote URL, then remote
               // thumbnail, then local thumbnail. Example: with no local path and no URL but a
               // thumbUrl, url becomes thumbUrl; if thumbUrl is also empty, thumbPath stays in
               // url.
               if (message.getMsgType() == MsgTypeEnum.image) {
                  ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                  String tempPath = attachment.getPath();
                  String tempThumb1 = attachment.getThumbPath();
                  String tempThumb2 = attachment.getThumbUrl();
                  String originUrl = attachment.getUrl();
                  if (TextUtils.isEmpty(tempPath)) {
                     tempPath = originUrl;
                  }
                  String url = tempThumb1;
                  if (TextUtils.isEmpty(tempPath)) {
                     if (!TextUtils.isEmpty(tempThumb2)) {
                        url = tempThumb2;
                     } else if (TextUtils.isEmpty(tempThumb1)) {
                        url = tempPath;
                     }
                  } else {
                     url = tempPath;
                  }
                  Intent intent = new Intent(GroupChatActivity.this, PhotoViewerActivity.class);
                  intent.putExtra("url", url);
                  startActivity(intent);
               } else if (message.getMsgType() == MsgTypeEnum.video) {
                  VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                  String tempUrl = attachment.getPath();
                  String originUrl = attachment.getUrl();
                  String url;
                  // The local file is used only if it still exists on disk; otherwise the viewer
                  // streams the remote URL.
                  if (!TextUtils.isEmpty(tempUrl) && new File(tempUrl).exists()) {
                     url = tempUrl;
                  } else {
                     url = originUrl;
                  }
                  Intent intent = new Intent(GroupChatActivity.this, VideoViewerActivity.class);
                  intent.putExtra("url", url);
                  startActivity(intent);
               }
            }
         }

         @Override
         public void onResendClick(IMMessage message) {
            // Passes resend = true, so sendMessage2 marks the existing row as sending instead of
            // appending a duplicate.
            sendMessage2(message, true);
         }
      });
      msgAdapter.setMessageLongClickListener(new MsgAdapter.OnMessageLongClickListener() {
         @Override
         public void onContentLongClick(IMMessage message, int position) {
            // Delete is offered only for messages whose sender equals the current IM account.
            if (UserSessionStore.getImAccount().equals(message.getFromAccount())) {
               showDeleteDialog(message, position);
            }
         }
      });
      updateInstantChatExtension();
      registerObservers(true);
      registerIMOnlineObservers(true);
      loadMessagesFromLocal(QueryDirectionEnum.QUERY_OLD);
      // Set after the call because loadMessagesFromLocal returns at once when the flag is already
      // true; from here on it blocks further local loads until fetchCallback clears it.
      loadingHistory = true;
   }

   /**
    * Creates the extension map if needed and writes the current instantChat value into it.
    * Example: instantChat on with only received messages gives 1; after the first successful send
    * both flags are true and updateInstantChatExtension2 writes 0.
    */
   private void updateInstantChatExtension() {
      if (remoteExtension == null) {
         remoteExtension = new HashMap<>();
      }
      boolean instantChat2 = instantChat && !isInstantChatReady();
      remoteExtension.put(("instantChat"), instantChat2 ? 1 : 0);
   }

   /**
    * Treats the touch as outside only when the finger is released more than 100 px left of the
    * view's left edge. Example: a button whose left edge is at x = 900 cancels a recording
    * released at raw x 750, but not one released at 850.
    */
   private boolean isTouchOutside(View view, MotionEvent event) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      return (event.getRawX() < (location[0] - 100));
   }

   /**
    * Accepts only messages for this session id and of one of seven displayable types; the
    * observers and onNewMessages ignore every other message.
    */
   private boolean isSessionMessage(IMMessage message) {
      return message.getSessionId() != null
            && message.getSessionId().equals(sessionId)
            && (message.getMsgType().equals(MsgTypeEnum.text)
            || message.getMsgType().equals(MsgTypeEnum.image)
            || message.getMsgType().equals(MsgTypeEnum.video)
            || message.getMsgType().equals(MsgTypeEnum.custom)
            || message.getMsgType().equals(MsgTypeEnum.tip)
            || message.getMsgType().equals(MsgTypeEnum.audio)
            || message.getMsgType().equals(MsgTypeEnum.notification));
   }

   /**
    * Records the direction for getAnchorMessage and fetchCallback, then asks the SDK for up to
    * queryLimit stored messages next to the current anchor.
    */
   private void loadMessagesFromLocal(QueryDirectionEnum direction) {
      if (loadingHistory) {
         return;
      }
      LogUtil.logDebug("okhttp", "IM loadFromLocal~~~~");
      queryDirection = direction;
      NIMClient.getService(MsgService.class)
            .queryMessageListEx(getAnchorMessage(),
                  direction, queryLimit, true)
            .setCallback(fetchCallback);
   }


   private void onAttachmentProgress(AttachmentProgress progress) {
      String uuid = progress.getUuid();
      int index = indexOfMessage(uuid);
      if (index >= 0 && index < messages.size()) {
         IMMessage message = messages.get(index);
         long transferred = progress.getTransferred();
         long total = progress.getTotal();
      }
   }


   /**
    * Restores the input row and stores the cancel flag and the press length. It does not send
    * anything; audio is sent by the MediaGetLocalSuccessEvent handler. Example: an 800 ms press
    * gives 0.0133 minutes, which is 0.8 s, so the too-short toast appears.
    */
   private void onEndAudioRecord(boolean cancel) {
      mLayoutRecordAudio.setVisibility(View.GONE);
      mLayoutRecordAudioCancelTip.setVisibility(View.GONE);
      cameraButton.setVisibility(View.VISIBLE);
      photoButton.setVisibility(View.VISIBLE);
      editText.setVisibility(View.VISIBLE);
      recordCancelled = cancel;
      recordMinutes = (System.currentTimeMillis() - recordStartTime) / 60000.0f;
      LogUtil.logMessage("[IM Audio]onEndAudioRecord!!!!!!cancel=" + cancel);
      if (!isRecordTimeEnough()) {
         ToastUtils.showRecordTooShort(this);
      }
   }

   /**
    * Drops null or empty batches; any exception from onNewMessages is caught and printed.
    */
   private void onMessagesReceived(List<IMMessage> imMessages) {
      try {
         if (imMessages != null && imMessages.size() > 0) {
            onNewMessages(imMessages);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Handles both local batches from fetchCallback and reversed remote batches from
    * pullRemoteHistory; the first call gets the extra first-load steps.
    */
   private void onMessagesLoaded(List<IMMessage> messages) {
      if (messages == null) {
         return;
      }
      try {
         int count = messages.size();
         boolean first = firstLoad;
         // For example, with queryLimit 1000 a 240-message batch is under the limit and goes to
         // onNoMoreHistory. Only a full 1000-message batch goes through onHistoryLoaded.
         boolean haveMoreOld = (count < queryLimit);
         LogUtil.logDebug("okhttp", "IM onMessageLoaded size=" + count);
         // Flips the batch in place when reverseOrder is set; it is false by default.
         if (reverseOrder) {
            Collections.reverse(messages);
         }

         // 首次加载时先移除列表中已存在的相同消息
         if (first && this.messages.size() > 0) {
            for (IMMessage msg : messages) {
               Iterator<IMMessage> iterator = this.messages.iterator();
               int index = 0;
               while (iterator.hasNext()) {
                  IMMessage imMessage = iterator.next();
                  if (imMessage.isTheSame(msg)) {
                     msgAdapter.remove(index);
                     break;
                  }
                  index++;
               }
            }
         }

         // The pending message is added after count was read, so the filter loop below, which
         // starts at count - 1, never checks or removes it.
         if (first && pendingMessage != null) {
            messages.add(pendingMessage);
         }

         handleInstantChatMedia(messages);
         // Walks backwards so that remove(i) only shifts entries that were already visited.
         // Example: in a batch of three, removing index 2 leaves indices 0 and 1 where the loop
         // expects them.
         for (int i = count - 1; i >= 0; i--) {
            IMMessage msg = messages.get(i);
            if (msg == null) {
               continue;
            }
            if (msg.getMsgType().equals(MsgTypeEnum.tip)) {
               String text = msg.getContent();
               String messageId = msg.getUuid();
               LogUtil.logDebug("okhttp", "[MSG]onMessageLoaded:" + messageId + ",内容：" + text);

            } else if (msg.getMsgType().equals(MsgTypeEnum.notification) &&
                  msg.getAttachment() != null &&
                  msg.getAttachment() instanceof NotificationAttachment) {

               NotificationAttachment notificationAttachment = (NotificationAttachment) msg.getAttachment();
               // Keeps only UpdateTeam notifications. Notifications without a
               // NotificationAttachment do not match this branch and are removed by the final
               // else.
               if ((notificationAttachment == null || notificationAttachment.getType() != NotificationType.UpdateTeam)) {
                  messages.remove(i);
               }
            } else if (msg.getMsgType().equals(MsgTypeEnum.text)
                  || msg.getMsgType().equals(MsgTypeEnum.image)
                  || msg.getMsgType().equals(MsgTypeEnum.video)
                  || msg.getMsgType().equals(MsgTypeEnum.audio)
                  || msg.getMsgType().equals(MsgTypeEnum.custom)) {
               // An incoming gift text message in history sets maybeAcceptGift.
               if (MsgTypeEnum.text.equals(msg.getMsgType())) {
                  if (msgAdapter.isGiftMessage(msg)) {
                     if (msg.getDirect() == MsgDirectionEnum.In) {
                        maybeAcceptGift = true;
                     }
                  }
               }

            } else {
               LogUtil.logDebug("okhttp", "[MSG]onMessageLoaded remove: msg.getMsgType()" + msg.getMsgType());
               messages.remove(i);
            }
         }
         if (haveMoreOld) {
            msgAdapter.onNoMoreHistory(messages, true);
         } else {
            msgAdapter.onHistoryLoaded(messages);
         }

         // After the first batch, sets the sent and received flags from the whole list and then
         // rewrites the "instantChat" extension value. The gift check that follows looks at index
         // 0, the oldest entry after sorting.
         if (first) {
            updateDirectionFlags();
            updateInstantChatExtension2();
            List<IMMessage> msgList = this.messages;
            if (msgList != null && msgList.size() > 0) {
               IMMessage lastMessage = this.messages.get(0);
               if (lastMessage != null) {
                  MsgTypeEnum type = lastMessage.getMsgType();
                  if (MsgTypeEnum.text.equals(type)) {
                     if (msgAdapter.isGiftMessage(lastMessage)) {
                        msgAdapter.setFirstGiftMessage(true);
                     }
                  }
               }
            }
         }
         // The jump to the newest row and the read receipt happen once, on the first batch only.
         if (first) {
            scrollToBottom();
            sendReadReceipt();
         }
         // Reached only when no exception was thrown, so a first batch that fails leaves firstLoad
         // true for the next batch.
         firstLoad = false;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Swaps the stored entry for the updated message object by uuid; it sends no adapter
    * notification itself.
    */
   private void updateMessage(IMMessage message) {
      int index = indexOfMessage(message.getUuid());
      if (index >= 0 && messages != null && index < messages.size()) {
         messages.set(index, message);
         List<IMMessage> messages = new ArrayList<>(1);
         messages.add(message);
      }
   }

   /**
    * Only the last receipt's time is used, and the adapter refreshes read marks from that time. An
    * empty list makes get(-1) throw, and the catch below handles it.
    */
   private void onMessageReceipts(List<MessageReceipt> receipts) {
      if (receipts == null) {
         return;
      }
      try {
         MessageReceipt lastMessageReceipt = receipts.get(receipts.size() - 1);
         if (lastMessageReceipt != null) {
            lastMessageReceipt.getSessionId();
            long time = lastMessageReceipt.getTime();
            LogUtil.logMessage("[IM]消息回执：time=" + time);
            if (msgAdapter != null) {
               msgAdapter.refreshReadReceipts(time);
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void onMessageRevoked(RevokeMsgNotification message) {
      if (message == null) {
         return;
      }
      try {
         NIMMessage lastMessage = message.getMessage();
         if (lastMessage != null) {
            lastMessage.getDirect().equals(MsgDirectionEnum.In);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The text field becomes INVISIBLE instead of GONE, so it keeps its space in the chat box while
    * the recording overlay shows; the camera and photo buttons are removed from the layout.
    */
   private void showRecordingView() {
      mLayoutRecordAudio.setVisibility(View.VISIBLE);
      mLayoutRecordAudioCancelTip.setVisibility(View.VISIBLE);
      cameraButton.setVisibility(View.GONE);
      photoButton.setVisibility(View.GONE);
      editText.setVisibility(View.INVISIBLE);
   }


   /**
    * Does nothing without skuId; otherwise it starts the "inapp" billing flow for skuId and passes
    * along the order id.
    */
   private void sendOrderPurchase(String orderId) {
      if (TextUtils.isEmpty(skuId)) {
         return;
      }

      final BillingManager manager = BillingManager.getInstance(AppApplication.getInstance());
      manager.launchBillingFlow(GroupChatActivity.this, skuId, "inapp", 0, orderId);
   }

   /**
    * Builds a tip message for this session and stores it only through saveMessageToLocal; the
    * failure handler of sendMessage2 uses it to show delivery errors in the timeline.
    */
   private void sendTipMessage(String tip) {
      IMMessage message = MessageBuilder.createTipMessage(sessionId, getSessionType());
      message.setContent(tip);
      NIMClient.getService(MsgService.class)
            .saveMessageToLocal(message, true);
   }

   /**
    * Returns silently when the file is missing. The attachment path is set to the local path, and
    * the push content and payload use the localized "sent you an image" text.
    */
   private void sendImageMessage(File file, String localPath) {
      if (!canSendMessage()) {
         return;
      }
      if (!file.exists()) {
         return;
      }
      IMMessage message = MessageBuilder
            .createImageMessage(sessionId, getSessionType(), file, null);
      ((ImageAttachment) message.getAttachment()).setPath(localPath);
      message.setRemoteExtension(remoteExtension);
      String pushText = ResourceUtil.getStringById(R.string.chats_someone_sent_you_an_image);
      HashMap<String, Object> pushPayload = buildPushPayload(pushText);
      if (pushPayload != null) {
         message.setPushPayload(pushPayload);
      }
      message.setPushContent(pushText);
      sendMessage(message);
   }

   /**
    * Sends a receipt for the adapter's last received message, if there is one; onMessagesLoaded
    * calls it on the first load and onNewMessages after each refresh.
    */
   private void sendReadReceipt() {
      if (msgAdapter != null) {
         IMMessage message = msgAdapter.getLastReceivedMessage();
         if (message != null) {
            NIMClient.getService(MsgService.class)
                  .sendMessageReceipt(sessionId, message);
            LogUtil.logMessage("[IM]发送已读回执 message=" + message.getContent());
         }
      }
   }

   /**
    * Passes 1 to the screenshot service when is1v1 is false and 0 when it is true, together with
    * the session id.
    */
   private void loadRemoteMedia() {
      boolean real1v1 = !is1v1 ? true : false;
      IMMediaService.startScreenshotService(AppApplication.getInstance(), real1v1 ? 1 : 0, 0, sessionId);
   }

   /**
    * Reads duration and frame size with a temporary MediaPlayer and releases it at once. If
    * MediaPlayer.create fails or returns null, the message goes out with a duration, width and
    * height of 0.
    */
   private void sendVideoMessage(File file, String localPath) {
      if (!canSendMessage()) {
         return;
      }
      if (!file.exists()) {
         return;
      }
      MediaPlayer mediaPlayer = null;
      try {
         mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));

      } catch (Exception e) {
         e.printStackTrace();
      }
      long duration = mediaPlayer == null ? 0L : mediaPlayer.getDuration();
      int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
      int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
      if (mediaPlayer != null) {
         mediaPlayer.release();
      }
      IMMessage message = MessageBuilder.createVideoMessage(sessionId, getSessionType(),
            file, duration, width, height, null);
      ((VideoAttachment) message.getAttachment()).setPath(localPath);
      message.setRemoteExtension(remoteExtension);
      String pushText = ResourceUtil.getStringById(R.string.chats_someone_sent_you_an_video);
      message.setPushContent(pushText);
      HashMap<String, Object> pushPayload = buildPushPayload(pushText);
      if (pushPayload != null) {
         message.setPushPayload(pushPayload);
      }
      sendMessage(message);
   }

   /**
    * length is in seconds and the SDK call takes milliseconds. Example: a 7-second clip is sent
    * with a duration of 7000. The caller checks that the file exists.
    */
   private void sendAudioMessage(File file, long length) {
      if (canSendMessage()) {
         IMMessage message = MessageBuilder.createAudioMessage(sessionId, getSessionType(), file, length * 1000L);
         message.setRemoteExtension(remoteExtension);
         String pushText = ResourceUtil.getStringById(R.string.chats_someone_sent_you_their_voice);
         HashMap<String, Object> pushPayload = buildPushPayload(pushText);
         if (pushPayload != null) {
            message.setPushPayload(pushPayload);
         }
         message.setPushContent(pushText);
         sendMessage(message);
      }
   }

   /**
    * Saves the channel URL, the three avatar URLs and the name. initWithBundle reads the avatar
    * and name keys under the same names.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      outState.putString("STATE_CHANNEL_URL", channelUrl);
      outState.putString("avatar", avatarUrl);
      outState.putString("avatar_2", avatarUrl2);
      outState.putString("avatar_3", avatarUrl3);
      outState.putString("name", groupName);
      super.onSaveInstanceState(outState);
   }

   @Override
   protected void setStatusBar() {
      StatusBarUtils.setTranslucent(this);
      StatusBarUtils.setLightMode(this);
   }

   /**
    * Value 1 selects the dark drawables and colours. Every other value selects the light set,
    * which also recolours the root background, the back and menu icons and the title.
    */
   @Override
   public void setupTheme(int value) {
      super.setupTheme(value);
      try {
         if (value == 1) { // 深色主题
            mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60_dark);
            mLayoutChatBox.setBackgroundResource(R.drawable.group_chat_box_background_dark);
            editText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            editText.setHintTextColor(ResourceUtil.getColorById(R.color.color_838));
            cameraButton.setImageResource(R.drawable.chat_camera_dark);
            photoButton.setImageResource(R.drawable.chat_photos_dark);
         } else { // 浅色主题
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.color_f5f));
            mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60);
            mLayoutChatBox.setBackgroundResource(R.drawable.group_chat_box_background);
            editText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            editText.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mIvLeft.setImageResource(R.drawable.arrow_back_g);
            mIvMore.setImageResource(R.drawable.chat_menu_b);
            mTvGroupName.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            cameraButton.setImageResource(R.drawable.chat_camera);
            photoButton.setImageResource(R.drawable.chat_photos);
         }
         ToastUtils.setTheme(value);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Creates an empty file at voicePath if none exists; initRecorder creates the parent folder
    * before calling this.
    */
   private void createVoiceFile() {
      File voiceFile = new File(voicePath);
      if (!voiceFile.exists()) {
         try {
            voiceFile.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Only one-to-one chats request the peer's profile, looked up by the session's IM id.
    */
   private void getData() {
      if (is1v1) {
         FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", sessionId, "0");
      }
   }


   /**
    * The chooser only offers MP4 video, JPEG and PNG; the result comes back to onActivityResult
    * under MEDIA_REQUEST_CODE.
    */
   private void openPhotoPicker() {
      try {
         Intent intent = new Intent(Intent.ACTION_PICK);
         intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
         String[] mimeTypes = {"video/mp4", "image/jpeg", "image/png"};
         intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
         startActivityForResult(Intent.createChooser(intent, "Select Media"), MEDIA_REQUEST_CODE);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Deletes the message from the SDK's local history first, then removes its row from the
    * adapter.
    */
   private void deleteMessage(IMMessage message) {
      if (message == null) {
         return;
      }
      NIMClient.getService(MsgService.class)
            .deleteChattingHistory(message);
      String text = message.getContent();
      String uuid = message.getUuid();

      LogUtil.logMessage("[MSG]删除消息:uuid=" + uuid + ",content=" + text);
      if (msgAdapter != null) {
         msgAdapter.removeMessage(message);
      }
   }

   /**
    * For each message whose "instantChat_info" extension parses into a photo or video
    * SendInstantMessageBean with a URL, this asks IMMediaService for a usable URL keyed by the
    * message uuid. Requests are staggered by index: index 0 runs at once and index 3 after 900 ms.
    */
   private void handleInstantChatMedia(final List<IMMessage> messageWrappers) {
      for (int i = 0; i < messageWrappers.size(); i++) {
         final IMMessage messageWrapper = messageWrappers.get(i);
         if (messageWrapper.getRemoteExtension() != null && messageWrapper.getRemoteExtension().containsKey("instantChat_info")
               && (messageWrapper.getRemoteExtension().get("instantChat_info") instanceof String)) {
            String instantChatInfo = (String) messageWrapper.getRemoteExtension().get("instantChat_info");
            if (!TextUtils.isEmpty(instantChatInfo)) {
               SendInstantMessageBean item = JSON.parseObject(instantChatInfo, SendInstantMessageBean.class);
               if (item == null || (item.getType() != SendInstantChatItem.TYPE_PHOTO
                     && item.getType() != SendInstantChatItem.TYPE_VIDEO)) {
                  continue;
               }
               final ArrayList<String> urls = new ArrayList<>();
               String url = item.getUrl();
               if (url != null && !url.isEmpty()) {
                  urls.add(url);
                  if (handler != null) {
                     handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           IMMediaService.startTransByIdService(GroupChatActivity.this, urls,
                                 messageWrapper.getUuid());
                        }
                     }, i * 300);
                  }
               }
            }
         }
      }
   }

   /**
    * Stops the timer through cancelTimer and then cancels it; cancelTimer alone only stops it.
    */
   private void cancelPayTimer() {
      if (timeoutTimer != null) {
         cancelTimer();
         timeoutTimer.cancel();
      }
   }

   private void logVolume(int volume) {
      LogUtil.logMessage("音量：" + volume);
   }

   /**
    * Jumps without animation to the last adapter position; it does nothing when the adapter is
    * empty or not yet created.
    */
   private void scrollToBottom() {
      try {
         if (messageList != null && msgAdapter != null) {
            if (msgAdapter.getItemCount() > 0) {
               LogUtil.logMessage("[IM][KB]scrollToBottom");
               messageList.scrollToPosition(msgAdapter.getItemCount() - 1);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Needs at least one of userId and sessionId. The profile screen gets both ids and the avatar
    * in a UserInfoResponse.
    */
   private void openProfile() {
      if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(sessionId)) {
         return;
      }
      Bundle bundle = new Bundle();
      UserInfoResponse item = new UserInfoResponse();
      item.setId(userId);
      item.setImId(sessionId);
      item.setAvatar(avatarUrl);
      bundle.putParcelable("parcelable_obj", item);
      startActivityFromBottom(ProfileActivity.class, bundle);
   }

   /**
    * Pulls up to 100 server messages before the anchor, reverses them and passes them to
    * onMessagesLoaded. If the local result was empty, firstLoad is still true, so this batch gets
    * the first-load handling.
    */
   private void pullRemoteHistory(IMMessage anchor) {
      //get the assigned record from the cloud server
      if (anchor == null) {
         anchor = getAnchorMessage();
      }
      LogUtil.logDebug("okhttp", "IM 同步远程消息 anchor=" + anchor.getTime());
      RequestCallback callback = new RequestCallback<List<IMMessage>>() {
         @Override
         public void onSuccess(List<IMMessage> param) {
            LogUtil.logDebug("okhttp", "IM 同步远程消息 成功！param=" + param);
            if (param != null) {
               LogUtil.logDebug("okhttp", "IM 同步远程消息 成功！size=" + param.size());
               Collections.reverse(param);
               onMessagesLoaded(param);
            }
         }

         @Override
         public void onFailed(int code) {
            LogUtil.logDebug("okhttp", "IM 同步远程消息 onFailed code=" + code);
         }

         @Override
         public void onException(Throwable exception) {
            LogUtil.logDebug("okhttp", "IM 同步远程消息 exception exception=" + exception);
         }
      };
      NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 100, true)
            .setCallback(callback);
   }

   /**
    * Matches the lower-cased path against SCREENSHOT_KEYWORDS; the timestamp is not checked.
    * Example: "/DCIM/Screenshots/Screenshot_01.png" becomes lower case, contains "screenshot", and
    * returns true.
    */
   private boolean isScreenshotMessage(String fileName, long timestamp) {
      String lowerName = fileName.toLowerCase();
      for (String keyword : SCREENSHOT_KEYWORDS) {
         if (lowerName.contains(keyword)) {
            return true;
         }
      }
      return false;
   }

   private void logScreenshot(String filePath, long timestamp) {
      if (isScreenshotMessage(filePath, timestamp)) {
         Log.d("okhttp", "截屏通知=" + filePath + " " + timestamp);
      } else {
         Log.d("okhttp", "Not screenshot event");
      }
   }

   /**
    * Sorts in place with MESSAGE_TIME_COMPARATOR; an empty list is left as it is.
    */
   private void sortMessages(List<IMMessage> list) {
      if (list.size() == 0) {
         return;
      }
      Collections.sort(list, MESSAGE_TIME_COMPARATOR);
   }

   /**
    * CLEAR_TOP together with SINGLE_TOP makes a running instance receive the new extras in
    * onNewIntent instead of creating a second screen.
    */
   public static void start(Context context, Bundle bundle) {
      try {
         Intent intent = new Intent();
         intent.setClass(context, GroupChatActivity.class);
         if (bundle != null) {
            intent.putExtras(bundle);
         }
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Shows a clickable error banner when the network is broken, the user is not logged in or the
    * account is forbidden, and a "connecting" banner while connecting or logging in. Every other
    * status hides the banner.
    */
   private void updateConnectionStatus() {
      int imStatus = UserSessionStore.imStatusCode;
      int netBroken = StatusCode.NET_BROKEN.getValue();
      int unlogin = StatusCode.UNLOGIN.getValue();
      int connecting = StatusCode.CONNECTING.getValue();
      int logining = StatusCode.LOGINING.getValue();
      int forbidden = StatusCode.FORBIDDEN.getValue();
      if (imStatus == netBroken ||
            imStatus == unlogin ||
            imStatus == forbidden) {
         mLayoutIMConnectStatus.setVisibility(View.VISIBLE);
         showConnectionError();
      } else if (imStatus == connecting || imStatus == logining) {
         mLayoutIMConnectStatus.setVisibility(View.VISIBLE);
         mTvIMConnectStatus.setText(ResourceUtil.getStringById(R.string.chats_connecting));
      } else {
         mLayoutIMConnectStatus.setVisibility(View.GONE);
         mTvIMConnectStatus.setText("");
      }
   }

   /**
    * Linear search by uuid that returns -1 when the uuid is not found; the callers check the range
    * before indexing.
    */
   private int indexOfMessage(String uuid) {
      for (int i = 0; i < messages.size(); i++) {
         if (TextUtils.equals(messages.get(i).getUuid(), uuid)) {
            return i;
         }
      }
      return -1;
   }

   private void updateInstantChatExtension2() {
      if (remoteExtension != null) {
         boolean instantChat2 = instantChat && !isInstantChatReady();
         remoteExtension.put(("instantChat"), instantChat2 ? 1 : 0);
      }
   }

   /**
    * Returns null for empty text, and callers then skip setPushPayload. Otherwise it builds the
    * apsField and fcmFieldV1 JSON strings around the same title and body, plus the sender's IM
    * account and an avatar URL, falling back to the default colour value.
    */
   private HashMap<String, Object> buildPushPayload(String msg) {
      if (TextUtils.isEmpty(msg)) {
         return null;
      }
      HashMap<String, Object> payload = new HashMap<>();
      String avatarUrl = UserSessionStore.getUserAvatarUrl();
      if (TextUtils.isEmpty(avatarUrl)) {
         avatarUrl = UserSessionStore.getDefaultColor();
      }
      //apsField
      PushAlertJsonBean pushAlert = new PushAlertJsonBean();
      pushAlert.setTitle(ResourceUtil.getStringById(R.string.app_name));
      pushAlert.setBody(msg);
      PushApsFieldJsonBean apsField = new PushApsFieldJsonBean(pushAlert);
      payload.put("apsField", JSON.toJSONString(apsField));
      //im_name
      payload.put("im_name", UserSessionStore.getImAccount());
      //imgUrl
      payload.put("imgUrl", avatarUrl);
      //pushTitle
      payload.put("pushTitle", ResourceUtil.getStringById(R.string.app_name));
      PushNotificationJsonBean pushNotification = new PushNotificationJsonBean();
      pushNotification.setTitle(ResourceUtil.getStringById(R.string.app_name));
      pushNotification.setBody(msg);
      PushMessageJsonBean pushMessage = new PushMessageJsonBean();
      pushMessage.setNotification(pushNotification);
      payload.put("fcmFieldV1", JSON.toJSONString(new FcmFieldV1JsonBean(pushMessage)));
      return payload;
   }

   /**
    * Scans the list for message directions, skips custom and tip messages, and stops as soon as
    * both flags are true.
    */
   private void updateDirectionFlags() {
      if (messages != null) {
         for (IMMessage msg : messages) {
            if (msg == null) {
               continue;
            }
            if (msg.getMsgType().equals(MsgTypeEnum.custom) || msg.getMsgType().equals(MsgTypeEnum.tip)) {
               continue;
            }
            MsgDirectionEnum direction = msg.getDirect();
            if (direction == MsgDirectionEnum.In) {
               hasReceivedMessage = true;
            } else {
               hasSentMessage = true;
            }
            if (isInstantChatReady()) {
               break;
            }
         }
      }
   }

   /**
    * Peer mode shows the peer's cached avatar and name and sets memberAccounts to just the session
    * id. Team mode hides the avatar and asks the SDK for the team's name and members; both results
    * arrive asynchronously.
    */
   private void refreshHeader() {
      try {
         if (mIvAvatar != null) {
            if (is1v1) {
               if (memberAccounts == null) {
                  memberAccounts = new ArrayList<>();
               }
               memberAccounts.clear();
               memberAccounts.add(sessionId);
               if (!TextUtils.isEmpty(sessionId)) {
                  AvatarAndNameBean bean = UserSessionStore.getAvatarAndNameByImId(sessionId);
                  // Falls back to the cache keyed by user id when nothing is cached under the IM
                  // id.
                  if (bean == null && !TextUtils.isEmpty(userId)) {
                     bean = UserSessionStore.getCachedAvatarAndName(userId);
                  }
                  if (bean != null) {
                     String avatar = bean.getAvatar();
                     String name = bean.getName();
                     int activeCode = bean.getActive_code();
                     mIvAvatar.setVisibility(View.VISIBLE);
                     mIvAvatar.setData(avatar, bean);
                     switch (activeCode) {
                        case 1:
                           mIvAvatar.setOnline(false);
                           break;
                        case 2:
                           mIvAvatar.setOnline(false);
                           break;
                        default:
                           mIvAvatar.setOnline(false);
                           break;
                     }
                     refreshOnlineStatus();
                     if (mTvGroupName != null) {
                        mTvGroupName.setText(name);
                     }
                  }
               }
            } else {
               mIvAvatar.setVisibility(View.GONE);
               NIMClient.getService(TeamService.class).searchTeam(sessionId).setCallback(new RequestCallback<Team>() {
                  @Override
                  public void onSuccess(Team team) {
                     if (team != null) {
                        String name = team.getName();
                        // Other screens are told about a rename only when a non-empty name was
                        // already known and it differs from the team's current name.
                        if (!TextUtils.isEmpty(groupName) && !groupName.equals(name)) {
                           IMUpdateGroupNameEvent event = new IMUpdateGroupNameEvent();
                           event.setContactId(sessionId);
                           event.setName(name);
                           EventBus.getDefault().post(event);
                        }
                        groupName = name;
                     }
                     if (mTvGroupName != null) {
                        mTvGroupName.setText(groupName);
                     }
                  }

                  @Override
                  public void onFailed(int code) {
                  }

                  @Override
                  public void onException(Throwable exception) {
                  }
               });
               NIMClient.getService(TeamService.class).queryMemberList(sessionId)
                     .setCallback(new RequestCallback<List<TeamMember>>() {
                        @Override
                        public void onSuccess(List<TeamMember> members) {
                           try {
                              // The view updates for the member list are posted to the main thread
                              // with runOnUiThread.
                              runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                    try {
                                       if (members != null) {
                                          int size = members.size();
                                          // 只剩自己时视为群聊已终止
                                          if (size <= 1) {
                                             // As in showDeleteDialog and the scroll listener,
                                             // isAlwaysAllowed picks the dark variant of the
                                             // placeholder avatar.
                                             if (UserSessionStore.isAlwaysAllowed()) {
                                                mIvAvatar.setAvatarByRes(R.drawable.ic_chat_default_avatar_dark);
                                             } else {
                                                mIvAvatar.setAvatarByRes(R.drawable.ic_chat_default_avatar);
                                             }
                                             mIvAvatar.setOnline(false);
                                             mTvGroupName.setText(ResourceUtil.getStringById(R.string.profile_terminated));
                                             mIvAvatar.setVisibility(View.VISIBLE);
                                             mTvGroupName.setVisibility(View.VISIBLE);
                                             // terminated is passed to ChatInfoActivity as
                                             // "is_terminated".
                                             terminated = true;
                                          }
                                          if (memberAccounts == null) {
                                             memberAccounts = new ArrayList<>();
                                          }
                                          memberAccounts.clear();
                                          for (int i = 0; i < size; i++) {
                                             TeamMember member = members.get(i);
                                             if (member != null) {
                                                String account = member.getAccount();
                                                AvatarAndNameBean bean = UserSessionStore.getAvatarAndNameByImId(account);
                                                // Requests profile data for each member with no
                                                // cached entry or with an empty uid in it.
                                                if (bean == null || TextUtils.isEmpty(bean.getUid())) {
                                                   FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", account, "1");
                                                }
                                                if (memberAccounts != null) {
                                                   memberAccounts.add(account);
                                                }
                                             }
                                          }
                                          // Posts the full roster with this session id so that
                                          // other screens can update their member data.
                                          IMTeamListEvent event = new IMTeamListEvent();
                                          event.setMemberList(members);
                                          event.setSessionId(sessionId);
                                          EventBus.getDefault().post(event);
                                       }
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }
                                 }
                              });
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                     });
            }
            if (mIvMore != null) {
               mIvMore.setVisibility(View.VISIBLE);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   private void initToolbar() {
   }


   private void openCamera() {
      startActivity(CameraActivity.class);
   }


   private void openLocationSend() {
      startActivityForResult(LocationSendActivity.class, IM_OP_REQUEST_CODE);
   }

   /**
    * Matches the type used for setChattingAccount and getAnchorMessage.
    */
   private SessionTypeEnum getSessionType() {
      return is1v1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
   }

   /**
    * Always true here; it is protected so that a subclass can block sending.
    */
   protected boolean canSendMessage() {
      return true;
   }

   /**
    * Requires more than one second. Example: 0.02 minutes is 1.2 s, which passes; 0.015 minutes is
    * 0.9 s, which fails.
    */
   private boolean isRecordTimeEnough() {
      return recordMinutes * 60.0f > 1.0f;
   }

   /**
    * length is in seconds, so a clip must last at least one whole second to be sent.
    */
   private boolean isRecordLongEnough(int length) {
      return length >= 1;
   }

   private boolean isInstantChatReady() {
      return hasReceivedMessage && hasSentMessage;
   }

   /**
    * Must be paired with removeLayoutListener; onCreate and onDestroy call the two.
    */
   public void addLayoutListener() {
      this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
   }

   public void removeLayoutListener() {
      this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
   }

   //发送云信消息
   public void sendMessage(IMMessage message) {
      sendMessage2(message, false);
   }

   @Override
   public int getLayoutResource() {
      return R.layout.activity_group_chat;
   }


   /**
    * Vertical list with fixed size and a cache of 20 off-screen item views.
    */
   private void setupRecyclerView() {
      layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      messageList.setLayoutManager(layoutManager);
      messageList.requestDisallowInterceptTouchEvent(true);
      messageList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
      messageList.setHasFixedSize(true);
      messageList.setNestedScrollingEnabled(false);
      messageList.setItemViewCacheSize(20);
      messageList.setAdapter(msgAdapter);

      try {
         RecyclerView.ItemAnimator animator = messageList.getItemAnimator();
         if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }

      messageList.setFocusableInTouchMode(false);

      messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
         }

         @Override
         public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (msgAdapter != null && mLayoutContent != null) {
               // In the dark mode checked by isAlwaysAllowed, the content background switches
               // between two dark drawables depending on whether position 0 is the first visible
               // item.
               if (UserSessionStore.isAlwaysAllowed()) {
                  LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                  if (mLayoutManager != null) {
                     int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                     LogUtil.logMessage("firstVisiblePos=" + firstVisibleItemPosition);
                     if (firstVisibleItemPosition == 0) {

                        mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_dark);
                     } else {

                        mLayoutContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60_dark);
                     }
                  }
               }
            }

         }
      });
   }

   /**
    * Only for one-to-one chats with a known user id; the online state comes from UserSessionStore.
    */
   private void refreshOnlineStatus() {
      if (is1v1) {
         if (mIvAvatar != null && userId != null) {
            boolean online = UserSessionStore.isUidOnline(userId);
            mIvAvatar.setOnline(online);
         }
      }
   }

   /**
    * Reads the session from the launching intent's extras. It caches the current user's avatar and
    * name under the user's member id if none is stored, and finishes when there is no session id.
    */
   private void initData() {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
         sessionId = bundle.getString("im_id", "");
         sessionType = bundle.getInt("im_type", 1);
         channelUrl = bundle.getString("channel_url", "");
         avatarUrl = bundle.getString("avatar", "");
         avatarUrl2 = bundle.getString("avatar_2", "");
         avatarUrl3 = bundle.getString("avatar_3", "");
         groupName = bundle.getString("name", "");
         notCreateGroup = bundle.getBoolean("is_not_create_group", false);
         userId = bundle.getString("id", "");

         instantChat = bundle.getBoolean("im_instant_chat");
         maybeAcceptGift = bundle.getBoolean("maybe_accept_gift");
      }
      LogUtil.logMessage("[IM]mSessionId=" + sessionId);
      if (!UserSessionStore.hasAvatarAndName(UserSessionStore.getUserMemberId())) {
         AvatarAndNameBean bean = new AvatarAndNameBean();
         UserInfoResponse item = UserSessionStore.getUserInfoResponse();
         bean.setAvatar(item.getAvatarOnlyUrl());
         bean.setName(item.getName());
         bean.setUid(item.getId());
         bean.setGender(item.getGender());
         if (item.getViewOperation() != null) {
            bean.setView_friend(item.getViewOperation().getViewFriend());
         } else {
            bean.setView_friend(-1);
         }
         bean.setActive_code(item.getOnlineStatus());
         UserSessionStore.cacheAvatarAndName(item.getId(), bean);
      }
      if (TextUtils.isEmpty(sessionId)) {
         finishing = true;
         finish();
      }
   }

   /**
    * Looks up the input views, wires their listeners and configures the list and the recorder. The
    * status bar padding is applied only once, even though initWithBundle can run again.
    */
   @SuppressLint("ClickableViewAccessibility")
   private void initView() {
      if (!statusBarInitialized) {
         DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
         statusBarInitialized = true;
      }
      inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

      updateConnectionStatus();
      initToolbar();
      messageList = (RecyclerView) findViewById(R.id.recycler_group_chat);
      currentEventLayout = findViewById(R.id.layout_group_chat_current_event);
      currentEventText = (TextView) findViewById(R.id.text_group_chat_current_event);
      editText = (FontEditText) findViewById(R.id.edittext_group_chat_message);
      cameraButton = (ImageView) this.findViewById(R.id.iv_chat_camera);
      photoButton = (ImageView) this.findViewById(R.id.iv_chat_photos);
      newMessageText = (TextView) findViewById(R.id.text_group_chat_new_message);
      messageList.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            // Hides the keyboard when the finger lifts over the list; returning false lets the
            // list still scroll.
            if (event.getAction() == MotionEvent.ACTION_UP) {
               hideKeyboard(v);
            }
            return false;
         }
      });

      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            if (s != null) {
               String text = s.toString();
               if (TextUtils.isEmpty(text)) {
                  mIvSendMsg.setVisibility(View.GONE);
                  mVoiceRecordView.setVisibility(View.VISIBLE);
                  cameraButton.setVisibility(View.VISIBLE);
                  photoButton.setVisibility(View.VISIBLE);
               } else if (TextUtils.isEmpty(text.trim())) {
                  mIvSendMsg.setVisibility(View.GONE);
                  mVoiceRecordView.setVisibility(View.VISIBLE);
                  cameraButton.setVisibility(View.VISIBLE);
                  photoButton.setVisibility(View.VISIBLE);
               } else {
                  mIvSendMsg.setVisibility(View.VISIBLE);
                  mVoiceRecordView.setVisibility(View.GONE);
                  cameraButton.setVisibility(View.GONE);
                  photoButton.setVisibility(View.GONE);
               }
            } else {
               mIvSendMsg.setVisibility(View.GONE);
               mVoiceRecordView.setVisibility(View.VISIBLE);
               cameraButton.setVisibility(View.VISIBLE);
               photoButton.setVisibility(View.VISIBLE);
            }
         }
      });
      cameraButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Without the camera permission, checkCameraPermission starts a request and nothing
            // opens on this tap.
            if (checkCameraPermission()) {
               closeKeyboard();
               AppApplication.trackEventName("chat_channel_ping_camera_click");
               openCamera();
            }
         }
      });
      photoButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            closeKeyboard();
            AppApplication.trackEventName("chat_channel_ping_photo_library_click");
            openPhotoPicker();
         }
      });

      mIvSendVoice.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
               // Returning false on ACTION_DOWN makes the view receive no more events from this
               // gesture, so no recording UI is shown until the permission is granted.
               if (!checkRecordAudioPermission()) {
                  return false;
               }
               ApiUtils.vibrate(GroupChatActivity.this, 200L);
               recordStartTime = System.currentTimeMillis();
               recording = true;
               showRecordingView();
               LogUtil.logMessage("[IM Audio]ACTION_DOWN");
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
               LogUtil.logMessage("[IM Audio]ACTION_UP/ACTION_CANCEL");
               recording = false;
               // The gesture counts as cancelled when the release point lies far enough to the
               // left, as worked out by isTouchOutside.
               onEndAudioRecord(isTouchOutside(v, event));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
               recording = true;
               LogUtil.logMessage("[IM Audio]ACTION_MOVE");
            }
            // Every event is consumed once DOWN has passed, so the button keeps receiving MOVE and
            // UP even when the finger leaves it.
            ret = true;
            return ret;
         }
      });
      setupRecyclerView();
      initRecorder();
   }


   /**
    * Prepares a new timestamped MP3 path in the cache "voice" folder and a volume logger, and
    * limits the record view to 60 seconds.
    */
   private void initRecorder() {
      String folder = StorageUtils.getCachePath(AppApplication.getInstance());
      String name1 = "voice";
      String voiceDir = folder + File.separator + name1;
      File folderFolder = new File(voiceDir);
      if (!folderFolder.exists()) {
         folderFolder.mkdirs();
      }
      String voiceFileFolder = folderFolder.getAbsolutePath();
      String voiceFileName = "record_voice_" + System.currentTimeMillis() + ".mp3";
      voicePath = voiceFileFolder + File.separator + voiceFileName;
      createVoiceFile();
      recorder = new Mp3Recorder();
      recorder.setVolumeListener(new VolumeListener() {
         @Override public void onVolume(int volume) {
            Log.d("okhttp", "[IM Audio][录音]音量: -->" + volume);
            logVolume(volume);
         }
      });
      mVoiceRecordView.resetBackground();
      String tip = ResourceUtil.getStringById(R.string.chats_tap_and_hold_to_record_and_send_audio);
      mVoiceRecordView.setRecordTip(tip);
      mVoiceRecordView.setMaxRecordAudioTime(60);
   }

   /**
    * With an empty list it uses pendingMessage or an empty message at time 0. Otherwise QUERY_NEW
    * anchors on the newest entry and every other direction, null included, on the oldest.
    */
   private IMMessage getAnchorMessage() {
      IMMessage anchor;
      if (messages.size() == 0) {
         anchor = pendingMessage;
         if (anchor == null) {
            SessionTypeEnum type = is1v1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
            anchor = MessageBuilder.createEmptyMessage(sessionId, type, 0L);
         }
      } else {
         int index = queryDirection == QueryDirectionEnum.QUERY_NEW ? messages.size() - 1 : 0;
         anchor = messages.get(index);
      }
      return anchor;
   }

   /**
    * Adds one row through the adapter and scrolls down; exceptions are caught and printed.
    */
   public void appendMessage(IMMessage message) {
      try {
         List<IMMessage> imMsgArr = new ArrayList<>(1);
         imMsgArr.add(message);
         msgAdapter.addMessage(message);
         scrollToBottom();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Adds live messages for this session, re-sorts, refreshes the whole adapter, sends a read
    * receipt and scrolls. A screenshot notice that follows another from the same sender is merged
    * into the earlier row instead of being added.
    */
   public void onNewMessages(List<IMMessage> imMessages) {
      List<IMMessage> addedMessages = new ArrayList<>(imMessages.size());
      handleInstantChatMedia(imMessages);
      boolean needRefresh = false;
      for (IMMessage message : imMessages) {
         if (isSessionMessage(message)) {
            if (!messages.isEmpty()) {
               IMMessage lastMsg = messages.get(messages.size() - 1);
               if (message.getMsgType() == MsgTypeEnum.custom && lastMsg.getMsgType() == MsgTypeEnum.custom) {
                  IMAdminMsgDataBean bean = IMAdminMsgDataBean.createIMAdminMsgDataBean(message.getAttachStr());
                  IMAdminMsgDataBean lastBean = IMAdminMsgDataBean.createIMAdminMsgDataBean(lastMsg.getAttachStr());
                  // 同一发送方连续的截屏提示合并为一条并累加次数
                  if (bean != null && bean.getType().equals("SCREENSHOT_MSG") && lastBean != null
                        && lastBean.getType().equals("SCREENSHOT_MSG")
                        && lastMsg.getFromAccount().equals(message.getFromAccount())) {
                     // The earlier row's count starts at 1 when it has no "screen_num". Example: a
                     // second notice makes it 2 and a third makes it 3; the whole extension map is
                     // replaced with one holding just that key.
                     int screenNum = (lastMsg.getRemoteExtension() != null
                           && lastMsg.getRemoteExtension().containsKey("screen_num")
                           ? ((Integer) lastMsg.getRemoteExtension().get("screen_num")).intValue() : 1) + 1;
                     Map<String, Object> extension = new HashMap<>();
                     extension.put("screen_num", screenNum);
                     lastMsg.setRemoteExtension(extension);
                     msgAdapter.notifyItemChanged(messages.size() - 1);
                     // Skips only this message. Later messages in the same batch are still
                     // added, sorted and refreshed below.
                     continue;
                  }
               }
            }
            messages.add(message);
            addedMessages.add(message);
            // Gift messages count toward maybeAcceptGift only before instant chat is ready.
            if (!isInstantChatReady() && message.getMsgType() == MsgTypeEnum.text && msgAdapter.isGiftMessage(message)) {
               maybeAcceptGift = true;
            }
            hasReceivedMessage = true;
            needRefresh = true;
         }
      }
      // Sorting is needed because a batch may hold messages older than the current last row.
      if (needRefresh) {
         sortMessages(messages);
         msgAdapter.notifyDataSetChanged();
         sendReadReceipt();
         scrollToBottom();
      }
   }

   /**
    * Pass true to subscribe all five observers and false to unsubscribe them; initMessageList
    * subscribes and onDestroy unsubscribes.
    */
   public void registerObservers(boolean register) {
      MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
      service.observeMsgStatus(statusObserver, register);
      service.observeAttachmentProgress(progressObserver, register);
      service.observeReceiveMessage(messageObserver, register);
      service.observeRevokeMessage(revokeObserver, register);
      service.observeMessageReceipt(receiptObserver, register);
   }

   /**
    * Explains why location access is needed and, on confirm, opens this app's details page in
    * system settings as a new task.
    */
   private void showLocationPermissionDialog() {
      String tip = ResourceUtil.getStringById(R.string.permission_location_custom);
      String negative = ResourceUtil.getStringById(R.string.common_not_now);
      String positive = ResourceUtil.getStringById(R.string.common_settings);

      showAlertDialog(this, "", tip, positive, negative, false, new ConfirmListener() {
         @Override
         public void onConfirm() {
            settingsOpened = true;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "datingorhookup.theunicorn.threesomechat", null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
         }

         @Override
         public void onCancel() {
         }
      });
   }

   private void showLocation() {
      showLocationPermissionDialog();
   }

   /**
    * Makes the "please try again" part of the error text clickable. If that phrase is not found,
    * the span starts at 0 and covers the phrase's length. A click shows "connecting" and tries to
    * log in 2 s later with the stored IM account, or with the user account when the IM account is
    * empty.
    */
   private void showConnectionError() {
      String text = ResourceUtil.getStringById(R.string.chats_unable_to_connect_to_the_im_server_please_try_again);
      String clickStr = ResourceUtil.getStringById(R.string.chats_please_try_again);
      int position = text.indexOf(clickStr);
      if (position == -1) {
         position = 0;
      }
      ClickableSpan connect = new ClickableSpan() {
         @Override public void onClick(View widget) {
            mTvIMConnectStatus.setText(ResourceUtil.getStringById(R.string.chats_connecting));
            if (handler != null) {
               handler.postDelayed(new Runnable() {
                  @Override public void run() {
                     String imId = UserSessionStore.getImAccount();
                     String token = UserSessionStore.getImToken();
                     if (TextUtils.isEmpty(imId)) {
                        imId = UserSessionStore.getUserAccount();
                     }
                     loginIM(imId, token);
                  }
               }, 2000L);
            }
         }

         @Override public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            ds.bgColor = ResourceUtil.getColorById(R.color.transparent);
         }
      };

      SpannableString spanStr = new SpannableString(text);

      spanStr.setSpan(connect, position, position + clickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      mTvIMConnectStatus.setText(spanStr);
      mTvIMConnectStatus.setHighlightColor(ResourceUtil.getColorById(R.color.transparent));
      mTvIMConnectStatus.setMovementMethod(LinkMovementMethod.getInstance());
   }

   //发送云信消息
   public void sendMessage2(IMMessage message, boolean resend) {
      if (message == null) {
         return;
      }

      // Carries instant-chat status forward: if the last row is the user's own message with
      // "instantChat" set to 1, the outgoing message gets 1 too. Example: a first instant message
      // marked 1 makes the next reply marked 1 as well.
      if (!messages.isEmpty()) {
         IMMessage lastMsg = (IMMessage) messages.get(messages.size() - 1);
         if (lastMsg.getRemoteExtension() != null && lastMsg.getFromAccount().equals(UserSessionStore.getImAccount())
               && lastMsg.getRemoteExtension().containsKey("instantChat")) {
            int value = (int) lastMsg.getRemoteExtension().get("instantChat");
            if (value == 1) {
               Map<String, Object> extension = message.getRemoteExtension();
               if (extension != null) {
                  extension.put("instantChat", 1);
                  message.setRemoteExtension(extension);
               } else {
                  extension = new HashMap<>();
                  extension.put("instantChat", 1);
                  message.setRemoteExtension(extension);
               }
            }
         }
      }

      // Fills in the sender from the current IM account when the message has none.
      if (TextUtils.isEmpty(message.getFromAccount())) {
         LogUtil.logDebug("okhttp", "发送方id为null，重新设置！");
         message.setFromAccount(UserSessionStore.getImAccount());
      }
      // On resend the existing row is shown as sending before the SDK call.
      if (resend && msgAdapter != null) {
         message.setStatus(MsgStatusEnum.sending);
         msgAdapter.updateMessage(message);
      }
      RequestCallback listener = new RequestCallback<Void>() {
         @Override
         public void onSuccess(Void param) {
            try {
               LogUtil.logDebug("okhttp", "发送成功！onSuccess !!!!!");
               if (maybeAcceptGift) {
                  maybeAcceptGift = false;
               }
               // A successful send counts toward isInstantChatReady, and the extension is
               // rewritten so later messages carry the new value.
               hasSentMessage = true;
               updateInstantChatExtension2();
               if (msgAdapter != null) {
                  msgAdapter.updateMessage(message);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onFailed(int code) {
            try {
               LogUtil.logDebug("okhttp", "发送失败onFailed code = " + code);
               String tip = "";
               // Picks a tip by code: 7101 gives the disconnected or blocked text depending on
               // viewBlock, 408 and 415 the network text, 404 the deleted-account text, 422 the
               // suspended text, and any other code a generic failure text.
               if (code == 7101) {
                  if (viewBlock == 0) {
                     tip = ResourceUtil.getStringById(R.string.chats_message_delivery_failed_because_this_member_has_disconnected_from_you);
                  } else {
                     tip = ResourceUtil.getStringById(R.string.chats_this_member_has_blocked_you);
                  }
               } else if (code == 408 || code == 415) {
                  tip = ResourceUtil.getStringById(R.string.chats_your_network_connection_isn_t_working);
               } else if (code == 404) {
                  tip = ResourceUtil.getStringById(R.string.chats_this_user_deleted_their_account);
               } else if (code == 422) {
                  tip = ResourceUtil.getStringById(R.string.chats_your_account_is_suspended);
               } else {
                  tip = ResourceUtil.getStringById(R.string.chats_something_went_wrong_your_message_isn_t_delivered);
               }
               if (!TextUtils.isEmpty(tip)) {
                  sendTipMessage(tip);
               }
               if (msgAdapter != null) {
                  message.setStatus(MsgStatusEnum.fail);
                  msgAdapter.updateMessage(message);
               }
               // Sends a Sentry event with the failure code, the tip and the user's member id.
               SentryEvent sentryEvent = new SentryEvent();
               sentryEvent.setTransaction("IM");
               Map<String, String> data = new HashMap<>();
               data.put("event", "log_send_message_fail");
               data.put("code", "" + code);
               data.put("tip", tip);
               data.put("uid", UserSessionStore.getUserMemberId());
               sentryEvent.setModules(data);
               Sentry.captureEvent(sentryEvent);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onException(Throwable exception) {
            if (msgAdapter != null) {
               message.setStatus(MsgStatusEnum.fail);
               msgAdapter.updateMessage(message);
            }
            LogUtil.logDebug("okhttp", "发送失败onFailed exception = " + exception.toString());
         }
      };
      // The SDK send starts before the row is appended, so the callback can arrive after
      // appendMessage has added the row.
      NIMClient.getService(MsgService.class)
            .sendMessage(message, resend)
            .setCallback(listener);
      if (!resend) {
         //显示到列表上
         appendMessage(message);
      }
   }

   //发送云信消息
   public boolean sendTextMessage(String content) {
      if (canSendMessage()) {
         IMMessage message = MessageBuilder.createTextMessage(sessionId, getSessionType(), content);
         message.setRemoteExtension(remoteExtension);
         HashMap<String, Object> pushPayload = buildPushPayload(content);
         if (pushPayload != null) {
            message.setPushPayload(pushPayload);
         }
         message.setPushContent("" + content);
         sendMessage(message);
      }
      return true;
   }

   /**
    * Detaches each of the three presenters that exists.
    */
   @Override
   public void detachView() {
      if (presenter != null) {
         presenter.detachView();
      }
      if (secondaryPresenter != null) {
         secondaryPresenter.detachView();
      }
      if (infoPresenter != null) {
         infoPresenter.detachView();
      }
   }

   /**
    * Applies the stored theme. On Android 14 (UPSIDE_DOWN_CAKE) and later it creates the screen
    * capture listener that onResume registers.
    */
   @Override
   public void init() {
      setupTheme(UserSessionStore.getThemeMode());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         screenCaptureListener = new ScreenCaptureListener();
      }
   }

   /**
    * Creates the three presenters that detachView later detaches.
    */
   @Override
   public void initPresenter() {
      presenter = new ActivityPresenter(this);
      secondaryPresenter = new ConnectionPresenter(this);
      infoPresenter = new UserInfoPresenter(this);
   }

   /**
    * Uses the given bundle when there is one, otherwise initData reads the intent extras. After
    * that it resolves the user id, fills the header, builds the list before the views that attach
    * it, and marks the session as the SDK's chatting account.
    */
   @Override
   public void initWithBundle(Bundle bundle) {
      if (bundle != null) {
         sessionId = bundle.getString("im_id", "");
         sessionType = bundle.getInt("im_type", 1);
         channelUrl = bundle.getString("channel_url", "");
         avatarUrl = bundle.getString("avatar", "");
         avatarUrl2 = bundle.getString("avatar_2", "");
         avatarUrl3 = bundle.getString("avatar_3", "");
         groupName = bundle.getString("name", "");
         notCreateGroup = bundle.getBoolean("is_not_create_group", false);
         userId = bundle.getString("id", "");
         instantChat = bundle.getBoolean("im_instant_chat");
         maybeAcceptGift = bundle.getBoolean("maybe_accept_gift");
      } else {
         initData();
      }
      // Any "im_type" other than 1 is treated as a team session.
      is1v1 = (sessionType == 1);

      if (is1v1) {
         if (TextUtils.isEmpty(userId)) {
            AvatarAndNameBean item = UserSessionStore.getAvatarAndNameByImId(sessionId);
            if (item != null) {
               userId = item.getUid();
            }
         }
      }
      LogUtil.logDebug("okhttp", "[IM]mSessionId=" + sessionId + ",mIs1V1=" + is1v1);

      // With no session id the screen closes before any observers or views are set up.
      if (TextUtils.isEmpty(sessionId)) {
         finishing = true;
         finish();
         return;
      }

      AvatarAndNameBean bean = UserSessionStore.getAvatarAndNameByImId(sessionId);
      mIvAvatar.setData(avatarUrl, bean);
      mTvGroupName.setText(groupName);
      initMessageList();
      initView();

      getData();

      // Published while this chat is open and cleared in onDestroy.
      UserSessionStore.currentChannelUrl = channelUrl;
      chatReady = true;
      NIMClient.getService(MsgService.class).setChattingAccount(sessionId, is1v1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
      refreshHeader();
   }

   /**
    * Only RESULT_OK results with data are handled. Media picks become image or video messages, and
    * a ChatInfoActivity result updates the title.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (resultCode == Activity.RESULT_OK) {
         if (data == null) {
            LogUtil.logMessage("[IM]\"data is null!\"");
            return;
         }
         if (requestCode == MEDIA_REQUEST_CODE) {
            String path = null;
            // Tries the URI path from FileUtils2.getFileUri first, then FileUtils2.getPath; a
            // toast about an invalid format appears only when both give nothing.
            Uri mediaUri = FileUtils2.getFileUri(data.getData(), this);
            if (mediaUri != null) {
               path = mediaUri.getPath();
            }
            if (TextUtils.isEmpty(path)) {
               path = FileUtils2.getPath(this, data.getData());
            }
            if (!TextUtils.isEmpty(path)) {
               File mediaFile = new File(path);
               if (mediaFile.exists()) {
                  // File type is decided by extension. Example: "clip.mp4" is sent as a video and
                  // "photo.jpeg" as an image.
                  if (!path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
                     sendVideoMessage(mediaFile, path);
                  } else {
                     sendImageMessage(mediaFile, path);
                  }
               } else {
                  return;
               }
            } else {
               String tip = ResourceUtil.getStringById(R.string.common_invalid_format_file);
               ToastUtils.showToast(tip);
            }
         } else if (requestCode == POPUP_REQUEST_CODE) {
            Bundle bundle = data.getExtras();
         } else if (requestCode == IM_OP_REQUEST_CODE) {
            Bundle bundle = data.getExtras();

         } else if (requestCode == TEAM_INFO_REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
               return;
            }
            groupName = bundle.getString("data", "");
            if (mTvGroupName != null) {
               mTvGroupName.setText(groupName);
            }
         }
      }


   }

   /**
    * Opens a one-item "delete message" list, dark when isAlwaysAllowed is true, stretched to 95%
    * of the screen width; picking the item calls deleteMessage. index is not used.
    */
   private void showDeleteDialog(IMMessage msg, int index) {

      String[] array = new String[]{getString(R.string.common_delete_message)};
      int theme = UserSessionStore.isAlwaysAllowed() ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
      AlertDialog.Builder builder = new AlertDialog.Builder(this, theme);
      DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

         @Override
         public void onClick(DialogInterface dialog, int which) {
            deleteMessage(msg);
         }
      };
      builder.setItems(array, clickListener);
      AlertDialog dlg = builder.create();
      dlg.show();
      Window window = dlg.getWindow();
      Display display = getWindowManager().getDefaultDisplay();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = (int) (display.getWidth() * 0.95);//设置dialog宽度为屏幕的95%
      lp.gravity = Gravity.CENTER;
      window.setAttributes(lp);
   }


   /**
    * Handles the back area, the menu, the avatar and the send button that ButterKnife binds.
    */
   @OnClick({R.id.layout_left, R.id.iv_more, R.id.iv_avatar, R.id.iv_send_msg})
   public void onClick(View view) {
      LogUtil.logDebug("okhttp", "onClick");
      switch (view.getId()) {
         case R.id.iv_avatar:
            if (is1v1) {
               openProfile();
            }
            break;
         case R.id.iv_more:
            // The chat info screen needs the IM id; in a one-to-one chat it also needs a numeric
            // user id, and the tap does nothing when no user id can be found.
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(sessionId)) {
               bundle.putString("im_id", sessionId);
               if (is1v1) {
                  if (TextUtils.isEmpty(userId)) {
                     AvatarAndNameBean item = UserSessionStore.getAvatarAndNameByImId(sessionId);
                     if (item != null) {
                        userId = item.getUid();
                     }
                  }
                  if (TextUtils.isEmpty(userId)) {
                     return;
                  }
                  try {
                     // A non-numeric user id leaves "id" unset but still opens the screen.
                     bundle.putLong("id", Long.parseLong(userId));
                  } catch (NumberFormatException e) {
                     e.printStackTrace();
                  }
               }
               bundle.putStringArrayList("im_id_list", memberAccounts);
               bundle.putBoolean("is_1v1", is1v1);
               bundle.putBoolean("is_terminated", terminated);
               startActivityForResult(ChatInfoActivity.class, bundle, TEAM_INFO_REQUEST_CODE);
               AppApplication.trackEventName("chat_channel_more_click");
            }

            break;
         case R.id.layout_left:
            finish();
            break;
         case R.id.iv_send_msg:
            // Sending text is skipped while isSuspicious returns true.
            if (isSuspicious()) {
               return;
            }
            String content = editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
               sendTextMessage(content);
               editText.setText("");
            }
            break;
         default:
            break;
      }
   }

   /**
    * Only stops the timer; cancelPayTimer also cancels it.
    */
   private void cancelTimer() {
      if (timeoutTimer != null) {
         timeoutTimer.stopTimer();
      }
   }

   /**
    * The keyboard listener is added here, before BaseActivity's own setup steps run.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addLayoutListener();
   }

   /**
    * Undoes initialisation: clears the published channel URL, unsubscribes the observers, removes
    * the layout listener, releases the adapter and drops pending handler Runnables.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      UserSessionStore.currentChannelUrl = "";
      registerObservers(false);
      registerIMOnlineObservers(false);
      removeLayoutListener();
      if (msgAdapter != null) {
         msgAdapter.release();
      }
      if (handler != null) {
         handler.removeCallbacksAndMessages(null);
      }
   }

   /**
    * An edited capture is sent like a picked file, with the type again decided by extension;
    * nothing is sent if the file is missing.
    */
   @Subscribe
   public void onEventMainThread(MediaEditFinishEvent event) {
      LogUtil.logMessage("######事件接收:########" + "\n" + event.toString());
      int previewType = event.getType();
      String path = event.getLocalPath();
      Log.d("okhttp", "Media编辑完成 type =" + previewType + ",localPath=" + path);
      File mediaFile = new File(path);
      if (mediaFile.exists()) {
         try {
            if (!path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
               sendVideoMessage(mediaFile, path);
            } else {
               sendImageMessage(mediaFile, path);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }


   /**
    * start() uses CLEAR_TOP with SINGLE_TOP, so a running chat receives the new session here, and
    * initWithBundle runs the full setup again for it.
    */
   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
         sessionId = bundle.getString("im_id", "");
         channelUrl = bundle.getString("channel_url", "");
         LogUtil.logMessage("[IM]onNewIntent mSessionId=" + sessionId);
      }
      initWithBundle(bundle);
   }

   /**
    * Replaces the SDK chatting account set by initWithBundle and onResume, stops audio playback
    * and unregisters the screen capture callback.
    */
   @Override
   protected void onPause() {
      NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
      AudioPlayer.getInstance().stop();
      if (screenCaptureListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         unregisterScreenCaptureCallback(screenCaptureListener);
      }
      super.onPause();
   }

   /**
    * Picks a rationale for the photo (102) and camera (103) codes; the settings dialog appears
    * only when a permission was permanently denied.
    */
   @Override
   public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
      String rationale;
      switch (requestCode) {
         case 100:
            LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
            rationale = "";
            break;
         case 101:
            LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
            rationale = "";
            break;
         case 102:
            LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
            rationale = ResourceUtil.getStringById(R.string.permission_photos_custom);
            break;
         case 103:
            LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
            rationale = ResourceUtil.getStringById(R.string.permission_camera_custom);
            break;
         case 104:
            LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");
            rationale = "";
            break;
         case 106:
            LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
            rationale = "";
            break;
         default:
            rationale = "";
            break;
      }
      if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
         new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
      }
   }

   /**
    * Storage permission (102) reopens the photo picker and the camera permission set (106) opens
    * the camera; the other codes only log.
    */
   @Override
   public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
      switch (requestCode) {
         case 100:
            LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
            break;
         case 101:
            LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
            break;
         case 102:
            LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
            openPhotoPicker();
            break;
         case 103:
            LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
            break;
         case 104:
            LogUtil.logMessage("[Permissions] 已获取RECORD_AUDIO权限");
            break;
         case 106:
            LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
            openCamera();
            break;
         default:
            break;
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      Log.i("okhttp", "onRequestPermissionResult,permissions=" + permissions.toString());
      // Request code 1 is the location request. An empty result counts as cancelled; the rationale
      // dialog appears only when both entries are denied; otherwise the location send screen
      // opens.
      if (requestCode == 1) {
         if (grantResults.length <= 0) {
            Log.d("okhttp", "User interaction was cancelled.");
            AppApplication.trackEventName("me_location_permission_deny");
         } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED
               && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            showLocation();
         } else {
            locationGranted = true;
            AppApplication.trackEventName("chat_channel_ping_location_click");
            openLocationSend();
         }
      }

   }

   /**
    * On Android 14 and later, registers the capture callback on the main executor. Once the chat
    * is ready it restores the chatting account and the header.
    */
   @Override
   protected void onResume() {
      super.onResume();
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         LogUtil.logDebug("okhttp", "截屏初始化");
         LogUtil.logDebug("okhttp", "监听完毕");
      }
      if (screenCaptureListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         LogUtil.logDebug("okhttp", "34注册监听");
         registerScreenCaptureCallback(getMainExecutor(), screenCaptureListener);
      }

      if (chatReady) {
         NIMClient.getService(MsgService.class).setChattingAccount(sessionId, is1v1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
         refreshHeader();
      }
   }


   /**
    * Opens FriendAcceptedActivity with the returned profile and its id.
    */
   @Override
   public void onUserInfoUpdated(UserInfoResponse item) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("parcelable_obj", item);
      bundle.putString("uid", item.getId());
      startActivityFromBottom(FriendAcceptedActivity.class, bundle);
   }

   @Override
   public void onUserInfoUpdateFailed(String uid, int errorCode, String errorMessage) {

   }

   @Override public void responseSuccess() {
   }

   @Override
   public void responseFailure(int errorCode, String errorMessage) {
      super.responseFailure(errorCode, errorMessage);
   }

   //  === subscribe events start ==============
   @Subscribe
   public void onEventMainThread(GetOrderIdEvent event) {
      LogUtil.logMessage("######GetOrderIdEvent事件接收:########" + event.toString());
      // Order ids are used only while awaitingOrderId is true; a failed lookup clears the flag and
      // stops the timer.
      if (!awaitingOrderId) {
         return;
      }
      if (event.isSuccess()) {
         String orderId = event.getOrderId();
         Log.d("okhttp", "[Billing]订单id获取成功 orderId=" + orderId);
         sendOrderPurchase(orderId);

      } else {
         Log.d("okhttp", "[Billing]订单id获取失败！！！！！！！！！");
         awaitingOrderId = false;
         cancelTimer();
      }
   }

   @Subscribe
   public void onEventMainThread(PaySuccessEvent event) {
      LogUtil.logMessage("######支付成功事件接收:########" + "\n" + event.toString());
      try {
         // Any payment result ends the order wait. A successful type 3 payment fully cancels the
         // timer, and a failure only stops it.
         awaitingOrderId = false;
         int type = event.getType();
         if (event.isSuccess()) {
            if (type == 3) {
               cancelPayTimer();
            }
         } else {
            cancelTimer();
            if (type == 3) {
               cancelTimer();
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Subscribe
   public void onEventMainThread(ClearChatHistoryEvent event) {
      LogUtil.logMessage("######事件接收:########" + "\n" + event.toString());
      try {
         // Empties the shared list and refreshes the adapter without touching the SDK's stored
         // history.
         if (msgAdapter != null) {
            messages.clear();
            msgAdapter.notifyDataSetChanged();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Subscribe
   public void onEventMainThread(LeaveChatEvent event) {
      LogUtil.logMessage("######事件接收:########" + "\n" + event.toString());
      finish();
   }

   @Subscribe
   public void onEventMainThread(IMOPEvent event) {
      LogUtil.logMessage("######IMOPEvent事件接收:########" + "\n" + event.toString());
      // Closes the chat only for a successful operation of type 2.
      if (event.isSuccess() && event.getType() == 2) {
         finish();
      }
   }

   @Subscribe
   public void onEventMainThread(IMTransUrlEvent event) {
      LogUtil.logMessage("######IMTransUrlEvent事件接收:########" + "\n" + event.toString());
      event.getUrl();
      String id = event.getMsgId();
      String newUrl = event.getNewUrl();
      try {
         // Replaces the audio URL of the row with this message id when both the id and the new URL
         // are present.
         if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(newUrl)) {
            if (msgAdapter != null) {
               msgAdapter.updateAudioUrl(id, newUrl);
            }
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
   }

   @Subscribe
   public void onEventMainThread(IMIdTransUrlEvent event) {
      LogUtil.logDebug("okhttp", "######IMTransUrlEvent事件接收:########" + "\n" + event.toString());
      String id = event.getMsgId();
      try {
         // Passes the media bean, or null when the event has none, to the row with this message
         // id.
         if (!TextUtils.isEmpty(id) && msgAdapter != null) {
            if (event.getMediaBean() == null) {
               msgAdapter.updateMediaBean(id, null);
            } else {
               msgAdapter.updateMediaBean(id, event.getMediaBean());
            }
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
   }

   @Subscribe
   public void onEventMainThread(CreateNewGroupChannelSuccessEvent event) {
      LogUtil.logMessage("######事件接收:########" + "\n" + event.toString());
      finish();
   }

   @Subscribe
   public void onEventMainThread(ReportSuccessEvent event) {
      LogUtil.logMessage("######ReportSuccessEvent事件接收:########" + "\n" + event.toString());
      String sessionId = event.getSessionId();
      LogUtil.logMessage("######ReportSuccessEvent事件接收:########" + "\n" + "sessionId=" + sessionId);
      if (!TextUtils.isEmpty(sessionId)) {
         // Closes only when the report concerns this session.
         if (this.sessionId.equals(sessionId)) {
            finish();
         }
      }
   }

   @Subscribe
   public void onEventMainThread(RefreshIMUserAvatarEvent event) {
      LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########" + "\n" + event.toString());
      String uid = event.getUid();
      event.getAvatar();
      String name = event.getName();
      // Peer-only updates: block state, gift acceptance, and whether instant chat applies. Instant
      // chat turns on when neither the instant-chat view value is 1 nor the friend value is 2, and
      // turns off when the updated user is the current user's partner.
      if (is1v1) {
         String imId = event.getImId();
         if (sessionId.equals(imId)) {
            viewBlock = event.getViewBlock();
         }
         if (maybeAcceptGift) {
            AvatarAndNameBean item = UserSessionStore.getCachedAvatarAndName(uid);
            if (item != null && item.getView_friend() == 2) {
               maybeAcceptGift = false;
               friendAccepted = true;
            }
         }

         if (event.getViewOperationBean() != null) {
            if (!instantChat) {
               ViewOperationBean viewOperationBean = event.getViewOperationBean();
               int viewFriend = viewOperationBean.getViewFriend();
               int viewInstantChat = viewOperationBean.getViewInstantChat();
               viewOperationBean.getViewGift();
               if (viewInstantChat != 1 && viewFriend != 2) {
                  instantChat = true;
                  updateInstantChatExtension2();
               }
            }
         }

         if (instantChat) {
            UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
            PartnerBean partner = userInfo.getPartner();
            if (partner != null && event.getUid().equals(partner.getId())) {
               instantChat = false;
               updateInstantChatExtension2();
            }

         }

      }
      // Every chat refreshes rows for this user, and sets the adapter name only if it is still
      // empty.
      if (msgAdapter != null) {
         msgAdapter.refreshUser(uid);
         if (msgAdapter.getName().isEmpty()) {
            msgAdapter.setName(name);
            msgAdapter.notifyDataSetChanged();
         }
      }
   }

   //voice
   @Subscribe
   public void onEventMainThread(MediaGetLocalSuccessEvent event) {
      LogUtil.logMessage("######MediaGetLocalSuccessEvent事件接收:########" + "\n" + event.toString());
      int type = event.getType();
      String path = event.getLocalPath();
      // Type 2 is handled as recorded voice: it is sent only when the file exists, lasts at least
      // one second and StorageUtils accepts the path.
      if (type == 2) {
         int length = event.getLength();
         File mediaFile = new File(path);
         if (mediaFile.exists()) {
            voicePath = path;
            LogUtil.logMessage(String.format("[IM Audio]录制完成共：" + length
                  + "秒，保存在：%s", voicePath));
            if (!isRecordLongEnough(length) || TextUtils.isEmpty(voicePath)) {
               return;
            }
            LogUtil.logMessage("[IM Audio]声音文件：" + voicePath);
            if (StorageUtils.isFilePath(voicePath)) {
               sendAudioMessage(mediaFile, length);
            } else {
               LogUtil.logMessage("[IM Audio]声音文件不存在：" + voicePath);
            }
         }
      }

   }

   @Subscribe
   public void onEventMainThread(IMConnectStatusChangeEvent event) {
      LogUtil.logMessage("######IMConnectStatusChangeEvent:########" + "\n" + event.toString());
      // Re-reads the global IM status and redraws the banner.
      updateConnectionStatus();
   }


   @Subscribe
   public void onEventMainThread(MediaPreviewEvent event) {
      LogUtil.logMessage("######MediaPreviewEvent事件接收:########" + "\n" + event.toString());
      event.getUri();
   }

   @Subscribe
   public void onEventMainThread(IMMediaUploadEvent event) {
      LogUtil.logMessage("######IMMediaUploadEvent事件接收:########" + "\n" + event.toString());
      // Hides the progress indicator with its tip; the event's fields are read but not otherwise
      // used.
      hideProgressWithTip();
      event.getChannelUrl();
      event.getMediaUrl();
      event.getLocalPath();
   }

   @Subscribe
   public void onEventMainThread(DelFriendEvent event) {
      LogUtil.logMessage("######DelFriendEvent事件接收:########" + "\n" + event.toString());
      // The deleted uid is compared with the session id, and the chat closes when they match.
      if (event.isSuccess()) {
         String uid = event.getUid();
         if (!TextUtils.isEmpty(uid)) {
            if (uid.equals(sessionId)) {
               finish();
            }
         }
      }

   }

   @Subscribe
   public void onEventMainThread(BtnEvent event) {
      LogUtil.logMessage("######BtnEvent事件接收:########" + "\n" + event.toString());
      String eventName2 = event.getEvent();
      if (!TextUtils.isEmpty(eventName2)) {
         // "BACK" closes the chat and "CLOSE" leaves it open. Any other non-empty event closes it,
         // and one starting with "DEL:USER:" first tells UpdateRelationshipService and posts
         // removal events for this session.
         if ("BACK".equals(eventName2)) {
            finish();
         } else if (!"CLOSE".equals(eventName2)) {
            if (eventName2.startsWith("DEL:USER:")) {
               UpdateRelationshipService.startPopCallback(AppApplication.getInstance(), eventName2, "");
               try {
                  RemoveUserEvent removeUserEvent = new RemoveUserEvent();
                  removeUserEvent.setImId(sessionId);
                  // The target value 8 is passed unchanged to RemoveUserEvent.
                  removeUserEvent.setTarget(8);
                  EventBus.getDefault().post(removeUserEvent);

                  RemoveContactEvent removeContactEvent = new RemoveContactEvent();
                  removeContactEvent.setImId(sessionId);
                  EventBus.getDefault().post(removeContactEvent);

               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            finish();
         }
      }
   }


   @Subscribe
   public void onEventMainThread(AddFriendEvent event) {
      LogUtil.logMessage("######AddFriendEvent事件接收:########" + "\n" + event.toString());
      event.getId();
   }


   @Subscribe
   public void onEventMainThread(SendInstantChatEvent event) {
      LogUtil.logMessage("######SendInstantChatEvent事件接收:########" + "\n" + event.toString());
      hideProgress();
      // Only a successful event sends pendingInstantMessage, through the normal append path.
      if (event.isSuccess()) {
         instantChatSent = true;
         sendMessage(pendingInstantMessage);
      }
   }

   /**
    * Created in init only on Android 14 and later, so every use also checks the SDK level.
    */
   private ScreenCaptureListener screenCaptureListener;

   @Subscribe
   public void onEventMainThread(ScreenCaptureEvent event) {
      Uri uri = event.getUri();
      Cursor cursor = null;
      try {
         // The sort clause ends in "limit 1", so only the newest row by date_added is read; the
         // finally block closes the cursor on every path.
         cursor = getContentResolver().query(uri, SCREENSHOT_PROJECTION, null, null, "date_added desc limit 1");
         if (cursor != null && cursor.moveToFirst()) {
            int data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int taken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            String filePath = cursor.getString(data);
            long timestamp = cursor.getLong(taken);
            logScreenshot(filePath, timestamp);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null && !cursor.isClosed()) {
            cursor.close();
         }
      }
   }

   /**
    * Android 14 capture callback, registered in onResume and unregistered in onPause; it asks for
    * remote media only once instant chat is ready.
    */
   @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
   public class ScreenCaptureListener implements Activity.ScreenCaptureCallback {
      @Override
      public void onScreenCaptured() {
         LogUtil.logDebug("okhttp", "14截屏监听");
         if (isInstantChatReady()) {
            loadRemoteMedia();
         }
      }
   }

   @Subscribe
   public void onEventMainThread(AcceptGiftEvent event) {
      // Refreshes the friend list; a detail request goes out only while friendAccepted is false.
      FetchFriendListService.startFetchFriendList(this);
      if (!friendAccepted) {
         CommonIDRequest request = new CommonIDRequest();
         request.setId(userId);
         infoPresenter.getDetail(request);
      }
   }

   @Subscribe
   public void onEventMainThread(UpdateUserOnlineEvent event) {
      // Re-reads the peer's online state from UserSessionStore.
      refreshOnlineStatus();
   }

   /**
    * Called by layoutListener when the keyboard opens, so the newest row stays visible above it.
    */
   private void scrollOnKeyboardShown() {
      scrollToBottom();
   }

   /**
    * Returns true only if the permission is already granted; otherwise it starts the request and
    * returns false.
    */
   private boolean checkRecordAudioPermission() {
      if (hasRecordAudioPermission()) {
         return true;
      }
      requestRecordAudioPermission();
      return false;
   }

   /**
    * Same pattern as checkRecordAudioPermission, for the camera.
    */
   private boolean checkCameraPermission() {
      if (hasCameraPermission()) {
         return true;
      }
      requestCameraPermission();
      return false;
   }
}
