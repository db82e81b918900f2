package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Signals that a new group channel was created. The handler only logs it.
 */
public class CreateNewGroupChannelSuccessEvent {
}
