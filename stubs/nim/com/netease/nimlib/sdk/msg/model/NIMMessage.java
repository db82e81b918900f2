// Stand-in for the NetEase NIM SDK: the message type history queries hand out.
package com.netease.nimlib.sdk.msg.model;

public interface NIMMessage extends IMMessage {
}
