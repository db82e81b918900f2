// Stand-in for the NetEase NIM SDK: messages, history and recent contacts of the current account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Chatting with nobody; "all" means the message list is on screen. */
    String MSG_CHATTING_ACCOUNT_NONE = "none";

    /** Messages of the session the user is looking at are read at once (no unread count). */
    void setChattingAccount(String account, SessionTypeEnum type);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in the local history only; notify tells the receive observers. */
    void saveMessageToLocal(IMMessage message, boolean notify);

    NIMMessage queryLastMessage(String account, SessionTypeEnum type);

    /** Local history from the anchor (an anchor time of 0 means now), at most limit messages. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Server history older than the anchor, newest first; persist also stores it locally. */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    InvocationFuture<Void> deleteRecentContact(String account, SessionTypeEnum type, DeleteTypeEnum deleteType, boolean sendAck);

    void deleteRecentContact2(String account, SessionTypeEnum type);

    /** Session ids are "p2p|account" or "team|teamId". */
    InvocationFuture<Void> deleteMySession(String[] sessionIds);

    void clearServerHistory(String account, SessionTypeEnum type);

    void clearServerHistory(String account, SessionTypeEnum type, boolean sync, String ext);

    void deleteChattingHistory(IMMessage message);

    void sendMessageReceipt(String sessionId, IMMessage message);

    void downloadAttachment(IMMessage message, boolean thumb);

    /** Stores the tag and extension of the entry. */
    void updateRecent(RecentContact recent);
}
