package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. The camera screens only log it.
 */
public class RefreshEvent {
}
