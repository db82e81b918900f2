/*
 * Binds SendEmailSuccessActivity's top bar and close icon to its fields. The constructor finds
 * both views by id in source, failing if either is missing or of the wrong type. It wires the
 * close icon to target.onClick through a DebouncingOnClickListener, and keeps the icon in
 * view2131297720 so unbind can detach it.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class SendEmailSuccessActivity_ViewBinding implements Unbinder {
    private SendEmailSuccessActivity target;

    private View view2131297720;

    @UiThread
    public SendEmailSuccessActivity_ViewBinding(final SendEmailSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        view = Utils.findRequiredView(source, R.id.title_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.title_close, "field 'ivClose'", ImageView.class);
        view2131297720 = view;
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
        // unbind may run only once: it nulls target first, so a second call throws. It then clears
        // both fields and removes the close icon's listener.
        SendEmailSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.ivClose = null;

        view2131297720.setOnClickListener(null);
        view2131297720 = null;
    }
}
