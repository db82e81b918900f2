/*
 * Finds five views by id in a source view and assigns them to the fields of a
 * TabNewFriendsFragment, and on unbind nulls them and forgets the fragment. The fragment's null
 * checks on mRefreshLayout and mLayoutNoData cover calls made after this unbind.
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
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TabNewFriendsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; a second unbind finds null and throws.
     */
    private TabNewFriendsFragment target;

    @UiThread
    public TabNewFriendsFragment_ViewBinding(TabNewFriendsFragment target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong class makes ButterKnife throw,
        // naming the quoted field.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
        target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the target before the views means a repeated unbind fails fast instead of
        // running twice.
        TabNewFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLayoutNoData = null;
        target.mTvNoDataTitle = null;
    }
}
