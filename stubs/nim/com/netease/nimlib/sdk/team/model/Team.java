// Stand-in for the NetEase NIM SDK: a team as the current account sees it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public class Team {
    private final String name;
    private final TeamMessageNotifyTypeEnum messageNotifyType;

    public Team(String name, TeamMessageNotifyTypeEnum messageNotifyType) {
        this.name = name;
        this.messageNotifyType = messageNotifyType;
    }

    public String getName() {
        return name;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }
}
