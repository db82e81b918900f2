/*
 * Holds a push payload (id, gId, fUid, tUid and a long timestamp) and builds it from JSON text
 * with Gson.
 */
package com.calnodor.unicorn.entity.event;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;

public class PushInfoBean {

    private String id;
    private String gId;
    private String fUid;
    private String tUid;
    private long timestamp;

    /**
     * Returns null in two cases: when UserSessionStore.isNullPlaceholder reports the input as a
     * placeholder, and when Gson throws JsonSyntaxException on malformed JSON.
     */
    public static PushInfoBean createPushInfoBean(String data){

        if(UserSessionStore.isNullPlaceholder(data)){
            return null;
        }

        // A new default Gson is built on each call, so no custom naming policy applies and JSON
        // keys must match the field names exactly.
        Gson gson = new Gson();

        PushInfoBean pushInfoBean = null;

        try{

            // Gson fills fields by reflection, so a JSON key such as "fUid" maps to the field fUid
            // and unknown keys are ignored.
            pushInfoBean = gson.fromJson(data, new TypeToken<PushInfoBean>(){}.getType() );

        } catch (JsonSyntaxException e) {

            // Only JsonSyntaxException is caught here, so other runtime exceptions from parsing
            // reach the caller.
            e.printStackTrace();

        }

        return pushInfoBean;
    }

    public String getGId() {
        return gId;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getfUid() {
        return fUid;
    }

    public String gettUid() {
        return tUid;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setfUid(String fUid) {
        this.fUid = fUid;
    }

    public void settUid(String tUid) {
        this.tUid = tUid;
    }


    @Override
    public String toString() {
        return "PushInfoBean{" +
                "id='" + id + '\'' +
                ", fUid='" + fUid + '\'' +
                ", tUid='" + tUid + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
