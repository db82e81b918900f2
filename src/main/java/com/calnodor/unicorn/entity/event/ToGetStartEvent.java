package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Asks the screens to go back to the get-started screen (signed out).
 */
public class ToGetStartEvent {
}
