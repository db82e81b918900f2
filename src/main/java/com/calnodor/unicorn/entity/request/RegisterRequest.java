/*
 * Registration request body that bundles a device description, an email description and an
 * identity-token string. All three start null and are set through setters before the object is
 * used.
 */
package com.calnodor.unicorn.entity.request;

import com.calnodor.unicorn.entity.common.DeviceBean;
import com.calnodor.unicorn.entity.common.EmailBean;

/**
 * @Description: 注册请求参数
 */
public class RegisterRequest extends BaseRequest {

    private DeviceBean device;
    private EmailBean email;
    private String idToken;

    public DeviceBean getDevice() {
        return device;
    }

    public EmailBean getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setEmail(EmailBean email) {
        this.email = email;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

}
