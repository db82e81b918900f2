/*
 * Binds the top bar, root layout and recycler view of a SettingLanguageActivity by id, each as a
 * required view of its declared type, and nulls them in unbind(). The activity reference is
 * cleared before the fields, so unbinding twice throws rather than repeating the work.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
    private SettingLanguageActivity target;

    @UiThread
    public SettingLanguageActivity_ViewBinding(SettingLanguageActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        // SettingLanguageActivity's initView attaches its layout manager and adapter to this view
        // after binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mLayoutRoot = null;
        target.mRecyclerView = null;
    }
}
