// Stand-in for Google Play Billing (com.android.billingclient:billing): a purchase the device owns.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** A snapshot of one purchase as the store knows it when it is handed out. */
public class Purchase {
    /**
     * This stub stores the order id and the account id but has no getters for them. Play Billing's
     * Purchase gives them through getOrderId and getAccountIdentifiers.
     */
    private final String orderId;
    private final String packageName;
    private final List<String> products;
    private final long purchaseTime;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;
    private final String obfuscatedAccountId;

    Purchase(String orderId, String packageName, List<String> products, long purchaseTime,
             int purchaseState, String purchaseToken, boolean acknowledged, String obfuscatedAccountId) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return products;
    }

    /** The same product ids, under the older name. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(products);
    }

    /** 1 purchased, 2 pending (this store makes no pending purchases). */
    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Purchase)) {
            return false;
        }
        Purchase p = (Purchase) o;
        // Equality here uses only these fields and ignores the package name and account id. Play
        // Billing's Purchase compares its original purchase JSON and its signature instead.
        return purchaseTime == p.purchaseTime && purchaseState == p.purchaseState && acknowledged == p.acknowledged
                && Objects.equals(orderId, p.orderId) && Objects.equals(purchaseToken, p.purchaseToken)
                && Objects.equals(products, p.products);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId, purchaseToken, products, purchaseTime, purchaseState, acknowledged);
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", packageName=" + packageName + ", products=" + products
                + ", purchaseTime=" + purchaseTime + ", purchaseState=" + purchaseState + ", purchaseToken="
                + purchaseToken + ", acknowledged=" + acknowledged + ", obfuscatedAccountId=" + obfuscatedAccountId + "}";
    }
}
