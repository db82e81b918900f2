// Stand-in for the NetEase NIM SDK: one member of a team.
package com.netease.nimlib.sdk.team.model;

public class TeamMember {
    private final String account;
    private final String teamNick;

    public TeamMember(String account, String teamNick) {
        this.account = account;
        this.teamNick = teamNick;
    }

    public String getAccount() {
        return account;
    }

    public String getTeamNick() {
        return teamNick;
    }
}
