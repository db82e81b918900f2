/*
 * Pairs a chat session id with the IM SDK's TeamMember list, so a receiver can match the members
 * to the session it shows. Both stay null until set.
 */
package com.calnodor.unicorn.entity.event;

import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * The member list of a group chat session.
 */
public class IMTeamListEvent {
    private String sessionId;
    private List<TeamMember> memberList;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<TeamMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<TeamMember> memberList) {
        this.memberList = memberList;
    }
}
