/*
 * Binds the views of FriendsFragment's layout by id into its fields and routes clicks on the boost
 * button to its onClick. The constructor fills the fields and attaches the listener. unbind undoes
 * both, and it may be called only once.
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
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  /**
   * The boost button is kept here so that unbind can remove its click listener.
   */
  private View viewBoostMyProfile;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
    target.mTvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'mTvNoDataTitle'", FontSemiBoldTextView.class);
    target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile' and method 'onClick'");
    target.mTvBoostMyProfile = Utils.castView(view, R.id.tv_boost_my_profile, "field 'mTvBoostMyProfile'", FontSemiBoldTextView.class);
    viewBoostMyProfile = view;
    // The debouncing listener ignores rapid repeat clicks, so the boost event is not posted
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutNoData = null;
    target.mTvNoDataTitle = null;
    target.mTvNoDataInfo = null;
    target.mTvBoostMyProfile = null;

    // Removing the listener stops the button from holding a reference back to the fragment.
    viewBoostMyProfile.setOnClickListener(null);
    viewBoostMyProfile = null;
  }
}
