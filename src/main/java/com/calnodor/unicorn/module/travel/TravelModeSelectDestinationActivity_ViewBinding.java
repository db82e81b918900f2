/*
 * Connects the activity's view fields to the views found under the given root, and routes clicks
 * on the marker image and the save layout to onViewClicked. unbind reverses this: it nulls every
 * bound field, detaches both click listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.calnodor.unicorn.module.travel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TravelModeSelectDestinationActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the bindings have already
     * been cleared.
     */
    private TravelModeSelectDestinationActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * activity's fields have been set to null.
     */
    private View locMarkerView;
    private View layoutSaveView;

    @UiThread
    public TravelModeSelectDestinationActivity_ViewBinding(TravelModeSelectDestinationActivity target, View source) {
        this.target = target;

        // Each required lookup fails when the id is missing under source or the view has a
        // different type. The quoted string names the field in that error.
        target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTop'", FrameLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_loc_marker, "field 'mIvLocMarker' and method 'onViewClicked'");
        target.mIvLocMarker = Utils.castView(view, R.id.iv_loc_marker, "field 'mIvLocMarker'", ImageView.class);
        this.locMarkerView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap on save does not start two filter updates.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
        target.mIvLocationIc = Utils.findRequiredViewAsType(source, R.id.iv_location_ic, "field 'mIvLocationIc'", ImageView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", FontSemiBoldTextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", FontRegularTextView.class);
        target.mLayoutLocationInfo = Utils.findRequiredViewAsType(source, R.id.layout_location_info, "field 'mLayoutLocationInfo'", FrameLayout.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", FontBoldTextView.class);
        View view2 = Utils.findRequiredView(source, R.id.layout_save, "field 'mLayoutSave' and method 'onViewClicked'");
        target.mLayoutSave = Utils.castView(view2, R.id.layout_save, "field 'mLayoutSave'", RelativeLayout.class);
        this.layoutSaveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelModeSelectDestinationActivity target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;

            target.mLayoutTop = null;
            target.mTopBar = null;
            target.mLayoutRoot = null;
            target.mIvLocMarker = null;
            target.mViewBg = null;
            target.mIvLocationIc = null;
            target.mTvCity = null;
            target.mTvAddress = null;
            target.mLayoutLocationInfo = null;
            target.mTvSave = null;
            target.mLayoutSave = null;
            target.mViewCover = null;

            // The listeners are removed through the kept views, because the activity's matching
            // fields were already set to null above.
            this.locMarkerView.setOnClickListener(null);
            this.locMarkerView = null;
            this.layoutSaveView.setOnClickListener(null);
            this.layoutSaveView = null;
        }
    }
}
