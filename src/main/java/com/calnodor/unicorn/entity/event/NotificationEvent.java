/*
 * Reports the result of a confirm or refuse action on the item with the given id, together with
 * the HttpResponse that came back.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.network.response.HttpResponse;

public class NotificationEvent {

    /**
     * Intended values for opType; the field takes any int and defaults to 0, which matches
     * NOTIFICATION_OP_TYPE_CONFIRM.
     */
    public static final int NOTIFICATION_OP_TYPE_CONFIRM    = 0;
    public static final int NOTIFICATION_OP_TYPE_REFUSE     = 1;

    private boolean success;
    private String id;
    private int opType;
    /**
     * Can be null when nothing was set, for example if no response was attached.
     */
    private HttpResponse response;

    public String getId() {
        return id;
    }

    public int getOpType() {
        return opType;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
