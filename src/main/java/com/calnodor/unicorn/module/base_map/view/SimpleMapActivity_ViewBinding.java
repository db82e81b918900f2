/*
 * Fills the activity's two view fields from the inflated layout and clears them again on unbind.
 * The constructor looks up each id as a required view of the stated class. unbind works only once:
 * a second call finds target null and throws IllegalStateException.
 */
package com.calnodor.unicorn.module.base_map.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class SimpleMapActivity_ViewBinding implements Unbinder {
    private SimpleMapActivity target;

    @UiThread
    public SimpleMapActivity_ViewBinding(SimpleMapActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as spent, so a repeated unbind fails
        // at once instead of nulling the fields again.
        this.target = null;

        target.mTopBar = null;
        target.mLayoutRoot = null;
    }
}
