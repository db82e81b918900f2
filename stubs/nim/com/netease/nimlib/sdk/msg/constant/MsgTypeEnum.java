// Stand-in for the NetEase NIM SDK: kind of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, video, audio, location, notification, custom, tip
}
