/*
 * Holds one server reply: status code, message, error text and a single payload in data, plus
 * paging, pop-up, balance, timestamp and total fields, each with a plain getter and setter.
 * fromJson builds it from raw JSON and types the payload by the class it is given. The raw status
 * code is what screens branch on, as the sign-in code screen does with getCode.
 */
package com.calnodor.unicorn.network.response;

import com.google.gson.Gson;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;

/**
 * Response envelope whose data is a single T. The other fields mirror the server's top-level
 * keys, as in HttpResponseForList.
 */
public class HttpResponse<T> {

    private int code;
    private T data;
    private String error;
    private String message;
    private PageBean page;
    private PopInfoBean popUps;
    private double remainAmount;
    private long timestamp;
    private int total;

    /**
     * clazz is the data type. The target type is HttpResponse<clazz>, so Gson builds a clazz
     * instead of a generic map.
     */
    public static HttpResponse fromJson(String json, Class clazz) {
        Gson gson = new Gson();
        // A new Gson is created on every call. Keys missing from the JSON leave their fields at
        // zero or null, so code reads 0 when the server omits it.
        return gson.fromJson(json, HttpResponseForList.type(HttpResponse.class, clazz));
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public PageBean getPage() {
        return page;
    }

    public PopInfoBean getPopUps() {
        return popUps;
    }

    public double getRemainAmount() {
        return remainAmount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setPopUps(PopInfoBean popUps) {
        this.popUps = popUps;
    }

    public void setRemainAmount(double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints only code, message and data. Page, pop-ups and the number fields are left out of
        // log lines.
        return "HttpResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
