package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Asks the host screen to open the profile boost.
 */
public class ToBoostMyProfileEvent {
}
