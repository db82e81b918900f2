/*
 * Carries a build number and bundle id for an upgrade-information request; build_number is 0 and
 * bundle_id is null until set.
 */
package com.calnodor.unicorn.entity.request;

public class GetUpgradeInfoRequest extends BaseRequest {

    private int build_number;
    private String bundle_id;

    public int getBuild_number() {
        return build_number;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBuild_number(int build_number) {
        this.build_number = build_number;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }
}
