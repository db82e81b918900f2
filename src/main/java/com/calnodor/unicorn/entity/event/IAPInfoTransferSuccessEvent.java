package com.calnodor.unicorn.entity.event;

/**
 * Result of handing a purchase to the server, with its purchase token.
 */
public class IAPInfoTransferSuccessEvent {
    private boolean success;
    private String purchaseToken;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
