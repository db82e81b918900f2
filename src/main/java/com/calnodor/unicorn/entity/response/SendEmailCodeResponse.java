package com.calnodor.unicorn.entity.response;

/**
 * Answer to sending an e-mail code. key goes back with the code to check it.
 */
public class SendEmailCodeResponse {
    private String key;

    public String getKey() {
        return key;
    }
}
