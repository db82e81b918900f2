/*
 * Shows a wheel of foot values taken from a string array resource, where each row position indexes
 * that same array. A foot value can be selected by position or by matching text. Each wheel change
 * passes the row's string to one optional listener, which HeightPicker in this package uses.
 */
package com.calnodor.unicorn.widgets.custom.picker.height;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.widgets.custom.picker.WheelPicker;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

import java.util.Arrays;

public class FTPicker extends WheelPicker<String> {

    private OnFTSelectedListener listener;
    /**
     * Kept alongside the wheel data so that lookups by position and by text read the same array.
     * It stays null until a load succeeds.
     */
    private String[] units;

    public FTPicker(Context context) {
        this(context, null);
    }

    public FTPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FTPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("999");
        loadFtUnits();
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                if (listener != null) {
                    listener.onFTSelected(data);
                }
            }
        });
    }

    private void loadFtUnits() {
        try {
            String[] units = ResourceUtil.getStringArrayById(R.array.unit_ft);
            setUnits(units);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when no units are loaded or the position is past the end of the
     * array.
     */
    public String getCurrentFT() {
        if (units != null) {
            int currentPosition = getCurrentPosition();
            if (currentPosition < units.length) {
                return units[currentPosition];
            }
        }
        return "";
    }

    public void setSelectedFT(int position, boolean isAnim) {
        setCurrentPosition(position, isAnim);
    }

    /**
     * Searches the array in order for an exact match. Empty, null or unknown text falls back to
     * row 0, and the move is animated.
     */
    public void setSelectedFT(String ft) {
        int selectedPosition = 0;
        if (units != null && !TextUtils.isEmpty(ft)) {
            for (int ptI = 0, count = units.length; ptI < count; ++ptI) {
                if (ft.equals(units[ptI])) {
                    selectedPosition = ptI;
                    break;
                }
            }
        }
        setSelectedFT(selectedPosition, true);
    }

    /**
     * Each new array resets the selection to row 0. A null array leaves the old wheel rows on
     * screen but makes getCurrentFT return an empty string.
     */
    public void setUnits(String[] units) {
        this.units = units;
        if (units != null) {
            setDataList(Arrays.asList(units));
            setCurrentPosition(0, true);
        }
    }

    public void setOnUnitFTSelectedListener(OnFTSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFTSelectedListener {
        void onFTSelected(String ft);
    }
}
