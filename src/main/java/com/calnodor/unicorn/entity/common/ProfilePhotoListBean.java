/*
 * Wraps a list of ProfilePhotoBean and converts it to and from JSON with Gson.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class ProfilePhotoListBean {
    private List<ProfilePhotoBean> list;

    /**
     * Returns null only for null or empty input. It does not consult isNullPlaceholder and does
     * not catch JsonSyntaxException, so malformed JSON throws to the caller.
     */
    public static ProfilePhotoListBean createProfilePhotoBean(String response) {
        ProfilePhotoListBean entity = null;
        if (TextUtils.isEmpty(response)) {
            return entity;
        }

        Gson gson = new Gson();
        entity = gson.fromJson(response, ProfilePhotoListBean.class);
        return entity;
    }

    public static String getJsonStr(ProfilePhotoListBean pkgListEntity) {
        // A null bean yields null here, not "".
        String response = null;
        if (pkgListEntity == null) {
            return response;
        }

        Gson gson = new Gson();
        response = gson.toJson(pkgListEntity);

        return response;
    }

    public List<ProfilePhotoBean> getList() {
        return list;
    }

    public void setList(List<ProfilePhotoBean> list) {
        this.list = list;
    }
}
