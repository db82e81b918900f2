/*
 * Wraps one request payload of any type in the public reqData field.
 */
package com.calnodor.unicorn.network.response;

public class HttpRequest<T> {

    public T reqData;

    public HttpRequest() {
    }

    public HttpRequest(T reqData) {
        this();
        this.reqData = reqData;
    }

}
