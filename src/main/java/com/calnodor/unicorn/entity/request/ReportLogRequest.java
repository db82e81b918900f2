/*
 * Log-report request body of four strings: an event, its content, a uuid and an imei. None has a
 * default, so unset fields stay null, and the class has no logic beyond plain accessors.
 */
package com.calnodor.unicorn.entity.request;

public class ReportLogRequest extends BaseRequest {

    private String event;
    private String content;
    private String uuid;
    private String imei;

    public String getContent() {
        return content;
    }

    public String getEvent() {
        return event;
    }

    public String getImei() {
        return imei;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
