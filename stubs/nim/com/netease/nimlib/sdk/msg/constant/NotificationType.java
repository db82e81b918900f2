// Stand-in for the NetEase NIM SDK: kind of a team notification message.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember,
    UpdateTeam
}
