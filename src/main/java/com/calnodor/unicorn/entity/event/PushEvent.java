/*
 * Pairs a message-type string with a PushInfoBean payload; either may be null until set.
 */
package com.calnodor.unicorn.entity.event;

public class PushEvent {

    private String messageType;
    private PushInfoBean pushInfoBean;

    public String getMessageType() {
        return messageType;
    }

    public PushInfoBean getPushInfoBean() {
        return pushInfoBean;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPushInfoBean(PushInfoBean pushInfoBean) {
        this.pushInfoBean = pushInfoBean;
    }
}
