/*
 * Shows a single wheel for choosing a height, either as foot-inch strings from a resource or as
 * centimetre strings from 91cm to 242cm. A placeholder row "~~" always sits at row 0, so wheel row
 * r maps to units[r-1] in every read and write. initPicker must be called after construction to
 * load the data and attach the wheel callback. The callback turns the row into an inch value and a
 * centimetre value, saves the centimetres to the user session in metric mode, and passes both
 * values to one optional listener. setSelectedValue works the other way and takes an inch value.
 */
package com.calnodor.unicorn.widgets.custom.picker.height;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.picker.WheelPicker;

import datingorhookup.theunicorn.threesomechat.R;

import util.UnitConverter;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 身高选择器
 */
public class HeightSinglePicker extends WheelPicker<String> {

    private OnHeightSingleSelectedListener listener;
    /**
     * Holds only the real entries. The placeholder is added to the wheel data but not to this
     * array.
     */
    private String[] units;
    //是否是 ft-in 单位
    private boolean mIsFT = false;

    public HeightSinglePicker(Context context) {
        this(context, null);
    }

    public HeightSinglePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightSinglePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only changes colours, so it works before or after initPicker.
     */
    public void setColorTheme(int themeId) {
        //themeId=1 与其它值使用不同的配色
        if (themeId == 1) {
            setSelectedItemTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            setIndicatorTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            setTextColor(ResourceUtil.getColorById(R.color.color_838));
        } else {
            setSelectedItemTextColor(ResourceUtil.getColorById(R.color.color_d72323));
            setIndicatorTextColor(ResourceUtil.getColorById(R.color.color_d72323));
            setTextColor(ResourceUtil.getColorById(R.color.color_c2c));
        }
    }

    /**
     * Nothing is shown and no callback fires until this runs. Calling it again reloads the list
     * and returns to the placeholder row.
     */
    public void initPicker(boolean isft) {
        setItemMaximumWidthText("9999");
        loadUnitData(isft);
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                try {
                    // Changes are ignored when the picker is not visible or when no listener is
                    // set.
                    if (listener == null || getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // Both values are read from the same row. Choosing the placeholder reports 0
                    // for each.
                    int inchValue = getCurrentInchValue();
                    int cmValue = getCurrentCMValue();
                    if (!mIsFT) {
                        //cm 单位时记录身高
                        UserSessionStore.setUserHeightCm(cmValue);
                    }
                    listener.onHeightPicked(inchValue, cmValue);
                    LogUtil.logDebug("[Height]", "onWheelSelected mIsFT=" + mIsFT + ",inch=" + inchValue + ",cm=" + cmValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取当前身高的cm对应的值
     */
    public int getCurrentCMValue() {
        // Returns 0 on the placeholder and the parsed number for a metric row, so "170cm" gives
        // 170. It returns 91 for foot-inch rows, when no units are loaded, and when parsing
        // throws.
        int result = 91;
        try {
            if (units != null) {
                int currentPosition = getCurrentPosition();
                // 第 0 项为占位项
                if (currentPosition == 0) {
                    return 0;
                }
                int currentValue = currentPosition - 1;
                if (currentValue < units.length) {
                    String item = units[currentValue];
                    if (!TextUtils.isEmpty(item) && item.contains("cm")) {
                        String item1 = item.replace("cm", "");
                        result = Integer.parseInt(item1);
                    } else {
                        result = 91;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前身高的英寸对应的值
     */
    public int getCurrentInchValue() {
        // Returns 0 on the placeholder. A metric row goes through UnitConverter.cmToInches and any
        // other row through UnitConverter.parseHeightToCm, and that result is then clamped below.
        // It stays 36 when no units are loaded.
        int result = 36;
        try {
            if (units != null) {
                int currentPosition = getCurrentPosition();
                // 第 0 项为占位项
                if (currentPosition == 0) {
                    return 0;
                }
                int currentValue = currentPosition - 1;
                if (currentValue < units.length) {
                    String item = units[currentValue];
                    if (!TextUtils.isEmpty(item)) {
                        if (item.contains("cm")) {
                            //厘米转英寸
                            String item1 = item.replace("cm", "");
                            int cm = Integer.parseInt(item1);
                            result = UnitConverter.cmToInches(cm);
                        } else {
                            //按 ft-in 格式解析
                            result = UnitConverter.parseHeightToCm(item);
                        }
                    } else {
                        result = 36;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clamps to the range 36 to 95: a result of 100 becomes 95 and 20 becomes 36. The
        // placeholder's early return of 0 skips this clamp.
        if (result >= 36) {
            result = result > 95 ? 95 : result;
        } else {
            result = 36;
        }
        return result;
    }

    /**
     * Takes an inch value. Zero, negative or unmatched values, and a null list, all select the
     * placeholder row.
     */
    public void setSelectedValue(float value) {
        int selectedPosition = 0;
        if (units != null && value > 0) {
            if (mIsFT) {
                // Formats the truncated inches as text so it can be matched exactly against the
                // resource rows.
                String ftValue = UnitConverter.formatHeight((int) value, 1);
                for (int ptI = 0, count = units.length; ptI < count; ++ptI) {
                    if (ftValue.equals(units[ptI])) {
                        // Adding 1 skips the placeholder row.
                        selectedPosition = ptI + 1;
                        break;
                    }
                }
            } else {
                // Converts to centimetres and clamps to the list range. A value that converts to
                // 250 becomes "242cm", which is index 151 and row 152.
                int cmValue = UnitConverter.inchesToCmRounded(value);
                if (cmValue < 91) {
                    cmValue = 91;
                } else if (cmValue > 242) {
                    cmValue = 242;
                }
                String cmValueStr = cmValue + "cm";
                for (int ptI = 0, count = units.length; ptI < count; ++ptI) {
                    if (cmValueStr.equals(units[ptI])) {
                        selectedPosition = ptI + 1;
                        break;
                    }
                }
            }
        }
        LogUtil.logDebug("[Height]", "setSelected mIsFT=" + mIsFT + ",value=" + value + ",pos=" + selectedPosition);
        setSelected(selectedPosition, true);
    }

    public void loadUnitData(boolean isft) {
        try {
            // The mode is stored before the list is built, so the callback and the readers
            // interpret rows by this mode even if loading then fails.
            mIsFT = isft;
            String[] units;
            if (isft) {
                units = ResourceUtil.getStringArrayById(R.array.unit_ft_2);
            } else {
                // 242 - 91 + 1 = 152 entries, running from "91cm" at index 0 to "242cm" at index
                // 151.
                units = new String[(242 - 91)+1];
                for (int ptI = 0, count = units.length; ptI < count; ++ptI) {
                    units[ptI] = (ptI + 91) + "cm";
                }
            }
            setUnits(units);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnits(String[] units) {
        this.units = units;
        if (units != null) {
            List<String> unitList = new ArrayList<>(Arrays.asList(units));
            // Inserted into a copy, so units keeps only the real entries and row r matches
            // units[r-1].
            unitList.add(0, "~~");
            setDataList(unitList);
            // Every new list starts on the placeholder row.
            setCurrentPosition(0, true);
        }
    }

    public void setOnHeightSingleSelectedListener(OnHeightSingleSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHeightSingleSelectedListener {
        /**
         * 身高改变
         * @param inch 英寸
         * @param cm   厘米
         */
        void onHeightPicked(int inch, int cm);
    }

    /**
     * 设置选中
     * @param position 选中位置
     * @param anim     是否需要动画效果
     */
    public void setSelected(int position, boolean anim) {
        setCurrentPosition(position, anim);
    }
}
