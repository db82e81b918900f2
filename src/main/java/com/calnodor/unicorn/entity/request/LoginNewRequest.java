/*
 * Holds an idToken, the device details and a source string naming the login type for a login
 * request; each stays null until its setter is called.
 */
package com.calnodor.unicorn.entity.request;

import com.calnodor.unicorn.entity.common.DeviceBean;

public class LoginNewRequest extends BaseRequest {

    private String idToken;
    private DeviceBean device;

    private String source;//登录类型

    public DeviceBean getDevice() {
        return device;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getSource() {
        return source;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
