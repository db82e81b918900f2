package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted after a sign-in succeeded.
 */
public class LoginSuccessEvent {
}
