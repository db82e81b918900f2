// Stand-in for the NetEase NIM SDK: whether a message was received or sent.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    In, Out
}
