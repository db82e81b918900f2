/*
 * Pairs a former URL (urlOrg) with its new value (urlNew); both are null until set.
 */
package com.calnodor.unicorn.entity.event;

public class RefreshUrlEvent {

    private String urlOrg;
    private String urlNew;

    public String getUrlNew() {
        return urlNew;
    }

    public String getUrlOrg() {
        return urlOrg;
    }

    public void setUrlNew(String urlNew) {
        this.urlNew = urlNew;
    }

    public void setUrlOrg(String urlOrg) {
        this.urlOrg = urlOrg;
    }
}
