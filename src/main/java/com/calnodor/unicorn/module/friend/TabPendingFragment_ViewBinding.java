/*
 * Binds the pending tab's root, list, refresh layout, empty panel and empty-state title into the
 * fragment's fields. Taps on that title and on the discover link go to onViewClicked, and unbind
 * undoes both bindings.
 */
package com.calnodor.unicorn.module.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TabPendingFragment_ViewBinding implements Unbinder {
  private TabPendingFragment target;

  /**
   * Kept apart from the fragment fields so unbind can detach the listeners, and the discover link
   * has no field, so it is held only here.
   */
  private View viewNoDataTitle;

  private View viewToDiscover;

  @UiThread
  public TabPendingFragment_ViewBinding(final TabPendingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException here, as soon as the
    // layout is bound.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle' and method 'onViewClicked'");
    target.mTvNoDataTitle = Utils.castView(view, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
    viewNoDataTitle = view;
    // Both click listeners debounce, so a quick repeat tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_discover, "method 'onViewClicked'");
    viewToDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPendingFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutNoData = null;
    target.mTvNoDataTitle = null;

    // The listeners are removed after the fields are cleared, which works because the saved view
    // references are still held.
    viewNoDataTitle.setOnClickListener(null);
    viewNoDataTitle = null;
    viewToDiscover.setOnClickListener(null);
    viewToDiscover = null;
  }
}
