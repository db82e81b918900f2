package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the store cannot do billing, so the screens show the not-supported
 * dialog.
 */
public class ShowSystemDlgEvent {
}
