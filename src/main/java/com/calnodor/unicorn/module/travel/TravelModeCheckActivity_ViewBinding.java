/*
 * Attaches the check screen's views to the activity's fields when built with the activity and its
 * root view. It also wires three clickable views to onViewClicked through debouncing listeners.
 * unbind clears these fields and listeners and can run only once, because a second call finds the
 * target already null and throws IllegalStateException.
 */
package com.calnodor.unicorn.module.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TravelModeCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is the marker that bindings are already cleared.
     */
    private TravelModeCheckActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     * layout_travel_location and tv_change_des have no field in the activity, so these references
     * are the only handles to them.
     */
    private View viewTurnOff;
    private View viewTravelLocation;
    private View viewChangeDes;

    /**
     * Every lookup is required. A layout missing any of these ids, or holding a view of another
     * type, makes construction fail with an exception naming the field or method in the
     * description string.
     */
    @UiThread
    public TravelModeCheckActivity_ViewBinding(TravelModeCheckActivity target, View source) {
        this.target = target;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontSemiBoldTextView.class);
        target.mTvTravelLocation = Utils.findRequiredViewAsType(source, R.id.tv_travel_location, "field 'mTvTravelLocation'", FontSemiBoldTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mIvPlane = Utils.findRequiredViewAsType(source, R.id.iv_plane, "field 'mIvPlane'", ImageView.class);
        target.mIvTravelLocationCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_travel_location_check_mark, "field 'mIvTravelLocationCheckMark'", ImageView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        // tv_turn_off is both a field and a click target. It is found once as a plain View, kept
        // for unbind, and then cast for the field.
        View view = Utils.findRequiredView(source, R.id.tv_turn_off, "field 'mTvTurnOff' and method 'onViewClicked'");
        target.mTvTurnOff = Utils.castView(view, R.id.tv_turn_off, "field 'mTvTurnOff'", FontSemiBoldTextView.class);
        viewTurnOff = view;
        // The debouncing listener filters out clicks in quick succession, so a double tap does not
        // send two turn-off requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");

        view = Utils.findRequiredView(source, R.id.layout_travel_location, "method 'onViewClicked'");
        viewTravelLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_change_des, "method 'onViewClicked'");
        viewChangeDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reads and clears target first, so the guard fails on any later call. It then nulls every
     * bound field and removes the three click listeners, so the views no longer call back into the
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        TravelModeCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvTitle = null;
        target.mTvTravelLocation = null;
        target.mLayoutRoot = null;

        target.mIvPlane = null;
        target.mIvTravelLocationCheckMark = null;
        target.mDivider = null;
        target.mTvTurnOff = null;
        target.mDividerTop = null;

        viewTurnOff.setOnClickListener(null);
        viewTurnOff = null;
        viewTravelLocation.setOnClickListener(null);
        viewTravelLocation = null;
        viewChangeDes.setOnClickListener(null);
        viewChangeDes = null;
    }
}
