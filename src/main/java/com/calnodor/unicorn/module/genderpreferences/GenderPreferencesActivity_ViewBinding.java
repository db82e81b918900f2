/*
 * Construction fills the activity's view fields from source and unbind releases them. The two must
 * run in that order, and unbind may run only once.
 */
package com.calnodor.unicorn.module.genderpreferences;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Binds the root layout, top bar and list of GenderPreferencesActivity; unbind clears them.
 */
public class GenderPreferencesActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity; null marks the bindings as cleared.
     */
    private GenderPreferencesActivity target;

    @UiThread
    public GenderPreferencesActivity_ViewBinding(GenderPreferencesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, and
        // the quoted text names the field in that error.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderPreferencesActivity target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mTopBar = null;
        target.mRecyclerView = null;
    }
}
