package com.calnodor.unicorn.camera.image.core.emoji;

import com.calnodor.unicorn.camera.image.core.IMGEmoji;

/**
 * Interface used for clicking on the image emoji.
 */
public interface EmojiListener {
    /**
     * Called with the emoji whose row was tapped; never called for null entries.
     */
    void onEmojiSelected(IMGEmoji emoji);
}
