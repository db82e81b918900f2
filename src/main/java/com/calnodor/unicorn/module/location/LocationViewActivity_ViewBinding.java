/*
 * Binds the location-viewing screen's root layout, marker image, address text and two buttons onto
 * the activity's fields, and routes clicks on the my-location and back buttons to its onClick. The
 * constructor stores the activity and both clickable views so unbind can null the fields, detach
 * both listeners and reject a repeated call.
 */
package com.calnodor.unicorn.module.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class LocationViewActivity_ViewBinding implements Unbinder {
    private LocationViewActivity target;

    private View fabMyLocationView;
    private View ivBackView;

    @UiThread
    public LocationViewActivity_ViewBinding(final LocationViewActivity target, View source) {
        this.target = target;

        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mIvLocMarker = Utils.findRequiredViewAsType(source, R.id.iv_loc_marker, "field 'mIvLocMarker'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.fab_my_location, "field 'mFabMyLocation' and method 'onClick'");
        target.mFabMyLocation = Utils.castView(view, R.id.fab_my_location, "field 'mFabMyLocation'", ImageView.class);
        fabMyLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", FontMediueTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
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
        LocationViewActivity target = this.target;
        // The field is cleared before the views, so a second unbind finds null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mIvLocMarker = null;
        target.mFabMyLocation = null;
        target.mTvAddress = null;
        target.mIvBack = null;

        // Detaching the listeners releases the activity reference that each anonymous listener
        // captured.
        fabMyLocationView.setOnClickListener(null);
        fabMyLocationView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
