/*
 * Draws a barcode-scanner overlay on the camera preview: white corner brackets around the framing
 * rectangle, a mask with a rounded hole over that frame, a sliding gradient scan line, and circles
 * at candidate result points. The constructor sets up the corner paint and adjusts the inherited
 * paint once. Each onDraw first refreshes sizes from the parent view and draws nothing until both
 * the framing rectangle and the preview size exist. The corner and mask paths are built from the
 * frame on the first full draw and cached, so later frame changes do not reshape them. Every draw
 * schedules a redraw of the frame region, which is what keeps the scan line moving.
 */
package com.calnodor.unicorn.utils.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.calnodor.unicorn.app.AppApplication;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.journeyapps.barcodescanner.Size;

public class CustomViewfinderView extends ViewfinderView {
    /**
     * Rebuilt on every animated draw so that it follows the current scan line position.
     */
    public LinearGradient scanGradient;//渲染色
    public float cornerRatio = 0.33f;     // 边角线占边框长度的比例
    public float cornerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics());
    public int maskColor = Color.WHITE;
    /**
     * Held as an int, so each "+= scanStep" drops the fraction of the pixel step, and the value
     * wraps to 0 once it exceeds the frame height.
     */
    public int scanLineOffset = 0;                        // 扫描线偏移量
    public float scanLineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics()); // 扫描线宽度
    public float scanStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics());     // 扫描上下滑动的步进
    /**
     * Paired with the two colors below: the top half of the band stays transparent and the bottom
     * half fades to opaque white at the scan line.
     */
    public float[] gradientPositions = {0.5f, 1};
    public int[] gradientColors = {0x00FFFFFF, 0xFFFFFFFF};//扫描渲染颜色
    /**
     * Replaced in initPaints by a 40dp radius, which is used both for the corner brackets and for
     * the rounded mask hole.
     */
    private int cornerRadius = 0;
    private int strokeWidth;              // 边框线宽度
    /**
     * Insets the bracket path so that the whole stroke width falls inside the framing rectangle.
     */
    private int halfStroke;               // 1/2边框线宽度
    private Paint cornerPaint;            // 边角绘制类
    private Path cornerPath;              // 边角的路径
    private Path maskPath;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 初始化各画笔
     */
    private void initPaints() {
        strokeWidth = DisplayUtils.dipToPixel(AppApplication.getInstance(), 4.0F);
        cornerRadius = DisplayUtils.dipToPixel(AppApplication.getInstance(), 40.0F);
        // 边框
        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds each joint of the bracket polylines, so every corner is drawn as a curve rather
        // than a sharp L.
        CornerPathEffect effect = new CornerPathEffect(cornerRadius);
        cornerPaint.setPathEffect(effect);
        halfStroke = strokeWidth / 2;
        // The inherited paint is also used later for the mask, the scan band and the points, so it
        // gets fill style and the same stroke width here.
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Fills the inherited framingRect and previewSize, which stay null until the camera
        // preview is known.
        refreshSizes();
        Rect frame = framingRect;
        Size size = previewSize;
        if (frame == null || size == null) {
            // Haven't seen frame yet
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (cornerPath == null) {
            cornerPath = new Path();
            // Example: with an 8px stroke and a frame from 100 to 700, the inset rect spans 104 to
            // 696, its width is 592, and each bracket arm is about 195px. Vertical arms also use
            // the width, so all arms have the same length.
            int base = halfStroke;
            Rect rect = new Rect();
            rect.left = frame.left + base;
            rect.right = frame.right - base;
            rect.top = frame.top + base;
            rect.bottom = frame.bottom - base;
            // left-top corner
            cornerPath.moveTo(rect.left + rect.width() * cornerRatio, rect.top);
            cornerPath.lineTo(rect.left, rect.top);
            cornerPath.lineTo(rect.left, rect.top + rect.width() * cornerRatio);

            // right-top corner
            cornerPath.moveTo(rect.left + rect.width() * (1 - cornerRatio), rect.top);
            cornerPath.lineTo(rect.right, rect.top);
            cornerPath.lineTo(rect.right, rect.top + rect.width() * cornerRatio);

            // left-bottom corner
            cornerPath.moveTo(rect.left + rect.width() * cornerRatio, rect.bottom);
            cornerPath.lineTo(rect.left, rect.bottom);
            cornerPath.lineTo(rect.left, rect.bottom - rect.width() * cornerRatio);

            // right-bottom corner
            cornerPath.moveTo(rect.left + rect.width() * (1 - cornerRatio), rect.bottom);
            cornerPath.lineTo(rect.right, rect.bottom);
            cornerPath.lineTo(rect.right, rect.bottom - rect.width() * cornerRatio);
        }

        canvas.drawPath(cornerPath, cornerPaint);

        // draw mask
        int saveCount = canvas.saveLayer(0, 0,
                canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Uses resultColor while a result bitmap is shown and maskColor otherwise.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, height, paint);

        // punch a hole out of the mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (maskPath == null) {
            maskPath = new Path();
            maskPath.moveTo(frame.left, frame.top);
            maskPath.lineTo(frame.right, frame.top);
            maskPath.lineTo(frame.right, frame.bottom);
            maskPath.lineTo(frame.left, frame.bottom);
            maskPath.close();
        }
        // Uses the same radius as the brackets, so the hole's rounded corners line up with them.
        CornerPathEffect effect = new CornerPathEffect(cornerRadius);
        paint.setPathEffect(effect);

        canvas.drawPath(maskPath, paint);

        // Both settings must be reset because the same paint draws the scan band and points next;
        // a leftover CLEAR mode would erase them.
        paint.setXfermode(null);
        paint.setPathEffect(null);
        canvas.restoreToCount(saveCount);

        if (resultBitmap != null) {
            // Draw the live preview frame.
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            //画扫描动画
            scanLineOffset += scanStep;
            scanLineOffset = scanLineOffset > frame.height() ? 0 : scanLineOffset;
            // A height in raw pixels, not dp, so the band's size on screen changes with screen
            // density.
            int gradientH = 300;
            scanGradient = new LinearGradient(frame.left,
                    frame.top + scanLineOffset - gradientH,
                    frame.left,
                    frame.top + scanLineOffset,
                    gradientColors,
                    gradientPositions,
                    Shader.TileMode.CLAMP);
            paint.setShader(scanGradient);
            // The band ends at the scan line and is inset by half a stroke so that it stays
            // between the side brackets.
            canvas.drawRect(
                    frame.left + halfStroke,
                    frame.top + scanLineOffset - gradientH,
                    frame.right - halfStroke,
                    frame.top + scanLineOffset, paint);
            // The shader has to be cleared, or the solid line would be filled with the gradient.
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            // The line reaches 10px past each side of the frame.
            canvas.drawLine(frame.left - 10, frame.top + scanLineOffset, frame.right + 10, frame.top + scanLineOffset + scanLineThickness, paint);
            //画扫描动画结束

            float scaleX = frame.width() / (float) size.width;
            // Maps point coordinates into frame pixels. A frame 600px wide over a size.width of 1200
            // gives 0.5, so x = 400 is drawn 200px right of frame.left.
            float scaleY = frame.height() / (float) size.height;

            // The inherited lists are swapped each frame: new points go into a fresh list, and
            // this frame's batch becomes the one that is drawn dimmed on the next frame.
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // With no new points, the dimmed batch is dropped, so old points vanish after one
            // extra frame.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            6.0f, paint);
                }
            }
            // The previous frame's points are drawn smaller (radius 3 instead of 6) with a lower
            // alpha setting.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                            frameTop + (int) (point.getY() * scaleY),
                            radius, paint);
                }
            }
        }

        // Asks for a redraw of only the frame area after 16ms, about 60 frames a second.
        postInvalidateDelayed(16L, frame.left, frame.top,
                frame.right, frame.bottom);
    }
}
