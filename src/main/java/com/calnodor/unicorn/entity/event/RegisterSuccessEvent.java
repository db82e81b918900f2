package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted after a sign-up succeeded.
 */
public class RegisterSuccessEvent {
}
