/*
 * Device-information request body with build, bundleId, fcmToken, hardware, os and version strings
 * plus an int platform. The constructor presets platform, and toString renders every field into
 * one line for logging or debugging.
 */
package com.calnodor.unicorn.entity.request;

public class UpdateDeviceInfoRequest extends BaseRequest {

    private String build;
    private String bundleId;
    private String fcmToken;
    private String hardware;
    private String os;
    private int platform;
    private String version;

    public UpdateDeviceInfoRequest() {
        // Preset to 2 so that a new instance never reports the int default 0; setPlatform
        // overrides it.
        this.platform = 2;
    }

    public String getBuild() {
        return build;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getHardware() {
        return hardware;
    }

    public String getOs() {
        return os;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Each string field is quoted but the int platform is not, so a null string shows as
        // 'null' in quotes. fcmToken is printed in full, so the token appears wherever this string
        // is logged.
        return "UpdateDeviceInfoRequest{" +
                "build='" + build + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", fcmToken='" + fcmToken + '\'' +
                ", hardware='" + hardware + '\'' +
                ", os='" + os + '\'' +
                ", platform=" + platform +
                ", version='" + version + '\'' +
                '}';
    }
}
