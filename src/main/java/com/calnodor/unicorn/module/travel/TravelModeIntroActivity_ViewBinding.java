/*
 * Attaches the intro screen's five views to the activity's fields when built with the activity and
 * its root view. It sets no click listeners, since the bottom button reports through its own
 * listener, so unbind only clears fields. A second unbind throws IllegalStateException.
 */
package com.calnodor.unicorn.module.travel;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TravelModeIntroActivity_ViewBinding implements Unbinder {
    private TravelModeIntroActivity target;

    /**
     * Each view is required. A missing id, or a view of the wrong type, makes construction fail
     * with an exception naming the field.
     */
    @UiThread
    public TravelModeIntroActivity_ViewBinding(TravelModeIntroActivity target, View source) {
        this.target = target;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    }

    /**
     * Clears target before the fields, so a repeated call hits the guard instead of clearing
     * twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        TravelModeIntroActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mLayoutBottom = null;

        target.mTvTitle = null;
        target.mTvInfo = null;
        target.mLayoutRoot = null;
    }
}
