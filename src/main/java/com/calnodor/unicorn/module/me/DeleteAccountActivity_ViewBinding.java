/*
 * Connects DeleteAccountActivity to its layout: the constructor finds each required view by id,
 * casts it to the field's type and stores it on the target. The profile-permission row and the
 * delete button get debouncing click listeners that forward to target.onClick(View), which
 * switches on the view id. unbind clears the target's fields and removes both listeners, and works
 * only once per binding.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Binds DeleteAccountActivity's views into its fields and routes the permission row and the
 * delete button to target.onClick(View).
 */
public class DeleteAccountActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private DeleteAccountActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewMyProfileView;
    private View deleteAccountView;

    @UiThread
    public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // description names the field in that error.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
        target.mTvHideInstead = Utils.findRequiredViewAsType(source, R.id.tv_hide_instead, "field 'mTvHideInstead'", FontSemiBoldTextView.class);
        view = Utils.findRequiredView(source, R.id.cil_delete_account_view_my_profile, "field 'mCilViewMyProfile' and method 'onClick'");
        target.mCilViewMyProfile = Utils.castView(view, R.id.cil_delete_account_view_my_profile, "field 'mCilViewMyProfile'", MeItemCustomView.class);
        viewMyProfileView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap opens the editor or the delete dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'mTvDeleteAccount' and method 'onClick'");
        target.mTvDeleteAccount = Utils.castView(view, R.id.tv_delete_account, "field 'mTvDeleteAccount'", FontBoldTextView.class);
        deleteAccountView = view;
        // Both listeners call the same onClick; the activity tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteAccountActivity target = this.target;
        // Reading the target into a local and nulling the field first makes any later unbind fail
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mTopBar = null;
        target.mTvTitle = null;
        target.mTvInfo = null;
        target.mTvHideInstead = null;
        target.mCilViewMyProfile = null;
        target.mTvDeleteAccount = null;

        // Removing the listeners stops the views from keeping the anonymous listener that
        // references the activity.
        viewMyProfileView.setOnClickListener(null);
        viewMyProfileView = null;
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
    }
}
