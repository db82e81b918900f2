/*
 * Turns a list of IM messages into chat rows for a RecyclerView. getItemViewType sorts each
 * message into a kind by type, direction and remote-extension flags, onCreateViewHolder inflates
 * the layout for that kind, and onBindViewHolder works out date, time and status visibility from
 * the neighbouring messages before filling the holder. The caller's list is held and changed in
 * place by the append, merge and remove methods, which then notify the view. Voice rows share the
 * singleton AudioPlayer and a static map of re-signed audio URLs, and instant-chat cards read
 * per-message media URLs from mediaUrls. Paging state lives in loading, autoFetchEnabled and
 * hasHistory, which the host resets through onHistoryLoaded, onNoMoreHistory and onLoadComplete.
 */
package com.calnodor.unicorn.module.main.chats.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.IMAdminMsgDataBean;
import com.calnodor.unicorn.entity.common.IMAdminMsgUserBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.SendInstantChatItem;
import com.calnodor.unicorn.entity.common.SendInstantMessageBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.player.AudioBean;
import com.calnodor.unicorn.player.AudioPlayer;
import com.calnodor.unicorn.service.IMMediaService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import audio.AudioPlayerListener;
import date.DateUtils;
import datingorhookup.theunicorn.threesomechat.R;
import app.image.ImageLoader;
import util.DateUtil;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgAdapter extends RecyclerView.Adapter {
    /**
     * Static map from message uuid to re-signed audio URL, shared by all adapter instances and
     * read by voice holders through getDownloadedUrl. clearDownloadedUrls empties it and leaves a
     * fresh map, so later puts and gets keep working.
     */
    private static HashMap<String, String> downloadedUrls = new HashMap<>();
    /**
     * Receives resend taps from the warning icon of failed outgoing rows and content taps on
     * several bubble types. Resend handlers look the listener up at tap time. Content handlers are
     * only attached when this is non-null at bind time.
     */
    private OnMessageClickListener messageClickListener;
    /**
     * Gets long presses on outgoing text, image, video and voice bubbles, with the adapter
     * position captured when the row was bound.
     */
    private OnMessageLongClickListener messageLongClickListener;
    /**
     * The only target of checkAutoFetch. While it is null, checkAutoFetch neither calls anything
     * nor sets loading.
     */
    private OnLoadMoreListener loadMoreListener;
    /**
     * True for one-to-one chats. Received rows then hide avatar and name, outgoing rows show their
     * time exactly where they show status, and read icons follow isRemoteRead instead of the team
     * ack count.
     */
    private boolean singleChat;
    /**
     * While true, the outgoing row that matches the list's last message and shows its time also
     * shows the read-receipts prompt. Tapping the prompt sets this back to false and redraws every
     * row.
     */
    private boolean showReadReceipt;
    /**
     * Only stored by setLoadingMore and returned by isLoadingMore. The paging guard that
     * checkAutoFetch consults is the separate loading field.
     */
    private boolean loadingMore = false;
    private int sendTextType = 0;
    private int receiveTextType = 1;
    private int sendImageType = 2;
    private int receiveImageType = 3;
    /**
     * The view-type kinds returned by getItemViewType. onCreateViewHolder switches on the same
     * numbers written as literals, so a changed value here has to be changed in that switch as
     * well.
     */
    private final int sendTextKind = 0;
    private final int receiveTextKind = 1;
    private final int sendImageKind = 2;
    private final int receiveImageKind = 3;
    private final int sendVoiceKind = 4;
    private final int receiveVoiceKind = 5;
    private final int sendLocationKind = 6;
    private final int receiveLocationKind = 7;
    private final int customKind = 8;
    /**
     * Kind for tip messages, drawn by TipViewHolder with no avatar, date or status.
     */
    private final int tipKind = 9;
    /**
     * Kind for non-text, non-media messages whose content is exactly "[TopTip]".
     * onCreateViewHolder gives it the same custom layout as kinds 6, 7 and 8.
     */
    private final int topTipKind = 100;
    private final int sendVideoKind = 10;
    private final int receiveVideoKind = 11;
    private final int sendGiftKind = 12;
    private final int receiveGiftKind = 13;
    private final int sendFriendRequestKind = 14;
    private final int receiveFriendRequestKind = 15;
    /**
     * The other person's name used in the prompts of outgoing instant-chat cards, set through
     * setName. Until setName is called it is empty, and the prompts are formatted with an empty
     * name.
     */
    private String instantChatUserName = "";
    private List<Integer> pendingMessageIds = new ArrayList<>();
    private boolean enabled = true;
    public String lastMessageId = "";
    private boolean syncing = false;
    /**
     * Maps a message uuid to its resolved instant-chat media URL, or to "-100" after a failed
     * lookup. updateMediaBean fills it through putMediaUrl, and getMediaUrl reads it while
     * binding. A uuid with no entry shows the loading spinner.
     */
    private HashMap<String, String> mediaUrls = new HashMap<>();
    /**
     * The voice rows' listeners on the shared player; release takes them off it.
     */
    private Set<AudioPlayerListener> audioListeners = new HashSet<>();
    private int selectedPosition = -1;
    /**
     * getMessageFlag returns these values, or -1 when neither applies. getItemViewType compares a
     * text message's flag against them to route it to a gift row or a friend-request row.
     */
    private int giftFlag = 0;
    private int notificationFlag = 1;
    /**
     * Set when checkAutoFetch fires a load, so that rows bound meanwhile do not fire another. It
     * is cleared only by onHistoryLoaded, onNoMoreHistory and onLoadComplete.
     */
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * Starts false, so no fetch happens from scrolling until onHistoryLoaded has run once.
     * onNoMoreHistory turns it off again.
     */
    private boolean autoFetchEnabled = false;
    /**
     * Starts true and is cleared by onLoadComplete when the list is still empty. checkAutoFetch
     * returns early only while the list is empty and this is still true.
     */
    private boolean hasHistory = true;
    private boolean firstGiftMessage = false;
    /**
     * Positions 0 to 99 are eligible to trigger a history fetch when their view type is asked for.
     * Higher positions never trigger one.
     */
    private int autoFetchThreshold = 100;
    /**
     * Used for inflating layouts and loading images. The read-receipt, avatar and profile-link tap
     * handlers cast it to BaseActivity, and voice rows cast it to Activity, so it is expected to
     * be such an activity.
     */
    private Context context;
    /**
     * The caller's own list, not a copy. Appends, merges and removals made here change the
     * caller's data, and an index into this list is the adapter position.
     */
    private List<IMMessage> messages;

    public MsgAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Static so that voice holders, which hold no adapter reference, can look up the re-signed URL
     * for their message uuid. It returns null for an empty id or for a uuid that was never stored.
     */
    public static String getDownloadedUrl(String msgId) {
        if (!TextUtils.isEmpty(msgId) && downloadedUrls != null) {
            return downloadedUrls.get(msgId);
        }
        return null;
    }

    /**
     * True only when both messages have the same message type and the same non-empty sender
     * account. onBindViewHolder uses this against the previous row to decide whether a received
     * bubble hides its avatar and name.
     */
    private boolean isSameSender(IMMessage messageA, IMMessage messageB) {
        if (messageA != null && messageB != null) {
            if (messageA.getMsgType() != messageB.getMsgType()) return false;
            String accountA = messageA.getFromAccount();
            String accountB = messageB.getFromAccount();
            // An empty account on either side ends the test here with false. This also keeps the
            // equals call below from ever running on an empty or null account.
            if (TextUtils.isEmpty(accountA) && TextUtils.isEmpty(accountB)) {
                return false;
            } else {
                if (!TextUtils.isEmpty(accountA) && TextUtils.isEmpty(accountB)) {
                    return false;
                }

                if (TextUtils.isEmpty(accountA) && !TextUtils.isEmpty(accountB)) {
                    return false;
                }
            }
            if (accountA.equals(accountB)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isSameSender, this ignores the message type and counts a null message or any empty
     * account as a change. onBindViewHolder compares a row with the next one this way to decide
     * whether the row ends a run and shows its time.
     */
    private boolean isSenderChanged(IMMessage messageA, IMMessage messageB) {
        if (messageA != null && messageB != null) {

            String accountA = messageA.getFromAccount();
            String accountB = messageB.getFromAccount();
            if (TextUtils.isEmpty(accountA) && TextUtils.isEmpty(accountB)) {
                return true;
            } else {
                if (!TextUtils.isEmpty(accountA) && TextUtils.isEmpty(accountB)) {
                    return true;
                }

                if (TextUtils.isEmpty(accountA) && !TextUtils.isEmpty(accountB)) {
                    return true;
                }
            }
            // Both accounts are non-empty by this point, so a plain equals decides.
            return !accountA.equals(accountB);
        } else {
            return true;
        }
    }

    /**
     * Finds the first list item with the same uuid and copies only the status from the given
     * message onto it. Every other field of the stored message stays as it was. The whole list is
     * redrawn, and nothing happens when no uuid matches.
     */
    public void updateMessage(IMMessage message) {
        if (message != null) {
            String uuid = message.getUuid();
            if (this.messages != null && !TextUtils.isEmpty(uuid)) {
                int length = this.messages.size();

                for(int index = 0; index < length; ++index) {
                    IMMessage item = (IMMessage)this.messages.get(index);
                    if (item != null && uuid.equals(item.getUuid())) {
                        item.setStatus(message.getStatus());
                        this.notifyDataSetChanged();
                        break;
                    }
                }
                return;
            }
        }
    }

    /**
     * Stores the new URL in the static map only when an audio message with that uuid is in this
     * list, then redraws. Voice holders read it back through getDownloadedUrl on their next tap.
     * Exceptions are caught and printed.
     */
    public void updateAudioUrl(String msgId, String newUrl) {
        try {
            if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(newUrl)) {
                if (this.messages != null) {

                    for (IMMessage item : messages) {
                        if (item != null && item.getMsgType().equals(MsgTypeEnum.audio) && msgId.equals(String.valueOf(item.getUuid()))) {
                            LogUtil.logMessage("[IM][IMTransUrlEvent]换签成功，新的url msgId=" + msgId + ",newUrl=" + newUrl);
                            putDownloadedUrl(msgId, newUrl);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the outcome of an instant-chat media lookup for a message in the list. A null event
     * or any status other than 1 stores "-100", which binding turns into the fail icon. Status 1
     * stores the event's URL, for example status 1 with a URL makes that URL load, while status 0
     * stores "-100". Unknown uuids are ignored.
     */
    public void updateMediaBean(String msgId, MediaBean event) {
        try {
            if (!TextUtils.isEmpty(msgId)) {
                if (this.messages != null) {
                    for (IMMessage item : messages) {
                        if (item != null && msgId.equals(String.valueOf(item.getUuid()))) {
                            if (event == null) {
                                putMediaUrl(msgId, "-100");
                            } else {
                                if (event.getStatus() == 1) {
                                    putMediaUrl(msgId, event.getUrl());
                                } else {
                                    putMediaUrl(msgId, "-100");
                                }
                            }
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws each outgoing message whose time is at or before lastReadTime, so its read icon is
     * bound again. A message sent exactly at lastReadTime counts. Incoming and later messages are
     * left untouched.
     */
    public void refreshReadReceipts(long lastReadTime) {
        if (this.messages != null) {
            int totalSize = this.messages.size();
            for(int index = 0; index < totalSize; ++index) {
                IMMessage message = (IMMessage)this.messages.get(index);
                if (message != null && message.getDirect() == MsgDirectionEnum.Out && message.getTime() <= lastReadTime) {
                    this.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Appends a batch to the end of the list and folds screenshot notices into a counter. Unlike
     * appendMessages, the first item of the batch is appended without the merge test. A single
     * notifyDataSetChanged covers the whole batch, and a null or empty batch does nothing.
     */
    public void addMessages(List<IMMessage> appendMessage) {
        if (appendMessage != null && !appendMessage.isEmpty()) {
            for(int index = 0; index < appendMessage.size(); ++index) {
                // lastMessage is read again on every pass, so an item appended earlier in this
                // same batch can absorb the screenshot notice that follows it.
                if (index > 0 && !this.messages.isEmpty()) {
                    IMMessage lastMessage = this.messages.get(this.messages.size() - 1);
                    IMMessage currentMessage = appendMessage.get(index);
                    String currentAttachStr = currentMessage.getAttachStr();
                    String lastAttachStr = lastMessage.getAttachStr();
                    // Both attachment strings are parsed on every pass. A null result for either
                    // one fails the merge test and simply appends the item.
                    IMAdminMsgDataBean adminMsgDataBeanCurrent = IMAdminMsgDataBean.createIMAdminMsgDataBean(currentAttachStr);
                    IMAdminMsgDataBean adminMsgDataBeanLast = IMAdminMsgDataBean.createIMAdminMsgDataBean(lastAttachStr);
                    // consecutive screenshot notices from the same sender are merged into a counter
                    if (adminMsgDataBeanCurrent != null && adminMsgDataBeanCurrent.getType().equals("SCREENSHOT_MSG") && adminMsgDataBeanLast != null && adminMsgDataBeanLast.getType().equals("SCREENSHOT_MSG") && lastMessage.getMsgType() == MsgTypeEnum.custom && currentMessage.getMsgType() == MsgTypeEnum.custom && lastMessage.getFromAccount().equals(currentMessage.getFromAccount())) {
                        // Counting starts at 1 for a notice that has no screen_num yet. For
                        // example, the last notice has no key, so the next notice from the same
                        // sender sets screen_num to 2, and a third sets it to 3. The merged
                        // notices are never added as rows.
                        int count = 1;
                        if (lastMessage.getRemoteExtension() != null && lastMessage.getRemoteExtension().containsKey("screen_num")) {
                            count = (Integer)lastMessage.getRemoteExtension().get("screen_num");
                        }

                        // The whole remote extension is replaced by a new map holding only
                        // screen_num, so any other keys the last message carried are dropped.
                        Map<String, Object> extension = new HashMap<String, Object>();
                        extension.put("screen_num", count + 1);
                        lastMessage.setRemoteExtension(extension);
                    } else {
                        // Every item that fails the merge test becomes its own row, in batch
                        // order.
                        this.messages.add(appendMessage.get(index));
                    }
                } else {
                    this.messages.add(appendMessage.get(index));
                }
            }
            // Called once after the loop, so the view sees the batch as one change.
            this.notifyDataSetChanged();
        }
    }

    /**
     * An empty uuid or an empty URL is ignored, so an empty string never overwrites a stored URL
     * or a "-100" marker.
     */
    public void putMediaUrl(String uuid, String url) {
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(url) && mediaUrls != null) {
            mediaUrls.put(uuid, url);
        }
    }

    /**
     * Same guard as putMediaUrl, on the static map, so an entry stored here is visible to every
     * adapter instance until clearDownloadedUrls runs.
     */
    public void putDownloadedUrl(String uuid, String url) {
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(url) && downloadedUrls != null) {
            downloadedUrls.put(uuid, url);
        }
    }

    /**
     * Besides choosing the kind, this runs checkAutoFetch, so history loading is driven by which
     * rows get laid out. Each kind pairs an Out direction with any other direction. Types other
     * than text, image, video, audio, location and tip fall through to the custom or top-tip kind.
     */
    @Override
    public int getItemViewType(int position) {
        this.checkAutoFetch(position);
        IMMessage message = (IMMessage)this.messages.get(position);
        MsgTypeEnum messageType = message.getMsgType();
        MsgDirectionEnum direction = message.getDirect();
        if (MsgTypeEnum.text.equals(messageType)) {
            // Text messages split three ways: flag 0 gives a gift row, 1 a friend-request row, and
            // -1 plain text. For example, remote extension {giftType: 2} gives 0 and a gift row,
            // while {giftType: 2, notMsgType: 0} gives 1 because getMessageFlag checks notMsgType
            // last.
            int kind = this.getMessageFlag(message);
            if (kind == giftFlag) {
                return direction == MsgDirectionEnum.Out ? sendGiftKind : receiveGiftKind;
            } else if (kind == notificationFlag) {
                return direction == MsgDirectionEnum.Out ? sendFriendRequestKind : receiveFriendRequestKind;
            } else {
                return direction == MsgDirectionEnum.Out ? sendTextKind : receiveTextKind;
            }
        } else if (MsgTypeEnum.image.equals(messageType)) {
            return direction == MsgDirectionEnum.Out ? sendImageKind : receiveImageKind;
        } else if (MsgTypeEnum.video.equals(messageType)) {
            return direction == MsgDirectionEnum.Out ? sendVideoKind : receiveVideoKind;
        } else if (MsgTypeEnum.audio.equals(messageType)) {
            return direction == MsgDirectionEnum.Out ? sendVoiceKind : receiveVoiceKind;
        } else if (MsgTypeEnum.location.equals(messageType)) {
            return direction == MsgDirectionEnum.Out ? sendLocationKind : receiveLocationKind;
        } else if (MsgTypeEnum.tip.equals(messageType)) {
            return tipKind;
        } else {
            // Custom, notification and every other remaining type end here. onCreateViewHolder
            // draws both results with CustomViewHolder.
            return "[TopTip]".equals(message.getContent()) ? topTipKind : customKind;
        }
    }

    /**
     * Wraps the single message in a one-item list so it goes through appendMessages and is tested
     * for a screenshot merge against the current last row.
     */
    public void addMessage(IMMessage message) {
        List<IMMessage> messages = new ArrayList<IMMessage>(1);
        messages.add(message);
        this.appendMessages(messages);
    }

    /**
     * Like addMessages, except that every item, the first of the batch included, is tested against
     * the current last row. A single new screenshot notice can therefore fold into one already on
     * screen. The notify call is wrapped so an exception from it is printed instead of thrown.
     */
    public void appendMessages(List<IMMessage> appendMessage) {
        if (appendMessage != null && !appendMessage.isEmpty()) {
            for (int index = 0; index < appendMessage.size(); index++) {
                // On an empty list there is nothing to merge with, so the item is added without
                // parsing its attachment.
                if (!this.messages.isEmpty()) {
                    IMMessage lastMessage = this.messages.get(this.messages.size() - 1);
                    IMMessage currentMessage = appendMessage.get(index);
                    String attachStr1 = currentMessage.getAttachStr();
                    String attachStr = lastMessage.getAttachStr();
                    IMAdminMsgDataBean adminMsgDataBeanCurrent = IMAdminMsgDataBean.createIMAdminMsgDataBean(attachStr1);
                    IMAdminMsgDataBean adminMsgDataBeanLast = IMAdminMsgDataBean.createIMAdminMsgDataBean(attachStr);
                    // Merging needs both attachments to parse as SCREENSHOT_MSG, both messages to
                    // be of the custom type and the sender accounts to be equal. The last
                    // message's account is dereferenced here, so it is expected to be non-null
                    // once the type tests pass.
                    if (adminMsgDataBeanCurrent != null && adminMsgDataBeanCurrent.getType().equals("SCREENSHOT_MSG") && adminMsgDataBeanLast != null && adminMsgDataBeanLast.getType().equals("SCREENSHOT_MSG") && lastMessage.getMsgType() == MsgTypeEnum.custom && currentMessage.getMsgType() == MsgTypeEnum.custom && lastMessage.getFromAccount().equals(currentMessage.getFromAccount())) {
                        int count = 1;
                        if (lastMessage.getRemoteExtension() != null && lastMessage.getRemoteExtension().containsKey("screen_num")) {
                            count = (Integer)lastMessage.getRemoteExtension().get("screen_num");
                        }

                        Map<String, Object> extension = new HashMap<String, Object>();
                        extension.put("screen_num", count + 1);
                        lastMessage.setRemoteExtension(extension);
                    } else {
                        this.messages.add(appendMessage.get(index));
                    }
                } else {
                    this.messages.add(appendMessage.get(index));
                }
            }

            // Failures from the notify call are printed and not rethrown. The merge and the
            // appends above have already changed the list by then.
            try {
                this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Affects every adapter instance, since the map is static. Stored URLs are dropped; later
     * re-signed URLs are kept again.
     */
    public void clearDownloadedUrls() {
        if (downloadedUrls != null) {
            downloadedUrls.clear();
        }
        downloadedUrls = new HashMap<>();
    }

    /**
     * The host calls this after a history page arrives. The page goes through addMessages, so it
     * is appended at the end of the list like any other batch. The method then clears loading and
     * turns auto-fetch on, so a later bind of a low position can ask for the next page.
     */
    public void onHistoryLoaded(List<IMMessage> messages) {
        this.addMessages(messages);
        loading = false;
        autoFetchEnabled = true;
    }

    /**
     * Same as onHistoryLoaded, except that auto-fetch is switched off, so checkAutoFetch stops
     * asking until onHistoryLoaded runs again.
     */
    public void onNoMoreHistory(List<IMMessage> messages, boolean isRefresh) {
        this.addMessages(messages);
        loading = false;
        autoFetchEnabled = false;
    }

    /**
     * Clears loading and, when the list is still empty, records that there is no history, which
     * lets checkAutoFetch proceed on an empty list if auto-fetch is enabled. Only row 0 is
     * redrawn.
     */
    public void onLoadComplete() {
        this.loading = false;
        if (this.messages.size() == 0) {
            this.hasHistory = false;
        }

        this.notifyItemChanged(0);
    }

    /**
     * Fires at most one load at a time. It needs a position below autoFetchThreshold, auto-fetch
     * enabled, no load in flight and a listener. An empty list with hasHistory still true also
     * blocks it.
     */
    private void checkAutoFetch(int pos) {
        // With the threshold at 100, pos 99 passes this test because 99 > 99 is false, while pos
        // 100 returns at once.
        if (pos > this.autoFetchThreshold - 1) {
            return;
        }
        if (!this.autoFetchEnabled) {
            return;
        }
        if (this.messages.size() == 0 && this.hasHistory) {
            return;
        }
        Log.d("P2P", "auto fetch, pos=" + pos);
        if (!this.loading && this.loadMoreListener != null) {
            // Set before the call so that rows bound while the listener works cannot start a
            // second load. The flag is not cleared here if the listener throws.
            this.loading = true;
            this.loadMoreListener.onLoadMore();
        }
    }

    /**
     * Gives null for an empty uuid or one never recorded, which the instant-chat card reads as
     * still loading. "-100" comes back as it was stored, and the card treats it as a failure.
     */
    public String getMediaUrl(String uuid) {
        return !TextUtils.isEmpty(uuid) && mediaUrls != null ? (String)mediaUrls.get(uuid) : null;
    }

    /**
     * Works in two stages. First, four flags are derived from this message and its neighbours.
     * Then the branch for the holder's class fills the row, and every branch resets the views it
     * controls, because holders are reused for other messages.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Asking for the view type here runs checkAutoFetch again for this position. The branches
        // below pick their work by the holder's class.
        int viewType = getItemViewType(position);
        IMMessage message = this.messages.get(position);
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // it showed for its previous message.
        if (message == null) {
            return;
        }

        boolean isSameSender = false;
        boolean showDate = false;
        boolean showTime = false;
        boolean showStatus = false;

        // A date header goes on row 0 and on any row whose day differs from the row above. Sender
        // grouping is only checked within the same day, so the first message of a new day keeps
        // its avatar and name in group chats.
        if (position > 0 && position < this.messages.size()) {
            IMMessage previousMessage = this.messages.get(position - 1);
            if (!DateUtils.isSameDay(message.getTime(), previousMessage.getTime())) {
                showDate =  true;
            } else {
                isSameSender = this.isSameSender(message, previousMessage);
                showDate =  false;
            }
        } else if (position == 0) {
            showDate =  true;
        }

        // The time shows when the next message is on another day or comes from another sender, so
        // inside a run only the last bubble carries a time. Status stays hidden only when this
        // message and the next are both outgoing and DateUtils.isCloseInTime accepts the pair. The
        // last row in the list shows both.
        if (position >= 0 && position < this.messages.size() - 1) {
            IMMessage currentMessage = this.messages.get(position + 1);
            if (currentMessage != null) {
                if (!DateUtils.isSameDay(message.getTime(), currentMessage.getTime())) {
                    showTime =  true;
                } else {
                    showTime =  this.isSenderChanged(message, currentMessage);
                }

                if (message.getDirect() == MsgDirectionEnum.Out && currentMessage.getDirect() == MsgDirectionEnum.Out && DateUtils.isCloseInTime(message.getTime(), currentMessage.getTime())) {
                    showStatus = false;
                } else {
                    showStatus = true;
                }
            } else {
                showStatus = true;
                showTime = true;
            }
        } else {
            showStatus = true;
            showTime = true;
        }

        // A visible time forces a visible status. For example, take two outgoing messages from the
        // same account on the same day that isCloseInTime accepts. The first row gets time and
        // status hidden, and the second, as the last row, shows both.
        if (showTime) {
            showStatus = true;
        }

        // In a one-to-one chat an outgoing row shows its time exactly where it shows its status.
        if (this.singleChat && message.getDirect() == MsgDirectionEnum.Out) {
            showTime = showStatus;
        }

        // Outgoing text rows reset all their status views first and then turn on the one that
        // matches the message status, so a recycled holder does not keep a spinner or warning from
        // its previous message.
        if (holder instanceof SendTextViewHolder) {
            String content = message.getContent();
            SendTextViewHolder sendTextHolder = (SendTextViewHolder)holder;
            sendTextHolder.bind(message, showDate, this.context);
            // The instant-chat card starts hidden. It is shown again below only when the message
            // carries instantChat_info.
            sendTextHolder.instantInfoLayout.setVisibility(View.GONE);

            sendTextHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            sendTextHolder.loadingProgress.setVisibility(View.GONE);
            sendTextHolder.warningIcon.setVisibility(View.GONE);
            sendTextHolder.readReceiptText.setVisibility(View.GONE);
            sendTextHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            MsgStatusEnum status = message.getStatus();
            // A failed send shows the warning icon. Tapping it passes the message to
            // onResendClick, and the listener is checked at tap time, so one set after binding
            // still receives it.
            if (status == MsgStatusEnum.fail) {
                sendTextHolder.warningIcon.setVisibility(View.VISIBLE);
                sendTextHolder.warningIcon.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (MsgAdapter.this.messageClickListener != null) {
                            MsgAdapter.this.messageClickListener.onResendClick(message);
                        }
                    }
                });
            } else if (status == MsgStatusEnum.sending) {
                // While sending, the spinner takes the place of the read icon.
                sendTextHolder.loadingProgress.setVisibility(View.VISIBLE);
                sendTextHolder.readReceiptIcon.setVisibility(View.GONE);
            } else if (showStatus) {
                sendTextHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            } else {
                sendTextHolder.readReceiptIcon.setVisibility(View.GONE);
            }

            // The time is formatted again into the same view. messageContainer is made visible
            // again because the instant-chat branch below hides it on rows that carry a card.
            long count = message.getTime();
            sendTextHolder.messageText.setText(content);
            sendTextHolder.timeText.setText(DateUtils.formatTime(count));
            sendTextHolder.messageContainer.setVisibility(View.VISIBLE);
            sendTextHolder.instantInfoLayout.setVisibility(View.GONE);
            Map<String, Object> extras = message.getRemoteExtension();
            AvatarAndNameBean currentAvatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(message.getFromAccount());
            String customerInfo = this.instantChatUserName;
            // Rows with an instantChat_info string in their remote extension replace the ordinary
            // bubble with the instant-chat card. The JSON is parsed with fastjson into
            // SendInstantMessageBean. A value of any other type leaves the plain bubble.
            if (extras != null && extras.containsKey("instantChat_info") && extras.get("instantChat_info") instanceof String) {
                String userInfo = (String)extras.get("instantChat_info");
                SendInstantMessageBean sendInstantMessageBean = (SendInstantMessageBean)JSON.parseObject(userInfo, SendInstantMessageBean.class);
                sendTextHolder.messageContainer.setVisibility(View.GONE);
                sendTextHolder.instantInfoLayout.setVisibility(View.VISIBLE);
                sendTextHolder.instantMessageText.setText(content);
                // Types other than photo and video show the text card. The seeking type gets the
                // seeking line, and every other type gets the bio line, both filled with the
                // bean's content.
                if (sendInstantMessageBean.getType() != SendInstantChatItem.TYPE_PHOTO && sendInstantMessageBean.getType() != SendInstantChatItem.TYPE_VIDEO) {
                    sendTextHolder.instantInfoImgLayout.setVisibility(View.GONE);
                    sendTextHolder.instantSeekingAboutLayout.setVisibility(View.VISIBLE);
                    sendTextHolder.instantSeekingAboutContent.setText(sendInstantMessageBean.getContent());
                    if (sendInstantMessageBean.getType() == SendInstantChatItem.TYPE_SEEKING) {
                        sendTextHolder.instantAboutLayout.setVisibility(View.GONE);
                        sendTextHolder.instantSeekingLayout.setVisibility(View.VISIBLE);
                        // On the sent side the other person's name comes from
                        // setName; the received side uses the sender's cached name
                        // or nick instead.
                        sendTextHolder.instantSeekingContent.setText(ResourceUtil.getFormattedString(R.string.instant_chat_you_re_interested_in_username_s_seeking, new Object[]{customerInfo}));
                    } else {
                        sendTextHolder.instantAboutLayout.setVisibility(View.VISIBLE);
                        sendTextHolder.instantSeekingLayout.setVisibility(View.GONE);
                        sendTextHolder.instantBioTips.setText(ResourceUtil.getFormattedString(R.string.instant_chat_you_liked_username_s_bio, new Object[]{customerInfo}));
                    }
                } else {
                    // Photo and video cards hide the text card and start without the fail icon.
                    // Which of the image and the video shows is decided by the type below.
                    sendTextHolder.instantInfoImgLayout.setVisibility(View.VISIBLE);
                    sendTextHolder.instantSeekingAboutLayout.setVisibility(View.GONE);
                    sendTextHolder.instantLoadFailIcon.setVisibility(View.GONE);
                    if (sendInstantMessageBean.getType() == SendInstantChatItem.TYPE_PHOTO) {
                        sendTextHolder.instantInfoImage.setVisibility(View.VISIBLE);
                        sendTextHolder.instantInfoVideo.setVisibility(View.GONE);
                        sendTextHolder.instantMessageTips.setText(ResourceUtil.getFormattedString(R.string.instant_chat_you_liked_username_s_photo, new Object[]{customerInfo}));
                        // The media URL has three states. null means not resolved yet, so the
                        // spinner shows. "-100" means updateMediaBean recorded a failure, so the
                        // fail icon shows. Anything else is the URL to load.
                        if (this.getMediaUrl(message.getUuid()) == null) {
                            sendTextHolder.instantLoadingProgress.setVisibility(View.VISIBLE);
                        } else {
                            final String mediaUrl = this.getMediaUrl(message.getUuid());
                            // Besides a media URL other than "-100", the bean itself must carry a
                            // non-empty url. Otherwise the fail icon shows even though a media URL
                            // was resolved.
                            if (!mediaUrl.equals("-100") && sendInstantMessageBean.getUrl() != null && !sendInstantMessageBean.getUrl().isEmpty()) {
                                // The spinner is hidden whether the load succeeds or fails. In
                                // Glide's contract, returning false from both callbacks lets Glide
                                // apply the image or the error drawable to the view itself.
                                ImageLoader.loadImageFromUrl(context, mediaUrl, sendTextHolder.instantInfoImage, null, new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        sendTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        sendTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        return false;
                                    }
                                });
                            } else {
                                sendTextHolder.instantLoadFailIcon.setVisibility(View.VISIBLE);
                                sendTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // The video card uses the same photo prompt string as the photo card and
                        // hides the still image.
                        sendTextHolder.instantMessageTips.setText(ResourceUtil.getFormattedString(R.string.instant_chat_you_liked_username_s_photo, new Object[]{customerInfo}));
                        sendTextHolder.instantInfoImage.setVisibility(View.GONE);
                        final CustomVideoView videoView = sendTextHolder.instantInfoVideo;
                        videoView.setVisibility(View.VISIBLE);
                        // A recycled holder may still be playing the video of a previous message,
                        // so playback is stopped before this row decides what to show.
                        if (videoView.isPlaying()) {
                            videoView.stopVideo();
                        }

                        // Same three-state reading of the media URL as the photo card: a missing
                        // entry shows the spinner, and "-100" shows the fail icon.
                        if (this.getMediaUrl(message.getUuid()) == null) {
                            sendTextHolder.instantLoadingProgress.setVisibility(View.VISIBLE);
                        } else {
                            final String mediaUrl = this.getMediaUrl(message.getUuid());
                            if (!mediaUrl.equals("-100") && sendInstantMessageBean.getUrl() != null && !sendInstantMessageBean.getUrl().isEmpty()) {
                                // Returning true reports the error as handled, which for Android's
                                // MediaPlayer means the completion listener is not called for it.
                                // The spinner is hidden in that case too.
                                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                        sendTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        return true;
                                    }
                                });
                                // The clip restarts muted and is switched to looping, so it keeps
                                // playing silently and later ends do not reach this listener
                                // again.
                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mp != null) {
                                            mp.setVolume(0.0F, 0.0F);
                                            mp.start();
                                            mp.setVolume(0.0F, 0.0F);
                                            mp.setLooping(true);
                                        }

                                    }
                                });
                                // Playback starts muted only once the player is prepared. The
                                // spinner stays visible until then.
                                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    public void onPrepared(MediaPlayer mp) {
                                        sendTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        if (mp != null) {
                                            mp.setVolume(0.0F, 0.0F);
                                        }

                                        if (videoView != null) {
                                            videoView.start();
                                        }

                                    }
                                });
                                // Every info event is reported as handled, and nothing else is
                                // done with it.
                                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                        return true;
                                    }
                                });
                                // All listeners are attached before playVideo starts preparing, so
                                // no early callback is lost.
                                ImageLoader.playVideo(context, mediaUrl, videoView);
                            } else {
                                sendTextHolder.instantLoadFailIcon.setVisibility(View.VISIBLE);
                                sendTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }


            // The check icon is chosen in two ways: in a one-to-one chat from isRemoteRead,
            // otherwise from the ack count being above 0. The second image is only set for VIP
            // users; for a read message and a non-VIP user no image is set here, so the icon keeps
            // the one it already had.
            if (this.singleChat) {
                if (!message.isRemoteRead()) {
                    sendTextHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
                } else if (UserSessionStore.isVip()) {
                    sendTextHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
                }
            } else if (message.getTeamMsgAckCount() <= 0) {
                sendTextHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
            } else if (UserSessionStore.isVip()) {
                sendTextHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
            }

            // Outgoing text rows never show an avatar or a name, whether or not the chat is
            // one-to-one.
            sendTextHolder.avatar.setVisibility(View.GONE);
            sendTextHolder.nicknameText.setVisibility(View.GONE);
            // The read-receipts prompt sits next to the time, so it can only appear on rows that
            // show their time. Among those, only the row whose uuid matches the list's last
            // message gets it, and only while showReadReceipt is true.
            if (showTime) {
                sendTextHolder.timeText.setVisibility(View.VISIBLE);
                if (this.showReadReceipt) {
                    if (this.messages.get(this.messages.size() - 1).getUuid() == message.getUuid()) {
                        sendTextHolder.readReceiptLayout.setVisibility(View.VISIBLE);
                        // The tap records the analytics event, calls toPay on the hosting
                        // BaseActivity with the arguments shown, and then hides the prompt from
                        // every row.
                        sendTextHolder.readReceiptLayout.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                AppApplication.trackEventName("chat_channel_get_read_receipts_click");
                                ((BaseActivity) context).toPay(3, "read_reciept");
                                MsgAdapter.this.setShowReadReceipt(false);
                                MsgAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else {
                        sendTextHolder.readReceiptLayout.setVisibility(View.GONE);
                    }
                } else {
                    sendTextHolder.readReceiptLayout.setVisibility(View.GONE);
                }
            } else {
                sendTextHolder.timeText.setVisibility(View.GONE);
                sendTextHolder.readReceiptLayout.setVisibility(View.GONE);
            }

            // Listeners are attached only when the adapter has one at bind time. A row bound while
            // the field was null keeps whatever listener its recycled view already had.
            if (this.messageClickListener != null) {
                sendTextHolder.messageText.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MsgAdapter.this.messageClickListener.onContentClick(message);
                    }
                });
            }

            if (this.messageLongClickListener != null) {
                sendTextHolder.messageText.setOnLongClickListener(new OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        // position is the value captured when this row was bound, not the row's
                        // current position.
                        MsgAdapter.this.messageLongClickListener.onContentLongClick(message, position);
                        return true;
                    }
                });
            }
        } else if (holder instanceof ReceiveTextViewHolder) {
            // Received text rows fill the plain bubble first, then decide avatar and name, and
            // finally may swap in the instant-chat card.
            String content = message.getContent();
            ReceiveTextViewHolder receiveTextHolder = (ReceiveTextViewHolder)holder;
            receiveTextHolder.bind(message, showDate, this.context);
            receiveTextHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            receiveTextHolder.messageText.setText(content);
            // A one-to-one chat hides avatar and name. A repeat sender keeps the avatar space INVISIBLE,
            // so bubbles stay aligned, and hides the name. Otherwise both show.
            if (this.singleChat) {
                receiveTextHolder.avatar.setVisibility(View.GONE);
                receiveTextHolder.nicknameText.setVisibility(View.GONE);
            } else if (isSameSender) {
                receiveTextHolder.avatar.setVisibility(View.INVISIBLE);
                receiveTextHolder.nicknameText.setVisibility(View.GONE);
            } else {
                receiveTextHolder.avatar.setVisibility(View.VISIBLE);
                receiveTextHolder.nicknameText.setVisibility(View.VISIBLE);
                String fromAccount2 = message.getFromAccount();
                AvatarAndNameBean avatarAndNameBean2 = UserSessionStore.getAvatarAndNameByImId(fromAccount2);
                String avatarUrl = "";
                String nickname;
                // On a cache hit the cached avatar and name are used. On a miss the message's nick
                // is shown with an empty avatar URL.
                if (avatarAndNameBean2 != null) {
                    avatarUrl = avatarAndNameBean2.getAvatar();
                    nickname = avatarAndNameBean2.getName();
                    avatarAndNameBean2.getGender();
                } else {
                    // On a cache miss a name-only entry is written to UserSessionStore, so later
                    // rows from this sender find it in the cache.
                    nickname = message.getFromNick();
                    avatarAndNameBean2 = new AvatarAndNameBean();
                    avatarAndNameBean2.setName(nickname);
                    avatarAndNameBean2.setImId(fromAccount2);
                    UserSessionStore.updateAvatarAndName(fromAccount2, avatarAndNameBean2);
                }

                receiveTextHolder.avatar.setData(avatarUrl, avatarAndNameBean2);
                receiveTextHolder.nicknameText.setText(nickname);
            }

            // Received rows show their time only when showTime is set. They have no status views.
            if (showTime) {
                receiveTextHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                receiveTextHolder.timeText.setVisibility(View.GONE);
            }

            receiveTextHolder.instantInfoLayout.setVisibility(View.GONE);
            // containerLayout is made visible again because a recycled holder may have hidden it
            // to show an instant-chat card.
            receiveTextHolder.containerLayout.setVisibility(View.VISIBLE);
            Map<String, Object> extras = message.getRemoteExtension();
            AvatarAndNameBean avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(message.getFromAccount());
            // The sender's name comes from the cache or the message's nick. Only the card prompts
            // below read it.
            String senderName;
            if (avatarAndNameBean != null) {
                senderName = avatarAndNameBean.getName();
            } else {
                senderName = message.getFromNick();
            }

            // Mirrors the card on the send side. Only the prompt strings differ: they are written
            // from the receiver's point of view and name the sender.
            if (extras != null && extras.containsKey("instantChat_info") && extras.get("instantChat_info") instanceof String) {
                String instantInfo = (String)extras.get("instantChat_info");
                SendInstantMessageBean sendInstantMessageBean = (SendInstantMessageBean)JSON.parseObject(instantInfo, SendInstantMessageBean.class);
                receiveTextHolder.containerLayout.setVisibility(View.GONE);
                receiveTextHolder.instantInfoLayout.setVisibility(View.VISIBLE);
                receiveTextHolder.instantMessageText.setText(content);
                if (sendInstantMessageBean.getType() != SendInstantChatItem.TYPE_PHOTO && sendInstantMessageBean.getType() != SendInstantChatItem.TYPE_VIDEO) {
                    receiveTextHolder.instantInfoImgLayout.setVisibility(View.GONE);
                    receiveTextHolder.instantSeekingAboutLayout.setVisibility(View.VISIBLE);
                    receiveTextHolder.instantSeekingAboutContent.setText(sendInstantMessageBean.getContent());
                    if (sendInstantMessageBean.getType() == SendInstantChatItem.TYPE_SEEKING) {
                        receiveTextHolder.instantAboutLayout.setVisibility(View.GONE);
                        receiveTextHolder.instantSeekingLayout.setVisibility(View.VISIBLE);
                        receiveTextHolder.instantSeekingContent.setText(ResourceUtil.getFormattedString(R.string.instant_chat_username_interested_in_your_seeking, new Object[]{senderName}));
                    } else {
                        receiveTextHolder.instantAboutLayout.setVisibility(View.VISIBLE);
                        receiveTextHolder.instantSeekingLayout.setVisibility(View.GONE);
                        receiveTextHolder.instantBioTips.setText(ResourceUtil.getFormattedString(R.string.instant_chat_username_liked_your_bio, new Object[]{senderName}));
                    }
                } else {
                    receiveTextHolder.instantInfoImgLayout.setVisibility(View.VISIBLE);
                    receiveTextHolder.instantSeekingAboutLayout.setVisibility(View.GONE);
                    receiveTextHolder.instantLoadFailIcon.setVisibility(View.GONE);
                    if (sendInstantMessageBean.getType() == SendInstantChatItem.TYPE_PHOTO) {
                        receiveTextHolder.instantInfoImage.setVisibility(View.VISIBLE);
                        receiveTextHolder.instantInfoVideo.setVisibility(View.GONE);
                        receiveTextHolder.instantMessageTips.setText(ResourceUtil.getFormattedString(R.string.instant_chat_username_liked_your_photo, new Object[]{senderName}));
                        if (this.getMediaUrl(message.getUuid()) == null) {
                            receiveTextHolder.instantLoadingProgress.setVisibility(View.VISIBLE);
                        } else {
                            final String mediaUrl = this.getMediaUrl(message.getUuid());
                            if (!mediaUrl.equals("-100") && sendInstantMessageBean.getUrl() != null && !sendInstantMessageBean.getUrl().isEmpty()) {
                                ImageLoader.loadImageFromUrl(context, mediaUrl, receiveTextHolder.instantInfoImage, null, new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        receiveTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        receiveTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        return false;
                                    }
                                });
                            } else {
                                receiveTextHolder.instantLoadFailIcon.setVisibility(View.VISIBLE);
                                receiveTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        receiveTextHolder.instantMessageTips.setText(ResourceUtil.getFormattedString(R.string.instant_chat_username_liked_your_photo, new Object[]{senderName}));
                        receiveTextHolder.instantInfoImage.setVisibility(View.GONE);
                        final CustomVideoView videoView = receiveTextHolder.instantInfoVideo;
                        videoView.setVisibility(View.VISIBLE);
                        // As on the send side, a video still playing from a previous message is
                        // stopped first.
                        if (videoView.isPlaying()) {
                            videoView.stopVideo();
                        }

                        if (this.getMediaUrl(message.getUuid()) == null) {
                            receiveTextHolder.instantLoadingProgress.setVisibility(View.VISIBLE);
                        } else {
                            final String mediaUrl = this.getMediaUrl(message.getUuid());
                            if (!mediaUrl.equals("-100") && sendInstantMessageBean.getUrl() != null && !sendInstantMessageBean.getUrl().isEmpty()) {
                                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                        receiveTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        return true;
                                    }
                                });
                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    public void onCompletion(MediaPlayer mp) {
                                        if (mp != null) {
                                            mp.setVolume(0.0F, 0.0F);
                                            mp.start();
                                            mp.setVolume(0.0F, 0.0F);
                                            mp.setLooping(true);
                                        }

                                    }
                                });
                                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    public void onPrepared(MediaPlayer mp) {
                                        receiveTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                                        if (mp != null) {
                                            mp.setVolume(0.0F, 0.0F);
                                        }

                                        if (videoView != null) {
                                            videoView.start();
                                        }

                                    }
                                });
                                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                        return true;
                                    }
                                });
                                ImageLoader.playVideo(context, mediaUrl, videoView);
                            } else {
                                receiveTextHolder.instantLoadFailIcon.setVisibility(View.VISIBLE);
                                receiveTextHolder.instantLoadingProgress.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (holder instanceof SendImageViewHolder) {
            // Outgoing image rows follow the pattern of outgoing text rows without the
            // instant-chat card. Here a delivered image shows its read icon even in the middle of
            // a run, because showStatus is not consulted.
            SendImageViewHolder sendImageHolder = (SendImageViewHolder)holder;
            sendImageHolder.bind(message, showDate, this.context);
            // bind handles the date and avatar, and bindImage loads the thumbnail. The status
            // views are reset after both.
            sendImageHolder.bindImage(message, this.context);
            sendImageHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            sendImageHolder.loadingProgress.setVisibility(View.GONE);
            sendImageHolder.warningIcon.setVisibility(View.GONE);
            sendImageHolder.readReceiptText.setVisibility(View.GONE);
            sendImageHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            MsgStatusEnum status = message.getStatus();
            if (status == MsgStatusEnum.fail) {
                sendImageHolder.warningIcon.setVisibility(View.VISIBLE);
                sendImageHolder.warningIcon.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (MsgAdapter.this.messageClickListener != null) {
                            MsgAdapter.this.messageClickListener.onResendClick(message);
                        }
                    }
                });
            } else if (status == MsgStatusEnum.sending) {
                sendImageHolder.loadingProgress.setVisibility(View.VISIBLE);
                sendImageHolder.readReceiptIcon.setVisibility(View.GONE);
            } else {
                sendImageHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            }

            if (this.singleChat) {
                if (!message.isRemoteRead()) {
                    sendImageHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
                } else if (UserSessionStore.isVip()) {
                    sendImageHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
                }
            } else if (message.getTeamMsgAckCount() <= 0) {
                sendImageHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
            } else if (UserSessionStore.isVip()) {
                sendImageHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
            }

            if (showTime) {
                sendImageHolder.timeText.setVisibility(View.VISIBLE);
                if (this.showReadReceipt) {
                    if (this.messages.get(this.messages.size() - 1).getUuid() == message.getUuid()) {
                        sendImageHolder.readReceiptLayout.setVisibility(View.VISIBLE);
                        sendImageHolder.readReceiptLayout.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                AppApplication.trackEventName("chat_channel_get_read_receipts_click");
                                ((BaseActivity) context).toPay(3, "read_reciept");
                                MsgAdapter.this.setShowReadReceipt(false);
                                MsgAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else {
                        sendImageHolder.readReceiptLayout.setVisibility(View.GONE);
                    }
                } else {
                    sendImageHolder.readReceiptLayout.setVisibility(View.GONE);
                }
            } else {
                sendImageHolder.timeText.setVisibility(View.GONE);
                sendImageHolder.readReceiptLayout.setVisibility(View.GONE);
            }

            // Taps and long presses go to the thumbnail, not to the whole row.
            if (this.messageClickListener != null) {
                sendImageHolder.thumbnailImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MsgAdapter.this.messageClickListener.onContentClick(message);
                    }
                });
            }

            if (this.messageLongClickListener != null) {
                sendImageHolder.thumbnailImage.setOnLongClickListener(new OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        MsgAdapter.this.messageLongClickListener.onContentLongClick(message, position);
                        return true;
                    }
                });
            }
        } else if (holder instanceof ReceiveImageViewHolder) {
            // Received image rows load the thumbnail before bind. The two calls set different
            // views. Received images get a tap handler but no long-press.
            ReceiveImageViewHolder receiveImageHolder = (ReceiveImageViewHolder)holder;
            receiveImageHolder.bindImage(message, this.context);
            receiveImageHolder.bind(message, showDate, this.context);
            receiveImageHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            // Same avatar and name rules as received text: hidden in one-to-one chats, kept as
            // INVISIBLE space for a repeat sender, otherwise filled from the cache or the nick.
            if (this.singleChat) {
                receiveImageHolder.avatar.setVisibility(View.GONE);
                receiveImageHolder.nicknameText.setVisibility(View.GONE);
            } else if (isSameSender) {
                receiveImageHolder.avatar.setVisibility(View.INVISIBLE);
                receiveImageHolder.nicknameText.setVisibility(View.GONE);
            } else {
                receiveImageHolder.avatar.setVisibility(View.VISIBLE);
                receiveImageHolder.nicknameText.setVisibility(View.VISIBLE);
                String fromAccount = message.getFromAccount();
                AvatarAndNameBean senderBean = UserSessionStore.getAvatarAndNameByImId(fromAccount);
                String avatarUrl = "";
                String nickname;
                if (senderBean != null) {
                    avatarUrl = senderBean.getAvatar();
                    nickname = senderBean.getName();
                    senderBean.getGender();
                } else {
                    nickname = message.getFromNick();
                    senderBean = new AvatarAndNameBean();
                    senderBean.setName(nickname);
                    senderBean.setImId(fromAccount);
                    UserSessionStore.updateAvatarAndName(fromAccount, senderBean);
                }

                receiveImageHolder.avatar.setData(avatarUrl, senderBean);
                receiveImageHolder.nicknameText.setText(nickname);
            }

            if (showTime) {
                receiveImageHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                receiveImageHolder.timeText.setVisibility(View.GONE);
            }

            if (this.messageClickListener != null) {
                receiveImageHolder.thumbnailImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MsgAdapter.this.messageClickListener.onContentClick(message);
                    }
                });
            }
        } else if (holder instanceof SendVideoViewHolder) {
            // Outgoing video rows mirror outgoing image rows. bindVideo loads the thumbnail and
            // may ask the IM SDK to download the video before the status views are set.
            SendVideoViewHolder sendVideoHolder = (SendVideoViewHolder)holder;
            sendVideoHolder.bind(message, showDate, this.context);
            sendVideoHolder.bindVideo(message, this.context);
            sendVideoHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            sendVideoHolder.loadingProgress.setVisibility(View.GONE);
            sendVideoHolder.warningIcon.setVisibility(View.GONE);
            // This layout's read-receipt text view is a different field from the one the image and
            // text rows hide, and it starts hidden.
            sendVideoHolder.readReceiptTextView.setVisibility(View.GONE);
            MsgStatusEnum status = message.getStatus();
            if (status == MsgStatusEnum.fail) {
                sendVideoHolder.warningIcon.setVisibility(View.VISIBLE);
                sendVideoHolder.warningIcon.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (MsgAdapter.this.messageClickListener != null) {
                            MsgAdapter.this.messageClickListener.onResendClick(message);
                        }
                    }
                });
            } else if (status == MsgStatusEnum.sending) {
                sendVideoHolder.loadingProgress.setVisibility(View.VISIBLE);
                sendVideoHolder.readReceiptIcon.setVisibility(View.GONE);
            } else {
                sendVideoHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            }

            if (this.singleChat) {
                if (!message.isRemoteRead()) {
                    sendVideoHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
                } else if (UserSessionStore.isVip()) {
                    sendVideoHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
                }
            } else if (message.getTeamMsgAckCount() <= 0) {
                sendVideoHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
            } else if (UserSessionStore.isVip()) {
                sendVideoHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
            }

            if (showTime) {
                sendVideoHolder.timeText.setVisibility(View.VISIBLE);
                if (this.showReadReceipt) {
                    if (this.messages.get(this.messages.size() - 1).getUuid() == message.getUuid()) {
                        sendVideoHolder.readReceiptLayout.setVisibility(View.VISIBLE);
                        sendVideoHolder.readReceiptLayout.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                AppApplication.trackEventName("chat_channel_get_read_receipts_click");
                                ((BaseActivity) context).toPay(3, "read_reciept");
                                MsgAdapter.this.setShowReadReceipt(false);
                                MsgAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else {
                        sendVideoHolder.readReceiptLayout.setVisibility(View.GONE);
                    }
                } else {
                    sendVideoHolder.readReceiptLayout.setVisibility(View.GONE);
                }
            } else {
                sendVideoHolder.timeText.setVisibility(View.GONE);
                sendVideoHolder.readReceiptLayout.setVisibility(View.GONE);
            }

            // Taps on the thumbnail go to onContentClick, and long presses report the message with
            // the position captured at bind time.
            if (this.messageClickListener != null) {
                sendVideoHolder.thumbnailImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MsgAdapter.this.messageClickListener.onContentClick(message);
                    }
                });
            }

            if (this.messageLongClickListener != null) {
                sendVideoHolder.thumbnailImage.setOnLongClickListener(new OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        MsgAdapter.this.messageLongClickListener.onContentLongClick(message, position);
                        return true;
                    }
                });
            }
        } else if (holder instanceof ReceiveVideoViewHolder) {
            // Received video rows follow received image rows: thumbnail and possible download
            // first, then the date, the avatar rules and the time.
            ReceiveVideoViewHolder receiveVideoHolder = (ReceiveVideoViewHolder)holder;
            receiveVideoHolder.bindVideo(message, this.context);
            receiveVideoHolder.bind(message, showDate, this.context);
            receiveVideoHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            if (this.singleChat) {
                receiveVideoHolder.avatar.setVisibility(View.GONE);
                receiveVideoHolder.nicknameText.setVisibility(View.GONE);
            } else if (isSameSender) {
                receiveVideoHolder.avatar.setVisibility(View.INVISIBLE);
                receiveVideoHolder.nicknameText.setVisibility(View.GONE);
            } else {
                receiveVideoHolder.avatar.setVisibility(View.VISIBLE);
                receiveVideoHolder.nicknameText.setVisibility(View.VISIBLE);
                String fromAccount = message.getFromAccount();
                AvatarAndNameBean senderBean = UserSessionStore.getAvatarAndNameByImId(fromAccount);
                String avatarUrl = "";
                String nickname;
                if (senderBean != null) {
                    avatarUrl = senderBean.getAvatar();
                    nickname = senderBean.getName();
                    senderBean.getGender();
                } else {
                    nickname = message.getFromNick();
                    senderBean = new AvatarAndNameBean();
                    senderBean.setName(nickname);
                    senderBean.setImId(fromAccount);
                    UserSessionStore.updateAvatarAndName(fromAccount, senderBean);
                }

                receiveVideoHolder.avatar.setData(avatarUrl, senderBean);
                receiveVideoHolder.nicknameText.setText(nickname);
            }

            if (showTime) {
                receiveVideoHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                receiveVideoHolder.timeText.setVisibility(View.GONE);
            }

            if (this.messageClickListener != null) {
                receiveVideoHolder.thumbnailImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        MsgAdapter.this.messageClickListener.onContentClick(message);
                    }
                });
            }
        } else if (holder instanceof SendVoiceViewHolder) {
            // bindVoiceMessage sets up this holder's player listener. The adapter keeps that
            // listener in audioListeners so that release can take it off the shared AudioPlayer,
            // and because audioListeners is a set, binding the same holder again adds nothing new.
            SendVoiceViewHolder sendVoiceHolder = (SendVoiceViewHolder)holder;
            sendVoiceHolder.bind(message, showDate, this.context);
            sendVoiceHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            sendVoiceHolder.bindVoiceMessage(message, this.context);
            this.audioListeners.add(sendVoiceHolder.audioListener);
            sendVoiceHolder.loadingProgress.setVisibility(View.GONE);
            sendVoiceHolder.warningIcon.setVisibility(View.GONE);
            sendVoiceHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            // Same status handling as the other outgoing rows: warning plus resend on failure,
            // spinner while sending, read icon otherwise.
            MsgStatusEnum status = message.getStatus();
            if (status == MsgStatusEnum.fail) {
                sendVoiceHolder.warningIcon.setVisibility(View.VISIBLE);
                sendVoiceHolder.warningIcon.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (MsgAdapter.this.messageClickListener != null) {
                            MsgAdapter.this.messageClickListener.onResendClick(message);
                        }
                    }
                });
            } else if (status == MsgStatusEnum.sending) {
                sendVoiceHolder.loadingProgress.setVisibility(View.VISIBLE);
                sendVoiceHolder.readReceiptIcon.setVisibility(View.GONE);
            } else {
                sendVoiceHolder.readReceiptIcon.setVisibility(View.VISIBLE);
            }

            if (this.singleChat) {
                if (!message.isRemoteRead()) {
                    sendVoiceHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
                } else if (UserSessionStore.isVip()) {
                    sendVoiceHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
                }
            } else if (message.getTeamMsgAckCount() <= 0) {
                sendVoiceHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
            } else if (UserSessionStore.isVip()) {
                sendVoiceHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
            }

            if (showTime) {
                sendVoiceHolder.timeText.setVisibility(View.VISIBLE);
                if (this.showReadReceipt) {
                    if (this.messages.get(this.messages.size() - 1).getUuid() == message.getUuid()) {
                        sendVoiceHolder.readReceiptLayout.setVisibility(View.VISIBLE);
                        sendVoiceHolder.readReceiptLayout.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                AppApplication.trackEventName("chat_channel_get_read_receipts_click");
                                ((BaseActivity) context).toPay(3, "read_reciept");
                                MsgAdapter.this.setShowReadReceipt(false);
                                MsgAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else {
                        sendVoiceHolder.readReceiptLayout.setVisibility(View.GONE);
                    }
                } else {
                    sendVoiceHolder.readReceiptLayout.setVisibility(View.GONE);
                }
            } else {
                sendVoiceHolder.timeText.setVisibility(View.GONE);
                sendVoiceHolder.readReceiptLayout.setVisibility(View.GONE);
            }

            // Voice bubbles take long presses on the whole file layout. Taps there are handled by
            // the holder itself, to play or pause.
            if (this.messageLongClickListener != null) {
                sendVoiceHolder.fileLayout.setOnLongClickListener(new OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        MsgAdapter.this.messageLongClickListener.onContentLongClick(message, position);
                        return true;
                    }
                });
            }
        } else if (holder instanceof ReceiveVoiceViewHolder) {
            // Received voice rows register their player listener with the adapter in the same way,
            // so release covers them too.
            ReceiveVoiceViewHolder receiveVoiceHolder = (ReceiveVoiceViewHolder)holder;
            receiveVoiceHolder.bindVoiceMessage(message, this.context);
            this.audioListeners.add(receiveVoiceHolder.audioListener);
            receiveVoiceHolder.bind(message, showDate, this.context);
            receiveVoiceHolder.timeText.setText(DateUtils.formatTime(message.getTime()));
            if (this.singleChat) {
                receiveVoiceHolder.avatar.setVisibility(View.GONE);
                receiveVoiceHolder.nicknameText.setVisibility(View.GONE);
            } else if (isSameSender) {
                receiveVoiceHolder.avatar.setVisibility(View.INVISIBLE);
                receiveVoiceHolder.nicknameText.setVisibility(View.GONE);
            } else {
                receiveVoiceHolder.avatar.setVisibility(View.VISIBLE);
                receiveVoiceHolder.nicknameText.setVisibility(View.VISIBLE);
                String fromAccount = message.getFromAccount();
                AvatarAndNameBean senderBean = UserSessionStore.getAvatarAndNameByImId(fromAccount);
                String avatarUrl = "";
                String nickname;
                if (senderBean != null) {
                    avatarUrl = senderBean.getAvatar();
                    nickname = senderBean.getName();
                    senderBean.getGender();
                } else {
                    nickname = message.getFromNick();
                    senderBean = new AvatarAndNameBean();
                    senderBean.setName(nickname);
                    senderBean.setImId(fromAccount);
                    UserSessionStore.updateAvatarAndName(fromAccount, senderBean);
                }

                receiveVoiceHolder.avatar.setData(avatarUrl, senderBean);
                receiveVoiceHolder.nicknameText.setText(nickname);
            }

            if (showTime) {
                receiveVoiceHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                receiveVoiceHolder.timeText.setVisibility(View.GONE);
            }
        } else if (holder instanceof SendGiftViewHolder) {
            // The gift card is a list-position rule: position 0 shows the full card and no
            // receipts, and every other position shows the compact layout with the usual read-icon
            // rules.
            SendGiftViewHolder sendGiftHolder = (SendGiftViewHolder)holder;
            sendGiftHolder.bind(message, showDate, this.context);
            // Position is the index in the list, so the full card depends on where the gift sits
            // in the list, not on firstGiftMessage.
            if (position == 0) {
                sendGiftHolder.setShowGiftBg(true);
                sendGiftHolder.readReceiptLayout.setVisibility(View.GONE);
                sendGiftHolder.readReceiptIcon.setVisibility(View.GONE);
            } else {
                // Only the compact layout carries the read icon, so its visibility and image are
                // set here and not for position 0.
                sendGiftHolder.setShowGiftBg(false);
                sendGiftHolder.readReceiptIcon.setVisibility(View.VISIBLE);
                if (this.singleChat) {
                    if (!message.isRemoteRead()) {
                        sendGiftHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
                    } else if (UserSessionStore.isVip()) {
                        sendGiftHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
                    }
                } else if (message.getTeamMsgAckCount() <= 0) {
                    sendGiftHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_1);
                } else if (UserSessionStore.isVip()) {
                    sendGiftHolder.readReceiptIcon.setImageResource(R.drawable.ic_double_check_2);
                }

                if (showTime) {
                    sendGiftHolder.timeText.setVisibility(View.VISIBLE);
                    if (this.showReadReceipt) {
                        if (this.messages.get(this.messages.size() - 1).getUuid() == message.getUuid()) {
                            sendGiftHolder.readReceiptLayout.setVisibility(View.VISIBLE);
                            sendGiftHolder.readReceiptLayout.setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    AppApplication.trackEventName("chat_channel_get_read_receipts_click");
                                    ((BaseActivity) context).toPay(3, "read_reciept");
                                    MsgAdapter.this.setShowReadReceipt(false);
                                    MsgAdapter.this.notifyDataSetChanged();
                                }
                            });
                        } else {
                            sendGiftHolder.readReceiptLayout.setVisibility(View.GONE);
                        }
                    } else {
                        sendGiftHolder.readReceiptLayout.setVisibility(View.GONE);
                    }
                } else {
                    sendGiftHolder.timeText.setVisibility(View.GONE);
                    sendGiftHolder.readReceiptLayout.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof ReceiveGiftViewHolder) {
            // bindGift also receives showTime, because this holder sets its own time visibility
            // instead of leaving it to the adapter.
            ReceiveGiftViewHolder receiveGiftHolder = (ReceiveGiftViewHolder)holder;
            receiveGiftHolder.bindGift(message, showDate, showTime, this.context);
            if (position == 0) {
                receiveGiftHolder.setShowGiftBg(true);
            } else {
                receiveGiftHolder.setShowGiftBg(false);
            }
        } else if (holder instanceof SendFriendRequestViewHolder) {
            // Friend-request rows do everything in their own bind. The adapter passes no status,
            // time or avatar decisions to them.
            SendFriendRequestViewHolder sendFriendRequestViewHolder = (SendFriendRequestViewHolder)holder;
            sendFriendRequestViewHolder.bind(message, showDate, this.context);
        } else if (holder instanceof ReceiveFriendRequestViewHolder) {
            ReceiveFriendRequestViewHolder receiveFriendRequestViewHolder = (ReceiveFriendRequestViewHolder)holder;
            receiveFriendRequestViewHolder.bind(message, showDate, this.context);
        } else if (holder instanceof CustomViewHolder) {
            // CustomViewHolder's bind reads the attachment itself, so kinds 6, 7, 8 and 100 all
            // end up here.
            CustomViewHolder customViewHolder = (CustomViewHolder)holder;
            customViewHolder.bind(message, showDate, this.context);
        } else if (holder instanceof TipViewHolder) {
            // Tip rows only show the message content. The date, time and sender flags computed
            // above are not used.
            TipViewHolder tipHolder = (TipViewHolder)holder;
            tipHolder.showTip(message);
        }

    }

    /**
     * Inflates one layout per kind, with the parent passed but not attached, as RecyclerView
     * expects. A kind not listed in the switch returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch(viewType) {
            case 0:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_send_text, parent, false);
                viewHolder = new SendTextViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_receive_text, parent, false);
                viewHolder = new ReceiveTextViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_send_image, parent, false);
                viewHolder = new SendImageViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_receive_image, parent, false);
                viewHolder = new ReceiveImageViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_send_voice, parent, false);
                viewHolder = new SendVoiceViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_receive_voice, parent, false);
                viewHolder = new ReceiveVoiceViewHolder(view);
                break;
            case 6:
            case 7:
            case 100:
            // Location kinds 6 and 7, custom 8 and top tip 100 share the custom layout. What the
            // row shows is decided from the attachment at bind time.
            case 8:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_custom, parent, false);
                viewHolder = new CustomViewHolder(view);
                break;
            case 9:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_tip, parent, false);
                viewHolder = new TipViewHolder(view);
                break;
            case 10:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_send_video, parent, false);
                viewHolder = new SendVideoViewHolder(view);
                break;
            case 11:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_receive_video, parent, false);
                viewHolder = new ReceiveVideoViewHolder(view);
                break;
            case 12:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_send_gift, parent, false);
                viewHolder = new SendGiftViewHolder(view);
                break;
            case 13:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_receive_gift, parent, false);
                viewHolder = new ReceiveGiftViewHolder(view);
                break;
            case 14:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_send_friend_request_def, parent, false);
                viewHolder = new SendFriendRequestViewHolder(view);
                break;
            case 15:
                view = LayoutInflater.from(this.context).inflate(R.layout.im_chat_item_receive_friend_request_def, parent, false);
                viewHolder = new ReceiveFriendRequestViewHolder(view);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    /**
     * Returns null only when the list field itself is null. On an empty list the index becomes -1
     * and get throws, so callers should check that the list has rows.
     */
    public IMMessage getLastMessage() {
        return this.messages != null ? (IMMessage)this.messages.get(this.messages.size() - 1) : null;
    }

    /**
     * The newest message that came from the other side, or null when there is none.
     */
    public IMMessage getLastReceivedMessage() {
        // Walks from the newest end of the list and skips null entries.
        if (this.messages != null) {
            for (int index = this.messages.size() - 1; index >= 0; --index) {
                IMMessage message = this.messages.get(index);
                if (message != null && message.getDirect() == MsgDirectionEnum.In) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Removes by index and notifies only that row. Neighbouring rows keep the date, time and
     * avatar choices they were bound with until something rebinds them.
     */
    public void remove(int position) {
        this.messages.remove(position);
        this.notifyItemRemoved(position);
    }

    /**
     * Reads two optional Integer keys from the remote extension. A giftType of 0 or more sets the
     * gift flag, and a notMsgType of 0 or more then overrides it with the notification flag.
     * Missing or negative values leave -1.
     */
    public int getMessageFlag(IMMessage message) {
        int flag = -1;
        if (message != null) {
            try {
                Map<String, Object> rext = message.getRemoteExtension();
                if (rext != null) {
                    // A value that is not an Integer throws a ClassCastException here. The catch
                    // keeps whatever flag was set before the throw, so a bad giftType leaves -1
                    // and notMsgType unread.
                    if (rext.get("giftType") != null && (Integer) rext.get("giftType") >= 0) {
                        flag = this.giftFlag;
                    }

                    if (rext.get("notMsgType") != null && (Integer) rext.get("notMsgType") >= 0) {
                        flag = this.notificationFlag;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Stricter than getMessageFlag, because giftType must be above 0. A giftType of 0, which
     * getItemViewType still routes to a gift row, returns false here. A non-Integer value is
     * caught and gives false.
     */
    public boolean isGiftMessage(IMMessage message) {
        if (message != null) {
            try {
                Map<String, Object> rext = message.getRemoteExtension();
                if (rext != null && rext.get("giftType") != null && (Integer) rext.get("giftType") > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Redraws only the first row whose uuid matches. An empty uuid or a null list does nothing.
     */
    public void notifyMessageChanged(String uuid) {
        if (this.messages != null && !TextUtils.isEmpty(uuid)) {
            int totalSize = this.messages.size();

            for(int index = 0; index < totalSize; ++index) {
                IMMessage message = (IMMessage)this.messages.get(index);
                if (message != null && uuid.equals(message.getUuid())) {
                    this.notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    /**
     * Matches by reference, not by uuid, so only the exact object held in the list is removed. An
     * equal copy obtained elsewhere is not found, and nothing happens.
     */
    public void removeMessage(IMMessage message) {
        if (message != null && this.messages != null) {
            int totalSize = this.messages.size();

            for(int index = 0; index < totalSize; ++index) {
                if (message == this.messages.get(index)) {
                    this.remove(index);
                    break;
                }
            }

        }
    }

    public void setMessageLongClickListener(OnMessageLongClickListener messageLongClickListener) {
        this.messageLongClickListener = messageLongClickListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * Read when outgoing instant-chat cards bind. A later change shows only on rows bound after
     * it.
     */
    public void setName(String userName) {
        this.instantChatUserName = userName;
    }

    /**
     * Takes effect on the next bind. Visible rows need a redraw to pick it up, as the prompt's own
     * tap handler does after setting it to false.
     */
    public void setShowReadReceipt(boolean showReadReceipt) {
        this.showReadReceipt = showReadReceipt;
    }

    public boolean isLoadingMore() {
        return this.loadingMore;
    }

    /**
     * Counts every list entry, null ones included. onBindViewHolder leaves a null entry's holder
     * as it was.
     */
    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    public String getName() {
        return this.instantChatUserName;
    }

    /**
     * Read on every bind by the avatar, time and read-icon logic, so visible rows need a redraw
     * after a change.
     */
    public void setSingleChat(boolean singleChat) {
        this.singleChat = singleChat;
    }

    /**
     * Resend taps look this up at tap time. Content-tap handlers are only attached to rows bound
     * after it is set.
     */
    public void setMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    /**
     * Records that the conversation opens with a gift. Gift rows take the full gift card from
     * their position (0), so this only keeps the fact for the screen's first load.
     */
    public void setFirstGiftMessage(boolean firstGiftMessage) {
        this.firstGiftMessage = firstGiftMessage;
    }

    /**
     * Redraws the rows sent by the user with this uid after their cached avatar or name changed.
     * Without a cached IM id for the uid every row is redrawn.
     */
    public void refreshUser(String uid) {
        if (TextUtils.isEmpty(uid) || this.messages == null) {
            return;
        }
        AvatarAndNameBean bean = UserSessionStore.getCachedAvatarAndName(uid);
        String imId = bean != null ? bean.getImId() : null;
        if (TextUtils.isEmpty(imId)) {
            notifyDataSetChanged();
            return;
        }
        // Every row from that IM account is notified, not just the first.
        for (int index = 0; index < this.messages.size(); ++index) {
            IMMessage message = this.messages.get(index);
            if (message != null && imId.equals(message.getFromAccount())) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Called when the chat screen goes away: voice playback of its rows stops, the shared player
     * frees its MediaPlayer and the rows' listeners leave it.
     */
    public void release() {
        AudioPlayer.getInstance().release();
        for (AudioPlayerListener listener : this.audioListeners) {
            AudioPlayer.getInstance().removeListener(listener);
        }
    }

    /**
     * Plain text row for tip messages. It extends ViewHolder directly, so it has no date header
     * and no avatar.
     */
    static class TipViewHolder extends RecyclerView.ViewHolder {
        FontSemiBoldTextView tipText;

        TipViewHolder(View itemView) {
            super(itemView);
            this.tipText = (FontSemiBoldTextView)itemView.findViewById(R.id.item_chat_tips_tv);
        }

        void showTip(IMMessage message) {
            this.tipText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message.getContent())) {
                this.tipText.setText(message.getContent());
            }

        }
    }

    /**
     * Draws notices built from the admin JSON in a message's attachment string, screenshot
     * counters, an update-the-app bubble for unknown types, and team-rename notifications. Names
     * in many notices are styled and can be tapped to open a profile.
     */
    static class CustomViewHolder extends MsgAdapter.BaseViewHolder {
        LinearLayout containerLayout;
        LinearLayout sendContainerLayout;
        LinearLayout customLayout;
        FontSemiBoldTextView customTipsText;
        FontRegularTextView sendMessageText;
        LinearLayout messageContainer;
        private FontRegularTextView messageText1;
        private RelativeLayout userInfoLayout;
        private FontRegularTextView messageText;
        private FontRegularTextView timeText;
        FontSemiBoldTextView nicknameText;

        CustomViewHolder(View itemView) {
            super(itemView);
            this.containerLayout = (LinearLayout)itemView.findViewById(R.id.layout_container);
            this.sendContainerLayout = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container_send);
            this.customLayout = (LinearLayout)itemView.findViewById(R.id.custom_layout);
            this.customTipsText = (FontSemiBoldTextView)itemView.findViewById(R.id.item_custom_tips_tv);
            this.sendMessageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message_send);
            this.messageContainer = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container);
            this.messageText1 = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message_1);
            this.userInfoLayout = (RelativeLayout)itemView.findViewById(R.id.layout_user_info);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            // The text colors and the container background are chosen once, when the holder is
            // created. bind then sets messageContainer's background again each time it runs.
            if (UserSessionStore.isAlwaysAllowed()) {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_white));
                this.messageText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.messageContainer.setBackgroundResource(R.drawable.bg_chat_msg_receiver_dark);
            } else {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.messageText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.messageContainer.setBackgroundResource(R.drawable.bg_chat_msg_receiver);
            }

        }

        @Override
        void bind(IMMessage message, boolean showDate, Context context) {
            this.messageContainer.setBackgroundResource(R.drawable.bg_chat_msg_receiver_dark);
            this.containerLayout.setVisibility(View.VISIBLE);
            this.sendContainerLayout.setVisibility(View.GONE);
            this.nicknameText.setVisibility(View.GONE);
            if (this.dateText != null) {
                if (showDate) {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(DateUtil.formatRelativeTime(message.getTime()));
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
            }

            // The notice line and the bubble layout start hidden. Each case turns on the one it
            // uses.
            this.messageText1.setVisibility(View.GONE);
            this.userInfoLayout.setVisibility(View.GONE);
            String content = "";
            String attachStr = message.getAttachStr();
            // When this yields null, no case runs, content stays empty, and messageText1 ends up
            // showing empty text unless the team-rename check below applies.
            IMAdminMsgDataBean adminMsgDataBean = IMAdminMsgDataBean.createIMAdminMsgDataBean(attachStr);
            SpannableString spannableString = null;
            this.customLayout.setVisibility(View.VISIBLE);
            this.customTipsText.setVisibility(View.GONE);
            if (adminMsgDataBean != null) {
                String type = adminMsgDataBean.getType();
                LogUtil.logDebug("okhttp", "type=" + type);
                String inviterId = "";
                String inviterName = "";
                String receiverId = "";
                String receiverName = "";
                String joinerName = "";
                List<IMAdminMsgUserBean> users = adminMsgDataBean.getUsers();
                IMAdminMsgUserBean inviterUser = adminMsgDataBean.getInviterUser();
                IMAdminMsgUserBean receiverUser = adminMsgDataBean.getReceiverUser();
                IMAdminMsgUserBean joinUser = adminMsgDataBean.getJoinUser();
                boolean isCustomerSelfInviter = false;
                // Each role user counts only when its id is non-empty. The isCustomerSelf flags
                // compare that id with the signed-in member id, and the names stay empty strings
                // when the id is missing.
                if (inviterUser != null) {
                    String id = inviterUser.getId();
                    if (!TextUtils.isEmpty(id)) {
                        isCustomerSelfInviter = id.equals(UserSessionStore.getUserMemberId());
                        inviterName = inviterUser.getName();
                        inviterId = inviterUser.getId();
                    }
                }

                boolean isCustomerSelfReceiver = false;
                if (receiverUser != null) {
                    String id = receiverUser.getId();
                    if (!TextUtils.isEmpty(id)) {
                        isCustomerSelfReceiver = id.equals(UserSessionStore.getUserMemberId());
                        receiverName = receiverUser.getName();
                        receiverId = receiverUser.getId();
                    }
                }

                // The signed-in member may also be marked as receiver inside users with the role
                // RECEIVER. That list is only searched when receiverUser did not already match.
                if (users != null && !isCustomerSelfReceiver) {
                    for (IMAdminMsgUserBean user : users) {
                        if (user.getRole().equals("RECEIVER") && user.getId().equals(UserSessionStore.getUserMemberId())) {
                            isCustomerSelfReceiver = true;
                        }
                    }
                }

                boolean isCustomerSelfJoiner = false;
                if (joinUser != null) {
                    String joinerId = joinUser.getId();
                    if (!TextUtils.isEmpty(joinerId)) {
                        isCustomerSelfJoiner = joinerId.equals(UserSessionStore.getUserMemberId());
                        joinerName = joinUser.getName();
                    }
                }

                // An empty type skips the switch entirely, leaving the plain notice layout with
                // empty text.
                if (!TextUtils.isEmpty(type)) {
                    switch(type) {
                        case "LEAVE_CHANNEL": {
                            this.messageText1.setVisibility(View.VISIBLE);
                            this.userInfoLayout.setVisibility(View.GONE);
                            // A missing leave user gives an empty name. The span branch below
                            // still reads that user's id, so it expects the user to be present.
                            IMAdminMsgUserBean user = adminMsgDataBean.getLeaveUser();
                            String userNewName = "";
                            if (user != null) {
                                userNewName = user.getName();
                            }

                            if (UserSessionStore.isAlwaysAllowed()) {
                                // index is where the name lands in the formatted text, because
                                // %1$s is the first placeholder and nothing before it changes
                                // length. For a template like "%1$s left the group" and the name
                                // "Ann", index is 0 and the name spans 0 to 3. A template without
                                // %1$s gives -1, and the text stays plain.
                                int index = ResourceUtil.getStringById(R.string.chats_username_left_the_group).indexOf("%1$s");
                                content = String.format(ResourceUtil.getStringById(R.string.chats_username_left_the_group), new Object[]{userNewName});
                                spannableString = new SpannableString(content);
                                if (index >= 0) {
                                    // The whole line gets the gray span, and the name range gets
                                    // white and bold spans on top, plus a tappable profile link.
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + userNewName.length(), 17);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + userNewName.length(), 17);
                                    this.setClickableUser(spannableString, index, index + userNewName.length(), user.getId(), context);
                                }
                            } else {
                                // Without the styled path the name is HTML-escaped, and the text
                                // is shown through Html.fromHtml at the end of bind.
                                content = String.format(ResourceUtil.getStringById(R.string.chats_username_left_the_group), new Object[]{htmlEscape(userNewName)});
                            }
                            break;
                        }
                        // When the signed-in member created the channel, the row looks like a
                        // received bubble carrying a fixed greeting. Otherwise it is a centered
                        // notice. A member who is neither inviter nor receiver gets an empty
                        // notice, because content stays empty.
                        case "CREATE_FRIEND_CHANNEL": {
                            if (isCustomerSelfInviter) {
                                content = ResourceUtil.getStringById(R.string.chats_i_liked_you_back_let_s_chat);
                                this.messageText1.setVisibility(View.GONE);
                                this.userInfoLayout.setVisibility(View.VISIBLE);
                                this.messageText.setText(content);
                                this.timeText.setText(DateUtils.formatTime(message.getTime()));
                                if (this.avatar != null) {
                                    this.avatar.setVisibility(View.GONE);
                                    this.nicknameText.setVisibility(View.GONE);
                                }
                            } else {
                                this.messageText1.setVisibility(View.VISIBLE);
                                this.userInfoLayout.setVisibility(View.GONE);
                                if (isCustomerSelfReceiver) {
                                    if (UserSessionStore.isAlwaysAllowed()) {
                                        int index = ResourceUtil.getStringById(R.string.chats_you_ve_added_username_start_chatting_now).indexOf("%1$s");
                                        content = String.format(ResourceUtil.getStringById(R.string.chats_you_ve_added_username_start_chatting_now), new Object[]{inviterName});
                                        spannableString = new SpannableString(content);
                                        if (index >= 0) {
                                            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + inviterName.length(), 17);
                                        }
                                    } else {
                                        content = String.format(ResourceUtil.getStringById(R.string.im_friend_receiver_tip_msg), new Object[]{htmlEscape(inviterName)});
                                    }
                                }

                                // HTML text is written here even on the styled path. The spannable
                                // set at the end of bind replaces it.
                                this.messageText1.setText(Html.fromHtml(content));
                            }
                            break;
                        }
                        // Three points of view: the member invited the joiner, the member joined,
                        // or a third party's invite. Each one names the other side.
                        case "JOIN_CHANNEL": {
                            this.messageText1.setVisibility(View.VISIBLE);
                            this.userInfoLayout.setVisibility(View.GONE);
                            if (isCustomerSelfInviter) {
                                if (UserSessionStore.isAlwaysAllowed()) {
                                    int index = ResourceUtil.getStringById(R.string.chats_you_invited_username_to_the_group).indexOf("%1$s");
                                    content = String.format(ResourceUtil.getStringById(R.string.chats_you_invited_username_to_the_group), new Object[]{joinerName});
                                    spannableString = new SpannableString(content);
                                    if (index >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + joinerName.length(), 17);
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + joinerName.length(), 17);
                                        this.setClickableUser(spannableString, index, index + joinerName.length(), joinUser.getId(), context);
                                    }
                                } else {
                                    content = String.format(ResourceUtil.getStringById(R.string.im_group_inviter_join_tip_msg), new Object[]{htmlEscape(joinerName)});
                                }
                            } else if (isCustomerSelfJoiner) {
                                if (UserSessionStore.isAlwaysAllowed()) {
                                    int index = ResourceUtil.getStringById(R.string.chats_username_invited_you_to_the_group).indexOf("%1$s");
                                    content = String.format(ResourceUtil.getStringById(R.string.chats_username_invited_you_to_the_group), new Object[]{inviterName});
                                    spannableString = new SpannableString(content);
                                    if (index >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + inviterName.length(), 17);
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + inviterName.length(), 17);
                                        this.setClickableUser(spannableString, index, index + inviterName.length(), inviterId, context);
                                    }
                                } else {
                                    content = String.format(ResourceUtil.getStringById(R.string.im_group_receiver_tip_msg), new Object[]{htmlEscape(inviterName)});
                                }
                            } else if (UserSessionStore.isAlwaysAllowed()) {
                                int index = ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_to_the_group).indexOf("%1$s");
                                content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_to_the_group), new Object[]{inviterName, joinerName});
                                spannableString = new SpannableString(content);
                                // Finds where the second name lands by formatting with the real
                                // first name and the literal "%2$s". With the template "%1$s
                                // invited %2$s to the group", inviter "Ann" and joiner "Bo", the
                                // call gives "Ann invited %2$s to the group", so the index is 12
                                // and "Bo" spans 12 to 14 in the final text.
                                int peopleJoinedIndex = ResourceUtil.getFormattedString(R.string.chats_username_a_invited_username_b_to_the_group, new Object[]{inviterName, "%2$s"}).indexOf("%2$s");
                                if (index >= 0 && peopleJoinedIndex >= 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + inviterName.length(), 17);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + inviterName.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), peopleJoinedIndex, peopleJoinedIndex + joinerName.length(), 17);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), peopleJoinedIndex, peopleJoinedIndex + joinerName.length(), 17);
                                    this.setClickableUser(spannableString, index, index + inviterName.length(), inviterId, context);
                                    this.setClickableUser(spannableString, peopleJoinedIndex, peopleJoinedIndex + joinerName.length(), joinUser.getId(), context);
                                }
                            } else {
                                content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_to_the_group), new Object[]{htmlEscape(inviterName), htmlEscape(joinerName)});
                            }

                            // As in the friend-channel case, this HTML text is replaced at the end
                            // of bind whenever a spannable was built.
                            this.messageText1.setText(Html.fromHtml(content));
                            break;
                        }
                        // Collects the names of users other than the signed-in member, in list
                        // order, into up to three slots. Only the first two are placed in the
                        // text. This loop expects users to be non-null.
                        case "CREATE_GROUP_CHANNEL": {
                            this.messageText1.setVisibility(View.VISIBLE);
                            this.userInfoLayout.setVisibility(View.GONE);
                            String otherPeopleAInfo = "";
                            String otherPeopleBInfo = "";
                            String otherPeopleCInfo = "";
                            for (IMAdminMsgUserBean user : users) {
                                if (user != null && !UserSessionStore.getUserMemberId().equals(user.getId())) {
                                    String userName = user.getName();
                                    if (TextUtils.isEmpty(otherPeopleAInfo)) {
                                        otherPeopleAInfo = userName;
                                    } else if (TextUtils.isEmpty(otherPeopleBInfo)) {
                                        otherPeopleBInfo = userName;
                                    } else if (TextUtils.isEmpty(otherPeopleCInfo)) {
                                        otherPeopleCInfo = userName;
                                    }
                                }
                            }

                            // An empty second slot means a single other member and the one-name
                            // text. Otherwise the two-name text is used, whatever the group size.
                            if (TextUtils.isEmpty(otherPeopleBInfo)) {
                                if (UserSessionStore.isAlwaysAllowed()) {
                                    int index = ResourceUtil.getStringById(R.string.chats_you_ve_connected_with_username_start_chatting_now).indexOf("%1$s");
                                    content = String.format(ResourceUtil.getStringById(R.string.chats_you_ve_connected_with_username_start_chatting_now), new Object[]{otherPeopleAInfo});
                                    spannableString = new SpannableString(content);
                                    if (index >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + otherPeopleAInfo.length(), 17);
                                    }
                                } else {
                                    content = String.format(ResourceUtil.getStringById(R.string.im_group_match_tip_msg_1), new Object[]{htmlEscape(otherPeopleAInfo)});
                                }
                            } else if (UserSessionStore.isAlwaysAllowed()) {
                                int index = ResourceUtil.getStringById(R.string.chats_you_matched_with_username_a_and_username_b_start_chatting_now).indexOf("%1$s");
                                content = String.format(ResourceUtil.getStringById(R.string.chats_you_matched_with_username_a_and_username_b_start_chatting_now), new Object[]{otherPeopleAInfo, otherPeopleBInfo});
                                spannableString = new SpannableString(content);
                                // Same second-placeholder lookup as in JOIN_CHANNEL, applied to
                                // the two matched names.
                                int usernameB = ResourceUtil.getFormattedString(R.string.chats_you_matched_with_username_a_and_username_b_start_chatting_now, new Object[]{otherPeopleAInfo, "%2$s"}).indexOf("%2$s");
                                if (index >= 0 && usernameB >= 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + otherPeopleAInfo.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), usernameB, usernameB + otherPeopleBInfo.length(), 17);
                                }
                            } else {
                                content = String.format(ResourceUtil.getStringById(R.string.im_group_match_tip_msg), new Object[]{htmlEscape(otherPeopleAInfo), htmlEscape(otherPeopleBInfo)});
                            }

                            this.messageText1.setText(Html.fromHtml(content));
                            break;
                        }
                        // Notice for a terminated account. It uses its own pair of colors, and the
                        // name gets no profile link.
                        case "USER_DEL": {
                            this.messageText1.setVisibility(View.VISIBLE);
                            this.userInfoLayout.setVisibility(View.GONE);
                            IMAdminMsgUserBean user = adminMsgDataBean.getDelUser();
                            String userNewName = "";
                            if (user != null) {
                                userNewName = user.getName();
                            }

                            if (UserSessionStore.isAlwaysAllowed()) {
                                int index = ResourceUtil.getStringById(R.string.common_username_s_account_is_terminated).indexOf("%1$s");
                                content = String.format(ResourceUtil.getStringById(R.string.common_username_s_account_is_terminated), new Object[]{userNewName});
                                spannableString = new SpannableString(content);
                                if (index >= 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_bfbec3)), 0, content.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.seeking_item_background_1_dark)), index, index + userNewName.length(), 17);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + userNewName.length(), 17);
                                }
                            } else {
                                content = String.format(ResourceUtil.getStringById(R.string.common_username_s_account_is_terminated), new Object[]{htmlEscape(userNewName)});
                            }
                            break;
                        }
                        // The inviter's view lists the first two other members by name and folds
                        // the rest into a count. The receiver's view names the inviter and the
                        // first invitee. Anyone else sees the inviter and the receiver.
                        case "CREATE_EXTEND_GROUP_CHANNEL": {
                            this.messageText1.setVisibility(View.VISIBLE);
                            this.userInfoLayout.setVisibility(View.GONE);
                            if (isCustomerSelfInviter) {
                                String member1Id = "";
                                String member2Id = "";
                                String otherPeopleAInfo = "";
                                String otherPeopleBInfo = "";
                                String otherPeopleCInfo = "";

                                // Keeps the ids of the first two other members so their names can
                                // link to their profiles.
                                for (IMAdminMsgUserBean user2 : users) {
                                    if (user2 != null && !UserSessionStore.getUserMemberId().equals(user2.getId())) {
                                        String userNewName = user2.getName();
                                        if (TextUtils.isEmpty(otherPeopleAInfo)) {
                                            member1Id = user2.getId();
                                            otherPeopleAInfo = userNewName;
                                        } else if (TextUtils.isEmpty(otherPeopleBInfo)) {
                                            member2Id = user2.getId();
                                            otherPeopleBInfo = userNewName;
                                        } else if (TextUtils.isEmpty(otherPeopleCInfo)) {
                                            user2.getId();
                                            otherPeopleCInfo = userNewName;
                                        }
                                    }
                                }

                                if (UserSessionStore.isAlwaysAllowed()) {
                                    int index = ResourceUtil.getStringById(R.string.chats_you_invited_username_a_and_username_b_to_the_group).indexOf("%1$s");
                                    int otherPeopleBIndex = ResourceUtil.getFormattedString(R.string.chats_you_invited_username_a_and_username_b_to_the_group, new Object[]{otherPeopleAInfo, "%2$s"}).indexOf("%2$s");
                                    content = String.format(ResourceUtil.getStringById(R.string.chats_you_invited_username_a_and_username_b_to_the_group), new Object[]{otherPeopleAInfo, otherPeopleBInfo});
                                    // users.size() chooses the wording. With 4 users the text
                                    // reads "and one other". With 6 users it uses the count text
                                    // with 6 - 3 = 3 others. Three or fewer users keep the
                                    // two-name text.
                                    if (users.size() == 4) {
                                        content = String.format(ResourceUtil.getStringById(R.string.chats_you_invited_username_a_username_b_and_one_other_to_the_group), new Object[]{otherPeopleAInfo, otherPeopleBInfo});
                                        // index and otherPeopleBIndex are recomputed from the
                                        // string actually used, so that the spans line up with the
                                        // new text.
                                        index = ResourceUtil.getStringById(R.string.chats_you_invited_username_a_username_b_and_one_other_to_the_group).indexOf("%1$s");
                                        otherPeopleBIndex = ResourceUtil.getFormattedString(R.string.chats_you_invited_username_a_username_b_and_one_other_to_the_group, new Object[]{otherPeopleAInfo, "%2$s"}).indexOf("%2$s");
                                    } else if (users.size() > 4) {
                                        index = ResourceUtil.getStringById(R.string.chats_you_invited_username_a_username_b_and_count_others_to_the_group).indexOf("%1$s");
                                        otherPeopleBIndex = ResourceUtil.getFormattedString(R.string.chats_you_invited_username_a_username_b_and_count_others_to_the_group, new Object[]{otherPeopleAInfo, "%2$s"}).indexOf("%2$s");
                                        content = String.format(ResourceUtil.getStringById(R.string.chats_you_invited_username_a_username_b_and_count_others_to_the_group), new Object[]{otherPeopleAInfo, otherPeopleBInfo, "" + (users.size() - 3)});
                                    }

                                    spannableString = new SpannableString(content);
                                    if (index >= 0 && otherPeopleBIndex >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + otherPeopleAInfo.length(), 17);
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + otherPeopleAInfo.length(), 17);
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), otherPeopleBIndex, otherPeopleBIndex + otherPeopleBInfo.length(), 17);
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), otherPeopleBIndex, otherPeopleBIndex + otherPeopleBInfo.length(), 17);
                                        this.setClickableUser(spannableString, index, index + otherPeopleAInfo.length(), member1Id, context);
                                        this.setClickableUser(spannableString, otherPeopleBIndex, otherPeopleBIndex + otherPeopleBInfo.length(), member2Id, context);
                                    }

                                    users.size();
                                } else {
                                    content = String.format(ResourceUtil.getStringById(R.string.im_group_inviter_create_new_tip_msg), new Object[]{htmlEscape(otherPeopleAInfo), htmlEscape(otherPeopleBInfo)});
                                }
                            } else if (isCustomerSelfReceiver) {
                                // Names here exclude both the signed-in member and anyone whose
                                // role is INVITER, so the first slot holds the first other
                                // invitee.
                                if (UserSessionStore.isAlwaysAllowed()) {
                                    LogUtil.logDebug("okhttp", "users=" + users.size());
                                    String otherPeopleAInfo = "";
                                    String otherPeopleBInfo = "";
                                    String otherPeopleCInfo = "";
                                    String member1Id = "";

                                    for (IMAdminMsgUserBean user2 : users) {
                                        if (user2 != null && !UserSessionStore.getUserMemberId().equals(user2.getId()) && !user2.getRole().equals("INVITER")) {
                                            String userNewName = user2.getName();
                                            if (TextUtils.isEmpty(otherPeopleAInfo)) {
                                                member1Id = user2.getId();
                                                otherPeopleAInfo = userNewName;
                                            } else if (TextUtils.isEmpty(otherPeopleBInfo)) {
                                                user2.getId();
                                                otherPeopleBInfo = userNewName;
                                            } else if (TextUtils.isEmpty(otherPeopleCInfo)) {
                                                user2.getId();
                                                otherPeopleCInfo = userNewName;
                                            }
                                        }
                                    }

                                    int index = ResourceUtil.getStringById(R.string.chats_username_invited_you_to_the_group).indexOf("%1$s");
                                    content = String.format(ResourceUtil.getStringById(R.string.chats_username_invited_you_to_the_group), new Object[]{inviterName});
                                    // Wording by group size: 3 users name the invitee alongside
                                    // "you", 4 add "one other", and more add a count of size minus
                                    // 3. Fewer than 3 keep the inviter-only text.
                                    if (users.size() == 3) {
                                        content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_and_you_to_the_group), new Object[]{inviterName, otherPeopleAInfo});
                                    } else if (users.size() == 4) {
                                        content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_you_and_one_other_to_the_group), new Object[]{inviterName, otherPeopleAInfo});
                                    } else if (users.size() > 4) {
                                        content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_you_and_count_others_to_the_group), new Object[]{inviterName, otherPeopleAInfo, "" + (users.size() - 3)});
                                    }

                                    spannableString = new SpannableString(content);
                                    if (index >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + inviterName.length(), 17);
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + inviterName.length(), 17);
                                        this.setClickableUser(spannableString, index, index + inviterName.length(), inviterId, context);
                                    }

                                    // The invitee's name is only styled for groups of 3 or more.
                                    // Its position is looked up in whichever template was chosen
                                    // above.
                                    if (users.size() >= 3) {
                                        int otherPeopleAIndex2;
                                        if (users.size() == 3) {
                                            otherPeopleAIndex2 = ResourceUtil.getFormattedString(R.string.chats_username_a_invited_username_b_and_you_to_the_group, new Object[]{inviterName, "%2$s"}).indexOf("%2$s");
                                        } else if (users.size() == 4) {
                                            otherPeopleAIndex2 = ResourceUtil.getFormattedString(R.string.chats_username_a_invited_username_b_you_and_one_other_to_the_group, new Object[]{inviterName, "%2$s"}).indexOf("%2$s");
                                        } else {
                                            otherPeopleAIndex2 = ResourceUtil.getFormattedString(R.string.chats_username_a_invited_username_b_you_and_count_others_to_the_group, new Object[]{inviterName, "%2$s", "" + (users.size() - 3)}).indexOf("%2$s");
                                        }

                                        if (otherPeopleAIndex2 >= 0) {
                                            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), otherPeopleAIndex2, otherPeopleAIndex2 + otherPeopleAInfo.length(), 17);
                                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), otherPeopleAIndex2, otherPeopleAIndex2 + otherPeopleAInfo.length(), 17);
                                            this.setClickableUser(spannableString, otherPeopleAIndex2, otherPeopleAIndex2 + otherPeopleAInfo.length(), member1Id, context);
                                        }
                                    }
                                } else {
                                    content = String.format(ResourceUtil.getStringById(R.string.im_group_receiver_tip_msg), new Object[]{htmlEscape(inviterName)});
                                }
                            } else if (UserSessionStore.isAlwaysAllowed()) {
                                // A member who is neither inviter nor receiver sees the inviter
                                // and receiver named, each linked to their own profile.
                                content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_to_the_group), new Object[]{inviterName, receiverName});
                                spannableString = new SpannableString(content);
                                int index = ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_to_the_group).indexOf("%1$s");
                                int otherPeopleBIndex = ResourceUtil.getFormattedString(R.string.chats_username_a_invited_username_b_to_the_group, new Object[]{inviterName, "%2$s"}).indexOf("%2$s");
                                if (index >= 0 && otherPeopleBIndex >= 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, content.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), index, index + inviterName.length(), 17);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + inviterName.length(), 17);
                                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), otherPeopleBIndex, otherPeopleBIndex + receiverName.length(), 17);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), otherPeopleBIndex, otherPeopleBIndex + receiverName.length(), 17);
                                    this.setClickableUser(spannableString, index, index + inviterName.length(), inviterId, context);
                                    this.setClickableUser(spannableString, otherPeopleBIndex, otherPeopleBIndex + receiverName.length(), receiverId, context);
                                }
                            } else {
                                content = String.format(ResourceUtil.getStringById(R.string.chats_username_a_invited_username_b_to_the_group), new Object[]{htmlEscape(inviterName), htmlEscape(receiverName)});
                            }

                            this.messageText1.setText(Html.fromHtml(content));
                            break;
                        }
                        // The counter is the screen_num that addMessages and appendMessages merge
                        // into the notice, and a notice never merged counts as 1. Such notices
                        // show as a plain tip line instead of the notice layout.
                        case "SCREENSHOT_MSG": {
                            this.customLayout.setVisibility(View.GONE);
                            this.customTipsText.setVisibility(View.VISIBLE);
                            int number;
                            if (message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("screen_num")) {
                                number = (Integer)message.getRemoteExtension().get("screen_num");
                            } else {
                                number = 1;
                            }

                            // The sender is compared with the signed-in IM account to pick the
                            // "you" wording. Other senders are named by their nick. For example,
                            // screen_num 3 on the member's own notice gives the times-taken text
                            // with "3".
                            if (message.getFromAccount().equals(UserSessionStore.getImAccount())) {
                                if (number == 1) {
                                    this.customTipsText.setText(ResourceUtil.getStringById(R.string.chats_you_took_a_screenshot_of_the_chat));
                                } else {
                                    this.customTipsText.setText(ResourceUtil.getFormattedString(R.string.chats_you_ve_taken_times_screenshots_of_the_chat, new Object[]{"" + number}));
                                }
                            } else if (number == 1) {
                                this.customTipsText.setText(ResourceUtil.getFormattedString(R.string.chats_username_took_a_screenshot_of_the_chat, new Object[]{message.getFromNick()}));
                            } else {
                                this.customTipsText.setText(ResourceUtil.getFormattedString(R.string.chats_username_s_taken_times_screenshots_of_the_chat, new Object[]{message.getFromNick(), "" + number}));
                            }
                            break;
                        }
                        default: {
                            // Unknown types are shown as a bubble in the white background. For
                            // other people's messages, the first entry in users supplies the
                            // nickname shown above the bubble.
                            this.messageContainer.setBackgroundResource(R.drawable.bg_chat_msg_receiver_white);
                            this.messageContainer.setVisibility(View.VISIBLE);
                            this.userInfoLayout.setVisibility(View.VISIBLE);
                            String customerTypeContent = ResourceUtil.getStringById(R.string.chats_update_the_app);
                            String customerTypeContentAll = ResourceUtil.getStringById(R.string.chats_you_have_received_a_message_from_the_new_version_please_update_the_app_to_view_the_full_content);
                            if (message.getFromAccount().equals(UserSessionStore.getImAccount())) {
                                customerTypeContentAll = ResourceUtil.getStringById(R.string.chats_you_have_sent_a_message_from_the_new_version_please_update_the_app_to_view_the_full_content);
                            } else if (adminMsgDataBean.getUsers() != null && !adminMsgDataBean.getUsers().isEmpty()) {
                                IMAdminMsgUserBean msgUserBean = (IMAdminMsgUserBean)adminMsgDataBean.getUsers().get(0);
                                this.nicknameText.setText(msgUserBean.getName());
                                this.nicknameText.setVisibility(View.VISIBLE);
                            }

                            // If the short phrase does not occur in the full text, the link starts
                            // at 0 and keeps the short phrase's length. For example, a phrase
                            // found at index 40 with length 14 makes characters 40 to 54 the link.
                            int index = customerTypeContentAll.indexOf(customerTypeContent);
                            if (index == -1) {
                                index = 0;
                            }

                            final int finalIndex = index;
                            SpannableString spannableStringLink = new SpannableString(customerTypeContentAll);
                            spannableStringLink.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_black)), 0, customerTypeContentAll.length(), 33);
                            spannableStringLink.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_black)), finalIndex, finalIndex + customerTypeContent.length(), 33);
                            spannableStringLink.setSpan(new StyleSpan(Typeface.BOLD), finalIndex, finalIndex + customerTypeContent.length(), 33);
                            // the "update the app" part opens the store page of this app
                            ClickableSpan clickable = new ClickableSpan() {
                                // The market scheme is tried first. When no app handles it, the
                                // ActivityNotFoundException branch opens the same app's store page
                                // as a web address instead.
                                @Override
                                public void onClick(View view) {
                                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);

                                    try {
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                    }

                                }

                                // Underlines the link and leaves the other drawing settings as
                                // they are.
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(true);
                                }
                            };
                            spannableStringLink.setSpan(clickable, finalIndex, finalIndex + customerTypeContent.length(), 17);
                            // The member's own messages use the send-style container and hide the
                            // receiving one. LinkMovementMethod is what makes the ClickableSpan
                            // respond to taps, and the transparent highlight keeps a tap from
                            // flashing a colored box.
                            if (message.getFromAccount().equals(UserSessionStore.getImAccount())) {
                                this.sendContainerLayout.setVisibility(View.VISIBLE);
                                this.containerLayout.setVisibility(View.GONE);
                                this.sendMessageText.setText(spannableStringLink);
                                this.sendMessageText.setHighlightColor(Color.parseColor("#00FFFFFF"));
                                this.sendMessageText.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                this.messageText.setText(spannableStringLink);
                                this.messageText.setHighlightColor(Color.parseColor("#00FFFFFF"));
                                this.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            break;
                        }
                    }
                }
            }

            // Independent of the admin JSON: a team-rename notification replaces spannableString,
            // so it wins over any span built in the switch above.
            if (message.getMsgType() == MsgTypeEnum.notification && message.getAttachment() != null && message.getAttachment() instanceof NotificationAttachment) {
                NotificationAttachment notificationAttachment = (NotificationAttachment)message.getAttachment();
                if (notificationAttachment != null && notificationAttachment.getType() == NotificationType.UpdateTeam) {
                    this.messageText1.setVisibility(View.VISIBLE);
                    UpdateTeamAttachment updateTeamAttachment = (UpdateTeamAttachment)notificationAttachment;
                    String fromNick = message.getFromNick();
                    String groupName = (String)updateTeamAttachment.getValue();
                    String groupContent = ResourceUtil.getFormattedString(R.string.chats_the_group_name_has_been_changed_to_new_group_name_by_username, new Object[]{groupName, fromNick});
                    spannableString = new SpannableString(groupContent);
                    int editGroupNameIndex = ResourceUtil.getStringById(R.string.chats_the_group_name_has_been_changed_to_new_group_name_by_username).indexOf("%1$s");
                    // The new group name is %1$s and the renamer's nick is %2$s. The same
                    // placeholder lookup gives the nick's position, and only the nick becomes a
                    // profile link, keyed by the sender's account.
                    int usernameIndex = ResourceUtil.getFormattedString(R.string.chats_the_group_name_has_been_changed_to_new_group_name_by_username, new Object[]{groupName, "%2$s"}).indexOf("%2$s");
                    if (editGroupNameIndex >= 0 && usernameIndex >= 0) {
                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_999)), 0, groupContent.length(), 17);
                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), usernameIndex, usernameIndex + fromNick.length(), 17);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), usernameIndex, usernameIndex + fromNick.length(), 17);
                        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white)), editGroupNameIndex, editGroupNameIndex + groupName.length(), 17);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), editGroupNameIndex, editGroupNameIndex + groupName.length(), 17);
                        this.setClickableUser(spannableString, usernameIndex, usernameIndex + fromNick.length(), message.getFromAccount(), context);
                    }
                }
            }

            // The styled version wins when one was built. Otherwise the HTML text is shown, which
            // is empty when the attachment did not parse.
            if (spannableString != null) {
                this.messageText1.setText(spannableString);
                this.messageText1.setHighlightColor(Color.parseColor("#00FFFFFF"));
                this.messageText1.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                this.messageText1.setText(Html.fromHtml(content));
            }

        }

        /**
         * Adds a tappable, underlined span that opens ProfileActivity with a UserInfoResponse
         * holding only this id. A null or empty id adds nothing, so the name stays styled but
         * cannot be tapped.
         */
        void setClickableUser(SpannableString spannableString, int spanStart, int spanEnd, String userId, final Context context) {
            if (userId != null && !userId.isEmpty()) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        UserInfoResponse userInfo = new UserInfoResponse();
                        userInfo.setId(userId);
                        bundle.putParcelable("parcelable_obj", userInfo);
                        ((BaseActivity)context).startActivityFromBottom(ProfileActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                }, spanStart, spanEnd, 17);
            }

        }

        /**
         * TextUtils.htmlEncode escapes characters such as <, > and &, so a name shows literally
         * after Html.fromHtml instead of being read as markup. A null name stays null.
         */
        private static String htmlEscape(String text) {
            return text == null ? null : TextUtils.htmlEncode(text);
        }
    }

    /**
     * Friend-request row. A notMsgType of 0 replaces the text with a greeting naming the sender
     * and shows the default tip. Any other value shows the message content and hides the tip.
     */
    static class ReceiveFriendRequestViewHolder extends MsgAdapter.BaseViewHolder {
        LinearLayout messageContainer;
        FontRegularTextView messageText;
        FontRegularTextView timeText;
        FontRegularTextView defTipText;

        public ReceiveFriendRequestViewHolder(View itemView) {
            super(itemView);
            this.messageContainer = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.defTipText = (FontRegularTextView)itemView.findViewById(R.id.tv_def_tip);
        }

        @Override
        void bind(IMMessage message, boolean showDate, Context context) {
            if (this.dateText != null) {
                if (showDate) {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(DateUtil.formatRelativeTime(message.getTime()));
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
            }

            this.timeText.setText(DateUtils.formatTime(message.getTime()));
            String content = message.getContent();
            // -1 stands for a missing or unreadable value. A non-Integer value throws at the cast,
            // and the catch leaves -1.
            int notMsgType = -1;

            try {
                Map<String, Object> rext = message.getRemoteExtension();
                if (rext != null && rext.get("notMsgType") != null) {
                    notMsgType = (Integer)rext.get("notMsgType");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (notMsgType == 0) {
                // The name comes from the cache first, then from the IM SDK's user info. If both
                // are empty, the greeting is formatted with an empty name.
                String fromAccount = message.getFromAccount();
                AvatarAndNameBean senderBean = UserSessionStore.getAvatarAndNameByImId(fromAccount);
                String customerName = "";
                if (senderBean != null) {
                    customerName = senderBean.getName();
                }

                if (TextUtils.isEmpty(customerName)) {
                    UserInfo ui = (UserInfo)NIMClient.getService(UserService.class).getUserInfo(fromAccount);
                    if (ui != null) {
                        customerName = ui.getName();
                    }
                }

                String greeting = ResourceUtil.getStringById(R.string.chats_hi_i_m_username_let_s_chat);
                content = String.format(greeting, new Object[]{customerName});
                this.messageText.setText(content);
                this.defTipText.setVisibility(View.VISIBLE);
            } else {
                this.messageText.setText(content);
                this.defTipText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same logic as the received friend-request row, including a greeting that names the message's
     * sender.
     */
    static class SendFriendRequestViewHolder extends MsgAdapter.BaseViewHolder {
        FontRegularTextView messageText;
        FontRegularTextView timeText;
        FontRegularTextView defTipText;

        public SendFriendRequestViewHolder(View itemView) {
            super(itemView);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.defTipText = (FontRegularTextView)itemView.findViewById(R.id.tv_def_tip);
        }

        @Override
        void bind(IMMessage message, boolean showDate, Context context) {
            if (this.dateText != null) {
                if (showDate) {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(DateUtil.formatRelativeTime(message.getTime()));
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
            }

            this.timeText.setText(DateUtils.formatTime(message.getTime()));
            String content = message.getContent();
            int notMsgType = -1;

            try {
                Map<String, Object> rext = message.getRemoteExtension();
                if (rext != null && rext.get("notMsgType") != null) {
                    notMsgType = (Integer)rext.get("notMsgType");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (notMsgType == 0) {
                String fromAccount = message.getFromAccount();
                AvatarAndNameBean senderBean = UserSessionStore.getAvatarAndNameByImId(fromAccount);
                String customerName = "";
                if (senderBean != null) {
                    customerName = senderBean.getName();
                }

                if (TextUtils.isEmpty(customerName)) {
                    UserInfo ui = (UserInfo)NIMClient.getService(UserService.class).getUserInfo(fromAccount);
                    if (ui != null) {
                        customerName = ui.getName();
                    }
                }

                String greeting = ResourceUtil.getStringById(R.string.chats_hi_i_m_username_let_s_chat);
                content = String.format(greeting, new Object[]{customerName});
                this.messageText.setText(content);
                this.defTipText.setVisibility(View.VISIBLE);
            } else {
                this.messageText.setText(content);
                this.defTipText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Gift row for received gifts. setShowGiftBg picks between the full card and the compact
     * layout, while bindGift fills both, since either may be visible.
     */
    static class ReceiveGiftViewHolder extends MsgAdapter.BaseViewHolder {
        LinearLayout messageContainer;
        private FontRegularTextView messageText1;
        private FontRegularTextView messageText;
        private FontRegularTextView timeText;
        FontRegularTextView giftMsgText;
        FrameLayout giftBg;
        LinearLayout chatMessageLayout;
        LinearLayout notFirstLayout;

        ReceiveGiftViewHolder(View itemView) {
            super(itemView);
            this.messageContainer = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container);
            this.messageText1 = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message_1);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.giftMsgText = (FontRegularTextView)itemView.findViewById(R.id.tv_gift_msg);
            this.giftBg = (FrameLayout)itemView.findViewById(R.id.layout_gift_bg);
            this.chatMessageLayout = (LinearLayout)itemView.findViewById(R.id.layout_chat_message);
            this.notFirstLayout = (LinearLayout)itemView.findViewById(R.id.layout_not_first);
        }

        /**
         * A giftType of 0 replaces the content with a greeting in the sender's name. The resulting
         * content goes into the bubble and into the gift card text, and the card's tip names the
         * sender.
         */
        void bindGift(IMMessage message, boolean showDate, boolean showTime, Context context) {
            if (this.dateText != null) {
                if (showDate) {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(DateUtil.formatRelativeTime(message.getTime()));
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
            }

            if (showTime) {
                this.timeText.setVisibility(View.VISIBLE);
            } else {
                this.timeText.setVisibility(View.GONE);
            }

            this.timeText.setText(DateUtils.formatTime(message.getTime()));
            // The sender's name comes from the cache or else the IM SDK's user info. It is looked
            // up before the content, because the greeting and the tip both use it.
            String fromAccount = message.getFromAccount();
            AvatarAndNameBean senderBean = UserSessionStore.getAvatarAndNameByImId(fromAccount);
            String customerName = "";
            if (senderBean != null) {
                customerName = senderBean.getName();
            }

            if (TextUtils.isEmpty(customerName)) {
                UserInfo ui = (UserInfo)NIMClient.getService(UserService.class).getUserInfo(fromAccount);
                if (ui != null) {
                    customerName = ui.getName();
                }
            }

            String content = message.getContent();
            Map<String, Object> rext = message.getRemoteExtension();
            if (rext != null && rext.get("giftType") != null) {
                try {
                    Integer giftType = (Integer)rext.get("giftType");
                    if (giftType != null && giftType == 0) {
                        content = ResourceUtil.getStringById(R.string.chats_hi_i_m_username_let_s_chat);
                        content = String.format(content, new Object[]{customerName});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty content hides the bubble, but the gift card text is still set, to the empty
            // string.
            if (TextUtils.isEmpty(content)) {
                this.messageContainer.setVisibility(View.GONE);
            } else {
                this.messageContainer.setVisibility(View.VISIBLE);
                this.messageText.setText(content);
            }

            this.giftMsgText.setText(content);
            String giftTip = ResourceUtil.getStringById(R.string.gift_you_have_received_a_gift_from_username_send_a_message);
            giftTip = String.format(giftTip, new Object[]{customerName});
            this.messageText1.setText(giftTip);
        }

        /**
         * Switches between the full card, made of the gift background and the message layout, and
         * the compact notFirstLayout. Exactly one of the two is visible after the call.
         */
        void setShowGiftBg(boolean showGift) {
            if (showGift) {
                this.notFirstLayout.setVisibility(View.GONE);
                this.giftBg.setVisibility(View.VISIBLE);
                this.chatMessageLayout.setVisibility(View.VISIBLE);
            } else {
                this.notFirstLayout.setVisibility(View.VISIBLE);
                this.giftBg.setVisibility(View.GONE);
                this.chatMessageLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Gift row for sent gifts. It also carries the read icon and the read-receipts prompt that the
     * adapter controls.
     */
    static class SendGiftViewHolder extends MsgAdapter.BaseViewHolder {
        LinearLayout messageContainer;
        private FontRegularTextView messageText1;
        private FontRegularTextView messageText;
        private FontRegularTextView timeText;
        FontRegularTextView giftMsgText;
        FrameLayout giftBg;
        LinearLayout chatMessageLayout;
        LinearLayout notFirstLayout;
        ImageView readReceiptIcon;
        LinearLayout readReceiptLayout;

        SendGiftViewHolder(View itemView) {
            super(itemView);
            this.messageContainer = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container);
            this.messageText1 = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message_1);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.giftMsgText = (FontRegularTextView)itemView.findViewById(R.id.tv_gift_msg);
            this.giftBg = (FrameLayout)itemView.findViewById(R.id.layout_gift_bg);
            this.chatMessageLayout = (LinearLayout)itemView.findViewById(R.id.layout_chat_message);
            this.notFirstLayout = (LinearLayout)itemView.findViewById(R.id.layout_not_first);
            this.readReceiptIcon = (ImageView)itemView.findViewById(R.id.iv_read_receipt);
            this.readReceiptLayout = (LinearLayout)itemView.findViewById(R.id.layout_get_read_receipts);
        }

        /**
         * Unlike the received side, a giftType of 0 builds the greeting from the message's nick,
         * and the tip names the recipient instead of the sender.
         */
        @Override
        void bind(IMMessage message, boolean showDate, Context context) {
            if (this.dateText != null) {
                if (showDate) {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(DateUtil.formatRelativeTime(message.getTime()));
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
            }

            this.timeText.setText(DateUtils.formatTime(message.getTime()));
            String content = message.getContent();
            Map<String, Object> rext = message.getRemoteExtension();
            if (rext != null && rext.get("giftType") != null) {
                try {
                    Integer giftType = (Integer)rext.get("giftType");
                    if (giftType != null && giftType == 0) {
                        String fromNick = message.getFromNick();
                        content = ResourceUtil.getStringById(R.string.chats_hi_i_m_username_let_s_chat);
                        content = String.format(content, new Object[]{fromNick});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(content)) {
                this.messageContainer.setVisibility(View.GONE);
            } else {
                this.messageContainer.setVisibility(View.VISIBLE);
                this.messageText.setText(content);
            }

            this.giftMsgText.setText(content);
            // The recipient's name is looked up under the message's session id, first in the cache
            // and then in the IM SDK's user info.
            String sessionId = message.getSessionId();
            AvatarAndNameBean receiverBean = UserSessionStore.getAvatarAndNameByImId(sessionId);
            String customerName = "";
            if (receiverBean != null) {
                customerName = receiverBean.getName();
            }

            if (TextUtils.isEmpty(customerName)) {
                UserInfo ui = (UserInfo)NIMClient.getService(UserService.class).getUserInfo(sessionId);
                if (ui != null) {
                    customerName = ui.getName();
                }
            }

            String giftTip = ResourceUtil.getStringById(R.string.gift_you_have_sent_a_gift_to_username);
            giftTip = String.format(giftTip, new Object[]{customerName});
            this.messageText1.setText(giftTip);
        }

        void setShowGiftBg(boolean showGift) {
            if (showGift) {
                this.notFirstLayout.setVisibility(View.GONE);
                this.giftBg.setVisibility(View.VISIBLE);
                this.chatMessageLayout.setVisibility(View.VISIBLE);
            } else {
                this.notFirstLayout.setVisibility(View.VISIBLE);
                this.giftBg.setVisibility(View.GONE);
                this.chatMessageLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Voice row that plays through the singleton AudioPlayer. voiceUrl ties the row to playback
     * events: every listener callback with a different URL is ignored, so only the matching row
     * reacts even though all rows listen.
     */
    static class ReceiveVoiceViewHolder extends MsgAdapter.BaseViewHolder {
        private IMMessage message;
        private Activity activity;
        private AudioPlayerListener audioListener;
        /**
         * Set optimistically by a tap and then kept in step by the listener: onStart sets it,
         * while onPause, onStop and onRelease clear it.
         */
        private boolean playing;
        private AudioBean audioBean;
        /**
         * Length in whole seconds. updateProgress multiplies it back to milliseconds.
         */
        private int duration;
        /**
         * Gates playback. Until the file is cached or a duration has been fetched, a tap only
         * fetches the duration or asks for a re-signed URL.
         */
        private boolean downloaded;
        /**
         * Starts empty, so the first bindVoiceMessage with a non-empty path always runs
         * setupPlayer.
         */
        private String voiceUrl = "";
        LinearLayout fileLayout;
        FontSemiBoldTextView nicknameText;
        FontRegularTextView timeText;
        FontSemiBoldTextView durationText;
        ProgressBar progressBar;
        FrameLayout playLayout;
        ImageView playIcon;

        public ReceiveVoiceViewHolder(View itemView) {
            super(itemView);
            this.fileLayout = (LinearLayout)itemView.findViewById(R.id.layout_group_chat_file_message);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.durationText = (FontSemiBoldTextView)itemView.findViewById(R.id.tv_dur);
            this.progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar_audio);
            this.playLayout = (FrameLayout)itemView.findViewById(R.id.layout_play);
            this.playIcon = (ImageView)itemView.findViewById(R.id.iv_play);
            // Attached once, when the holder is created. It reads the holder's fields at tap time,
            // so it acts on whichever message was bound last.
            this.fileLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ReceiveVoiceViewHolder.this.onVoiceClick();
                }
            });
            if (UserSessionStore.isAlwaysAllowed()) {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.fileLayout.setBackgroundResource(R.drawable.group_chat_file_audio_background_dark);
                this.durationText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white_alpha_60));
            } else {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.fileLayout.setBackgroundResource(R.drawable.group_chat_file_audio_background);
                this.durationText.setTextColor(ResourceUtil.getColorById(R.color.color_462));
            }

        }

        /**
         * Points the bean at voiceUrl, creates the listener once per holder and registers it with
         * the player. It then marks the audio ready if the player has it cached, or starts a
         * duration fetch otherwise.
         */
        private void setupPlayer() {
            if (this.audioBean == null) {
                this.audioBean = new AudioBean();
            }

            this.audioBean.setUrl(this.voiceUrl);
            if (this.audioListener == null) {
                this.audioListener = new AudioPlayerListener() {
                    public void onStop(String audioUrl) {
                        // Stop and release also reset the progress display to the full duration.
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(ReceiveVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioStop1当前线程mVoiceUrl：" + ReceiveVoiceViewHolder.this.voiceUrl);
                            ReceiveVoiceViewHolder.this.playing = false;
                            ReceiveVoiceViewHolder.this.updatePlayIcon();
                            ReceiveVoiceViewHolder.this.updateProgress((long)(ReceiveVoiceViewHolder.this.duration * 1000));
                        }
                    }

                    // A pause only changes the icon. The progress stays where it was.
                    public void onPause(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(ReceiveVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioPause1当前线程mVoiceUrl：" + ReceiveVoiceViewHolder.this.voiceUrl);
                            ReceiveVoiceViewHolder.this.playing = false;
                            ReceiveVoiceViewHolder.this.updatePlayIcon();
                        }
                    }

                    public void onStart(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(ReceiveVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioPlay1当前线程mVoiceUrl：" + ReceiveVoiceViewHolder.this.voiceUrl);
                            ReceiveVoiceViewHolder.this.playing = true;
                            ReceiveVoiceViewHolder.this.updatePlayIcon();
                        }
                    }

                    public void onRelease(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(ReceiveVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioRelease1当前线程mVoiceUrl：" + ReceiveVoiceViewHolder.this.voiceUrl);
                            ReceiveVoiceViewHolder.this.playing = false;
                            ReceiveVoiceViewHolder.this.updatePlayIcon();
                            ReceiveVoiceViewHolder.this.updateProgress((long)(ReceiveVoiceViewHolder.this.duration * 1000));
                        }
                    }

                    // Progress is posted to the UI thread through the bound activity before any
                    // view is touched. The URL test runs there, against the voiceUrl at that
                    // moment.
                    public void onProgress(final String audioUrl, final long progress, final long max) {
                        ReceiveVoiceViewHolder.this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(ReceiveVoiceViewHolder.this.voiceUrl)) {
                                    LogUtil.logMessage("onAudioPlaying1当前线程mVoiceUrl：" + ReceiveVoiceViewHolder.this.voiceUrl);
                                    ReceiveVoiceViewHolder.this.onPlaying(audioUrl, progress, max);
                                }

                            }
                        });
                    }
                };
            }

            // Registered on every setup call, which happens only when the bound URL changes.
            AudioPlayer.getInstance().addListener(this.audioListener);
            String url = this.audioBean.getUrl();
            if (AudioPlayer.getInstance().isCached(url)) {
                this.downloaded = true;
                this.durationText.setVisibility(View.VISIBLE);
            } else {
                this.downloaded = false;

                // A failure to start the fetch is printed. downloaded stays false, so a tap tries
                // again.
                try {
                    this.downloadVoice(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * In the not-ready case, a tap either fetches the duration of a stored re-signed URL or
         * asks IMMediaService to re-sign the original URL. Either way that tap plays nothing. Once
         * ready, the tap swaps in any re-signed URL and then resumes, starts or pauses.
         */
        private void onVoiceClick() {
            try {
                LogUtil.logMessage("[Audio][Cache] mDownloadFinish=" + this.downloaded);
                if (!this.downloaded) {
                    if (this.audioBean == null) {
                        return;
                    }

                    String url = this.audioBean.getUrl();
                    // Checked again because the file may have become cached since binding without
                    // downloaded having been set.
                    if (!AudioPlayer.getInstance().isCached(url)) {
                        try {
                            String cachedUrl = MsgAdapter.getDownloadedUrl("" + this.message.getUuid());
                            if (!TextUtils.isEmpty(cachedUrl)) {
                                this.audioBean.setUrl(cachedUrl);
                                this.voiceUrl = cachedUrl;
                                this.downloadVoice(cachedUrl);
                            } else {
                                // The service receives the current URL and the uuid. A URL later
                                // stored under this uuid through the adapter's updateAudioUrl is
                                // what the next tap picks up.
                                IMMediaService.startTransUrlService(AppApplication.getInstance(), url, "" + this.message.getUuid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    }

                    // A cached file found at tap time counts as ready, and playback goes on in
                    // this same tap.
                    this.downloaded = true;
                }

                if (this.message != null) {
                    // Even when the audio is ready, a stored re-signed URL replaces the bean's
                    // URL, so the listener's URL test follows the new address.
                    String cachedUrl = MsgAdapter.getDownloadedUrl("" + this.message.getUuid());
                    if (!TextUtils.isEmpty(cachedUrl)) {
                        this.audioBean.setUrl(cachedUrl);
                        this.voiceUrl = cachedUrl;
                    }

                    if (!this.playing && this.audioBean != null) {
                        // Set before the player confirms anything. The listener corrects it when
                        // the player reports.
                        this.playing = true;
                        AudioBean tmpBean = AudioPlayer.getInstance().getCurrentBean();
                        if (tmpBean != null) {
                            String targetUrl = tmpBean.getUrl();
                            // Resumes only when the player is paused on this very URL. Otherwise
                            // playWithDefaultStream starts this bean from the beginning.
                            if (!UserSessionStore.isNullPlaceholder(targetUrl) && targetUrl.equals(this.voiceUrl) && AudioPlayer.getInstance().isPaused()) {
                                AudioPlayer.getInstance().resume();
                                return;
                            }
                        }

                        AudioPlayer.getInstance().playWithDefaultStream(this.audioBean);
                    } else {
                        // A tap while playing pauses the shared player, whichever audio it is
                        // playing.
                        this.playing = false;
                        AudioPlayer.getInstance().pause();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Prefers the local path over the remote URL. For example, a duration of 12500 ms becomes
         * 12 s, and the label reads "12s" with an empty bar. The player is set up again only when
         * the URL differs from the last bind, so rebinding the same message keeps its state.
         */
        private void bindVoiceMessage(IMMessage voiceMsg, Context context) {
            this.message = voiceMsg;
            AudioAttachment attachment = (AudioAttachment)voiceMsg.getAttachment();
            long duration = attachment.getDuration();
            String path = attachment.getPath();
            String url = attachment.getUrl();
            if (TextUtils.isEmpty(path)) {
                path = url;
            }

            try {
                // When context is not an Activity, the cast throws, the catch skips setup, and the
                // row gets no player listener.
                this.activity = (Activity)context;
                if (!this.voiceUrl.equals(path)) {
                    this.voiceUrl = path;
                    this.setupPlayer();
                    this.duration = (int)(duration / 1000L);
                    this.updateProgress((long)(this.duration * 1000));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Makes the icon visible and shows pause while playing, play otherwise.
         */
        private void updatePlayIcon() {
            if (this.playIcon != null) {
                this.playIcon.setVisibility(View.VISIBLE);
                if (this.playing) {
                    this.playIcon.setImageResource(R.drawable.chat_pause);
                } else {
                    this.playIcon.setImageResource(R.drawable.chat_play);
                }
            }
        }

        /**
         * Reads progress as milliseconds and shows its whole seconds. The bar gets the share of
         * the duration not covered by it: 10 s and 4000 ms give "4s" and (10000 - 4000) * 100 /
         * 10000 = 60. Negative input counts as 0, giving "0s" and 100. A duration of 0 or less
         * clears the label and empties the bar.
         */
        private void updateProgress(long progress) {
            if (this.duration <= 0) {
                this.durationText.setText("");
                this.progressBar.setProgress(0);
            } else {
                long seek = progress;
                if (progress < 0L) {
                    seek = 0L;
                }

                if (this.duration > 0) {
                    this.durationText.setText(seek / 1000L + "s");
                    this.progressBar.setProgress((int)((this.duration * 1000 - seek) * 100L / (this.duration * 1000)));
                }

            }
        }

        private void onPlaying(String audioUrl, long progress, long max) {
            if (!UserSessionStore.isNullPlaceholder(audioUrl) && progress > 0L) {
                long remaining = progress - max;
                long remainingSeconds = remaining / 1000L;
                this.updateProgress(remaining);
            }
        }

        /**
         * Asks the player for the duration of this URL. The reply marks the row ready, stores the
         * duration as seconds, and shows the full length.
         */
        private void downloadVoice(String audioUrl) {
            AudioPlayer.getInstance().fetchDuration(audioUrl, new AudioPlayer.DurationCallback() {
                public void onDurationReady(String url, int duration) {
                    LogUtil.logMessage("[Audio][Cache]onDownloadFinish url=" + url + ",dur=" + duration);
                    // findViewById can return null when the layout lacks the view, and this check
                    // skips the update in that case.
                    if (ReceiveVoiceViewHolder.this.durationText != null) {
                        ReceiveVoiceViewHolder.this.downloaded = true;
                        ReceiveVoiceViewHolder.this.duration = duration;
                        ReceiveVoiceViewHolder.this.durationText.setVisibility(View.VISIBLE);
                        ReceiveVoiceViewHolder.this.updateProgress((long)(ReceiveVoiceViewHolder.this.duration * 1000));
                    }

                }
            });
        }
    }

    /**
     * Same playback logic as the received voice row, plus the send-status views. Its log lines
     * name the current thread instead of the URL.
     */
    static class SendVoiceViewHolder extends MsgAdapter.BaseViewHolder {
        private IMMessage message;
        private Activity activity;
        private AudioPlayerListener audioListener;
        private boolean playing;
        private AudioBean audioBean;
        private int duration;
        private boolean downloaded;
        private String voiceUrl = "";
        ProgressBar loadingProgress;
        ImageView warningIcon;
        LinearLayout readReceiptLayout;
        FontBoldTextView readReceiptText;
        LinearLayout fileLayout;
        FontSemiBoldTextView nicknameText;
        FontRegularTextView timeText;
        FontSemiBoldTextView durationText;
        ProgressBar progressBar;
        FrameLayout playLayout;
        ImageView playIcon;
        ImageView readReceiptIcon;

        /**
         * As on the received side, the tap handler is attached once and acts on the message bound
         * last.
         */
        public SendVoiceViewHolder(View itemView) {
            super(itemView);
            this.loadingProgress = (ProgressBar)itemView.findViewById(R.id.loading_progress);
            this.warningIcon = (ImageView)itemView.findViewById(R.id.iv_warning);
            this.readReceiptLayout = (LinearLayout)itemView.findViewById(R.id.layout_get_read_receipts);
            this.readReceiptText = (FontBoldTextView)itemView.findViewById(R.id.tv_get_read_receipts);
            this.fileLayout = (LinearLayout)itemView.findViewById(R.id.layout_group_chat_file_message);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.durationText = (FontSemiBoldTextView)itemView.findViewById(R.id.tv_dur);
            this.progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar_audio);
            this.playLayout = (FrameLayout)itemView.findViewById(R.id.layout_play);
            this.playIcon = (ImageView)itemView.findViewById(R.id.iv_play);
            this.readReceiptIcon = (ImageView)itemView.findViewById(R.id.iv_read_receipt);
            this.fileLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    SendVoiceViewHolder.this.onVoiceClick();
                }
            });
            if (UserSessionStore.isAlwaysAllowed()) {
                this.readReceiptText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.durationText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg));
            } else {
                this.readReceiptText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg_gray));
                this.durationText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            }

        }

        /**
         * Identical to the received side's setup: reuse the bean, create the listener once,
         * register it, then either mark the audio ready or fetch its duration.
         */
        private void setupPlayer() {
            if (this.audioBean == null) {
                this.audioBean = new AudioBean();
            }

            this.audioBean.setUrl(this.voiceUrl);
            if (this.audioListener == null) {
                this.audioListener = new AudioPlayerListener() {
                    public void onStop(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(SendVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioStop1当前线程：" + Thread.currentThread().getName());
                            SendVoiceViewHolder.this.playing = false;
                            SendVoiceViewHolder.this.updatePlayIcon();
                            SendVoiceViewHolder.this.updateProgress((long)(SendVoiceViewHolder.this.duration * 1000));
                        }
                    }

                    public void onPause(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(SendVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioPause1当前线程：" + Thread.currentThread().getName());
                            SendVoiceViewHolder.this.playing = false;
                            SendVoiceViewHolder.this.updatePlayIcon();
                        }
                    }

                    public void onStart(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(SendVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioPlay1当前线程：" + Thread.currentThread().getName());
                            SendVoiceViewHolder.this.playing = true;
                            SendVoiceViewHolder.this.updatePlayIcon();
                        }
                    }

                    public void onRelease(String audioUrl) {
                        if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(SendVoiceViewHolder.this.voiceUrl)) {
                            LogUtil.logMessage("onAudioRelease1当前线程：" + Thread.currentThread().getName());
                            SendVoiceViewHolder.this.playing = false;
                            SendVoiceViewHolder.this.updatePlayIcon();
                            SendVoiceViewHolder.this.updateProgress((long)(SendVoiceViewHolder.this.duration * 1000));
                        }
                    }

                    // Progress is moved onto the UI thread through the activity saved by
                    // bindVoiceMessage before any view changes.
                    public void onProgress(final String audioUrl, final long progress, final long max) {
                        SendVoiceViewHolder.this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!UserSessionStore.isNullPlaceholder(audioUrl) && audioUrl.equals(SendVoiceViewHolder.this.voiceUrl)) {
                                    LogUtil.logMessage("onAudioPlaying1当前线程：" + Thread.currentThread().getName());
                                    SendVoiceViewHolder.this.onPlaying(audioUrl, progress, max);
                                }

                            }
                        });
                    }
                };
            }

            AudioPlayer.getInstance().addListener(this.audioListener);
            String url = this.audioBean.getUrl();
            if (AudioPlayer.getInstance().isCached(url)) {
                this.downloaded = true;
                this.durationText.setVisibility(View.VISIBLE);
            } else {
                this.downloaded = false;

                try {
                    this.downloadVoice(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Same three outcomes as on the received side. The not-ready branch also returns quietly
         * when no message has been bound yet.
         */
        private void onVoiceClick() {
            try {
                LogUtil.logMessage("[Audio][Cache] mDownloadFinish=" + this.downloaded);
                if (!this.downloaded) {
                    if (this.audioBean == null) {
                        return;
                    }

                    String url = this.audioBean.getUrl();
                    if (!AudioPlayer.getInstance().isCached(url)) {
                        try {
                            if (this.message != null) {
                                String targetUrl = MsgAdapter.getDownloadedUrl("" + this.message.getUuid());
                                if (!TextUtils.isEmpty(targetUrl)) {
                                    this.audioBean.setUrl(targetUrl);
                                    this.voiceUrl = targetUrl;
                                    this.downloadVoice(targetUrl);
                                } else {
                                    IMMediaService.startTransUrlService(AppApplication.getInstance(), url, "" + this.message.getUuid());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    }

                    this.downloaded = true;
                }

                String tmpUrl = MsgAdapter.getDownloadedUrl("" + this.message.getUuid());
                if (!TextUtils.isEmpty(tmpUrl)) {
                    this.audioBean.setUrl(tmpUrl);
                    this.voiceUrl = tmpUrl;
                }

                // Resumes when the player is paused on this URL, starts the bean otherwise, and
                // pauses the shared player when this row is already playing.
                if (!this.playing && this.audioBean != null) {
                    this.playing = true;
                    AudioBean tmpBean = AudioPlayer.getInstance().getCurrentBean();
                    if (tmpBean != null) {
                        String url = tmpBean.getUrl();
                        if (!UserSessionStore.isNullPlaceholder(url) && url.equals(this.voiceUrl) && AudioPlayer.getInstance().isPaused()) {
                            AudioPlayer.getInstance().resume();
                            return;
                        }
                    }

                    AudioPlayer.getInstance().playWithDefaultStream(this.audioBean);
                } else {
                    this.playing = false;
                    AudioPlayer.getInstance().pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Uses the same rules as the received side: local path before remote URL, and setup again
         * only when the URL changed.
         */
        private void bindVoiceMessage(IMMessage voiceMsg, Context context) {
            this.message = voiceMsg;
            AudioAttachment attachment = (AudioAttachment)voiceMsg.getAttachment();
            long duration = attachment.getDuration();
            String path = attachment.getPath();
            String url = attachment.getUrl();
            if (TextUtils.isEmpty(path)) {
                path = url;
            }

            try {
                this.activity = (Activity)context;
                if (!this.voiceUrl.equals(path)) {
                    this.voiceUrl = path;
                    this.setupPlayer();
                    this.duration = (int)(duration / 1000L);
                    this.updateProgress((long)(this.duration * 1000));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void updatePlayIcon() {
            if (this.playIcon != null) {
                this.playIcon.setVisibility(View.VISIBLE);
                if (this.playing) {
                    this.playIcon.setImageResource(R.drawable.chat_pause);
                } else {
                    this.playIcon.setImageResource(R.drawable.chat_play);
                }
            }
        }

        /**
         * Same arithmetic as the received side. For example, 10 s and 2500 ms give "2s" and a bar
         * of 75.
         */
        private void updateProgress(long progress) {
            if (this.duration <= 0) {
                this.durationText.setText("");
                this.progressBar.setProgress(0);
            } else {
                long seek = progress;
                if (progress < 0L) {
                    seek = 0L;
                }

                this.durationText.setText(seek / 1000L + "s");
                this.progressBar.setProgress((int)((this.duration * 1000 - seek) * 100L / (this.duration * 1000)));
            }
        }

        private void onPlaying(String audioUrl, long progress, long max) {
            if (!UserSessionStore.isNullPlaceholder(audioUrl) && progress > 0L) {
                long remaining = progress - max;
                long remainingSeconds = remaining / 1000L;
                this.updateProgress(remaining);
            }
        }

        /**
         * The fetched duration is stored as seconds and marks the row ready to play.
         */
        private void downloadVoice(String audioUrl) {
            AudioPlayer.getInstance().fetchDuration(audioUrl, new AudioPlayer.DurationCallback() {
                public void onDurationReady(String url, int duration) {
                    LogUtil.logMessage("[Audio][Cache]onDownloadFinish url=" + url + ",dur=" + duration);
                    if (SendVoiceViewHolder.this.durationText != null) {
                        SendVoiceViewHolder.this.downloaded = true;
                        SendVoiceViewHolder.this.duration = duration;
                        SendVoiceViewHolder.this.durationText.setVisibility(View.VISIBLE);
                        SendVoiceViewHolder.this.updateProgress((long)(SendVoiceViewHolder.this.duration * 1000));
                    }

                }
            });
        }
    }

    /**
     * Shows a video thumbnail and, when the file is not on the device yet, asks the IM SDK to
     * download the attachment.
     */
    static class ReceiveVideoViewHolder extends MsgAdapter.BaseViewHolder {
        private IMMessage message;
        FontRegularTextView timeText;
        FontSemiBoldTextView nicknameText;
        ImageView thumbnailImage;

        public ReceiveVideoViewHolder(View itemView) {
            super(itemView);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.thumbnailImage = (ImageView)itemView.findViewById(R.id.image_group_chat_file_thumbnail);
            if (UserSessionStore.isAlwaysAllowed()) {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            }

        }

        /**
         * The thumbnail source falls back in this order: local thumbnail, remote thumbnail URL,
         * local video path, remote video URL.
         */
        private void bindVideo(IMMessage msg, Context context) {
            this.message = msg;
            VideoAttachment attachment = (VideoAttachment) msg.getAttachment();
            String path = attachment.getPath();
            String thumbPath = attachment.getThumbPath();
            String thumbUrl = attachment.getThumbUrl();
            String url = attachment.getUrl();
            if (TextUtils.isEmpty(thumbPath)) {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    thumbPath = thumbUrl;
                } else if (!TextUtils.isEmpty(path)) {
                    thumbPath = path;
                } else {
                    thumbPath = url;
                }
            }

            ImageLoader.loadImageQuick(context, thumbPath, this.thumbnailImage);

            // A download is requested only when there is no local file and the attachment status
            // is either transferred or default.
            if (TextUtils.isEmpty(path) && (msg.getAttachStatus() == AttachStatusEnum.transferred || msg.getAttachStatus() == AttachStatusEnum.def)) {
                this.downloadAttachmentIfNeeded();
            }

        }

        /**
         * Only file attachments are downloaded this way. With no message bound, nothing happens.
         */
        protected void downloadAttachmentIfNeeded() {
            if (this.message == null) {
                return;
            }

            if (this.message.getAttachment() != null && this.message.getAttachment() instanceof FileAttachment) {
                NIMClient.getService(MsgService.class).downloadAttachment(this.message, false);
            }

        }
    }

    /**
     * Outgoing video row with the send-status and read-receipt views.
     */
    static class SendVideoViewHolder extends MsgAdapter.BaseViewHolder {
        private IMMessage message;
        LinearLayout readReceiptLayout;
        FontBoldTextView readReceiptText;
        ProgressBar loadingProgress;
        ImageView warningIcon;
        FontSemiBoldTextView nicknameText;
        ImageView thumbnailImage;
        FontRegularTextView timeText;
        TextView readReceiptTextView;
        ImageView readReceiptIcon;

        public SendVideoViewHolder(View itemView) {
            super(itemView);
            this.readReceiptLayout = (LinearLayout)itemView.findViewById(R.id.layout_get_read_receipts);
            this.readReceiptText = (FontBoldTextView)itemView.findViewById(R.id.tv_get_read_receipts);
            this.loadingProgress = (ProgressBar)itemView.findViewById(R.id.loading_progress);
            this.warningIcon = (ImageView)itemView.findViewById(R.id.iv_warning);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.thumbnailImage = (ImageView)itemView.findViewById(R.id.image_group_chat_file_thumbnail);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.readReceiptTextView = (TextView)itemView.findViewById(R.id.text_group_chat_read_receipt);
            this.readReceiptIcon = (ImageView)itemView.findViewById(R.id.iv_read_receipt);
            if (UserSessionStore.isAlwaysAllowed()) {
                this.readReceiptText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg));
            } else {
                this.readReceiptText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg_gray));
            }

        }

        /**
         * The fallback order differs from the received side: local thumbnail, then local video
         * path, then remote thumbnail URL. The remote video URL is not tried.
         */
        private void bindVideo(IMMessage msg, Context context) {
            this.message = msg;
            VideoAttachment attachment = (VideoAttachment)msg.getAttachment();
            String path = attachment.getPath();
            String thumbPath = attachment.getThumbPath();
            String thumbUrl = attachment.getThumbUrl();
            if (TextUtils.isEmpty(thumbPath)) {
                if (!TextUtils.isEmpty(path)) {
                    thumbPath = path;
                } else {
                    thumbPath = thumbUrl;
                }
            }

            ImageLoader.loadImageQuick(context, thumbPath, this.thumbnailImage);

            if (TextUtils.isEmpty(path) && (msg.getAttachStatus() == AttachStatusEnum.transferred || msg.getAttachStatus() == AttachStatusEnum.def)) {
                this.downloadAttachmentIfNeeded();
            }

        }

        /**
         * Only file attachments are downloaded, and this version expects a message to have been
         * bound first.
         */
        protected void downloadAttachmentIfNeeded() {
            if (this.message.getAttachment() != null && this.message.getAttachment() instanceof FileAttachment) {
                NIMClient.getService(MsgService.class).downloadAttachment(this.message, false);
            }

        }
    }

    /**
     * Received image row. Only the thumbnail is filled here, and all other views are set by the
     * adapter.
     */
    static class ReceiveImageViewHolder extends BaseViewHolder {
        private IMMessage message;
        FontRegularTextView timeText;
        FontSemiBoldTextView nicknameText;
        ImageView thumbnailImage;

        public ReceiveImageViewHolder(View itemView) {
            super(itemView);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.thumbnailImage = (ImageView)itemView.findViewById(R.id.image_group_chat_file_thumbnail);
            if (UserSessionStore.isAlwaysAllowed()) {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            }

        }

        /**
         * Prefers the full image, local path first and then the remote URL. The thumbnail URL is
         * used only when both are empty. For example, with no local path but a remote URL, the
         * remote full image loads instead of the thumbnail.
         */
        private void bindImage(IMMessage msg, Context context) {
            this.message = msg;
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            String path = attachment.getPath();
            String thumbPath = attachment.getThumbPath();
            String thumbUrl = attachment.getThumbUrl();
            String url = attachment.getUrl();
            if (TextUtils.isEmpty(path)) {
                path = url;
            }

            if (!TextUtils.isEmpty(path)) {
                thumbPath = path;
            } else if (!TextUtils.isEmpty(thumbUrl)) {
                thumbPath = thumbUrl;
            } else if (TextUtils.isEmpty(thumbPath)) {
                thumbPath = path;
            }

            ImageLoader.loadImageQuick(context, thumbPath, this.thumbnailImage);
        }
    }

    /**
     * Outgoing image row with the send-status and read-receipt views. It uses the same thumbnail
     * choice as the received side.
     */
    static class SendImageViewHolder extends BaseViewHolder {
        private IMMessage message;
        ProgressBar loadingProgress;
        ImageView warningIcon;
        FontSemiBoldTextView nicknameText;
        FontRegularTextView timeText;
        ImageView thumbnailImage;
        TextView readReceiptText;
        LinearLayout readReceiptLayout;
        FontBoldTextView readReceiptTextView;
        ImageView readReceiptIcon;

        public SendImageViewHolder(View itemView) {
            super(itemView);
            this.loadingProgress = (ProgressBar)itemView.findViewById(R.id.loading_progress);
            this.warningIcon = (ImageView)itemView.findViewById(R.id.iv_warning);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.thumbnailImage = (ImageView)itemView.findViewById(R.id.image_group_chat_file_thumbnail);
            this.readReceiptText = (TextView)itemView.findViewById(R.id.text_group_chat_read_receipt);
            this.readReceiptLayout = (LinearLayout)itemView.findViewById(R.id.layout_get_read_receipts);
            this.readReceiptTextView = (FontBoldTextView)itemView.findViewById(R.id.tv_get_read_receipts);
            this.readReceiptIcon = (ImageView)itemView.findViewById(R.id.iv_read_receipt);
            if (UserSessionStore.isAlwaysAllowed()) {
                this.readReceiptTextView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                this.readReceiptTextView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg_gray));
            }

        }

        /**
         * Same source order as the received image: local path, then remote URL, then thumbnail
         * URL.
         */
        private void bindImage(IMMessage msg, Context context) {
            this.message = msg;
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            String path = attachment.getPath();
            String thumbPath = attachment.getThumbPath();
            String thumbUrl = attachment.getThumbUrl();
            String url = attachment.getUrl();
            if (TextUtils.isEmpty(path)) {
                path = url;
            }

            if (!TextUtils.isEmpty(path)) {
                thumbPath = path;
            } else if (!TextUtils.isEmpty(thumbUrl)) {
                thumbPath = thumbUrl;
            } else if (TextUtils.isEmpty(thumbPath)) {
                thumbPath = path;
            }

            ImageLoader.loadImageQuick(context, thumbPath, this.thumbnailImage);
        }
    }

    /**
     * Holds the plain bubble and the instant-chat card views. All filling is done by the adapter's
     * onBindViewHolder.
     */
    static class ReceiveTextViewHolder extends MsgAdapter.BaseViewHolder {
        LinearLayout messageContainer;
        LinearLayout containerLayout;
        FontRegularTextView messageText;
        FontRegularTextView timeText;
        FontSemiBoldTextView nicknameText;
        RelativeLayout instantAboutLayout;
        FontRegularTextView instantBioTips;
        LinearLayout instantSeekingLayout;
        FontRegularTextView instantSeekingContent;
        ImageView instantLoadFailIcon;
        LinearLayout instantInfoLayout;
        LinearLayout instantSeekingAboutLayout;
        FontRegularTextView instantSeekingAboutContent;
        FontRegularTextView instantMessageText;
        ProgressBar instantLoadingProgress;
        RelativeLayout instantInfoImgLayout;
        ImageView instantInfoImage;
        CustomVideoView instantInfoVideo;
        FontRegularTextView instantMessageTips;

        public ReceiveTextViewHolder(View itemView) {
            super(itemView);
            this.messageContainer = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container);
            this.containerLayout = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container_layout);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.instantAboutLayout = (RelativeLayout)itemView.findViewById(R.id.instant_about_layout);
            this.instantBioTips = (FontRegularTextView)itemView.findViewById(R.id.instant_message_bio_tips);
            this.instantSeekingLayout = (LinearLayout)itemView.findViewById(R.id.instant_seeking_layout);
            this.instantSeekingContent = (FontRegularTextView)itemView.findViewById(R.id.instant_seeking_content);
            this.instantLoadFailIcon = (ImageView)itemView.findViewById(R.id.pb_instant_chat_load_fail);
            this.instantInfoLayout = (LinearLayout)itemView.findViewById(R.id.instant_info_layout);
            this.instantSeekingAboutLayout = (LinearLayout)itemView.findViewById(R.id.instant_seeking_about_layout);
            this.instantSeekingAboutContent = (FontRegularTextView)itemView.findViewById(R.id.instant_seeking_about_content);
            this.instantMessageText = (FontRegularTextView)itemView.findViewById(R.id.text_instant_chat_message);
            this.instantLoadingProgress = (ProgressBar)itemView.findViewById(R.id.pb_instant_chat_loading);
            this.instantInfoImgLayout = (RelativeLayout)itemView.findViewById(R.id.instant_info_img_layout);
            this.instantInfoImage = (ImageView)itemView.findViewById(R.id.instant_info_img);
            this.instantInfoVideo = (CustomVideoView)itemView.findViewById(R.id.instant_info_video);
            this.instantMessageTips = (FontRegularTextView)itemView.findViewById(R.id.instant_message_tips);
            // Colors and background are chosen once, when the holder is created, from
            // UserSessionStore.isAlwaysAllowed().
            if (UserSessionStore.isAlwaysAllowed()) {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.messageText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.messageContainer.setBackgroundResource(R.drawable.bg_chat_msg_receiver_dark);
            } else {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.messageText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.messageContainer.setBackgroundResource(R.drawable.bg_chat_msg_receiver);
            }

        }
    }

    /**
     * Holds the plain bubble, the instant-chat card, and the send-status and read-receipt views.
     * The adapter fills all of them.
     */
    static class SendTextViewHolder extends MsgAdapter.BaseViewHolder {
        FontRegularTextView messageText;
        RelativeLayout instantAboutLayout;
        FontRegularTextView instantBioTips;
        LinearLayout instantSeekingLayout;
        FontRegularTextView instantSeekingContent;
        ImageView instantLoadFailIcon;
        LinearLayout instantInfoLayout;
        LinearLayout instantSeekingAboutLayout;
        FontRegularTextView instantSeekingAboutContent;
        FontRegularTextView instantMessageText;
        ProgressBar instantLoadingProgress;
        RelativeLayout instantInfoImgLayout;
        ImageView instantInfoImage;
        CustomVideoView instantInfoVideo;
        FontRegularTextView instantMessageTips;
        LinearLayout messageContainer;
        FontRegularTextView timeText;
        FontSemiBoldTextView nicknameText;
        TextView readReceiptText;
        ProgressBar loadingProgress;
        ImageView warningIcon;
        ImageView readReceiptIcon;
        LinearLayout readReceiptLayout;
        FontBoldTextView readReceiptTextView;

        public SendTextViewHolder(View itemView) {
            super(itemView);
            this.messageText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_message);
            this.instantAboutLayout = (RelativeLayout)itemView.findViewById(R.id.instant_about_layout);
            this.instantBioTips = (FontRegularTextView)itemView.findViewById(R.id.instant_message_bio_tips);
            this.instantSeekingLayout = (LinearLayout)itemView.findViewById(R.id.instant_seeking_layout);
            this.instantSeekingContent = (FontRegularTextView)itemView.findViewById(R.id.instant_seeking_content);
            this.instantLoadFailIcon = (ImageView)itemView.findViewById(R.id.pb_instant_chat_load_fail);
            this.instantInfoLayout = (LinearLayout)itemView.findViewById(R.id.instant_info_layout);
            this.instantSeekingAboutLayout = (LinearLayout)itemView.findViewById(R.id.instant_seeking_about_layout);
            this.instantSeekingAboutContent = (FontRegularTextView)itemView.findViewById(R.id.instant_seeking_about_content);
            this.instantMessageText = (FontRegularTextView)itemView.findViewById(R.id.text_instant_chat_message);
            this.instantLoadingProgress = (ProgressBar)itemView.findViewById(R.id.pb_instant_chat_loading);
            this.instantInfoImgLayout = (RelativeLayout)itemView.findViewById(R.id.instant_info_img_layout);
            this.instantInfoImage = (ImageView)itemView.findViewById(R.id.instant_info_img);
            this.instantInfoVideo = (CustomVideoView)itemView.findViewById(R.id.instant_info_video);
            this.instantMessageTips = (FontRegularTextView)itemView.findViewById(R.id.instant_message_tips);
            this.messageContainer = (LinearLayout)itemView.findViewById(R.id.group_chat_message_container_layout);
            this.timeText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_time);
            this.nicknameText = (FontSemiBoldTextView)itemView.findViewById(R.id.text_group_chat_nickname);
            this.readReceiptText = (TextView)itemView.findViewById(R.id.text_group_chat_read_receipt);
            this.loadingProgress = (ProgressBar)itemView.findViewById(R.id.loading_progress);
            this.warningIcon = (ImageView)itemView.findViewById(R.id.iv_warning);
            this.readReceiptIcon = (ImageView)itemView.findViewById(R.id.iv_read_receipt);
            this.readReceiptLayout = (LinearLayout)itemView.findViewById(R.id.layout_get_read_receipts);
            this.readReceiptTextView = (FontBoldTextView)itemView.findViewById(R.id.tv_get_read_receipts);
            if (UserSessionStore.isAlwaysAllowed()) {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.messageText.setTextColor(ResourceUtil.getColorById(R.color.image_color_white));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg));
                this.readReceiptTextView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            } else {
                this.nicknameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.messageText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                this.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                this.loadingProgress.setIndeterminateDrawable(ResourceUtil.getDrawableById(R.drawable.progress_loading_bg_gray));
                this.readReceiptTextView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            }

        }
    }

    /**
     * Common part of most rows: a date header and, where the layout has one, an avatar. The
     * constructor colors dateText without a null check, so every layout built on this base needs
     * text_group_chat_date.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public FontRegularTextView dateText;
        AvatarView avatar;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dateText = (FontRegularTextView)itemView.findViewById(R.id.text_group_chat_date);
            this.avatar = (AvatarView)itemView.findViewById(R.id.image_group_chat_profile);
            if (UserSessionStore.isAlwaysAllowed()) {
                this.dateText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                this.dateText.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            }

        }

        /**
         * Shows the relative date when showDate is set. The avatar gets the sender's online state
         * and a tap that opens ProfileActivity.
         */
        void bind(IMMessage message, boolean showDate, Context context) {
            if (this.dateText != null) {
                if (showDate) {
                    this.dateText.setVisibility(View.VISIBLE);
                    this.dateText.setText(DateUtil.formatRelativeTime(message.getTime()));
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
            }

            if (this.avatar != null) {
                this.avatar.setOnline(UserSessionStore.isUidOnline(message.getFromAccount()));
                this.avatar.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        UserInfoResponse userInfo = new UserInfoResponse();
                        String imAccount = message.getFromAccount();
                        String name;
                        userInfo.setImId(imAccount);
                        String avatarUrl;
                        // The cache is read at tap time, so the profile opens with the name and
                        // avatar current then. A cache miss falls back to the message's nick and
                        // an empty avatar URL.
                        AvatarAndNameBean avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(imAccount);
                        if (avatarAndNameBean != null) {
                            avatarUrl = avatarAndNameBean.getAvatar();
                            name = avatarAndNameBean.getName();
                        } else {
                            name = message.getFromNick();
                            avatarUrl = "";
                        }

                        userInfo.setName(name);
                        userInfo.setAvatar(avatarUrl);
                        bundle.putParcelable("parcelable_obj", userInfo);
                        ((BaseActivity)context).startActivityFromBottom(ProfileActivity.class, bundle);

                    }
                });
            }

        }
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    public interface OnMessageLongClickListener {
        void onContentLongClick(IMMessage imMessage, int position);
    }

    /**
     * Called by checkAutoFetch with loading already set. The host must end each load with
     * onHistoryLoaded, onNoMoreHistory or onLoadComplete, or no further fetch happens.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * onResendClick comes from the warning icon of failed outgoing rows. onContentClick comes from
     * taps on text, image and video bubbles.
     */
    public interface OnMessageClickListener {
        void onResendClick(IMMessage message);

        void onContentClick(IMMessage message);
    }
}
