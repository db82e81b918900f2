// Stand-in for the NetEase NIM SDK: options passed to NIMClient.init; sdkStorageRootPath holds downloaded attachments.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public MixPushConfig mixPushConfig;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public boolean sessionReadAck;
    public int thumbnailSize;
    public Object userInfoProvider;
    public boolean disableAwake;
    public MessageNotifierCustomization messageNotifierCustomization;
    public ServerAddresses serverConfig;
}
