// Stand-in for Google Play Billing (com.android.billingclient:billing): acknowledge answer.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
