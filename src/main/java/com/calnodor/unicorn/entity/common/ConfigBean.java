/*
 * Holds nine LabelBean lists keyed by lowercase JSON names such as sexual_orientations and
 * body_types, converted to and from JSON with Gson. Getters return the stored lists exactly as
 * parsed or set, with no label rewriting, and setters replace the stored reference.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ConfigBean {

    private List<LabelBean> permissions;
    private List<LabelBean> notifications;
    private List<LabelBean> gestures;
    private List<LabelBean> relationships;
    private List<LabelBean> sexual_orientations;
    private List<LabelBean> ethnicities;
    private List<LabelBean> body_types;
    private List<LabelBean> kinks;
    private List<LabelBean> reports;

    // getter
    public List<LabelBean> getPermissions() {
        return permissions;
    }

    public List<LabelBean> getNotifications() {
        return notifications;
    }

    public List<LabelBean> getGestures() {
        return gestures;
    }

    public List<LabelBean> getRelationships() {
        return relationships;
    }

    public List<LabelBean> getSexual_orientations() {
        return sexual_orientations;
    }

    public List<LabelBean> getEthnicities() {
        return ethnicities;
    }

    public List<LabelBean> getBody_types() {
        return body_types;
    }

    public List<LabelBean> getKinks() {
        return kinks;
    }

    public List<LabelBean> getReports() {
        return reports;
    }

    // create, get json
    public static ConfigBean createConfigBean(String jsonStr) {
        // Null or empty input, and JSON that throws JsonSyntaxException, both give a new bean with
        // all nine lists null instead of a null result.
        if (TextUtils.isEmpty(jsonStr)) {
            return new ConfigBean();
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonStr, ConfigBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return new ConfigBean();
    }

    /**
     * Returns null for a null bean; otherwise Gson writes each list under its field name and
     * leaves out lists that are null.
     */
    public static String getJsonStr(ConfigBean entity) {
        if (entity == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    // setter

    public void setPermissions(List<LabelBean> permissions) {
        this.permissions = permissions;
    }

    public void setNotifications(List<LabelBean> notifications) {
        this.notifications = notifications;
    }

    public void setGestures(List<LabelBean> gestures) {
        this.gestures = gestures;
    }

    public void setRelationships(List<LabelBean> relationships) {
        this.relationships = relationships;
    }

    public void setSexual_orientations(List<LabelBean> sexual_orientations) {
        this.sexual_orientations = sexual_orientations;
    }

    public void setEthnicities(List<LabelBean> ethnicities) {
        this.ethnicities = ethnicities;
    }

    public void setBody_types(List<LabelBean> body_types) {
        this.body_types = body_types;
    }

    public void setKinks(List<LabelBean> kinks) {
        this.kinks = kinks;
    }

    public void setReports(List<LabelBean> reports) {
        this.reports = reports;
    }
}
