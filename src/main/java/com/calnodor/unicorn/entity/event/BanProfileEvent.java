package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the server reports the profile as banned.
 */
public class BanProfileEvent {
}
