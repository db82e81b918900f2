/*
 * Connects ProfileBannedActivity's six @BindView fields to views found in the given source, and
 * clears them in unbind. Each lookup casts to the field's declared type and throws, naming the
 * field, when the id is missing or the view has another type, so every one of these ids must exist
 * in activity_profile_banned.
 */
package com.calnodor.unicorn.module.review;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileBannedActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which marks the binding as released.
     */
    private ProfileBannedActivity target;

    /**
     * Must run on the UI thread; after it returns, loadAvatar and setBannedTitle can use their
     * views.
     */
    @UiThread
    public ProfileBannedActivity_ViewBinding(ProfileBannedActivity target, View source) {
        this.target = target;

        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
        target.mTvBannedTitle = Utils.findRequiredViewAsType(source, R.id.tv_banned_title, "field 'mTvBannedTitle'", FontRegularTextView.class);
        target.mLayoutAvatarBg = Utils.findRequiredViewAsType(source, R.id.layout_avatar_bg, "field 'mLayoutAvatarBg'", FrameLayout.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", FontBoldTextView.class);
        target.mTvBannedReason = Utils.findRequiredViewAsType(source, R.id.tv_banned_reason, "field 'mTvBannedReason'", FontRegularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileBannedActivity target = this.target;
        // Calling unbind a second time throws instead of acting on a released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards loadAvatar does nothing, since it checks mAvatarView for null, while
        // setBannedTitle has no such check and would throw on the null title view.
        target.mLayoutRoot = null;
        target.mAvatarView = null;
        target.mTvBannedTitle = null;
        target.mLayoutAvatarBg = null;
        target.mTvSubTitle = null;
        target.mTvBannedReason = null;
    }
}
