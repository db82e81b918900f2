package com.calnodor.unicorn.entity.event;

/**
 * A button of a server popup was tapped. event is the button's action string.
 */
public class BtnEvent {
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
