/*
 * Holds app-wide option lists parsed from a JSON config, mostly lists of LabelBean items whose
 * value is a numeric string. createConfigBean builds the object from JSON with Gson and getJsonStr
 * writes it back. Gson matches keys to the field names as declared, so the JSON uses keys such as
 * GENDER and KINDS. Most getters rewrite each item's label in place from UserSessionStore, keyed
 * by the item's value parsed as an int, and then return the stored list itself; the rest return
 * the list as parsed. Setters only replace the stored reference.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;

import java.util.List;

public class AppConfigBean {

    private List<LabelBean> permissions;
    private List<LabelBean> notifications;
    private List<LabelBean> gestures;

    private List<LabelBean> GENDER;
    private List<LabelBean> SEEKING_GENDER;
    private List<LabelBean> NON_BINARY_GENDER;
    private List<LabelBean> SEXUAL_ORIENTATION;
    private List<LabelBean> MARITAL;

    private List<LabelBean> BODY_TYPE;
    private List<LabelBean> KINDS;

    private List<LabelBean> VIEW_MY_PROFILE;
    private List<LabelBean> SEE_MY_AGE;
    private List<LabelBean> LINK_YOUR_PROFILE;

    private List<LabelBean> ETHNICITY;

    private List<LabelBean> REPORTS;
    private List<LabelBean> GROUP_CHAT_REPORTS;
    private List<LabelBean> ONE_TO_ONE_CHAT_REPORTS;

    /**
     * Plain strings rather than LabelBean items, so no label rewriting applies; it is read and
     * written through getBreakIceMsgDict and setBreakIceMsgDict.
     */
    private List<String> GROUP_CHANNEL_ICE_BREAKING;



    // getter
    public List<LabelBean> getNonBinaryGender() {

        // The null guard is needed because Gson leaves a list null when its key is absent. The
        // loop then overwrites the label of every item in the stored list, so the JSON label is
        // lost, and the caller gets that mutated list, not a copy. Example: an item with value "3"
        // gets the label returned by getGenderLabel(3), and the same rewrite repeats on every
        // call.
        if (NON_BINARY_GENDER != null) {
            for (LabelBean lb : NON_BINARY_GENDER) {
                // Each value must be a decimal integer string; anything else, including null or
                // empty, makes Integer.parseInt throw NumberFormatException, which nothing here
                // catches.
                lb.setLabel(UserSessionStore.getGenderLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return NON_BINARY_GENDER;
    }

    /**
     * GENDER and SEEKING_GENDER are returned without relabeling, so their labels are whatever the
     * JSON or a setter supplied.
     */
    public List<LabelBean> getGender() {
        return GENDER;
    }

    public List<LabelBean> getSeekingGender() {
        return SEEKING_GENDER;
    }

    public List<LabelBean> getSexual_orientations() {

        if (SEXUAL_ORIENTATION != null) {
            for (LabelBean lb : SEXUAL_ORIENTATION) {
                lb.setLabel(UserSessionStore.getSexualOrientationLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return SEXUAL_ORIENTATION;
    }

    public List<LabelBean> getRelationships() {

        if (MARITAL != null) {
            for (LabelBean lb : MARITAL) {
                lb.setLabel(UserSessionStore.getRelationshipLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return MARITAL;
    }

    public List<LabelBean> getBody_types() {

        if (BODY_TYPE != null) {
            for (LabelBean lb : BODY_TYPE) {
                lb.setLabel(UserSessionStore.getBodyTypeLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return BODY_TYPE;
    }

    /**
     * Reads and relabels the KINDS field; the getter and setter names differ from the field name,
     * but the JSON key is still KINDS.
     */
    public List<LabelBean> getKinks() {

        if (KINDS != null) {
            for (LabelBean lb : KINDS) {
                lb.setLabel(UserSessionStore.getKinkLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return KINDS;
    }

    /**
     * Returned as stored, with no label rewrite, unlike SEE_MY_AGE and LINK_YOUR_PROFILE below.
     */
    public List<LabelBean> getVIEW_MY_PROFILE() {
        return VIEW_MY_PROFILE;
    }

    public List<LabelBean> getSEE_MY_AGE() {

        if (SEE_MY_AGE != null) {
            for (LabelBean lb : SEE_MY_AGE) {
                lb.setLabel(UserSessionStore.getWhoCanSeeAgeLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return SEE_MY_AGE;
    }

    public List<LabelBean> getLINK_YOUR_PROFILE() {

        if (LINK_YOUR_PROFILE != null) {
            for (LabelBean lb : LINK_YOUR_PROFILE) {
                lb.setLabel(UserSessionStore.getWhoCanLinkLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return LINK_YOUR_PROFILE;
    }

    /**
     * All three report lists resolve labels through getReportReasonLabel, so equal values get
     * equal labels in each list.
     */
    public List<LabelBean> getReports() {

        if (REPORTS != null) {
            for (LabelBean lb : REPORTS) {
                lb.setLabel(UserSessionStore.getReportReasonLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return REPORTS;
    }

    public List<LabelBean> getGROUP_CHAT_REPORTS() {

        if (GROUP_CHAT_REPORTS != null) {
            for (LabelBean lb : GROUP_CHAT_REPORTS) {
                lb.setLabel(UserSessionStore.getReportReasonLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return GROUP_CHAT_REPORTS;
    }

    public List<LabelBean> getONE_TO_ONE_CHAT_REPORTS() {

        if (ONE_TO_ONE_CHAT_REPORTS != null) {
            for (LabelBean lb : ONE_TO_ONE_CHAT_REPORTS) {
                lb.setLabel(UserSessionStore.getReportReasonLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return ONE_TO_ONE_CHAT_REPORTS;
    }

    public List<LabelBean> getEthnicities() {

        if (ETHNICITY != null) {
            for (LabelBean lb : ETHNICITY) {
                lb.setLabel(UserSessionStore.getEthnicityLabel(Integer.parseInt(lb.getValue())));
            }
        }

        return ETHNICITY;
    }

    public List<String> getBreakIceMsgDict() {
        return GROUP_CHANNEL_ICE_BREAKING;
    }

    /**
     * permissions, notifications and gestures are returned as parsed; none of their labels are
     * rewritten.
     */
    public List<LabelBean> getPermissions() {
        return permissions;
    }

    public List<LabelBean> getNotifications() {
        return notifications;
    }


    public List<LabelBean> getGestures() {
        return gestures;
    }



    // create, get json
    public static AppConfigBean createConfigBean(String jsonStr) {
        // Null or empty input yields a bean whose lists are all null rather than a null bean.
        if (TextUtils.isEmpty(jsonStr)) {
            return new AppConfigBean();
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonStr, AppConfigBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return new AppConfigBean();
    }

    /**
     * Serializes the current field values, so labels already rewritten by earlier getter calls are
     * written out instead of the labels first parsed; a null bean gives null, not an empty string.
     */
    public static String getJsonStr(AppConfigBean entity) {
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

    public void setGender(List<LabelBean> GENDER) {
        this.GENDER = GENDER;
    }

    public void setRelationships(List<LabelBean> MARITAL) {
        this.MARITAL = MARITAL;
    }

    /**
     * Stores the given reference as is; the parameter SK_GENDER fills the field SEEKING_GENDER. As
     * with the other setters, no label rewriting happens here.
     */
    public void setSeekingGender(List<LabelBean> SK_GENDER) {
        this.SEEKING_GENDER = SK_GENDER;
    }

    public void setNonBinaryGender(List<LabelBean> NON_BINARY_GENDER) {
        this.NON_BINARY_GENDER = NON_BINARY_GENDER;
    }

    public void setSexual_orientations(List<LabelBean> SEXUAL_ORIENTATION) {
        this.SEXUAL_ORIENTATION = SEXUAL_ORIENTATION;
    }

    public void setBody_types(List<LabelBean> BODY_TYPE) {
        this.BODY_TYPE = BODY_TYPE;
    }

    public void setKinks(List<LabelBean> KINDS) {
        this.KINDS = KINDS;
    }

    public void setVIEW_MY_PROFILE(List<LabelBean> VIEW_MY_PROFILE) {
        this.VIEW_MY_PROFILE = VIEW_MY_PROFILE;
    }

    public void setSEE_MY_AGE(List<LabelBean> SEE_MY_AGE) {
        this.SEE_MY_AGE = SEE_MY_AGE;
    }

    public void setLINK_YOUR_PROFILE(List<LabelBean> LINK_YOUR_PROFILE) {
        this.LINK_YOUR_PROFILE = LINK_YOUR_PROFILE;
    }

    public void setReports(List<LabelBean> REPORTS) {
        this.REPORTS = REPORTS;
    }

    public void setGROUP_CHAT_REPORTS(List<LabelBean> GROUP_CHAT_REPORTS) {
        this.GROUP_CHAT_REPORTS = GROUP_CHAT_REPORTS;
    }

    public void setONE_TO_ONE_CHAT_REPORTS(List<LabelBean> ONE_TO_ONE_CHAT_REPORTS) {
        this.ONE_TO_ONE_CHAT_REPORTS = ONE_TO_ONE_CHAT_REPORTS;
    }

    public void setEthnicities(List<LabelBean> ETHNICITY) {
        this.ETHNICITY = ETHNICITY;
    }

    public void setBreakIceMsgDict(List<String> GROUP_CHANNEL_ICE_BREAKING) {
        this.GROUP_CHANNEL_ICE_BREAKING = GROUP_CHANNEL_ICE_BREAKING;
    }

    public void setNotifications(List<LabelBean> notifications) {
        this.notifications = notifications;
    }

    public void setGestures(List<LabelBean> gestures) {
        this.gestures = gestures;
    }
}
