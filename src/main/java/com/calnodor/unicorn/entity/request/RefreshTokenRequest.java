/*
 * Holds one refresh-token string, whose field has package access rather than private.
 */
package com.calnodor.unicorn.entity.request;

/**
 * @Title: 刷新token
 */
public class RefreshTokenRequest extends BaseRequest {

    String refToken;

    public String getRefToken() {
        return refToken;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }
}
