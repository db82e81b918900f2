/*
 * Account-replacement request body naming an original account and a new account, with a code
 * string and an int type. Only type has a default; the two account fields and code stay null until
 * set.
 */
package com.calnodor.unicorn.entity.request;

public class ReplaceUserAccountRequest extends BaseRequest {

    private String original_account;
    private String new_account;
    private int type;
    private String code;

    public ReplaceUserAccountRequest() {
        // type starts at 2 rather than the int default 0; setType replaces it after construction.
        this.type = 2;
    }

    public String getCode() {
        return code;
    }

    public String getNew_account() {
        return new_account;
    }

    public String getOriginal_account() {
        return original_account;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNew_account(String new_account) {
        this.new_account = new_account;
    }

    public void setOriginal_account(String original_account) {
        this.original_account = original_account;
    }

    public void setType(int type) {
        this.type = type;
    }
}
