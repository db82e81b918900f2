/*
 * Carries the query values for fetching a group list: the caller's birthday and coordinates, an
 * ordering code, a distance, an optional age range and two Integer fields p and s.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 获取群列表请求
 */
public class GetGroupListRequest extends BaseRequest {

    private String birthday;
    private Double latitude;
    private Double longitude;
    /**
     * order_by starts at 1 and distance at 200 unless a setter replaces them; min_age and max_age
     * start null and stay so until set.
     */
    private Integer order_by = 1;

    private Integer seeking_in;
    private Integer distance = 200;
    private Integer min_age = null;
    private Integer max_age = null;
    private Integer p;
    private Integer s;

    public String getBirthday() {
        return birthday;
    }

    public Integer getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getMax_age() {
        return max_age;
    }

    public Integer getMin_age() {
        return min_age;
    }

    public Integer getOrder_by() {
        return order_by;
    }

    /**
     * getP and getS return int, so the Integer fields are unboxed; p or s must have been set
     * first, because a null value throws NullPointerException.
     */
    public int getP() {
        return p;
    }

    public int getS() {
        return s;
    }

    public Integer getSeeking_in() {
        return seeking_in;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMax_age(Integer max_age) {
        this.max_age = max_age;
    }

    public void setMin_age(Integer min_age) {
        this.min_age = min_age;
    }

    public void setOrder_by(Integer order_by) {
        this.order_by = order_by;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setSeeking_in(Integer seeking_in) {
        this.seeking_in = seeking_in;
    }
}
