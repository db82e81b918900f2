/*
 * Request body with one platform string, which the constructor presets to "2" until setPlatform
 * replaces it.
 */
package com.calnodor.unicorn.entity.request;

public class PlatformRequest extends BaseRequest {

    private String platform;

    public PlatformRequest() {
        this.platform = "2";
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
