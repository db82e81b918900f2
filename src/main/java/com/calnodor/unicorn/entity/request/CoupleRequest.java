/*
 * Sends one couple parameter, left out while it is null or empty.
 */
package com.calnodor.unicorn.entity.request;

public class CoupleRequest extends BaseRequest {
    private String couple;

    public String getCouple() {
        return couple;
    }

    public void setCouple(String couple) {
        this.couple = couple;
    }
}
