// Stand-in for the NetEase NIM SDK: team field that can be updated.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
