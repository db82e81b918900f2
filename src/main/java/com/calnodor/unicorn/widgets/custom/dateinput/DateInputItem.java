/*
 * A single digit cell of a date entry: it shows one character or a hint in a text view, plus a
 * cursor view. The owning layout drives it through setItemValue and setFocused. setFocused chooses
 * whether the cursor shows, whether it blinks, and its color. The color depends on whether the
 * cell is the active insertion point and on UserSessionStore.isAlwaysAllowed(). setTextTheme picks
 * light or dark text and hint colors.
 */
package com.calnodor.unicorn.widgets.custom.dateinput;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ViewAnimator;
import util.ResourceUtil;

public class DateInputItem extends RelativeLayout {

    private FontSemiBoldTextView valueText;
    private View cursorView;

    public DateInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the cell layout into this view and keeps the text and cursor views that every other
     * method uses, so it must run before any setter.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.date_input_item_view, this);
        valueText = (FontSemiBoldTextView) findViewById(R.id.tv_value);
        cursorView = findViewById(R.id.view_cursor);
    }

    /**
     * Any value other than 1 falls back to the primary colors. The hint color is what an empty
     * cell shows while it is not focused.
     */
    public void setTextTheme(int themeMode) {
        // 1 selects the dark text colors
        if (themeMode == 1) {
            valueText.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
            valueText.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_999));
        } else {
            valueText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            valueText.setHintTextColor(ResourceUtil.getColorById(R.color.cursor_lose_focus_color));
        }
    }

    /**
     * focused shows the cursor. isFirst marks this cell as the insertion point, which gets the
     * bright, blinking cursor. A focused cell that is not first gets a steady cursor in the
     * lose-focus color. An unfocused cell hides the cursor and stops any blink.
     */
    public void setFocused(boolean focused, boolean isFirst) {
        cursorView.setVisibility(focused ? VISIBLE : GONE);
        // An empty focused cell hides its hint with INVISIBLE, keeping its space, so only the
        // cursor shows. A cell with a digit always shows it.
        if (TextUtils.isEmpty(valueText.getText().toString())) {
            valueText.setVisibility(focused ? INVISIBLE : VISIBLE);
        } else {
            valueText.setVisibility(VISIBLE);
        }
        if (focused) {
            if (isFirst) {
                if (UserSessionStore.isAlwaysAllowed()) {
                    cursorView.setBackgroundColor(ResourceUtil.getColorById(R.color.cursor_focus_color_dark));
                } else {
                    cursorView.setBackgroundColor(ResourceUtil.getColorById(R.color.cursor_focus_color));
                }
                // The blink starts on this cell. The stopBlink calls below end it when the cell
                // stops being first or loses focus.
                ViewAnimator.startBlink(cursorView, 500);
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    cursorView.setBackgroundColor(ResourceUtil.getColorById(R.color.cursor_lose_focus_color_dark));
                } else {
                    cursorView.setBackgroundColor(ResourceUtil.getColorById(R.color.cursor_lose_focus_color));
                }
                ViewAnimator.stopBlink(cursorView);
            }
        } else {
            ViewAnimator.stopBlink(cursorView);
        }
    }

    public String getItemValue() {
        return valueText.getText().toString();
    }

    public void setHintText(String hintText) {
        valueText.setHint(hintText);
    }

    public void setItemValue(String value) {
        valueText.setText(value);
    }
}
