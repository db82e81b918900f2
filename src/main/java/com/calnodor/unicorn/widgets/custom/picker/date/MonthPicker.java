/*
 * Shows a wheel of month names and reports the chosen month as a number from 1 to 12. Rows come
 * from a string array resource, and row position p stands for month p+1, both when a month is
 * selected and when the wheel reports a change. Callers set the optional min and max dates first
 * and then call setYear. setYear reads those dates to work out the month bounds for that year and
 * moves the selection inside them. A date of 0 means that bound is unset.
 */
package com.calnodor.unicorn.widgets.custom.picker.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.widgets.custom.picker.WheelPicker;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月份选择器
 */
public class MonthPicker extends WheelPicker<String> {

    /**
     * This full range is used whenever no date bound falls in the chosen year.
     */
    private static int DEFAULT_MIN_MONTH = 1;
    private static int DEFAULT_MAX_MONTH = 12;

    private int minMonth;
    private int maxMonth;
    private int minDateYear;
    private int maxDateYear;
    /**
     * Epoch milliseconds. 0 means no bound, because setYear skips the check when the value is 0.
     */
    private long minDate;
    private long maxDate;

    private int year;

    /**
     * One-based month. Only the constructor and the wheel callback assign it, so a programmatic
     * selection updates it only if the wheel reports that selection back.
     */
    private int selectedMonth;

    private OnMonthSelectedListener monthListener;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minMonth = DEFAULT_MIN_MONTH;
        maxMonth = DEFAULT_MAX_MONTH;
        setItemMaximumWidthText("00000000000");
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar.MONTH is zero-based, so adding 1 gives the one-based month this picker stores.
        // The list is loaded before the selection is set so that the row exists.
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        loadMonths();
        setSelectedMonth(selectedMonth, false);
        // 设置滚轮改变监听器
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                // Turns the zero-based row back into a one-based month: row 2 gives month 3.
                selectedMonth = position+1;
                if (monthListener != null) {
                    monthListener.onMonthSelected(selectedMonth);
                }
            }
        });
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    /**
     * Stores the upper bound and caches its year in the device's default time zone. It takes
     * effect only on the next setYear call.
     */
    public void setMaxDate(long date) {
        maxDate = date;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        maxDateYear = cal.get(Calendar.YEAR);
    }

    public void setMinDate(long date) {
        minDate = date;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        minDateYear = cal.get(Calendar.YEAR);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.monthListener = listener;
    }

    public void setSelectedMonth(int month) {
        setSelectedMonth(month, true);
    }

    public void setSelectedMonth(int month, boolean isAnim) {
        // Rows are one-based months, so month 1 maps to row 0.
        setCurrentPosition(month - 1, isAnim);
    }

    public void setYear(int year) {
        this.year = year;
        // 更新最小值
        minMonth = DEFAULT_MIN_MONTH;
        // 更新最大值
        maxMonth = DEFAULT_MAX_MONTH;
        // The bound narrows the months only when it lies in the chosen year. In any other year all
        // 12 months stay open.
        if (maxDate != 0 && maxDateYear == year) {
            // 设置了最大日期，选择了当前年份
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(maxDate);
            // 最大月份取最大日期的月份
            maxMonth = cal.get(Calendar.MONTH) + 1;
        }
        if (minDate != 0 && minDateYear == year) {
            // 设置了最小日期，选择了当前年份
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(minDate);
            // 最小月份取最小日期的月份
            minMonth = cal.get(Calendar.MONTH) + 1;
        }

        // 刷新月份数据
        loadMonths();
        // Moves an out-of-range month into the bounds without animation. With maxMonth 3 and
        // selectedMonth 7, the wheel jumps to month 3.
        if (selectedMonth > maxMonth) {
            setSelectedMonth(maxMonth, false);
        } else if (selectedMonth < minMonth) {
            setSelectedMonth(minMonth, false);
        } else {
            setSelectedMonth(selectedMonth, false);
        }
    }

    /**
     * Replaces the wheel data with every entry of the month resource, in order. If this fails, the
     * exception is printed and the previous list stays.
     */
    public void loadMonths() {
        try {
            String[] months = ResourceUtil.getStringArrayById(R.array.unit_month);
            // 月份数组
            List<String> data = new ArrayList<>();
            for (int monthIndex=0 ; monthIndex< months.length ; monthIndex++){
                data.add(months[monthIndex]);
            }
            setDataList(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 月份选择监听器
     */
    public interface OnMonthSelectedListener {
        /**
         * 监听方法
         * @param month 月份
         */
        void onMonthSelected(int month);
    }
}
