// Stand-in for the NetEase NIM SDK: an attachment backed by a file: local path and server url.
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** No separate thumbnail is made in-process: the local file stands for its own thumbnail. */
    public String getThumbPath() {
        return path;
    }

    /** The uploaded file stands for its own thumbnail. */
    public String getThumbUrl() {
        return url;
    }
}
