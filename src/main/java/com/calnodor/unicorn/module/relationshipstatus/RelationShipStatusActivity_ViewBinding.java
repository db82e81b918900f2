/*
 * Butterknife view binding for RelationShipStatusActivity. The constructor looks up the top bar,
 * recycler view and root layout by id in the given source view and stores them in the activity's
 * fields, and unbind clears those fields again.
 */
package com.calnodor.unicorn.module.relationshipstatus;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class RelationShipStatusActivity_ViewBinding implements Unbinder {
  private RelationShipStatusActivity target;

  @UiThread
  public RelationShipStatusActivity_ViewBinding(RelationShipStatusActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time, with a message naming the field, when the id is absent or
    // the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationShipStatusActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
  }
}
