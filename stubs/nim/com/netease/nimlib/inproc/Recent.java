// Stand-in for the NetEase NIM SDK: a recent-session entry of one account.
package com.netease.nimlib.inproc;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

final class Recent implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    String fromAccount;
    String content;
    MsgTypeEnum msgType;
    long time;
    int unreadCount;
    long tag;
    Map<String, Object> extension;

    Recent(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /** Takes the last message of the session, if it is not older than the current one. */
    void take(Msg message) {
        if (message.time >= time) {
            fromAccount = message.from;
            content = message.content;
            msgType = message.msgType;
            time = message.time;
        }
    }

    Recent copy() {
        Recent copy = new Recent(contactId, sessionType);
        copy.fromAccount = fromAccount;
        copy.content = content;
        copy.msgType = msgType;
        copy.time = time;
        copy.unreadCount = unreadCount;
        copy.tag = tag;
        copy.extension = extension == null ? null : new HashMap<>(extension);
        return copy;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
