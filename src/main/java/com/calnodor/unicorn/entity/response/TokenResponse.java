package com.calnodor.unicorn.entity.response;

/**
 * A refreshed session: the token, its expiry time and the new refresh token. Field names are the
 * JSON names.
 */
public class TokenResponse {
    private String token;
    private long expires_at;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
