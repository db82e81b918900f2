package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Asks the main screen to switch to the Discover tab.
 */
public class ToDiscoverEvent {
}
