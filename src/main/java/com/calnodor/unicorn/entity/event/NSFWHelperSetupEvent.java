package com.calnodor.unicorn.entity.event;

/**
 * Posted when setting up the NSFW checker ended. finish is true when it is ready, false when
 * setup failed.
 */
public class NSFWHelperSetupEvent {
    private boolean finish;

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
