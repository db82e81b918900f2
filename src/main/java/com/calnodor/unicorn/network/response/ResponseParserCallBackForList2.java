/*
 * Callback given data with a total and remaining amount, or an error.
 */
package com.calnodor.unicorn.network.response;

public interface ResponseParserCallBackForList2<T> {

    void onSuccess(T data, int total, double remainAmount);

    void onFailure(int errorCode, String message);
}
