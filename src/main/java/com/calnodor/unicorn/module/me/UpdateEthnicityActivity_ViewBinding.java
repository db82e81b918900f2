/*
 * Binds the top bar, list and root layout of an UpdateEthnicityActivity by id and type, throwing
 * when any of them is missing, and clears them again in unbind.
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

public class UpdateEthnicityActivity_ViewBinding implements Unbinder {
  private UpdateEthnicityActivity target;

  @UiThread
  public UpdateEthnicityActivity_ViewBinding(UpdateEthnicityActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateEthnicityActivity target = this.target;
    // unbind works once; a repeat call throws because the target was already cleared before the
    // fields were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
  }
}
