package com.calnodor.unicorn.entity.common;

/**
 * A purchase kept until the server has confirmed it: token, product id and purchase time.
 */
public class RechargeEntity {
    private String token;
    private String productId;
    private long purchaseTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
