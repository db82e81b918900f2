package com.calnodor.unicorn.camera.image.core;

/**
 * Geometry of a view placed over the photo: where it is, its size, its scale and rotation. A View
 * provides all of these itself.
 */
public interface IMGViewPortrait {
    int getWidth();

    int getHeight();

    float getX();

    float getY();

    float getScaleX();

    float getScaleY();

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    float getRotation();

    void setRotation(float rotation);
}
