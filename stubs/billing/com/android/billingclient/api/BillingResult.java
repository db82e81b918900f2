// Stand-in for Google Play Billing (com.android.billingclient:billing): the outcome of a call.
package com.android.billingclient.api;

/** A response code (0 OK, 1 user canceled, ... as Play Billing numbers them) and a debug text. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
