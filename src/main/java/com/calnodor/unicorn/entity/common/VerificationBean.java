/*
 * Holds a list of GestureBean entries; the field is package-private, so code in the same package
 * can read it directly.
 */
package com.calnodor.unicorn.entity.common;

import java.util.List;

public class VerificationBean {
    List<GestureBean> gestures;

    public List<GestureBean> getGestures() {
        return gestures;
    }

    public void setGestures(List<GestureBean> gestures) {
        this.gestures = gestures;
    }
}
