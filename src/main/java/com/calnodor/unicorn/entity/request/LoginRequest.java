/*
 * Holds the fields of an account login: the account, a token, an account_type code, a verification
 * code and device details.
 */
package com.calnodor.unicorn.entity.request;

import com.calnodor.unicorn.entity.common.DeviceBean;

public class LoginRequest extends BaseRequest {

    /**
     * The String and DeviceBean fields start null; account_type is a primitive int and so reads 0
     * until setAccount_type is called.
     */
    private String account;
    private String token;
    private int account_type;//账户类型
    private String code;//验证码
    private DeviceBean device;

    public String getAccount() {
        return account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public String getCode() {
        return code;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
