// Stand-in for the NetEase NIM SDK: user profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserService {
    /** Null for an unknown account. */
    UserInfo getUserInfo(String account);
}
