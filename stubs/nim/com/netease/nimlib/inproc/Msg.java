// Stand-in for the NetEase NIM SDK: a message record; each account holds its own copy.
package com.netease.nimlib.inproc;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Msg implements NIMMessage {
    String uuid = UUID.randomUUID().toString();
    String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    String from;
    String fromNick;
    String content;
    String attachStr;
    MsgAttachment attachment;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    Map<String, Object> remoteExtension;
    Map<String, Object> pushPayload;
    String pushContent;
    long time;
    boolean remoteRead;

    /** A message from the current account. */
    public Msg(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.attachment = attachment;
        this.time = time;
        this.from = ImClient.get().account();
        this.fromNick = ImServer.nameOf(from);
    }

    /** Session key as the holder of this copy sees it, e.g. "p2p|bob" or "team|100001". */
    String key() {
        return ImServer.key(sessionType, sessionId);
    }

    /** This message as the given account sees it: its own copy, with a file attachment still to download. */
    Msg viewFor(String viewer) {
        Msg copy = copy();
        boolean mine = viewer.equals(from);
        copy.direct = mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        if (sessionType == SessionTypeEnum.P2P && !mine) {
            copy.sessionId = from;
        }
        copy.status = MsgStatusEnum.success;
        copy.remoteRead = false;
        if (attachment instanceof FileAttachment) {
            FileAttachment source = (FileAttachment) attachment;
            FileAttachment target = source instanceof ImageAttachment ? new ImageAttachment()
                    : source instanceof VideoAttachment ? new VideoAttachment(((VideoAttachment) source).getDuration())
                    : new AudioAttachment(((AudioAttachment) source).getDuration());
            target.setUrl(source.getUrl());
            copy.attachment = target;
            copy.attachStatus = AttachStatusEnum.def;
        }
        return copy;
    }

    /** A detached copy, so callers' changes do not reach the store (as with a local database). */
    Msg copy() {
        Msg copy = new Msg(this);
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        copy.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
        return copy;
    }

    private Msg(Msg other) {
        uuid = other.uuid;
        sessionId = other.sessionId;
        sessionType = other.sessionType;
        msgType = other.msgType;
        from = other.from;
        fromNick = other.fromNick;
        content = other.content;
        attachStr = other.attachStr;
        attachment = other.attachment;
        direct = other.direct;
        status = other.status;
        attachStatus = other.attachStatus;
        pushContent = other.pushContent;
        time = other.time;
        remoteRead = other.remoteRead;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return from;
    }

    @Override
    public void setFromAccount(String account) {
        from = account;
        fromNick = ImServer.nameOf(account);
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public String getAttachStr() {
        return attachStr;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        remoteExtension = extension;
    }

    @Override
    public void setPushContent(String content) {
        pushContent = content;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
        pushPayload = payload;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    /** This app sends no team read receipts, so no team message is ever acknowledged. */
    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }
}
