/*
 * Connects ReportActivity's view fields to the inflated layout and links the close icon to its
 * click handler. The constructor looks up each id in source and stores the result in the matching
 * target field. It throws if a view is missing or has the wrong type, and the quoted string names
 * the field in that error. unbind clears the fields and the click listener; a second call throws
 * because target is already null.
 */
package com.calnodor.unicorn.module.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View closeView;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvReportAndBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_report_and_block_info, "field 'mTvReportAndBlockInfo'", FontRegularTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
        // Found and cast in two steps because the same view also gets the click listener below.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        // Rapid repeat clicks are dropped, so finish runs once for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mTvReportAndBlockInfo = null;
        target.mLayoutRoot = null;
        target.mTvTitle = null;
        target.mLayoutTop = null;
        target.mIvClose = null;

        // Drops the listener, which holds a reference to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
