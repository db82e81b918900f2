package com.calnodor.unicorn.entity.im;

/**
 * The alert of a push payload: title and body. Serialized to JSON through the getters.
 */
public class PushAlertJsonBean {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
