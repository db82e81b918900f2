/*
 * Six-digit code entry built on an EditText: the editor's text holds the digits, limited to six
 * numeric characters, and onDraw paints rounded boxes and digits in place of the normal text. Each
 * edit runs through one TextWatcher, which passes the current text to the change listener and, at
 * six characters, also to the filled listener. onSelectionChanged keeps the caret at the end, so
 * digits are only ever added or removed at the end.
 */
package com.calnodor.unicorn.widgets.custom.verifycodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry for a six-digit code, drawn as six boxes with one digit each. Listeners hear of every
 * change and, once all six boxes are filled, of the whole code.
 */
public class VerifyCodeView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    public interface OnTextChangedListener {
        void onTextChanged(String content);
    }

    public interface OnAllFilledListener {
        void onAllFilled(String code);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activeBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float boxSpacing;
    private final float boxRadius;
    private OnTextChangedListener onTextChangedListener;
    private OnAllFilledListener onAllFilledListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        boxSpacing = 8 * density;
        boxRadius = 8 * density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // With input capped at six characters, a length of six in afterTextChanged means every box
        // is filled; longer pasted text is cut to its first six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        // Dropping the background removes the EditText underline, leaving only the boxes painted
        // in onDraw.
        setBackground(null);
        setGravity(Gravity.CENTER);
        setLongClickable(false);
        setMinHeight((int) (56 * density));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.LTGRAY);
        activeBoxPaint.setStyle(Paint.Style.STROKE);
        activeBoxPaint.setStrokeWidth(2 * density);
        activeBoxPaint.setColor(0xFFD72323);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(content);
                }
                // The filled listener fires on every change that leaves six characters, and it
                // always runs after the change listener has seen the same text.
                if (content.length() == CODE_LENGTH && onAllFilledListener != null) {
                    onAllFilledListener.onAllFilled(content);
                }
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    public void setOnAllFilledListener(OnAllFilledListener listener) {
        this.onAllFilledListener = listener;
    }

    /** Empties every box. */
    public void clearInput() {
        // Goes through the TextWatcher, so the change listener receives "" as well.
        setText("");
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit.
        CharSequence text = getText();
        // The setSelection call re-enters this method with both ends at the text length, so the
        // second pass reaches super and the method does not loop.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box is square and as large as both the height and the width after five gaps allow,
        // e.g. width 360, spacing 16 at density 2: (360 - 80) / 6 ≈ 46.7.
        float size = Math.min(height, (width - boxSpacing * (CODE_LENGTH - 1)) / CODE_LENGTH);
        // Size is zero or negative before layout or when the padded width is smaller than the five
        // gaps; nothing is drawn then.
        if (size <= 0) {
            return;
        }
        float total = size * CODE_LENGTH + boxSpacing * (CODE_LENGTH - 1);
        // The canvas comes shifted by the text's scroll (a centred single line scrolls far), so
        // the boxes are placed from the scroll position.
        float left = getScrollX() + getPaddingLeft() + (width - total) / 2f;
        float top = getScrollY() + getPaddingTop() + (height - size) / 2f;
        CharSequence text = getText();
        String code = text == null ? "" : text.toString();
        // Digits take the current text colour, so state-dependent text colours still apply.
        digitPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < CODE_LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            // The highlighted box is the next empty one, shown only while focused; with all six
            // filled, no box is highlighted.
            canvas.drawRoundRect(box, boxRadius, boxRadius, i == code.length() && isFocused() ? activeBoxPaint : boxPaint);
            if (i < code.length()) {
                // Ascent is negative and descent positive, so subtracting half their sum centres
                // the glyphs vertically on the box.
                float baseline = box.centerY() - (digitPaint.descent() + digitPaint.ascent()) / 2f;
                canvas.drawText(String.valueOf(code.charAt(i)), box.centerX(), baseline, digitPaint);
            }
            left += size + boxSpacing;
        }
    }
}
