/*
 * Holds a generic result code and msg, plus three counters kept as Integer so that a value never
 * set stays null instead of 0.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 通用响应结果
 *
 */
public class CommonResponse {
    private String code;
    private String msg;
    /**
     * Getters return Integer but setters take int, so a counter that has been set can't go back to
     * null. Unboxing an unset one, as in int n = getEditGenderCount(), throws
     * NullPointerException.
     */
    private Integer editGenderCount;
    private Integer maxEditGenderCount;
    private Integer perfection;

    public String getCode() {
        return code;
    }

    public Integer getEditGenderCount() {
        return editGenderCount;
    }

    public Integer getMaxEditGenderCount() {
        return maxEditGenderCount;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPerfection() {
        return perfection;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEditGenderCount(int editGenderCount) {
        this.editGenderCount = editGenderCount;
    }

    public void setMaxEditGenderCount(int maxEditGenderCount) {
        this.maxEditGenderCount = maxEditGenderCount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPerfection(int perfection) {
        this.perfection = perfection;
    }
}
