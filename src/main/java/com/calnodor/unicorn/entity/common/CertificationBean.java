package com.calnodor.unicorn.entity.common;

import com.google.gson.Gson;

/**
 * The submitted verification selfie: owner id, url and review status. Stored as JSON.
 */
public class CertificationBean {
    private String id;
    private String url;
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns an empty string for a null bean or when serialization throws, never null.
     */
    public static String getJsonStr(CertificationBean bean) {
        String response = "";
        if (bean == null) {
            return response;
        }
        try {
            response = new Gson().toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
