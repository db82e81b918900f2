/*
 * Wires the views of DescriptionEditActivity's layout into its fields and routes clicks on the
 * save text and the close icon to its onClick. The constructor looks up each view by id in source,
 * checks its type and assigns it straight into the activity's package-private fields. It keeps the
 * save and close views so that unbind can detach their listeners. unbind may run only once: it
 * clears the target, nulls every bound field and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package com.calnodor.unicorn.module.newgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class DescriptionEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is how a repeated unbind is
     * detected.
     */
    private DescriptionEditActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View viewSave;
    private View viewClose;

    @UiThread
    public DescriptionEditActivity_ViewBinding(final DescriptionEditActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife throws if the id is missing from source or the view is not a TopBar; the
        // quoted text names the field in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEdDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'mEdDesc'", FontRegularEditText.class);
        target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontMediueTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontSemiBoldTextView.class);
        target.mTvDescTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvDescTip'", FontRegularTextView.class);
        // Looked up without a cast first, so the same view can receive both the field assignment
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", FontBoldTextView.class);
        viewSave = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding them to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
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
        DescriptionEditActivity target = this.target;
        // Guards against a second unbind; target is cleared right after, so any later call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEdDesc = null;
        target.mTvWordNum = null;
        target.mLayoutRoot = null;
        target.mProgressBar = null;
        target.mTvTitle = null;
        target.mTvDescTip = null;
        target.mTvSave = null;
        target.mIvClose = null;

        // Removing the listeners drops the anonymous classes that hold references to the activity.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
