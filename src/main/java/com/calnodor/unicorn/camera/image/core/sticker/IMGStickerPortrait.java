/*
 * Sets out what a sticker can do: show, dismiss or remove itself, report its frame, draw onto a
 * Canvas, and notify registered Callbacks, which receive the sticker view itself.
 */
package com.calnodor.unicorn.camera.image.core.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public interface IMGStickerPortrait {

    boolean isShowing();
    boolean show();
    boolean dismiss();
    boolean remove();
    void registerCallback(Callback callback);
    void unregisterCallback(Callback callback);
    RectF getFrame();
    void onSticker(Canvas canvas);

    interface Callback {
        <V extends View & IMGSticker> void onShowing(V v);
        <V extends View & IMGSticker> void onDismiss(V v);
        <V extends View & IMGSticker> boolean onRemove(V v);
    }
}
