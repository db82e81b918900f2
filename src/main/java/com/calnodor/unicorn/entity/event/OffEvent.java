/*
 * Holds an integer kind and a show flag, both using Java defaults (0, false) until set.
 */
package com.calnodor.unicorn.entity.event;

public class OffEvent {

    private int type;
    private boolean isShow;

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setType(int type) {
        this.type = type;
    }
}
