/*
 * Wraps a list of RechargeEntity and converts it to and from JSON with Gson. Parsing returns null
 * on failure, and serializing returns an empty string on failure.
 */
package com.calnodor.unicorn.entity.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;

import java.util.List;

public class RechargeListEntity {

    private List<RechargeEntity> list;

    public RechargeListEntity() {
    }

    /**
     * Returns null for input that isNullPlaceholder accepts, or for malformed JSON after printing
     * the trace. Gson reads the list's element type from the field's generic signature, so each
     * element becomes a RechargeEntity.
     */
    public static RechargeListEntity createRechargeListEntity(String response) {
        RechargeListEntity pkgListEntity = null;
        if (UserSessionStore.isNullPlaceholder(response)) {
            return pkgListEntity;
        }

        Gson gson = new Gson();
        try {
            pkgListEntity = gson.fromJson(response, RechargeListEntity.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        return pkgListEntity;
    }

    public static String getJsonStr(RechargeListEntity pkgListEntity) {
        // Returns "" for a null entity or when Gson throws. A null list is written without a list
        // key, because Gson skips null fields by default.
        String response = "";
        if (pkgListEntity == null) {
            return response;
        }
        Gson gson = new Gson();
        try {
            response = gson.toJson(pkgListEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public List<RechargeEntity> getList() {
        return list;
    }

    public void setList(List<RechargeEntity> list) {
        this.list = list;
    }
}
