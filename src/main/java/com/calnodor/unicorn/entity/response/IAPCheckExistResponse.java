/*
 * Holds a single int named exist, which reads as 0 until set.
 */
package com.calnodor.unicorn.entity.response;

public class IAPCheckExistResponse {
    private int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }
}
