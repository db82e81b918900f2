package com.calnodor.unicorn.camera.image.core;

/**
 * One emoji that can be put on a photo as a sticker: its drawable resource.
 */
public class IMGEmoji {
    private final int emojiId;

    public IMGEmoji(int emojiId) {
        this.emojiId = emojiId;
    }

    /**
     * Drawable resource id of the emoji.
     */
    public int getEmojiId() {
        return emojiId;
    }
}
