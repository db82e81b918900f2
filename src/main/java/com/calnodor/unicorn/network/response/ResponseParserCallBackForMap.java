/*
 * Receives map data with paging info, or an error code and message.
 */
package com.calnodor.unicorn.network.response;

import com.calnodor.unicorn.entity.common.PageBean;

public interface ResponseParserCallBackForMap<T> {

    void onSuccess(T data, PageBean page);

    void onFailure(int errorCode, String message);
}
