package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted after the e-mail address was changed.
 */
public class UpdateEmailSuccessEvent {
}
