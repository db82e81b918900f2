// Stand-in for the uCrop fork's co.kevin.crop.view.OverlayView: only the members this project
// uses. Written from the project's callers.
package co.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws the crop area over the image: the outside dimmed, a frame and a 3x3 grid. The crop area
 * is the largest rectangle of the target aspect ratio that fits inside the view's margin.
 */
public class OverlayView extends View {

    /**
     * Told whenever the crop area moves or changes size.
     */
    interface CropBoundsListener {
        void onCropBoundsChanged(RectF cropRect);
    }

    private final RectF cropRect = new RectF();
    private final Path ovalPath = new Path();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float margin;
    private int dimmedColor = 0x8C000000;
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private float targetAspectRatio;
    private CropBoundsListener cropBoundsListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = dp(16);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(dp(1));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        // Frame and grid colours and stroke widths are fixed in this stub, while uCrop's overlay
        // lets callers change them through setters such as setCropFrameColor and setCropGridColor.
        gridPaint.setStrokeWidth(dp(0.5f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
    }

    /**
     * With true the dimmed layer leaves an oval (inscribed in the crop area) clear.
     */
    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        this.ovalDimmedLayer = ovalDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    void setCropBoundsListener(CropBoundsListener listener) {
        this.cropBoundsListener = listener;
        if (listener != null && !cropRect.isEmpty()) {
            listener.onCropBoundsChanged(new RectF(cropRect));
        }
    }

    /**
     * Width divided by height of the crop area; 0 or less uses the whole area inside the margin.
     */
    void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        updateCropRect();
    }

    RectF getCropRect() {
        return cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    private void updateCropRect() {
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        float width = getWidth() - getPaddingRight() - margin - left;
        float height = getHeight() - getPaddingBottom() - margin - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        float cropWidth = width;
        float cropHeight = height;
        if (targetAspectRatio > 0) {
            if (width / height > targetAspectRatio) {
                cropWidth = height * targetAspectRatio;
            } else {
                cropHeight = width / targetAspectRatio;
            }
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        cropRect.set(cx - cropWidth / 2f, cy - cropHeight / 2f, cx + cropWidth / 2f, cy + cropHeight / 2f);
        ovalPath.reset();
        ovalPath.addOval(cropRect, Path.Direction.CW);
        invalidate();
        if (cropBoundsListener != null) {
            cropBoundsListener.onCropBoundsChanged(new RectF(cropRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        canvas.save();
        if (ovalDimmedLayer) {
            canvas.clipOutPath(ovalPath);
        } else {
            canvas.clipOutRect(cropRect);
        }
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            // The grid is fixed here at two inner lines each way; uCrop's overlay takes its row
            // and column counts from setters such as setCropGridRowCount and
            // setCropGridColumnCount.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }
}
