/*
 * Holds one touch position plus a "last" position that remembers the most recent positive
 * coordinate on each axis. The constructor and both current-value setters go through
 * setLastTouchX/Y, so each update logs and may refresh the last value. A zero or negative
 * coordinate changes the current value but leaves the last one untouched.
 */
package com.calnodor.unicorn.widgets.custom.button.record;

import util.LogUtil;

public final class TouchPoint {
    private float touchX;
    private float touchY;
    private float lastTouchX, lastTouchY;

    TouchPoint(float x, float y) {
        setTouchX(x);
        setTouchY(y);
    }

    final void setLastTouchX(float x) {
        // Only positive values are kept: setTouchX(12) then setTouchX(-3) leaves touchX at -3 but
        // lastTouchX at 12.
        if (x > 0) {
            lastTouchX = x;
            LogUtil.logMessage("Set touch point last X-axis coordinate to: " + getLastTouchX());
        }
    }

    final void setLastTouchY(float y) {
        if (y > 0) {
            lastTouchY = y;
            LogUtil.logMessage("Set touch point last Y-axis coordinate to: " + getLastTouchY());
        }
    }

    final void setTouchX(float x) {
        touchX = x;
        LogUtil.logMessage("Set touch point X-axis coordinate to: " + getTouchX());
        setLastTouchX(x);
    }

    final void setTouchY(float y) {
        touchY = y;
        LogUtil.logMessage("Set touch point Y-axis coordinate to: " + getTouchY());
        setLastTouchY(y);
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }
}
