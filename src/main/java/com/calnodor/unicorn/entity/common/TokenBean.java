package com.calnodor.unicorn.entity.common;

/**
 * A new session token from the server.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
