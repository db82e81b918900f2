/*
 * Holds an integer kind and a local file path for a finished media edit, with a toString for
 * logging.
 */
package com.calnodor.unicorn.entity.event;

public class MediaEditFinishEvent {

    private int type;
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public int getType() {
        return type;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MediaEditFinishEvent{" +
                "type=" + type +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
