/*
 * Looks up the activity's top bar, recycler view and root layout by id and assigns them to its
 * fields, failing immediately if any id is missing or has the wrong type. unbind nulls those three
 * fields and clears the stored target. Because the target is read and cleared before the fields
 * are, a second unbind call throws instead of running again.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class AppearanceSetActivity_ViewBinding implements Unbinder {
  private AppearanceSetActivity target;

  @UiThread
  public AppearanceSetActivity_ViewBinding(AppearanceSetActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppearanceSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated call fail at the null check
    // above.
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
  }
}
