/*
 * Shows a wheel of inch values from a string array resource and works the same way as FTPicker.
 * Each row position indexes that same array, and a value can be selected by position or by
 * matching text. Each change passes the row's string to one optional listener, such as
 * HeightPicker.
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

public class INPicker extends WheelPicker<String> {

    private OnINSelectedListener listener;
    /**
     * Null until a load succeeds, and getCurrentIN returns an empty string while it is null.
     */
    private String[] units;

    public INPicker(Context context) {
        this(context, null);
    }

    public INPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public INPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("999");
        loadInUnits();
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                if (listener != null) {
                    listener.onINSelected(data);
                }
            }
        });
    }

    private void loadInUnits() {
        try {
            String[] units = ResourceUtil.getStringArrayById(R.array.unit_in);
            setUnits(units);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads by position and gives an empty string if the position is past the end of the array.
     */
    public String getCurrentIN() {
        if (units != null) {
            int currentPosition = getCurrentPosition();
            if (currentPosition < units.length) {
                return units[currentPosition];
            }
        }
        return "";
    }

    public void setSelectedIN(int position, boolean isAnim) {
        setCurrentPosition(position, isAnim);
    }

    /**
     * Matches text exactly and with case. Empty, null or unknown text selects row 0 with
     * animation.
     */
    public void setSelectedIN(String in) {
        int selectedPosition = 0;
        if (units != null && !TextUtils.isEmpty(in)) {
            for (int ptI = 0, count = units.length; ptI < count; ++ptI) {
                if (in.equals(units[ptI])) {
                    selectedPosition = ptI;
                    break;
                }
            }
        }
        setSelectedIN(selectedPosition, true);
    }

    /**
     * Resets to row 0 every time. A null array leaves the old wheel rows on screen, but
     * getCurrentIN then returns an empty string and text lookups fall back to row 0.
     */
    public void setUnits(String[] units) {
        this.units = units;
        if (units != null) {
            setDataList(Arrays.asList(units));
            setCurrentPosition(0, true);
        }
    }

    public void setOnUnitINSelectedListener(OnINSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnINSelectedListener {
        void onINSelected(String in);
    }
}
