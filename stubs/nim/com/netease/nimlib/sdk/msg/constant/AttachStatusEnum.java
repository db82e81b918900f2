// Stand-in for the NetEase NIM SDK: transfer state of a message attachment.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferred, fail
}
