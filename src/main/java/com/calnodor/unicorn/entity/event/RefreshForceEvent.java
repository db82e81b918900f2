package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Asks the connections screen to reload.
 */
public class RefreshForceEvent {
}
