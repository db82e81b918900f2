/*
 * Pairs a success flag with a GroupInfoBean. groupInfoBean stays null unless setGroupInfoBean is
 * called, so receivers check isSuccess before reading it.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.GroupInfoBean;

/**
 * Result of fetching another user's group.
 */
public class GroupFetchOtherEvent {
    private boolean success;
    private GroupInfoBean groupInfoBean;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GroupInfoBean getGroupInfoBean() {
        return groupInfoBean;
    }

    public void setGroupInfoBean(GroupInfoBean groupInfoBean) {
        this.groupInfoBean = groupInfoBean;
    }
}
