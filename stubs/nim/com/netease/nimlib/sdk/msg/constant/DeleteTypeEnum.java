// Stand-in for the NetEase NIM SDK: where a recent contact is deleted.
package com.netease.nimlib.sdk.msg.constant;

public enum DeleteTypeEnum {
    LOCAL_AND_REMOTE
}
