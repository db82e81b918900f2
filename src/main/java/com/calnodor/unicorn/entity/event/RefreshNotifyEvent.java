package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Asks the group notification lists to reload.
 */
public class RefreshNotifyEvent {
}
