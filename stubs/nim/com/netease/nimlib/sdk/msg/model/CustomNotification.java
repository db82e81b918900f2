// Stand-in for the NetEase NIM SDK: a custom system notification (the in-process server sends none).
package com.netease.nimlib.sdk.msg.model;

import org.json.JSONObject;

public interface CustomNotification {
    JSONObject toJsonObj();
}
