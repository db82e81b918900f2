// Stand-in for the NetEase NIM SDK: common type of message attachments.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
