package com.calnodor.unicorn.entity.event;

/**
 * A QR-code deep link was opened, with the user id it carries.
 */
public class DeepLinkQrCodeEvent {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
