/*
 * Carries a list of URL strings for an id lookup request.
 */
package com.calnodor.unicorn.entity.request;

import java.util.List;

/**
 * 获取url id请求
 */
public class GetUrlIdsRequest extends BaseRequest {

    private List<String> urls;

    /**
     * getIds and setIds work on the urls list itself, not a copy.
     */
    public List<String> getIds() {
        return urls;
    }

    public void setIds(List<String> urls) {
        this.urls = urls;
    }
}
