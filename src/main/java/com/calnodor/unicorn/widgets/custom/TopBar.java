/*
 * Builds a reusable title bar by inflating R.layout.top_bar_common into this RelativeLayout and
 * keeping references to its left area, title text and right area. When the bar comes from XML,
 * layout attributes set the background color, title and right icon, and the public setters change
 * these later. Clicks on the left and right areas go through onClick to one optional
 * TopBarListener, so init must find the child views before any setter or click runs.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

public class TopBar extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private FontBoldTextView titleView;

    private ImageView leftIcon;
    private ImageView rightIcon;
    private Context context;
    /**
     * Only one callback is held at a time, and it may be null, in which case left and right clicks
     * do nothing.
     */
    private TopBarListener listener;

    public TopBar(Context context) {
        super(context);
        init(context, null);
    }

    public TopBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public TopBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    /**
     * Style 1 only recolors the title. Every other value also swaps the left icon to
     * icon_back_light, which replaces any image set earlier through setLeftIcon.
     */
    public void applyTitleStyle(int i) {
        if (i == 1) {
            titleView.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
        } else {
            titleView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            leftIcon.setImageResource(R.drawable.icon_back_light);
        }
    }

    /**
     * Without attributes, the title and right area keep whatever visibility the layout file gives
     * them.
     */
    public void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.top_bar_common, this);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_top_root);
        leftLayout = (LinearLayout) findViewById(R.id.layout_left);
        titleView = (FontBoldTextView) findViewById(R.id.tv_top_bar_title);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightLayout = (LinearLayout) findViewById(R.id.layout_top_bar_right);
        rightIcon = (ImageView) findViewById(R.id.iv_top_bar_right);
        // The title is registered too, but onClick matches only the left and right ids, so a tap
        // on the title reaches no callback.
        titleView.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        if (attributeSet != null) {
            // Indexes 0, 1 and 3 are positions in R.styleable.TopBarAttr, so reordering that
            // array changes which attribute each read gets.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TopBarAttr);
            int color = obtainStyledAttributes.getColor(0, 0);
            // opaque ARGB colors are negative ints, so only 0 means "not set"
            if (color != 0) {
                setBackgroundColor(color);
            }
            String string = obtainStyledAttributes.getString(3);
            if (!TextUtils.isEmpty(string)) {
                titleView.setText(string);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            Drawable drawable = obtainStyledAttributes.getDrawable(1);
            if (drawable != null) {
                // Both the container and the icon are shown, so the right area becomes a visible
                // click target. With no drawable, their visibility is left as the layout set it.
                rightLayout.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageDrawable(drawable);
            }
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_left) {
            TopBarListener topBarListener = this.listener;
            if (topBarListener != null) {
                topBarListener.onLeftClick();
            }
        } else if (id == R.id.layout_top_bar_right) {
            TopBarListener topBarListener2 = this.listener;
            if (topBarListener2 != null) {
                topBarListener2.onRightClick();
            }
        }
    }

    /**
     * A positive value is used as a drawable resource id and only swaps the image, leaving
     * visibility as it is, so an icon hidden by an earlier call with 0 stays hidden. Zero or a
     * negative value hides the icon, but the clickable left area remains.
     */
    public void setLeftIcon(int i) {
        if (i > 0) {
            leftIcon.setImageResource(i);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    public void setLeftIconSize(int i, int i2) {
        ImageView imageView = this.leftIcon;
        if (imageView != null) {
            // The cast relies on the icon's parent in the layout being a LinearLayout; width and
            // height are pixels, applied on the next layout pass.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i2;
        }
    }

    public void setRightIcon(int i) {
        if (i > 0) {
            rightLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(i);
            return;
        }
        // Only the icon is hidden; rightLayout keeps its visibility and stays clickable.
        rightIcon.setVisibility(View.GONE);
    }

    public void setRightText(String str) {
    }

    public void setTitle(String str) {
        // The title is shown even for an empty string.
        titleView.setText(str);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int i) {
        // This takes a resolved color int, not a resource id, unlike applyTitleStyle.
        titleView.setTextColor(i);
    }

    public void hideLeftLayout() {
        // GONE also removes the area from touch handling, so onLeftClick can no longer fire.
        leftLayout.setVisibility(View.GONE);
    }

    public void setTopBarListener(TopBarListener topBarListener) {
        this.listener = topBarListener;
    }

    public interface TopBarListener {
        void onLeftClick();

        void onRightClick();
    }

}
