/*
 * Callback given the decoded data, or the whole response envelope on failure.
 */
package com.calnodor.unicorn.network.response;

public interface ResponseParserCallBackCommon<T> {

    void onSuccess(T data);

    void onFailure(HttpResponse httpResponse);
}
