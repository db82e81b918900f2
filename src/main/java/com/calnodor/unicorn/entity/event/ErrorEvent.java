package com.calnodor.unicorn.entity.event;

/**
 * An error while handling a picked photo. type reads 0 until set.
 */
public class ErrorEvent {
    private int type;

    public int getType() {
        return type;
    }
}
