package com.calnodor.unicorn.entity.event;

/**
 * Posted when the photo editor is left by back after a gallery pick, so the picker opens again.
 * type reads 0.
 */
public class BackFinishEvent {
    private int type;

    public int getType() {
        return type;
    }
}
