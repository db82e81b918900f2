package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted after the session token was refreshed.
 */
public class RefreshTokenSuccessEvent {
}
