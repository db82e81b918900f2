/*
 * Plain callback given the decoded data, or an error code and message.
 */
package com.calnodor.unicorn.network.response;

public interface ResponseParserCallBack<T> {

    void onSuccess(T data);

    void onFailure(int errorCode, String message);
}
