package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when Firebase hands out a new push token.
 */
public class FriebaseTokenRefreshEvent {
}
