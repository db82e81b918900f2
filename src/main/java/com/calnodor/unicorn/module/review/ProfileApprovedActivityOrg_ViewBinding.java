/*
 * Connects ProfileApprovedActivityOrg to its layout: the constructor fills mAvatarView and routes
 * taps on the discover view to target.onClick, and unbind undoes both. Each lookup throws, naming
 * the field or method, if the view is missing or has the wrong type.
 */
package com.calnodor.unicorn.module.review;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileApprovedActivityOrg_ViewBinding implements Unbinder {
    private ProfileApprovedActivityOrg target;

    private View discoverView;

    @UiThread
    public ProfileApprovedActivityOrg_ViewBinding(final ProfileApprovedActivityOrg target, View source) {
        this.target = target;

        View view;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
        view = Utils.findRequiredView(source, R.id.tv_discover_like_minded_playmates, "method 'onClick'");
        discoverView = view;
        // The debouncing listener collapses rapid repeated taps, so onClick starts MainActivity
        // once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileApprovedActivityOrg target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;

        // Removing the listener stops the view from keeping the activity reachable through this
        // anonymous class.
        discoverView.setOnClickListener(null);
        discoverView = null;
    }
}
