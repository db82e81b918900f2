/*
 * Connects UpdateSingleOrCoupleActivity's annotated fields to views in the inflated layout, in the
 * Butter Knife style, and routes taps on the single and couple rows to onViewClicked. The
 * constructor looks up every view by id through Butter Knife's required lookups, which fail when a
 * view is missing or of the wrong type. The two row views are kept so that unbind can remove their
 * listeners and drop every view reference. Binding can be cleared only once.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class UpdateSingleOrCoupleActivity_ViewBinding implements Unbinder {
    private UpdateSingleOrCoupleActivity target;

    /**
     * Held only so that unbind can take the click listeners off these rows.
     */
    private View layoutSingleView;
    private View layoutCoupleView;

    @UiThread
    public UpdateSingleOrCoupleActivity_ViewBinding(final UpdateSingleOrCoupleActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", FontSemiBoldTextView.class);
        target.mIvSingleCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_single_check_mark, "field 'mIvSingleCheckMark'", ImageView.class);
        target.mTvCouple = Utils.findRequiredViewAsType(source, R.id.tv_couple, "field 'mTvCouple'", FontSemiBoldTextView.class);
        target.mIvCoupleCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_couple_check_mark, "field 'mIvCoupleCheckMark'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", FontSemiBoldTextView.class);
        target.mLayoutSingleOrCouple = Utils.findRequiredViewAsType(source, R.id.layout_single_or_couple, "field 'mLayoutSingleOrCouple'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_single, "method 'onViewClicked'");
        layoutSingleView = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so a quick double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_couple, "method 'onViewClicked'");
        layoutCoupleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateSingleOrCoupleActivity target = this.target;
        // A second unbind throws, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a half-finished unbind counts as done.
        this.target = null;

        target.mTopBar = null;
        target.mLayoutRoot = null;
        target.mTvSingle = null;
        target.mIvSingleCheckMark = null;
        target.mTvCouple = null;
        target.mIvCoupleCheckMark = null;
        target.mTvTip = null;
        target.mLayoutSingleOrCouple = null;

        // The listeners hold the activity, so removing them keeps the rows from referring to it
        // after unbinding.
        layoutSingleView.setOnClickListener(null);
        layoutSingleView = null;
        layoutCoupleView.setOnClickListener(null);
        layoutCoupleView = null;
    }
}
