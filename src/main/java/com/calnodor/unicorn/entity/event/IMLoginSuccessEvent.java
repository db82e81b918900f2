package com.calnodor.unicorn.entity.event;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Posted after the IM login succeeded, with the login info used.
 */
public class IMLoginSuccessEvent {
    private LoginInfo loginInfo;

    public IMLoginSuccessEvent(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
