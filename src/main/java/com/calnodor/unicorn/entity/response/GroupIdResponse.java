/*
 * Carries a single long, announcement_id, which reads as 0 until its setter runs.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 群ID响应参数
 *
 */
public class GroupIdResponse {
    private long announcement_id;

    public long getAnnouncement_id() {
        return announcement_id;
    }

    public void setAnnouncement_id(long announcement_id) {
        this.announcement_id = announcement_id;
    }
}
