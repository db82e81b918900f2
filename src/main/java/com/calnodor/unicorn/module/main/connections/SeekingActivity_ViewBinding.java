/*
 * Looks up six views by id inside a source view and stores each one in the matching field of a
 * SeekingActivity, then on unbind sets those fields back to null and drops the activity reference.
 * The constructor must run before unbind. Unbind can succeed only once, because the held target
 * reference doubles as the bound flag.
 */
package com.calnodor.unicorn.module.main.connections;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SeekingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while the bindings are live; unbind sets it to null so that a repeated call
     * can be detected.
     */
    private SeekingActivity target;

    @UiThread
    public SeekingActivity_ViewBinding(SeekingActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws if the id is absent from source or the view
        // is not of the given class, and the quoted field name is used in that error message.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
        target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind throws instead of silently clearing nothing.
        SeekingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLayoutNoData = null;
        target.mTvNoDataTitle = null;
        target.mTopBar = null;
    }
}
