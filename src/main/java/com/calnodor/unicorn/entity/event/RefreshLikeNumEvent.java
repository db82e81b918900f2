/*
 * Holds an event string and an integer count that starts at 0.
 */
package com.calnodor.unicorn.entity.event;

public class RefreshLikeNumEvent {

    private String event;
    /**
     * The explicit 0 equals the Java default for int.
     */
    private int num = 0;


    public String getEvent() {
        return event;
    }

    public int getNum() {
        return num;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
