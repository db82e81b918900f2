/*
 * Hosts the camera preview on a portrait 3:4 surface and ties the camera's life to the surface's.
 * Creation and each size change start the preview on the holder, and destruction releases the
 * camera, which the next creation opens again. The CameraProxy is built once in the constructor
 * from the Activity found behind the context. Callers reach it through getCameraProxy to take
 * pictures or switch cameras.
 */
package com.calnodor.unicorn.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface showing the camera preview. It owns the screen's {@link CameraProxy}: the preview starts
 * when the surface is created and the camera is freed when it goes away.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final CameraProxy cameraProxy;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraProxy = new CameraProxy(findActivity(context));
        getHolder().addCallback(this);
    }

    /**
     * Walks the ContextWrapper chain, since a view may be inflated with a wrapper around its
     * Activity; throws when no Activity is found in the chain.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("CameraSurfaceView needs an Activity");
    }

    public CameraProxy getCameraProxy() {
        return cameraProxy;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraProxy.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change starts the preview again on the same holder; the camera is already open,
        // so only the display and preview are set again.
        cameraProxy.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here means the next surfaceCreated opens the camera anew through startPreview.
        cameraProxy.releaseCamera();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Portrait 3:4, the preview's shape, filling the width.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Example: a 1080 px wide view asks for 1440 px; an AT_MOST limit of 1200 gives 1200, and
        // EXACTLY uses the given height as it stands.
        int height = width * 4 / 3;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }
}
