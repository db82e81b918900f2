package com.calnodor.unicorn.network.exception;

/**
 * Error raised inside the request stream (for example an empty reply body). code is the
 * server's or the transformer's code as text.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
