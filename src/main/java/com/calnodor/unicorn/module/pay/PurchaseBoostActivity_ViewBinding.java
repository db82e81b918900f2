/*
 * Assigns PurchaseBoostActivity's top bar and root layout from a view tree and clears them again
 * in unbind, which throws if called a second time.
 */
package com.calnodor.unicorn.module.pay;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class PurchaseBoostActivity_ViewBinding implements Unbinder {
  private PurchaseBoostActivity target;

  @UiThread
  public PurchaseBoostActivity_ViewBinding(PurchaseBoostActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or the found view is of the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseBoostActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
  }
}
