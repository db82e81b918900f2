package com.calnodor.unicorn.widgets.custom.picker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.widgets.custom.picker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Three wheels side by side, month, day and year, that together pick a date no later than today.
 * Months are 1-based. The day wheel follows the length of the chosen month.
 */
public class DatePicker extends LinearLayout {
    private static final int MIN_YEAR = 1900;

    private final MonthPicker monthPicker;
    private final WheelPicker<Integer> dayPicker;
    private final WheelPicker<Integer> yearPicker;
    private final int maxYear;
    private final long maxDate;

    private int year;
    private int month;
    private int day;
    private OnDateSelectedListener listener;
    /** Set while setDate moves the wheels, so only the user's picks are reported. */
    private boolean settingDate;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        maxDate = today.getTimeInMillis();
        maxYear = today.get(Calendar.YEAR);
        year = maxYear;
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);

        monthPicker = new MonthPicker(context);
        dayPicker = new WheelPicker<>(context);
        yearPicker = new WheelPicker<>(context);
        dayPicker.setItemMaximumWidthText("00");
        yearPicker.setItemMaximumWidthText("0000");
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(monthPicker, params);
        addView(dayPicker, new LayoutParams(params));
        addView(yearPicker, new LayoutParams(params));

        monthPicker.setMaxDate(maxDate);
        List<Integer> years = new ArrayList<>();
        for (int y = MIN_YEAR; y <= maxYear; y++) {
            years.add(y);
        }
        yearPicker.setDataList(years);
        yearPicker.setCurrentPosition(year - MIN_YEAR, false);
        monthPicker.setYear(year);
        monthPicker.setSelectedMonth(month, false);
        loadDays();

        yearPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position) {
                year = item;
                monthPicker.setYear(year);
                month = monthPicker.getSelectedMonth();
                loadDays();
                notifySelected();
            }
        });
        monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int selectedMonth) {
                month = selectedMonth;
                loadDays();
                notifySelected();
            }
        });
        dayPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position) {
                day = item;
                notifySelected();
            }
        });
    }

    /** Fills the day wheel for the chosen month and keeps the day within it. */
    private void loadDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(maxDate);
        if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1) {
            days = today.get(Calendar.DAY_OF_MONTH);
        }
        List<Integer> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(d);
        }
        day = Math.max(1, Math.min(day, days));
        dayPicker.setDataList(list);
        dayPicker.setCurrentPosition(day - 1, false);
    }

    private void notifySelected() {
        if (listener != null && !settingDate) {
            listener.onDateSelected(year, month, day);
        }
    }

    /**
     * Shows this date; month is 1-based. A date after today is moved back into range.
     */
    public void setDate(int year, int month, int day) {
        settingDate = true;
        this.year = Math.max(MIN_YEAR, Math.min(maxYear, year));
        this.day = day;
        yearPicker.setCurrentPosition(this.year - MIN_YEAR, false);
        monthPicker.setYear(this.year);
        monthPicker.setSelectedMonth(month, false);
        this.month = monthPicker.getSelectedMonth();
        this.day = day;
        loadDays();
        settingDate = false;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        /**
         * @param monthOfYear 1-based month
         */
        void onDateSelected(int year, int monthOfYear, int dayOfMonth);
    }
}
