/*
 * Pairs a CommonIDRequest with a success flag and an integer code.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public class SendInstantChatEvent {

    private boolean success;
    /**
     * Integer result code; it defaults to 0 and is not tied to success in any way here.
     */
    private int code;

    private CommonIDRequest request;

    public int getCode() {
        return code;
    }

    public CommonIDRequest getRequest() {
        return request;
    }

    public boolean isSuccess() {
        return success;

    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRequest(CommonIDRequest request) {
        this.request = request;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
