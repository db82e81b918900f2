package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when a user was removed from the visitors list, so the visitor count
 * drops by one.
 */
public class ReduceVisitorsCountEvent {
}
