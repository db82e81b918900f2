/*
 * Carries two strings, identifier and toEmail, for a verification request; the setters store them
 * as given, with no format or null checks.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 验证提交请求参数
 *
 */
public class VerRequest extends BaseRequest{
    private String identifier;
    private String toEmail;

    public String getIdentifier() {
        return identifier;
    }

    public String getToEmail() {
        return toEmail;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setToEmail(String toEmail) {
        this.toEmail = toEmail;
    }
}
