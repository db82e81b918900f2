/*
 * Declares an empty class with no fields or methods.
 */
package com.calnodor.unicorn.camera.image.core.sticker;

public class IMGStickerTouchHelper {
}
