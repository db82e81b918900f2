/*
 * Looks up MoreGendersActivity's top bar, recycler view and root layout by id under the source
 * view, and nulls them again on unbind; the fields stay null until this constructor runs.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class MoreGendersActivity_ViewBinding implements Unbinder {
  private MoreGendersActivity target;

  @UiThread
  public MoreGendersActivity_ViewBinding(MoreGendersActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when an id is missing or the view has another
    // type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGendersActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
  }
}
