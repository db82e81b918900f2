/*
 * Avatar request body pairing two path strings, one for the full image and one for its thumbnail;
 * both stay null until they are set.
 */
package com.calnodor.unicorn.entity.request;

public class UploadAvatarRequest extends BaseRequest {

    /**
     * avatar : avatar/xxxxxx.jpg
     * thumb : avatar/thumb/xxxxxx_thumb.jpg
     */

    private String avatar;
    private String thumb;

    public String getAvatar() {
        return avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
