package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the account signed in on another device.
 */
public class OtherDevicesLoginEvent {
}
