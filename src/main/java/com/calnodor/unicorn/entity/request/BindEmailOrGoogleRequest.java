/*
 * Sends an id token and a source value as parameters named idToken and source, leaving out either
 * one while it is null or empty.
 */
package com.calnodor.unicorn.entity.request;

public class BindEmailOrGoogleRequest extends BaseRequest {
    private String idToken;

    private String source; //绑定来源

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
