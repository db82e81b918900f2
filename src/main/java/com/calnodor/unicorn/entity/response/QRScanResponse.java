/*
 * Holds the two string values returned for a scanned QR code, active and uid, both null until
 * their setters run.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 二维码的返回数据
 */
public class QRScanResponse {

    private String active;
    private String uid;

    public String getActive() {
        return active;
    }

    public String getUid() {
        return uid;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
