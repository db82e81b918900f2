package com.calnodor.unicorn.entity.event;

/**
 * Posted when the banned or rejected media or selfie was replaced. done true lets the rejected
 * screens go on to the next step.
 */
public class BannedEvent {
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
