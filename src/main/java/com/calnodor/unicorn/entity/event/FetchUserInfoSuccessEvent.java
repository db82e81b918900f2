package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.UserInfoResponse;

/**
 * Carries the own profile just fetched from the server.
 */
public class FetchUserInfoSuccessEvent {
    private UserInfoResponse userInfo;

    public FetchUserInfoSuccessEvent(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }
}
