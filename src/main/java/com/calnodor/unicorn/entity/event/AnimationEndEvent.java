package com.calnodor.unicorn.entity.event;

/**
 * Posted when the swipe animation of a discover card ends, with that card's user id.
 */
public class AnimationEndEvent {
    private String uid;

    public AnimationEndEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
