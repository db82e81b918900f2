/*
 * Holds a FeedbackRequest along with a string id and two longs, uid and root_id.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.request.FeedbackRequest;

public class SuggestionSuccessEvent {

    private String id;
    private long uid;

    /**
     * Defaults to 0 when unset.
     */
    private long root_id;
    private FeedbackRequest request;

    public String getId() {
        return id;
    }

    public FeedbackRequest getRequest() {
        return request;
    }

    public long getRoot_id() {
        return root_id;
    }

    public long getUid() {
        return uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequest(FeedbackRequest request) {
        this.request = request;
    }

    public void setRoot_id(long root_id) {
        this.root_id = root_id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
