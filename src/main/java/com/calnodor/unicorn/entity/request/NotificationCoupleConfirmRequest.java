/*
 * Carries a notification id and an isConfirm int, which is 0 until set, for answering a couple
 * confirmation notification.
 */
package com.calnodor.unicorn.entity.request;

public class NotificationCoupleConfirmRequest extends BaseRequest {

    private String id;

    private int isConfirm;

    public String getId() {
        return id;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }
}
