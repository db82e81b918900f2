package com.calnodor.unicorn.entity.response;

/**
 * One relationship with another user in RelationshipWithOtherListResponse. No members are read
 * by the app.
 */
public class RelationshipWithOtherResponse {
}
