/*
 * Pairs a type code with a data string and a media id for one instant-chat item to send. The
 * constructor takes all three, and setters allow later changes.
 */
package com.calnodor.unicorn.entity.common;

public class SendInstantChatItem {
    /**
     * Each code is one above the previous one: SEEKING 1, ABOUT 2, PHOTO 3, VIDEO 4. The values
     * are computed once, when the class initializes.
     */
    public static int TYPE_SEEKING = 1;
    public static int TYPE_ABOUT = TYPE_SEEKING + 1;
    public static int TYPE_PHOTO = TYPE_ABOUT + 1;

    public static int TYPE_VIDEO = TYPE_PHOTO + 1;
    private String data;
    private String mediaId;
    private int type;

    public SendInstantChatItem(int type, String data, String mediaId) {
        this.type = type;
        this.data = data;
        this.mediaId = mediaId;
    }

    public String getData() {
        return data;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
