// Stand-in for the NetEase NIM SDK: third-party push settings (kept, not used in-process).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String fcmCertificateName;
}
