/*
 * Interpolates an IMGHoming linearly as an animator TypeEvaluator: x, y, scale and rotate each
 * move the given fraction of the way from start to end, so x from 0 to 100 at 0.25 gives 25.
 */
package com.calnodor.unicorn.camera.image.core.homing;

import android.animation.TypeEvaluator;

public class IMGHomingEvaluator implements TypeEvaluator<IMGHoming> {
    private IMGHoming homing;

    public IMGHomingEvaluator(IMGHoming homing) {
        this.homing = homing;
    }

    public IMGHomingEvaluator() {
    }

    @Override
    public IMGHoming evaluate(float fraction, IMGHoming startValue, IMGHoming endValue) {
        float x = startValue.x + fraction * (endValue.x - startValue.x);
        float y = startValue.y + fraction * (endValue.y - startValue.y);
        float scale = startValue.scale + fraction * (endValue.scale - startValue.scale);
        float rotate = startValue.rotate + fraction * (endValue.rotate - startValue.rotate);
        // One object is reused for every frame, so a kept result changes on the next call.
        if (homing == null) {
            homing = new IMGHoming(x, y, scale, rotate);
        } else {
            homing.set(x, y, scale, rotate);
        }
        return this.homing;
    }
}
