/*
 * Binds MyKinksActivity's top bar, RecyclerView and root layout from a source view, and clears
 * them again on unbind. No listeners are attached here, so unbinding only nulls the three fields,
 * and a second unbind throws IllegalStateException.
 */
package com.calnodor.unicorn.module.mykinks;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class MyKinksActivity_ViewBinding implements Unbinder {
  private MyKinksActivity target;

  @UiThread
  public MyKinksActivity_ViewBinding(MyKinksActivity target, View source) {
    this.target = target;

    // Each lookup requires the view with that id to exist and to have the given type; the quoted
    // field name is used in ButterKnife's error message when it doesn't.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyKinksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
  }
}
