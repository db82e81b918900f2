/*
 * Finds the activity's five bound views by id and assigns them to its fields, failing if one is
 * missing or of the wrong type. It routes Next taps to onClick through a debouncing listener.
 * unbind clears the fields and the listener, and throws if called a second time.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpUploadProfileMediaActivity_ViewBinding implements Unbinder {
    private SignUpUploadProfileMediaActivity target;

    /**
     * Kept so that unbind can remove the click listener after the activity's fields are cleared.
     */
    private View viewTvNext;

    @UiThread
    public SignUpUploadProfileMediaActivity_ViewBinding(final SignUpUploadProfileMediaActivity target, View source) {
        this.target = target;

        View view;
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
        // A single lookup serves both the field and the click listener. The quoted description
        // names what was missing in the thrown error.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", FontBoldTextView.class);
        viewTvNext = view;
        // The debouncing listener drops rapid repeat taps, so Next cannot submit twice in one
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpUploadProfileMediaActivity target = this.target;
        // The target is cleared first, so a second unbind fails here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mTvTitle = null;
        target.mTvInfo = null;
        target.mTvNext = null;
        target.mRecyclerView = null;

        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
