/*
 * Combines the sticker lifecycle of IMGStickerPortrait with IMGViewPortrait and adds an enable
 * switch.
 */
package com.calnodor.unicorn.camera.image.core.sticker;

import com.calnodor.unicorn.camera.image.core.IMGViewPortrait;

/**
 * Sticker 接口
 */
public interface IMGSticker extends IMGStickerPortrait, IMGViewPortrait {

    void setEnable(boolean enable);
}
