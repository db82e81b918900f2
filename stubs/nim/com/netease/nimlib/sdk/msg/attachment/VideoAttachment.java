// Stand-in for the NetEase NIM SDK: video attachment with its duration in ms.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    private final long duration;

    public VideoAttachment(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
