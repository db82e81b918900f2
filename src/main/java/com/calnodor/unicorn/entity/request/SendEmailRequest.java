/*
 * Request body for sending an email to an address, with an imei string and an int type that stays
 * 0 until setType is called.
 */
package com.calnodor.unicorn.entity.request;

public class SendEmailRequest extends BaseRequest {

    private String email;
    private int type;
    private String imei;

    public String getEmail() {
        return email;
    }

    public String getImei() {
        return imei;
    }

    public int getType() {
        return type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setType(int type) {
        this.type = type;
    }
}
