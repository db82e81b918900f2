/*
 * Joins a foot wheel and an inch wheel, inflated from a layout, into one height control. This view
 * registers itself as the listener of both wheels. A change on either wheel therefore reads the
 * current strings of both and passes them together to a single optional listener. Each styling
 * setter applies its value to both wheels, and the background setters also reach the children.
 * setHeight selects each wheel by matching text.
 */
package com.calnodor.unicorn.widgets.custom.picker.height;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;

public class HeightPicker extends LinearLayout implements FTPicker.OnFTSelectedListener, INPicker.OnINSelectedListener {

    /**
     * Found in the inflated layout by id. Null until initPickers runs inside the constructor.
     */
    private FTPicker ftPicker;
    private INPicker inPicker;
    private OnHeightSelectedListener listener;

    public HeightPicker(Context context) {
        this(context, null);
    }

    public HeightPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view makes the two pickers its children, which lets findViewById in
        // initPickers find them. The inflate must come first.
        LayoutInflater.from(context).inflate(R.layout.layout_height_pick, this);
        initPickers();
        initAttributes(context, attrs);
        // Copies the background the container got from its attributes onto both wheels. The
        // overridden background setters could not reach the wheels while the fields were still
        // null.
        ftPicker.setBackgroundDrawable(this.getBackground());
        inPicker.setBackgroundDrawable(this.getBackground());
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {

    }

    private void initPickers() {
        ftPicker = findViewById(R.id.picker_ft);
        ftPicker.setOnUnitFTSelectedListener(this);
        inPicker = findViewById(R.id.picker_in);
        inPicker.setOnUnitINSelectedListener(this);
    }

    @Override
    public void onFTSelected(String ft) {
        notifyHeightChanged();
    }

    @Override
    public void onINSelected(String in) {
        notifyHeightChanged();
    }

    /**
     * Reports both values even when only one wheel moved: moving the inch wheel also passes the
     * unchanged foot string. Nothing is logged or sent when no listener is set.
     */
    private void notifyHeightChanged() {
        if (listener != null) {
            LogUtil.logMessage("选中：" + getFT() + " " + getIN());
            listener.onHeightSelected(getFT(), getIN());
        }
    }

    public interface OnHeightSelectedListener {

        void onHeightSelected(String ft, String in);
    }

    public String getFT() {
        return ftPicker.getCurrentFT();
    }

    public FTPicker getFTPicker() {
        return ftPicker;
    }

    public String getIN() {
        return inPicker.getCurrentIN();
    }

    public INPicker getINPicker() {
        return inPicker;
    }

    /**
     * Each wheel falls back to row 0 when its text is not found. The two selections are made one
     * after the other, each with animation.
     */
    public void setHeight(String ft, String in) {
        ftPicker.setSelectedFT(ft);
        inPicker.setSelectedIN(in);
    }

    public void setOnHeightSelectedListener(OnHeightSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The null checks are needed because the View constructor may apply a background before
     * initPickers has assigned the wheels.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (ftPicker != null) {
            ftPicker.setBackgroundColor(color);
        }
        if (inPicker != null) {
            inPicker.setBackgroundColor(color);
        }
    }

    /**
     * Uses the same null guard as setBackgroundColor and passes the drawable to both wheels.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (ftPicker != null) {
            ftPicker.setBackgroundDrawable(background);
        }
        if (inPicker != null) {
            inPicker.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (ftPicker != null) {
            ftPicker.setBackgroundResource(resid);
        }
        if (inPicker != null) {
            inPicker.setBackgroundResource(resid);
        }
    }

    /**
     * Each styling setter from here on applies one value to both wheels so they look the same.
     */
    public void setCurtainBorderColor(@ColorInt int color) {
        ftPicker.setCurtainBorderColor(color);
        inPicker.setCurtainBorderColor(color);
    }

    public void setCurtainColor(@ColorInt int color) {
        ftPicker.setCurtainColor(color);
        inPicker.setCurtainColor(color);
    }

    public void setCyclic(boolean isCyclic) {
        ftPicker.setCyclic(isCyclic);
        inPicker.setCyclic(isCyclic);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        ftPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        inPicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    /**
     * Unlike the other setters, this one takes a separate text for each wheel.
     */
    public void setIndicatorText(String ftIndicatorText, String inIndicatorText) {
        ftPicker.setIndicatorText(ftIndicatorText);
        inPicker.setIndicatorText(inIndicatorText);
    }

    public void setIndicatorTextColor(@ColorInt int color) {
        ftPicker.setIndicatorTextColor(color);
        inPicker.setIndicatorTextColor(color);
    }

    public void setIndicatorTextSize(int textSize) {
        ftPicker.setTextSize(textSize);
        inPicker.setTextSize(textSize);
    }

    public void setItemHeightSpace(int height) {
        ftPicker.setItemHeightSpace(height);
        inPicker.setItemHeightSpace(height);
    }

    public void setItemWidthSpace(int width) {
        ftPicker.setItemWidthSpace(width);
        inPicker.setItemWidthSpace(width);
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        ftPicker.setSelectedItemTextColor(selectedItemTextColor);
        inPicker.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextSize(int textSize) {
        ftPicker.setSelectedItemTextSize(textSize);
        inPicker.setSelectedItemTextSize(textSize);
    }

    public void setShowCurtain(boolean showCurtain) {
        ftPicker.setShowCurtain(showCurtain);
        inPicker.setShowCurtain(showCurtain);
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        ftPicker.setShowCurtainBorder(showCurtainBorder);
        inPicker.setShowCurtainBorder(showCurtainBorder);
    }

    public void setTextColor(@ColorInt int textColor) {
        ftPicker.setTextColor(textColor);
        inPicker.setTextColor(textColor);
    }

    public void setTextGradual(boolean textGradual) {
        ftPicker.setTextGradual(textGradual);
        inPicker.setTextGradual(textGradual);
    }

    public void setTextSize(int textSize) {
        ftPicker.setTextSize(textSize);
        inPicker.setTextSize(textSize);
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        ftPicker.setZoomInSelectedItem(zoomInSelectedItem);
        inPicker.setZoomInSelectedItem(zoomInSelectedItem);
    }
}
