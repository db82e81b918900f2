package com.calnodor.unicorn.entity.request;

/**
 * Sends the scanned QR-code content (a user id).
 */
public class QRScanRequest extends BaseRequest {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
