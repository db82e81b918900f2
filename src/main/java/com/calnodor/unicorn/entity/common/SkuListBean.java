/*
 * Converts a JSON string to a list of SkuBean entries and back with Gson, using null for empty
 * input and for output.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class SkuListBean {
    private List<SkuBean> list;

    /**
     * Null or empty input returns null. Malformed JSON is not caught here, so Gson's exception
     * reaches the caller.
     */
    public static SkuListBean createSkuListBean(String skuStr) {
        if (TextUtils.isEmpty(skuStr)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(skuStr, SkuListBean.class);
    }

    public static String getJsonStr(SkuListBean skuListBean) {
        if (skuListBean == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(skuListBean);
    }

    public List<SkuBean> getList() {
        return list;
    }

    public void setList(List<SkuBean> list) {
        this.list = list;
    }
}
