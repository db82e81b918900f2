/*
 * Holds an IM id and a uid string, each null until set.
 */
package com.calnodor.unicorn.entity.event;

public class RemoveContactEvent {

    private String imId;
    private String uid;

    public String getImId() {
        return imId;
    }

    public String getUid() {
        return uid;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
