/*
 * Holds a NotificationResponse, a message string and an integer confirm value.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.NotificationResponse;

public class UpdateLinkPartnerRequestEvent {

    /**
     * An int rather than a boolean, with no named values here; it starts at 0.
     */
    private int isConfirm = 0;
    private NotificationResponse response;
    private String msg;

    public int getIsConfirm() {
        return isConfirm;
    }

    public String getMsg() {
        return msg;
    }

    public NotificationResponse getResponse() {
        return response;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponse(NotificationResponse response) {
        this.response = response;
    }
}
