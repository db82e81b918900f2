/*
 * Binds the views of an EditVideoActivity layout to fields on that activity and attaches click
 * handling, then undoes both in unbind. The constructor looks up each view by id under a root
 * view, stores it on the target, and gives the play, ok and close layouts a listener that calls
 * the target's single onClick. unbind clears the target reference first, then nulls the target's
 * view fields and detaches the three listeners; it may run only once per binding.
 */
package com.calnodor.unicorn.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CustomVideoView;

import datingorhookup.theunicorn.threesomechat.R;

public class EditVideoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which unbind uses to detect a second
     * call.
     */
    private EditVideoActivity target;

    /**
     * Kept only so unbind can remove the click listeners these views received.
     */
    private View viewLayoutPlay;
    private View viewLayoutOk;
    private View viewLayoutClose;

    @UiThread
    public EditVideoActivity_ViewBinding(EditVideoActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditVideoActivity_ViewBinding(final EditVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is absent or the
        // view has another type.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_play, "field 'mLayoutPlay' and method 'onClick'");
        target.mLayoutPlay = Utils.castView(view, R.id.layout_play, "field 'mLayoutPlay'", FrameLayout.class);
        viewLayoutPlay = view;
        // All three listeners forward to the same target.onClick, which must tell the layouts
        // apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mIvPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'mIvPosition'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_ok, "field 'mLayoutOk' and method 'onClick'");
        target.mLayoutOk = Utils.castView(view, R.id.layout_ok, "field 'mLayoutOk'", FrameLayout.class);
        viewLayoutOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_video_thumb, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layout_seekBar, "field 'mLayoutSeekBar'", LinearLayout.class);
        target.mTvShootTip = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mTvShootTip'", TextView.class);
        // The close layout gets only a click listener; no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClick'");
        viewLayoutClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditVideoActivity target = this.target;
        // A repeated unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mLayoutPlay = null;
        target.mIvPlay = null;
        target.mIvPosition = null;
        target.mLayoutOk = null;
        target.mVideoView = null;
        target.mRecyclerView = null;
        target.mLayoutSeekBar = null;
        target.mTvShootTip = null;

        // The anonymous listeners capture the target, so detaching them drops the views'
        // references to the activity.
        viewLayoutPlay.setOnClickListener(null);
        viewLayoutPlay = null;
        viewLayoutOk.setOnClickListener(null);
        viewLayoutOk = null;
        viewLayoutClose.setOnClickListener(null);
        viewLayoutClose = null;
    }
}
