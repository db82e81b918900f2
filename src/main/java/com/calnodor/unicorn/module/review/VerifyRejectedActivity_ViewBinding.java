/*
 * Binds VerifyRejectedActivity's views and routes clicks on three text views (update, not now and
 * contact) to its onClick switch. The three click targets are kept in private fields separate from
 * the activity's own fields. unbind clears the activity fields first and still needs those views
 * to remove their listeners. The bound fields have to match the activity's @BindView fields and
 * the layout ids, and a missing id fails during construction.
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

public class VerifyRejectedActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and unbind reads it to detect a repeat call.
     */
    private VerifyRejectedActivity target;

    private View viewHaveProblemsContactUs;
    private View viewNotNow;
    private View viewUpdateIt;

    @UiThread
    public VerifyRejectedActivity_ViewBinding(final VerifyRejectedActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the quoted field description, if the layout lacks the
        // id or the view has another type.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        // The contact view serves as both a field and a click source. It is looked up once, cast
        // into the field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_have_problems_contact_us, "field 'mTvHaveProblemsContactUs' and method 'onClick'");
        target.mTvHaveProblemsContactUs = Utils.castView(view, R.id.tv_have_problems_contact_us, "field 'mTvHaveProblemsContactUs'", FontSemiBoldTextView.class);
        viewHaveProblemsContactUs = view;
        // The debouncing listener suppresses rapid repeat taps and then passes the view on, so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutAvatarBg = Utils.findRequiredViewAsType(source, R.id.layout_avatar_bg, "field 'mLayoutAvatarBg'", FrameLayout.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", FontBoldTextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontRegularTextView.class);
        // The update view follows the same pattern, and its onClick branch finishes the activity
        // after launching verification help.
        view = Utils.findRequiredView(source, R.id.tv_update_it, "field 'mTvUpdateIt' and method 'onClick'");
        target.mTvUpdateIt = Utils.castView(view, R.id.tv_update_it, "field 'mTvUpdateIt'", FontSemiBoldTextView.class);
        viewUpdateIt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The not-now view follows the same pattern, and its branch stores a timestamp before
        // opening the main screen.
        view = Utils.findRequiredView(source, R.id.tv_not_now, "field 'mTvNotNow' and method 'onClick'");
        target.mTvNotNow = Utils.castView(view, R.id.tv_not_now, "field 'mTvNotNow'", FontBoldTextView.class);
        viewNotNow = view;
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
        VerifyRejectedActivity target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mAvatarView = null;
        target.mTvTitle = null;
        target.mTvHaveProblemsContactUs = null;
        target.mLayoutAvatarBg = null;
        target.mTvSubTitle = null;
        target.mTvInfo = null;
        target.mTvUpdateIt = null;
        target.mTvNotNow = null;

        // Listeners are detached through the saved view references, since the activity's fields
        // were nulled just above.
        viewHaveProblemsContactUs.setOnClickListener(null);
        viewHaveProblemsContactUs = null;
        viewUpdateIt.setOnClickListener(null);
        viewUpdateIt = null;
        viewNotNow.setOnClickListener(null);
        viewNotNow = null;
    }
}
