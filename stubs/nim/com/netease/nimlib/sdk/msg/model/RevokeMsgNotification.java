// Stand-in for the NetEase NIM SDK: a revoked message (the in-process server has no revoke).
package com.netease.nimlib.sdk.msg.model;

public interface RevokeMsgNotification {
    NIMMessage getMessage();
}
