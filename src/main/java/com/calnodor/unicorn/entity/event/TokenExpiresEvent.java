package com.calnodor.unicorn.entity.event;

/**
 * The session token expired or the account may not sign in. type is the server code (0 when
 * not set).
 */
public class TokenExpiresEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
