package com.calnodor.unicorn.entity.request;

/**
 * Unlinks the sign-in account (e-mail or Google) with the given id.
 */
public class UnBindAccountRequest extends BaseRequest {
    private Integer id;

    public void setId(int id) {
        this.id = id;
    }
}
