/*
 * Carries one boolean flag, read through isHaveNotInterested and false by default.
 */
package com.calnodor.unicorn.entity.event;

public class NoNotInterestedEvent {

    private boolean haveNotInterested;

    public boolean isHaveNotInterested() {
        return haveNotInterested;
    }

    public void setHaveNotInterested(boolean haveNotInterested) {
        this.haveNotInterested = haveNotInterested;
    }
}
