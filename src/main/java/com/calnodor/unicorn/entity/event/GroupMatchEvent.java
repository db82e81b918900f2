/*
 * Holds one GroupMatchDetailResponse so a poster can hand the group match detail to subscribers.
 * The field stays null until the setter runs.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.GroupMatchDetailResponse;

/**
 * Carries the group match detail from the server.
 */
public class GroupMatchEvent {
    private GroupMatchDetailResponse groupMatchDetailResponse;

    public GroupMatchDetailResponse getGroupMatchDetailResponse() {
        return groupMatchDetailResponse;
    }

    public void setGroupMatchDetailResponse(GroupMatchDetailResponse groupMatchDetailResponse) {
        this.groupMatchDetailResponse = groupMatchDetailResponse;
    }
}
