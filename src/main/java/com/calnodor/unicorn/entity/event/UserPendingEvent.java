/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.calnodor.unicorn.entity.event;

public class UserPendingEvent {
}
