package com.calnodor.unicorn.entity.request;

/**
 * Clears the relationships (friend, not interested, ...) with the user uid.
 */
public class CleanUserRelationshipsRequest extends BaseRequest {
    private String uid;

    public CleanUserRelationshipsRequest(String uid) {
        this.uid = uid;
    }
}
