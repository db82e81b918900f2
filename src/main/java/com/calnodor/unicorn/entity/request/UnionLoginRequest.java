/*
 * Third-party login request body carrying id, token and code strings, a device description, and
 * int source and channel fields. The constructor presets both ints, so a new instance already
 * holds non-zero values before any setter runs.
 */
package com.calnodor.unicorn.entity.request;

import com.calnodor.unicorn.entity.common.DeviceBean;

/**
 * @Title: 谷歌登录请求
 */
public class UnionLoginRequest extends BaseRequest {

    private String id;
    /**
     * 2为android
     */
    private int source;

    /**
     * 注册渠道
     * 0:Apple 註冊
     * 1:Facebook 註冊
     * 2:Google 註冊
     * 3:信箱 註冊（已經預設使用email登入，所以不再單獨列出）
     */
    private int channel;
    private String token;
    private String code;
    private DeviceBean device;

    public UnionLoginRequest() {
        // Both defaults are 2, which are the android source and the Google channel in the field
        // comments. A login through another channel needs setChannel after construction.
        this.source = 2;
        this.channel = 2;
    }

    public int getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
