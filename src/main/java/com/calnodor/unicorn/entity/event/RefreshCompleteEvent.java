package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the pending profile steps may have changed, so Discover redraws
 * its mode.
 */
public class RefreshCompleteEvent {
}
