// Stand-in for the NetEase NIM SDK: one entry of the recent-session list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Sender of the last message. */
    String getFromAccount();

    String getContent();

    MsgTypeEnum getMsgType();

    long getTime();

    int getUnreadCount();

    long getTag();

    void setTag(long tag);

    /** Local data kept with the entry; stored by MsgService.updateRecent. */
    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);
}
