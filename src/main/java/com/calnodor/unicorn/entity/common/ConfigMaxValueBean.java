/*
 * Holds ten int limits with built-in defaults, read from and written to JSON with Gson. Because
 * the class has an implicit no-argument constructor, Gson runs the field initializers first, so
 * any key absent from the JSON keeps its default. getConfigMaxValueBean falls back to an
 * all-defaults bean when parsing throws. getConfigMaxValueJsonStr returns an empty string when
 * there is nothing to write or writing fails. It extends BaseRequest, so any fields BaseRequest
 * declares are read and written along with these.
 */
package com.calnodor.unicorn.entity.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.entity.request.BaseRequest;

import java.lang.reflect.Type;

public class ConfigMaxValueBean extends BaseRequest{

    /**
     * Defaults used both for a freshly constructed bean and for keys the JSON omits; a JSON value
     * overrides them, and a setter overrides either.
     */
    private int sexual_orientations_max=63;
    private int sexual_orientations_max_for_s_men=48;
    private int sexual_orientations_max_for_b_men=54;
    private int sexual_orientations_max_for_gay=6;
    private int sexual_orientations_max_for_lesbian=24;
    private int sexual_orientations_max_for_b_women=27;
    private int sexual_orientations_max_for_s_women=3;
    private int relationships_max=63;
    private int body_types_max=255;
    private int kinks_max=63;
    public int getSexual_orientations_max() {
        return sexual_orientations_max;
    }

    public void setSexual_orientations_max(int sexual_orientations_max) {
        this.sexual_orientations_max = sexual_orientations_max;
    }

    public int getSexual_orientations_max_for_s_men() {
        return sexual_orientations_max_for_s_men;
    }

    public void setSexual_orientations_max_for_s_men(int sexual_orientations_max_for_s_men) {
        this.sexual_orientations_max_for_s_men = sexual_orientations_max_for_s_men;
    }

    public int getSexual_orientations_max_for_b_men() {
        return sexual_orientations_max_for_b_men;
    }

    public void setSexual_orientations_max_for_b_men(int sexual_orientations_max_for_b_men) {
        this.sexual_orientations_max_for_b_men = sexual_orientations_max_for_b_men;
    }

    public int getSexual_orientations_max_for_gay() {
        return sexual_orientations_max_for_gay;
    }

    public void setSexual_orientations_max_for_gay(int sexual_orientations_max_for_gay) {
        this.sexual_orientations_max_for_gay = sexual_orientations_max_for_gay;
    }

    public int getSexual_orientations_max_for_lesbian() {
        return sexual_orientations_max_for_lesbian;
    }

    public void setSexual_orientations_max_for_lesbian(int sexual_orientations_max_for_lesbian) {
        this.sexual_orientations_max_for_lesbian = sexual_orientations_max_for_lesbian;
    }

    public int getSexual_orientations_max_for_b_women() {
        return sexual_orientations_max_for_b_women;
    }

    public void setSexual_orientations_max_for_b_women(int sexual_orientations_max_for_b_women) {
        this.sexual_orientations_max_for_b_women = sexual_orientations_max_for_b_women;
    }

    public int getSexual_orientations_max_for_s_women() {
        return sexual_orientations_max_for_s_women;
    }

    public void setSexual_orientations_max_for_s_women(int sexual_orientations_max_for_s_women) {
        this.sexual_orientations_max_for_s_women = sexual_orientations_max_for_s_women;
    }

    public int getRelationships_max() {
        return relationships_max;
    }

    public void setRelationships_max(int relationships_max) {
        this.relationships_max = relationships_max;
    }

    public int getBody_types_max() {
        return body_types_max;
    }

    public void setBody_types_max(int body_types_max) {
        this.body_types_max = body_types_max;
    }

    public int getKinks_max() {
        return kinks_max;
    }

    public void setKinks_max(int kinks_max) {
        this.kinks_max = kinks_max;
    }

    /**
     * Catches every Exception, not only JsonSyntaxException, so any failure while parsing gives a
     * new bean carrying all the defaults, for example relationships_max 63 and body_types_max 255.
     */
    public static ConfigMaxValueBean getConfigMaxValueBean(String jsonStr) {

        Gson gson = new Gson();
        try {
            // The TypeToken resolves to the plain ConfigMaxValueBean type, so this behaves the
            // same as passing ConfigMaxValueBean.class.
            Type type = new TypeToken<ConfigMaxValueBean>() {
            }.getType();
            return gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ConfigMaxValueBean();
    }
    
    public static String getConfigMaxValueJsonStr(ConfigMaxValueBean tvLanguageBean){
        // Starts as the empty string, so a null bean or a failed toJson call gives "" rather than
        // null, unlike the getJsonStr methods of the other beans.
        String body = "";
        if (tvLanguageBean != null) {
            try {
                Gson gson = new Gson();
                body = gson.toJson(tvLanguageBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }
}
