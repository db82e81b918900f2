/*
 * Fills BlockListActivity's seven view fields from the inflated layout and sets them to null again
 * on unbind. Each lookup asks for a required view of a declared class. A layout that lacks one of
 * these ids, or holds it as another view type, therefore fails when the binding is built, not
 * later when the activity uses the field. unbind works once: it clears target first, so a second
 * call throws IllegalStateException.
 */
package com.calnodor.unicorn.module.block_list;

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
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class BlockListActivity_ViewBinding implements Unbinder {
    private BlockListActivity target;

    /**
     * Must run on the UI thread after the layout is inflated. BlockListActivity's initView and
     * setupTheme use these fields without null checks.
     */
    @UiThread
    public BlockListActivity_ViewBinding(BlockListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
        target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
        target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After unbind, the activity's null checks on mRefreshLayout and mLayoutNoData keep
        // finishLoading and updateEmptyState from failing when a result arrives late.
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLayoutNoData = null;
        target.mTvNoDataTitle = null;
        target.mTvNoDataInfo = null;
        target.mLayoutRoot = null;
    }
}
