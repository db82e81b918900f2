/*
 * Builds a date entry from three EditText fields (month, day, year) whose text is mirrored one
 * character per cell into eight DateInputItem cells: two for month, two for day, four for year.
 * Each field's TextWatcher splits its text into cells, redraws the cursors as focused and moves
 * focus to the next field that is not full once the last cell fills. It then reports the date to
 * the listener as complete or incomplete. Key listeners on day and year step back into the
 * previous field after a backspace on an already empty field, using the shared armed flags. Field
 * indexes 0, 1 and 2 mean month, day and year throughout.
 */
package com.calnodor.unicorn.widgets.custom.dateinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.app.UserSessionStore;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;

import java.util.ArrayList;

public class DateInputLayout extends LinearLayout {

    /**
     * Display cells: character n of a field's text goes to cell n+1, so "1990" puts 1, 9, 9 and 0
     * into y1 through y4.
     */
    private DateInputItem m1, m2, d1, d2, y1, y2, y3, y4;
    /**
     * The EditTexts hold the real values and the cells only display them, so completeness checks
     * and stepping back read these.
     */
    private EditText etMonth, etDay, etYear;
    /**
     * Clickable frames around each field's cells. Their backgrounds are swapped between focused
     * and unfocused states.
     */
    private FrameLayout monLayout, dayLayout, yearLayout;
    private ArrayList<String> pendingValues = new ArrayList<>();

