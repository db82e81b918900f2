// Stand-in for the NetEase NIM SDK: per-contact message notification and the blacklist.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    boolean isNeedMessageNotify(String account);

    InvocationFuture<Void> setMessageNotify(String account, boolean notify);

    InvocationFuture<Void> removeFromBlackList(String account);
}
