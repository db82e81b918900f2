/*
 * Binds the PrivacySettingsActivity layout to its fields and click handler. The constructor looks
 * up each view by id in source, failing if one is missing or of the wrong type, and assigns it to
 * the target's field. It gives the age, profile and block-list rows a DebouncingOnClickListener
 * that forwards to target.onClick. Those three views are also kept in fields so unbind can remove
 * their listeners; unbind clears every field and listener and may run only once per binding.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
    private PrivacySettingsActivity target;

    /**
     * These are kept only so unbind can detach listeners: view2131297433 holds the age row,
     * view2131297436 the profile row and view2131297432 the block-list row.
     */
    private View view2131297433;
    private View view2131297436;
    private View view2131297432;

    @UiThread
    public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        view = Utils.findRequiredView(source, R.id.privacy_settings_age, "field 'mSettingsAge' and method 'onClick'");
        target.mSettingsAge = Utils.castView(view, R.id.privacy_settings_age, "field 'mSettingsAge'", MeItemCustomView.class);
        view2131297433 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, on top of the ClickGuard check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_settings_profile, "field 'mSettingsProfile' and method 'onClick'");
        target.mSettingsProfile = Utils.castView(view, R.id.privacy_settings_profile, "field 'mSettingsProfile'", MeItemCustomView.class);
        view2131297436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two switch rows get no click listener; their changes are handled through the
        // listeners set in initView.
        target.mSettingsIncognito = Utils.findRequiredViewAsType(source, R.id.privacy_settings_incognito, "field 'mSettingsIncognito'", MeItemCustomView.class);
        target.mSettingsHide = Utils.findRequiredViewAsType(source, R.id.privacy_settings_hide, "field 'mSettingsHide'", MeItemCustomView.class);
        view = Utils.findRequiredView(source, R.id.privacy_settings_block_list, "method 'onClick'");
        view2131297432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacySettingsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mSettingsAge = null;
        target.mSettingsProfile = null;
        target.mSettingsIncognito = null;
        target.mSettingsHide = null;

        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131297436.setOnClickListener(null);
        view2131297436 = null;
        view2131297432.setOnClickListener(null);
        view2131297432 = null;
    }
}
