// Stand-in for the NetEase NIM SDK: one message as one account sees it.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface IMMessage {
    String getUuid();

    boolean isTheSame(IMMessage other);

    /** The peer account for P2P, the team id for Team. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    void setFromAccount(String account);

    String getFromNick();

    String getContent();

    void setContent(String content);

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    AttachStatusEnum getAttachStatus();

    MsgAttachment getAttachment();

    /** The raw attachment JSON of a custom message. */
    String getAttachStr();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> extension);

    void setPushContent(String content);

    void setPushPayload(Map<String, Object> payload);

    long getTime();

    /** P2P: the peer has sent a read receipt covering this message. */
    boolean isRemoteRead();

    int getTeamMsgAckCount();
}
