/*
 * Binds SignUpEmailActivity's view fields by looking up each id in the source view and casting it
 * to the field's type. The close icon gets a click listener that calls onViewClicked. unbind
 * reverses this by nulling the fields and removing that listener, and it may be called only once.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpEmailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a second unbind call throws IllegalStateException.
     */
    private SignUpEmailActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's own field has been cleared.
     */
    private View closeView;

    @UiThread
    public SignUpEmailActivity_ViewBinding(final SignUpEmailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is missing; the quoted text names the field in
        // the error.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", FontRegularEditText.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
        target.mViewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'mViewDividerLine'");
        target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
        // A single lookup serves both the mIvClose field and the onViewClicked binding, so the
        // description names both.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive close together before
        // calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpEmailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mLayoutBottom = null;
        target.mEtEmail = null;
        target.mTvTitle = null;
        target.mTvInfo = null;
        target.mViewDividerLine = null;
        target.mLayoutMove = null;
        target.mIvClose = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
