// Stand-in for the NetEase NIM SDK: account and token of an IM login.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    /** No app key is configured for the in-process server. */
    public String getAppKey() {
        return null;
    }
}
