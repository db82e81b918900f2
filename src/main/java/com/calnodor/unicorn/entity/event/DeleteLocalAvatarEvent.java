package com.calnodor.unicorn.entity.event;

/**
 * Request to drop a not yet uploaded avatar at a position, with its local path.
 */
public class DeleteLocalAvatarEvent {
    private int pos;
    private String url;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
