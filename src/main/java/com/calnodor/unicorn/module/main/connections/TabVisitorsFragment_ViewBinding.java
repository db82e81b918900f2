/*
 * Binds the fragment's seven view fields by resource id and sends clicks on the subtitle and boost
 * views to onViewClicked through debounced listeners. It is built with the fragment and its
 * inflated root view. unbind then nulls those fields and detaches both listeners, and calling it a
 * second time throws IllegalStateException.
 */
package com.calnodor.unicorn.module.main.connections;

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
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TabVisitorsFragment_ViewBinding implements Unbinder {
  private TabVisitorsFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the boost-profile view.
   */
  private View view2131297780;

  /**
   * Kept so that unbind can remove the click listener set on the no-data subtitle view.
   */
  private View view2131297943;

  @UiThread
  public TabVisitorsFragment_ViewBinding(TabVisitorsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at bind time; the quoted field name is used in
    // the error message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
    target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontBoldTextView.class);
    // Clickable views are found as plain View first, so the same reference can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_no_data_sub_title, "field 'mTvNoDataSubTitle' and method 'onViewClicked'");
    target.mTvNoDataSubTitle = Utils.castView(view, R.id.tv_no_data_sub_title, "field 'mTvNoDataSubTitle'", FontSemiBoldTextView.class);
    view2131297943 = view;
    // The debouncing listener ignores a second click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile' and method 'onViewClicked'");
    target.mTvBoostMyProfile = Utils.castView(view, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile'", FontSemiBoldTextView.class);
    view2131297780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabVisitorsFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutNoData = null;
    target.mTvNoDataTitle = null;
    target.mTvNoDataSubTitle = null;
    target.mTvBoostMyProfile = null;

    // Clearing the listeners stops the views from keeping a reference to the fragment.
    view2131297943.setOnClickListener(null);
    view2131297943 = null;
    view2131297780.setOnClickListener(null);
    view2131297780 = null;
  }
}
