package com.calnodor.unicorn.entity.event;

/**
 * The IM connection changed. The chats tab only logs it; the status it shows comes from
 * IMConnectStatusChangeEvent.
 */
public class IMConnectEvent {
}
