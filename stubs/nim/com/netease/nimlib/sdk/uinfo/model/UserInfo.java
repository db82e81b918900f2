// Stand-in for the NetEase NIM SDK: the profile the IM server keeps for an account.
package com.netease.nimlib.sdk.uinfo.model;

public class UserInfo {
    private final String name;

    public UserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
