/*
 * Gson-mapped envelope for server replies whose data field is a JSON array, together with the
 * status code, message or error text, paging info, pop-up info, a remaining amount, a timestamp
 * and a total. ResponseParser builds one through fromJson on success and fills one by hand with
 * the setters on failure.
 */
package com.calnodor.unicorn.network.response;

import com.google.gson.Gson;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.PopInfoBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class HttpResponseForList<T> {

    private int code;
    private List<T> data;
    private String error;
    private String message;
    private PageBean page;
    private PopInfoBean popUps;
    private double remainAmount;
    private long timestamp;
    private int total;

    /**
     * The raw Class is the element type: passing Foo.class makes Gson read the envelope as
     * HttpResponseForList<Foo>, so data holds Foo objects rather than generic maps.
     */
    public static HttpResponseForList fromJson(String json, Class clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, type(HttpResponseForList.class, clazz));
    }

    /**
     * Writes with the same parameterised type, so each element is serialised as clazz.
     */
    public String toJson(Class<T> clazz) {
        Gson gson = new Gson();
        return gson.toJson(this, type(HttpResponseForList.class, clazz));
    }

    /**
     * Builds the generic type by hand because a Class alone carries no type argument; the owner is
     * null since the raw class is top level.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public int getCode() {
        return code;
    }

    public List<T> getData() {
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

    public void setData(List<T> data) {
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
}
