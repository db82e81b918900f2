/*
 * Holds avatar and audio id lists. The getters replace a null list with a new empty ArrayList,
 * while the package-private fields let same-package code see the nulls directly.
 */
package com.calnodor.unicorn.entity.common;

import java.util.ArrayList;
import java.util.List;

public class BanMediasBean {

    List<String> avatar;
    List<String> audio;

    public List<String> getAudio() {
        if (audio == null) {
            audio = new ArrayList<>();
        }
        return audio;
    }

    public List<String> getAvatar() {
        if (avatar == null) {
            avatar = new ArrayList<>();
        }
        return avatar;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }
}
