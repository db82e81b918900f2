package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Signals a successful join-request review. The handlers only log it.
 */
public class ReviewSuccessEvent {
}
