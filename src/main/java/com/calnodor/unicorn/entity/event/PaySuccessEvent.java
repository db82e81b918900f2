/*
 * Holds the result of a payment: a success flag, a tag, a subscription id, a purchase token, an
 * acknowledge flag, a user-cancel flag and an integer kind. All of them are set separately through
 * setters, so readers must allow for any field still being at its default.
 */
package com.calnodor.unicorn.entity.event;

public class PaySuccessEvent {

    private boolean success;
    private String tag;
    private String subscriptionId;
    private String purchaseToken;
    /**
     * Defaults to false; it is separate from success, so a successful event can still report false
     * here.
     */
    private boolean isAcknowledge;
    /**
     * The explicit false equals the Java default; set it to true only through setUserCancel.
     */
    private boolean isUserCancel= false;
    /**
     * Integer kind with no named constants in this class; it defaults to 0.
     */
    private int type;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public boolean isAcknowledge() {
        return isAcknowledge;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUserCancel() {
        return isUserCancel;
    }

    public void setAcknowledge(boolean acknowledge) {
        isAcknowledge = acknowledge;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserCancel(boolean userCancel) {
        isUserCancel = userCancel;
    }
}
