package com.calnodor.unicorn.camera.image.core.emoji;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * The emoji stickers offered by the photo editor, in the order the panel shows them.
 */
public final class EmojiRes {
    public static final int[] EMOJI_RES = {
            R.drawable.img_emoji_01,
            R.drawable.img_emoji_02,
            R.drawable.img_emoji_03,
            R.drawable.img_emoji_04,
            R.drawable.img_emoji_05,
            R.drawable.img_emoji_06,
            R.drawable.img_emoji_07,
            R.drawable.img_emoji_08,
    };

    private EmojiRes() {
    }
}
