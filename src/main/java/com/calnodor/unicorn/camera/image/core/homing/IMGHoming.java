package com.calnodor.unicorn.camera.image.core.homing;

/**
 * A resting state of the photo on screen: the centre (x, y), the scale and the rotation in
 * degrees. The editor animates between two of these.
 */
public class IMGHoming {
    public float x;
    public float y;
    public float scale;
    public float rotate;

    public IMGHoming(float x, float y, float scale, float rotate) {
        set(x, y, scale, rotate);
    }

    public void set(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }
}
