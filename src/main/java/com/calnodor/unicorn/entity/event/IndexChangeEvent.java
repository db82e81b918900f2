package com.calnodor.unicorn.entity.event;

/**
 * The media viewer moved to another page.
 */
public class IndexChangeEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
