// Stand-in for the NetEase NIM SDK: audio attachment with its duration in ms.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
