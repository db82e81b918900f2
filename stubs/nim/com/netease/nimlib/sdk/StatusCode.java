// Stand-in for the NetEase NIM SDK: online status of the IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, FORBIDDEN, PWD_ERROR;

    public int getValue() {
        return ordinal();
    }
}
