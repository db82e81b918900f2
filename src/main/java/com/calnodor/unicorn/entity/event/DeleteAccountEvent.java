package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the account is being deleted.
 */
public class DeleteAccountEvent {
}
