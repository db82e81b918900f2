/*
 * Holds a BanMediasBean under the JSON key medias and a list of question strings, converted to and
 * from JSON with Gson. createAppInfoBean returns null for empty input and for JSON that throws.
 * removeMedias deletes one media id from the held avatar or audio list.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.LogUtil;

import java.util.List;

public class AppInfoBean {

    private BanMediasBean medias;
    private List<String> questions;

    // create, get json
    public static AppInfoBean createAppInfoBean(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        AppInfoBean abBean = null;
        try {
            abBean = new Gson().fromJson(jsonStr, AppInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return abBean;
    }

    public static String getJsonStr(AppInfoBean abBean) {
        if (abBean == null) {
            return null;
        } else {
            return new Gson().toJson(abBean);
        }
    }

    // getter setter
    public BanMediasBean getMedias() {
        // Creates an empty holder on first use; removeMedias reads the field directly, so it
        // returns false until this or setMedias has run.
        if (medias == null) {
            medias = new BanMediasBean();
        }
        return medias;
    }

    public void setMedias(BanMediasBean banMedias) {
        this.medias = banMedias;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public boolean removeMedias(String missingMid) {

        boolean exist = false;

        if (medias == null || TextUtils.isEmpty(missingMid)) {
            return exist;
        }

        BanMediasBean bmBean = medias;
        // Reads the package-private fields, not the lazy getters, so an absent list stays null and
        // is skipped.
        List<String> avatar = bmBean.avatar, audio = bmBean.audio;

        // Removes only the first matching avatar id and breaks at once, so the index shift after
        // remove does no harm. Audio is searched only when avatar had no match, so at most one id
        // goes per call.
        if (avatar != null)
            for (int i = 0; i < avatar.size(); i++) {
                String mid = avatar.get(i);
                if (missingMid.equals(mid)) {
                    LogUtil.logMessage("移除照片被banned的媒体 mid=" + mid);
                    avatar.remove(i);
                    exist = true;
                    break;
                }
            }

        if (!exist && audio != null)
            for (int i = 0; i < audio.size(); i++) {
                String mid = audio.get(i);
                if (missingMid.equals(mid)) {
                    LogUtil.logMessage("移除声音被banned的媒体 mid=" + mid);
                    audio.remove(i);
                    exist = true;
                    break;
                }
            }

        return exist;
    }
}
