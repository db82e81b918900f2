package com.calnodor.unicorn.camera.image.core;

/**
 * What a touch on the photo editor does: adjust the crop frame, place emoji stickers, or nothing.
 */
public enum IMGMode {
    NONE,
    CLIP,
    EMOJI
}
