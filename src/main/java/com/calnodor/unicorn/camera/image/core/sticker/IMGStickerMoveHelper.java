/*
 * Drags a view with one finger. ACTION_DOWN records the touch point and the view's rotation, and
 * each ACTION_MOVE turns the finger's offset into a translation.
 */
package com.calnodor.unicorn.camera.image.core.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class IMGStickerMoveHelper {
    private static final String TAG = "IMGStickerMoveHelper";
    private View mView;
    private float mX, mY;
    /**
     * Static, so every helper shares one matrix, which is reset on each down.
     */
    private static final Matrix M = new Matrix();

    public IMGStickerMoveHelper(View view) {
        mView = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mX = event.getX();
                mY = event.getY();

                M.reset();
                M.setRotate(v.getRotation());

                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                float[] f = new float[]{
                        event.getX() - mX,
                        event.getY() - mY,
                };

                // Touch points are in the view's own rotated frame; rotating the offset maps it to
                // the parent, so at 90 degrees (10, 0) becomes (0, 10).
                M.mapPoints(f);

                v.setTranslationX(mView.getTranslationX() + f[0]);
                v.setTranslationY(mView.getTranslationY() + f[1]);
                return true;
            }

            default: {
                return true;
            }
        }
    }

}
