/*
 * Assigns the six views of DescriptionFragment's layout into its package-private fields by id.
 * Butter Knife fails with an IllegalStateException that names the field when a view is missing or
 * of the wrong type. No click listeners are set, so unbind only clears the target and nulls the
 * fields; a second unbind throws.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class DescriptionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null marks the bindings as already released.
     */
    private DescriptionFragment target;

    @UiThread
    public DescriptionFragment_ViewBinding(DescriptionFragment target, View source) {
        this.target = target;

        target.mEdDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'mEdDesc'", FontRegularEditText.class);
        target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontMediueTextView.class);
        target.mTvDesTitle = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'mTvDesTitle'", FontBoldTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvDescTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvDescTip'", FontRegularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DescriptionFragment target = this.target;
        // The check runs before any field is touched, so a repeated call leaves the fragment
        // unchanged.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdDesc = null;
        target.mTvWordNum = null;
        target.mTvDesTitle = null;
        target.mLayoutRoot = null;
        target.mProgressBar = null;
        target.mTvDescTip = null;
    }
}
