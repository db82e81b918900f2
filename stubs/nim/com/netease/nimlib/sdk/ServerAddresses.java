// Stand-in for the NetEase NIM SDK: server addresses (kept, not used in-process).
package com.netease.nimlib.sdk;

public class ServerAddresses {
    public String defaultLink;
    public String lbs;
    public String nosUploadLbs;
    public String nosUploadDefaultLink;
    public String nosDownloadUrlFormat;
    public String nosUpload;
    public boolean nosSupportHttps;
}
