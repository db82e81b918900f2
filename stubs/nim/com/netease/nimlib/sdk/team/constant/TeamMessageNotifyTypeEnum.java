// Stand-in for the NetEase NIM SDK: message notification setting of a team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Mute
}
