/*
 * Fills the view fields of a PushNotificationActivity from a layout and later empties them. The
 * constructor looks up the top bar and five switches by id under the given source view, each as a
 * required view of the stated type, so a missing or mistyped view fails when binding rather than
 * on first use. unbind() drops the activity reference and nulls every field the constructor set.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class PushNotificationActivity_ViewBinding implements Unbinder {
    private PushNotificationActivity target;

    @UiThread
    public PushNotificationActivity_ViewBinding(PushNotificationActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mSwitchProfileStatus = Utils.findRequiredViewAsType(source, R.id.switch_profile_status, "field 'mSwitchProfileStatus'", Switch.class);
        target.mSwitchMessages = Utils.findRequiredViewAsType(source, R.id.switch_messages, "field 'mSwitchMessages'", Switch.class);
        target.mSwitchRequests = Utils.findRequiredViewAsType(source, R.id.switch_requests, "field 'mSwitchRequests'", Switch.class);
        target.mSwitchFriends = Utils.findRequiredViewAsType(source, R.id.switch_friends, "field 'mSwitchFriends'", Switch.class);
        target.mSwitchInvitations = Utils.findRequiredViewAsType(source, R.id.switch_invitations, "field 'mSwitchInvitations'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushNotificationActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mSwitchProfileStatus = null;
        target.mSwitchMessages = null;
        target.mSwitchRequests = null;
        target.mSwitchFriends = null;
        target.mSwitchInvitations = null;
    }
}
