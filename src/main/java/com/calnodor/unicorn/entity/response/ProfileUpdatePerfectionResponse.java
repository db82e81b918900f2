/*
 * Carries a single int value returned after a profile update through a plain getter and setter.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 个人信息更新 -- 完美度
 */
public class ProfileUpdatePerfectionResponse {

    private int perfection;

    public int getPerfection() {
        return perfection;
    }

    public void setPerfection(int perfection) {
        this.perfection = perfection;
    }
}
