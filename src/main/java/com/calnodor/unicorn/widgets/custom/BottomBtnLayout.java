/*
 * Bottom action bar that inflates layout_bottom_btn with a back control and a text button and
 * reports taps to a single BottomBtnLayoutListener. The label comes from XML or setBtnText and is
 * kept in btnText. This lets showLoading blank the button while the progress bar runs and
 * hideLoading restore it. While the progress bar is visible, button taps are dropped but back taps
 * still reach the listener. setTheme switches text colours and backgrounds between a dark variant
 * for theme 1 and the default.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

public class BottomBtnLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private FontBoldTextView btnTextView;
    private BottomBtnLayoutListener listener;
    private FrameLayout backLayout;
    private ImageView backImageView;
    private View dividerLine;
    private ProgressBar loadingBar;
    /**
     * Last label requested, stored even while loading so that hideLoading shows the newest text.
     */
    private String btnText;

    public BottomBtnLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public BottomBtnLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public BottomBtnLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    /**
     * Theme 1 sets the dark text selector and the gradient background. Any other value sets the
     * light text selector and the divider colour but does not reset the button background.
     */
    public void setTheme(int theme) {
        if (theme == 1){
            ColorStateList stateList = getResources().getColorStateList(R.color.btn_text_color_common_selector_dark);
            this.btnTextView.setTextColor(stateList);
            this.btnTextView.setBackgroundResource( R.drawable.bg_common_gradinet_btn_selector_dark);
        }else {
            ColorStateList stateList = getResources().getColorStateList(R.color.btn_text_color_common_selector);
            this.btnTextView.setTextColor(stateList);
            this.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
    }

    public void setBackEnable(boolean enable) {
    }

    public void setBottomBtnLayoutListener(BottomBtnLayoutListener bottomBtnLayoutListener) {
        this.listener = bottomBtnLayoutListener;
    }

    public void setBtnEnable(boolean enable) {
        this.btnTextView.setEnabled(enable);
    }

    /**
     * Every child reference is set here, so this runs before any other method. The back frame and
     * the button both send their clicks to onClick.
     */
    public void initView(Context context, AttributeSet attributeSet) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, this);
        this.dividerLine = findViewById(R.id.view_divider_line);
        this.btnTextView = (FontBoldTextView) findViewById(R.id.tv_btn_text);
        this.backLayout = (FrameLayout) findViewById(R.id.layout_back);
        this.backImageView = (ImageView) findViewById(R.id.iv_back);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.backLayout.setOnClickListener(this);
        this.btnTextView.setOnClickListener(this);
        if (attributeSet != null) {
            // Index 2 is the label and 1 the initial enabled state (default true). Positions
            // follow R.styleable.BottomBtnLayout.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BottomBtnLayout);
            String string = obtainStyledAttributes.getString(2);
            boolean enabled = obtainStyledAttributes.getBoolean(1, true);
            obtainStyledAttributes.getBoolean(0, true);
            this.btnTextView.setText(string);
            this.btnTextView.setEnabled(enabled);
            this.btnText = string;
            obtainStyledAttributes.recycle();
        }
    }

    public void hideLoading() {
        ProgressBar progressBar = this.loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        FontBoldTextView fontBoldTextView = this.btnTextView;
        if (fontBoldTextView != null) {
            fontBoldTextView.setText(this.btnText);
        }
    }

    /**
     * The progress bar's visibility also serves as the busy flag that onClick and setBtnText
     * check.
     */
    public void showLoading() {
        ProgressBar progressBar = this.loadingBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        FontBoldTextView fontBoldTextView = this.btnTextView;
        if (fontBoldTextView != null) {
            fontBoldTextView.setText("");
        }
    }


    /**
     * Back taps reach the listener whenever one is set. Button taps are passed on only while the
     * progress bar is not visible, so repeated taps during loading are dropped.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.layout_back) {
            if (id == R.id.tv_btn_text && this.loadingBar.getVisibility() != View.VISIBLE) {
                BottomBtnLayoutListener bottomBtnLayoutListener = this.listener;
                if (bottomBtnLayoutListener != null) {
                    bottomBtnLayoutListener.onButtonClick();
                }
            }
        } else if (this.listener != null) {
            this.listener.onBackClick();
        }
    }


    /**
     * While loading, the text is only stored; it appears at the next hideLoading instead of
     * replacing the blank loading state.
     */
    public void setBtnText(String str) {
        if (this.loadingBar.getVisibility() != View.VISIBLE) {
            this.btnTextView.setText(str);
        }
        this.btnText = str;
    }

    public interface BottomBtnLayoutListener {
        void onBackClick();

        void onButtonClick();
    }
}