    public DateInputLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.date_input_layout, this);
        m1 = (DateInputItem) findViewById(R.id.d_m1);
        m2 = (DateInputItem) findViewById(R.id.d_m2);
        d1 = (DateInputItem) findViewById(R.id.d_d1);
        d2 = (DateInputItem) findViewById(R.id.d_d2);
        y1 = (DateInputItem) findViewById(R.id.d_y1);
        y2 = (DateInputItem) findViewById(R.id.d_y2);
        y3 = (DateInputItem) findViewById(R.id.d_y3);
        y4 = (DateInputItem) findViewById(R.id.d_y4);

        etMonth = (EditText) findViewById(R.id.et_month);
        etDay = (EditText) findViewById(R.id.et_day);
        etYear = (EditText) findViewById(R.id.et_year);
        monLayout = (FrameLayout) findViewById(R.id.layout_month);
        dayLayout = (FrameLayout) findViewById(R.id.layout_day);
        yearLayout = (FrameLayout) findViewById(R.id.layout_year);

        m1.setHintText("M");
        m2.setHintText("M");
        d1.setHintText("D");
        d2.setHintText("D");
        y1.setHintText("Y");
        y2.setHintText("Y");
        y3.setHintText("Y");
        y4.setHintText("Y");

        // The theme is read once at construction. The cells must already be found above because
        // applyTheme styles them.
        applyTheme(UserSessionStore.getThemeMode());

        // Tapping a frame focuses its EditText, which fires the focus listener below to draw the
        // cursors. It then reports index 0 (month) to the listener.
        monLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etMonth.requestFocus();
                if (listener != null) {
                    listener.onFieldClicked(0);
                }
            }
        });

        dayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etDay.requestFocus();
                if (listener != null) {
                    listener.onFieldClicked(1);
                }
            }
        });

        yearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etYear.requestFocus();
                if (listener != null) {
                    listener.onFieldClicked(2);
                }
            }
        });

        etMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from handleBackspace, so trimming the
                // month also redraws its cells, may move focus and re-notifies the listener.
                String value = s.toString();
                setMonth(value);
                notifyDateChanged();
            }
        });

        etDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                setDay(value);
                notifyDateChanged();
                // Any non-empty day text disarms the step-back, so the next backspace deletes
                // inside this field instead of jumping to month.
                if (!TextUtils.isEmpty(value)) {
                    dayDeleteArmed = false;
                }
            }
        });

        etYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same path as month. setYear only moves focus on once the fourth digit is
                // present.
                String value = s.toString();
                setYear(value);
                notifyDateChanged();
                // Typing into year disarms its step-back, like the day field above.
                if (!TextUtils.isEmpty(value)) {
                    yearDeleteArmed = false;
                }
            }
        });

        etMonth.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Redraws the month cells for the new focus state, then puts the caret at the end
                // so typed digits append after the existing ones.
                setFieldFocus(0, hasFocus);
                String text = etMonth.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    etMonth.setSelection(text.length());
                }
            }
        });

        etDay.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFieldFocus(1, hasFocus);
                String text = etDay.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    etDay.setSelection(text.length());
                }
            }
        });

        etYear.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFieldFocus(2, hasFocus);
                String text = etYear.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    etYear.setSelection(text.length());
                }
            }
        });

        etDay.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is checked, after the delete has already removed text. Deleting the
                // last digit leaves the field empty and arms the flag, and only a further
                // backspace on the empty field calls handleBackspace. Returning false lets the
                // EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    // The flag stays set after stepping back. It clears only when text is typed
                    // into day again.
                    if (dayDeleteArmed) {
                        handleBackspace(1);
                    } else if (TextUtils.isEmpty(etDay.getText().toString())) {
                        dayDeleteArmed = true;
                    }
                }
                return false;
            }
        });

        etYear.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    if (yearDeleteArmed) {
                        handleBackspace(2);
                    } else if (TextUtils.isEmpty(etYear.getText().toString())) {
                        // Same two-step arming as day. The step-back from year targets day, or
                        // month if day is empty.
                        yearDeleteArmed = true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Set by the key listeners when backspace is released on an empty day or year field, and
     * cleared by the TextWatchers when that field gets text.
     */
    private boolean dayDeleteArmed;
    private boolean yearDeleteArmed;

    /**
     * Values other than 1 leave the frame backgrounds as the layout set them. Every cell gets the
     * same mode through setTextTheme.
     */
    public void applyTheme(int themeMode) {
        // 1 selects the dark backgrounds
        if (themeMode == 1) {
            monLayout.setBackgroundResource(R.drawable.bg_date_input_dark);
            dayLayout.setBackgroundResource(R.drawable.bg_date_input_dark);
            yearLayout.setBackgroundResource(R.drawable.bg_date_input_dark);
        }
        d1.setTextTheme(themeMode);
        d2.setTextTheme(themeMode);
        m1.setTextTheme(themeMode);
        m2.setTextTheme(themeMode);
        y1.setTextTheme(themeMode);
        y2.setTextTheme(themeMode);
        y3.setTextTheme(themeMode);
        y4.setTextTheme(themeMode);
    }

    /**
     * Steps back one cell when the focused field is empty. From day it drops the month's last
     * digit ("12" becomes "1", "7" becomes empty) and focuses month. From year it does the same to
     * day, or to month when day is also empty. A non-empty focused field is left unchanged. The
     * setText calls fire the month or day TextWatcher, so cells and the listener update through
     * the usual path.
     */
    public void handleBackspace(int focus) {
        String m = etMonth.getText().toString();
        String d = etDay.getText().toString();
        String y = etYear.getText().toString();
        switch (focus) {
            case 0:
                if (TextUtils.isEmpty(m)) {

                }
                break;
            case 1:
                if (TextUtils.isEmpty(d)) {
                    String monthText = etMonth.getText().toString();
                    // Only the first character is kept, so a two-digit value loses its last digit
                    // and shorter values are cleared.
                    if (!TextUtils.isEmpty(monthText) && monthText.length() > 1) {
                        etMonth.setText(monthText.substring(0, 1));
                    } else {
                        etMonth.setText("");
                    }
                    etMonth.requestFocus();
                }
                break;
            case 2:
                if (TextUtils.isEmpty(y)) {
                    if (TextUtils.isEmpty(d)) {
                        String monthText = etMonth.getText().toString();
                        if (!TextUtils.isEmpty(monthText) && monthText.length() > 1) {
                            etMonth.setText(monthText.substring(0, 1));
                        } else {
                            etMonth.setText("");
                        }
                        etMonth.requestFocus();
                    } else {
                        String dayText = etDay.getText().toString();
                        if (!TextUtils.isEmpty(dayText) && dayText.length() > 1) {
                            etDay.setText(dayText.substring(0, 1));
                        } else {
                            etDay.setText("");
                        }
                        etDay.requestFocus();
                    }
                }
                break;
        }
    }

    /**
     * Sends focus to the next field that is not full, searching forward from the current one and
     * wrapping round: month, day, year; day, year, month; year, month, day. Month and day count as
     * full at 2 characters, year at 4. If both other fields are full, focus stays put. Example:
     * month just became "05" with day empty, so case 0 focuses day.
     */
    public int moveFocus(int current) {
        String mText = etMonth.getText().toString();
        String dText = etDay.getText().toString();
        String yText = etYear.getText().toString();
        switch (current) {
            case 0:
                // Day is already full, so skip it and go to year unless year is full as well.
                if (!TextUtils.isEmpty(dText) && dText.length() >= 2) {
                    if (!TextUtils.isEmpty(yText) && yText.length() >= 4) {

                    } else {
                        etYear.requestFocus();
                    }
                    break;
                }
                etDay.requestFocus();
                break;
            case 1:
                // From day the next field is year. Month is tried only when year is already full.
                if (!TextUtils.isEmpty(yText) && yText.length() >= 4) {
                    if (!TextUtils.isEmpty(mText) && mText.length() >= 2) {

                    } else {
                        etMonth.requestFocus();
                    }
                } else {
                    etYear.requestFocus();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(mText) && mText.length() >= 2) {
                    if (!TextUtils.isEmpty(dText) && dText.length() >= 2) {

                    } else {
                        etDay.requestFocus();
                    }
                } else {
                    etMonth.requestFocus();
                }
                break;
        }
        return -1;
    }

    /**
     * Complete only when the lengths are exactly 2, 2 and 4. "05", "09", "1990" calls
     * onDateComplete, while "5", "09", "1990" calls onDateIncomplete. The strings are passed as
     * typed, with no check that they form a real date. With no listener set, only the debug log
     * runs.
     */
    public void notifyDateChanged() {
        String m = etMonth.getText().toString();
        String d = etDay.getText().toString();
        String y = etYear.getText().toString();
        LogUtil.logDebug("[BIRTHDAY][DATE]", m + "-" + d + "-" + y);
        boolean isComplete = false;
        if (!TextUtils.isEmpty(m) && !TextUtils.isEmpty(d) && !TextUtils.isEmpty(y)) {
            if (m.length() == 2 && d.length() == 2 && y.length() == 4) {
                isComplete = true;
            }
        }
        if (listener != null) {
            if (isComplete) {
                listener.onDateComplete(m, d, y);
            } else {
                listener.onDateIncomplete(m, d, y);
            }
        }
    }

    /**
     * Host callbacks. position is 0, 1 or 2 for month, day or year. Both date callbacks receive
     * the raw field strings, which may be empty.
     */
    public interface DateInputListener {
        void onFieldClicked(int position);

        void onDateComplete(String month, String day, String year);

        void onDateIncomplete(String month, String day, String year);
    }

    /**
     * Null until setDateInputListener is called. Every use checks for null, so events before then
     * are dropped.
     */
    private DateInputListener listener;

    /**
     * Draws the cursors for one field, with the boolean argument as the focus state. When focused,
     * cells before the first empty one show no cursor, the first empty cell (or the last cell once
     * all are filled) blinks, and later cells get the steady cursor. When unfocused, every cell of
     * the field drops its cursor. The focus frame background is swapped only when
     * UserSessionStore.isAlwaysAllowed() is true.
     */
    public void setFieldFocus(int field, boolean listener) {
        switch (field) {
            case 0:
                if (listener) {
                    // With one digit or two, m1 is done and m2 holds the blinking cursor. With
                    // none, m1 blinks and m2 waits with the steady cursor.
                    if (!TextUtils.isEmpty(etMonth.getText().toString())) {
                        m1.setFocused(false, false);
                        m2.setFocused(true, true);
                    } else {
                        m1.setFocused(true, true);
                        m2.setFocused(true, false);
                    }
                    if (UserSessionStore.isAlwaysAllowed()) {
                        monLayout.setBackgroundResource(R.drawable.bg_date_input_focus_dark);
                    }
                } else {
                    m1.setFocused(false, false);
                    m2.setFocused(false, false);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        monLayout.setBackgroundResource(R.drawable.bg_date_input_dark);
                    }
                }
                break;
            case 1:
                if (listener) {
                    if (!TextUtils.isEmpty(etDay.getText().toString())) {
                        d1.setFocused(false, false);
                        d2.setFocused(true, true);
                    } else {
                        d1.setFocused(true, true);
                        d2.setFocused(true, false);
                    }
                    if (UserSessionStore.isAlwaysAllowed()) {
                        dayLayout.setBackgroundResource(R.drawable.bg_date_input_focus_dark);
                    }
                } else {
                    d1.setFocused(false, false);
                    d2.setFocused(false, false);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        dayLayout.setBackgroundResource(R.drawable.bg_date_input_dark);
                    }
                }
                break;
            case 2:
                if (listener) {
                    String text = etYear.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        y1.setFocused(false, false);
                        String y2Text = "";
                        String y3Text = "";
                        String y4Text = "";
                        // Example "19": y2Text is "9" and y3Text stays empty, so y1 and y2 show no
                        // cursor, y3 blinks and y4 gets the steady cursor.
                        if (text.length() > 1) {
                            y2Text = text.substring(1, 2);
                        }
                        if (text.length() > 2) {
                            y3Text = text.substring(2, 3);
                        }
                        if (text.length() > 3) {
                            y4Text = text.substring(3, 4);
                        }
                        if (TextUtils.isEmpty(y2Text)) {
                            y2.setFocused(true, true);
                            y3.setFocused(true, false);
                            y4.setFocused(true, false);
                        } else {
                            y2.setFocused(false, false);
                            if (TextUtils.isEmpty(y3Text)) {
                                y3.setFocused(true, true);
                                y4.setFocused(true, false);
                            } else {
                                y3.setFocused(false, false);
                                if (TextUtils.isEmpty(y4Text)) {
                                    y4.setFocused(true, true);
                                } else {
                                    y4.setFocused(true, true);
                                }
                            }
                        }
                    } else {
                        y1.setFocused(true, true);
                        y2.setFocused(true, false);
                        y3.setFocused(true, false);
                        y4.setFocused(true, false);
                    }
                    if (UserSessionStore.isAlwaysAllowed()) {
                        yearLayout.setBackgroundResource(R.drawable.bg_date_input_focus_dark);
                    }
                } else {
                    y1.setFocused(false, false);
                    y2.setFocused(false, false);
                    y3.setFocused(false, false);
                    y4.setFocused(false, false);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        yearLayout.setBackgroundResource(R.drawable.bg_date_input_dark);
                    }
                }
                break;
        }
    }

    /**
     * Splits the day text into its two cells, ignoring characters past the second, and draws the
     * day field as focused. Once the second cell holds a digit, focus moves on through
     * moveFocus(1). It is called from the day TextWatcher, so it runs for typed input and setText
     * alike.
     */
    public void setDay(String value) {
        String ds = value;
        String date1 = "";
        String date2 = "";
        if (!TextUtils.isEmpty(ds)) {
            date1 = ds.substring(0, 1);
            if (ds.length() > 1) {
                date2 = ds.substring(1, 2);
            }
        }
        d1.setItemValue(date1);
        d2.setItemValue(date2);
        setFieldFocus(1, true);
        if (!TextUtils.isEmpty(date2)) {
            moveFocus(1);
        }
    }

    /**
     * Same as setDay for the two month cells. A second digit sends focus on through moveFocus(0).
     */
    public void setMonth(String value) {
        String ms = value;
        String date1 = "";
        String date2 = "";
        if (!TextUtils.isEmpty(ms)) {
            date1 = ms.substring(0, 1);
            if (ms.length() > 1) {
                date2 = ms.substring(1, 2);
            }
        }
        m1.setItemValue(date1);
        m2.setItemValue(date2);
        setFieldFocus(0, true);
        if (!TextUtils.isEmpty(date2)) {
            moveFocus(0);
        }
    }

    /**
     * Same as setDay for the four year cells. Focus moves on only when the fourth digit is
     * present.
     */
    public void setYear(String value) {
        String ys = value;
        String date1 = "", date2 = "", date3 = "", date4 = "";
        if (!TextUtils.isEmpty(ys)) {
            date1 = ys.substring(0, 1);
            if (ys.length() > 1) {
                // Example "199": date2 is "9", date3 is "9" and date4 stays empty, so y4 is blank
                // and focus stays on year.
                date2 = ys.substring(1, 2);
            }
            if (ys.length() > 2) {
                date3 = ys.substring(2, 3);
            }
            if (ys.length() > 3) {
                date4 = ys.substring(3, 4);
            }
        }
        y1.setItemValue(date1);
        y2.setItemValue(date2);
        y3.setItemValue(date3);
        y4.setItemValue(date4);
        setFieldFocus(2, true);
        if (!TextUtils.isEmpty(date4)) {
            moveFocus(2);
        }
    }

    /**
     * Constructor used when the view is inflated from XML. It runs the same initView as the
     * code-only constructor.
     */
    public DateInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Gives callers direct access to the month field, for example to focus it.
     */
    public EditText getEtM() {
        return etMonth;
    }

    /**
     * Replaces any earlier listener. Passing null stops all callbacks.
     */
    public void setDateInputListener(DateInputListener listener) {
        this.listener = listener;
    }


}
