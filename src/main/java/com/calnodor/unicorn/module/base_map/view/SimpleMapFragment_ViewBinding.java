/*
 * Binds the fragment's one text view from the inflated layout and clears it on unbind. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.calnodor.unicorn.module.base_map.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import datingorhookup.theunicorn.threesomechat.R;

public class SimpleMapFragment_ViewBinding implements Unbinder {
    private SimpleMapFragment target;

    @UiThread
    public SimpleMapFragment_ViewBinding(SimpleMapFragment target, View source) {
        this.target = target;

        // Throws, with a message naming the field, if the layout has no tv_info view or if that
        // view is not a TextView.
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInfo = null;
    }
}
