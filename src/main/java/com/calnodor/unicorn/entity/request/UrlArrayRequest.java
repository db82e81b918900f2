package com.calnodor.unicorn.entity.request;

import java.util.List;

/**
 * Resolves chat media urls to playable addresses.
 */
public class UrlArrayRequest extends BaseRequest {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
