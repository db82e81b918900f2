package com.calnodor.unicorn.entity.event;

/**
 * Result of asking the server for a purchase order id.
 */
public class GetOrderIdEvent {
    private boolean success;
    private String orderId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
