// Stand-in for the NetEase NIM SDK: notification that a team field changed, with its new value.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.io.Serializable;

public class UpdateTeamAttachment extends NotificationAttachment {
    private final Serializable value;

    public UpdateTeamAttachment(Serializable value) {
        super(NotificationType.UpdateTeam);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
