/*
 * Pairs an HttpResponse with an integer code; both are stored as given.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.network.response.HttpResponse;

public class ShowPopInfoEvent {

    private HttpResponse response;

    private int code;

    public int getCode() {
        return code;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }
}
