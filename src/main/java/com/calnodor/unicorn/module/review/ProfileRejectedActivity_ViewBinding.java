/*
 * Binds ProfileRejectedActivity's views from an inflated layout and wires its two clickable text
 * views to the activity's onClick. The constructor assigns every bound field. It also keeps the
 * two click targets in its own fields, so unbind can detach their listeners after the activity's
 * fields have been cleared. unbind works once, and a second call throws.
 */
package com.calnodor.unicorn.module.review;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileRejectedActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the binding as cleared.
     */
    private ProfileRejectedActivity target;

    private View viewEditMyProfile;
    private View viewHaveProblemsContactUs;

    @UiThread
    public ProfileRejectedActivity_ViewBinding(final ProfileRejectedActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception with the given description when the id is
        // missing or the view has another type. A layout change therefore shows up at bind time
        // rather than as a later null.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", FontBoldTextView.class);
        target.mTvModeratedReason = Utils.findRequiredViewAsType(source, R.id.tv_moderated_reason, "field 'mTvModeratedReason'", FontRegularTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_my_profile, "field 'mTvEditMyProfile' and method 'onClick'");
        target.mTvEditMyProfile = Utils.castView(view, R.id.tv_edit_my_profile, "field 'mTvEditMyProfile'", FontSemiBoldTextView.class);
        viewEditMyProfile = view;
        // The debouncing listener suppresses rapid repeat clicks and then hands the view to
        // target.onClick, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_have_problems_contact_us, "field 'mTvHaveProblemsContactUs' and method 'onClick'");
        target.mTvHaveProblemsContactUs = Utils.castView(view, R.id.tv_have_problems_contact_us, "field 'mTvHaveProblemsContactUs'", FontSemiBoldTextView.class);
        viewHaveProblemsContactUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutAvatarBg = Utils.findRequiredViewAsType(source, R.id.layout_avatar_bg, "field 'mLayoutAvatarBg'", FrameLayout.class);
        target.mTvNotNow = Utils.findRequiredViewAsType(source, R.id.tv_not_now, "field 'mTvNotNow'", FontBoldTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileRejectedActivity target = this.target;
        // Rejects a second unbind, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mAvatarView = null;
        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mTvModeratedReason = null;
        target.mTvEditMyProfile = null;
        target.mTvHaveProblemsContactUs = null;
        target.mLayoutAvatarBg = null;
        target.mTvNotNow = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        viewEditMyProfile.setOnClickListener(null);
        viewEditMyProfile = null;
        viewHaveProblemsContactUs.setOnClickListener(null);
        viewHaveProblemsContactUs = null;
    }
}
