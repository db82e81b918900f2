/*
 * Holds an email string, the HttpResponse for the update, and a success flag.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.network.response.HttpResponse;

public class UpdateEmailEvent {

    private String email;
    private HttpResponse response;
    /**
     * Defaults to false; set it separately from response.
     */
    private boolean success;

    public String getEmail() {
        return email;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
