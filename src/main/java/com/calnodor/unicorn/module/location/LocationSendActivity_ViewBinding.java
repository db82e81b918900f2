/*
 * Binds the location-sending screen's views from a root view onto the activity's fields and wires
 * four clickable views to the activity's onClick handler, then undoes all of it in unbind. The
 * constructor must run on the UI thread after the layout is inflated, because each lookup requires
 * its id to be present. It keeps the activity and the four clicked views in its own fields so that
 * unbind can null the activity's view fields, detach each listener and refuse a second call.
 */
package com.calnodor.unicorn.module.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class LocationSendActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; a null value marks the bindings as
     * already cleared.
     */
    private LocationSendActivity target;

    /**
     * The four views that received click listeners are kept only so unbind can detach those
     * listeners; the send button has no matching activity field, so its field here is the only
     * reference to it.
     */
    private View ivLocMarkerView;
    private View fabMyLocationView;
    private View layoutCurLocationView;
    private View sendView;

    @UiThread
    public LocationSendActivity_ViewBinding(final LocationSendActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mLayoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'mLayoutMap'", LinearLayout.class);
        target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
        // The marker image is both a field and a click target, so it is fetched once as a plain
        // View, cast for the field, and the same view is reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_loc_marker, "field 'mIvLocMarker' and method 'onClick'");
        target.mIvLocMarker = Utils.castView(view, R.id.iv_loc_marker, "field 'mIvLocMarker'", ImageView.class);
        ivLocMarkerView = view;
        // The listener captures the final target parameter, not this.target, so clicks keep
        // reaching the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_my_location, "field 'mFabMyLocation' and method 'onClick'");
        target.mFabMyLocation = Utils.castView(view, R.id.fab_my_location, "field 'mFabMyLocation'", ImageView.class);
        fabMyLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", FontMediueTextView.class);
        target.mTvCurLocation = Utils.findRequiredViewAsType(source, R.id.tv_cur_location, "field 'mTvCurLocation'", FontBoldTextView.class);
        target.mIvCurLocationCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_cur_location_check_mark, "field 'mIvCurLocationCheckMark'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_cur_location, "field 'mLayoutCurLocation' and method 'onClick'");
        target.mLayoutCurLocation = Utils.castView(view, R.id.layout_cur_location, "field 'mLayoutCurLocation'", RelativeLayout.class);
        layoutCurLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", LinearLayout.class);
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
        target.mNsvInfo = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'mNsvInfo'", NestedScrollView.class);
        target.mTvCurLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_cur_location_title, "field 'mTvCurLocationTitle'", FontMediueTextView.class);
        target.mTvNearbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_nearby_title, "field 'mTvNearbyTitle'", FontMediueTextView.class);
        target.mTvCurAddress = Utils.findRequiredViewAsType(source, R.id.tv_cur_address, "field 'mTvCurAddress'", FontMediueTextView.class);
        // tv_send is bound for its click only; no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
        sendView = view;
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
        LocationSendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mLayoutRoot = null;
        target.mLayoutMap = null;
        target.mOverlay = null;
        target.mIvLocMarker = null;
        target.mFabMyLocation = null;
        target.mTvLoading = null;
        target.mTvCurLocation = null;
        target.mIvCurLocationCheckMark = null;
        target.mLayoutCurLocation = null;
        target.mRecyclerView = null;
        target.mLayoutLocation = null;
        target.mLayoutInfo = null;
        target.mNsvInfo = null;
        target.mTvCurLocationTitle = null;
        target.mTvNearbyTitle = null;
        target.mTvCurAddress = null;

        // Removing each listener drops the anonymous listener and, with it, the captured activity
        // reference held by the view.
        ivLocMarkerView.setOnClickListener(null);
        ivLocMarkerView = null;
        fabMyLocationView.setOnClickListener(null);
        fabMyLocationView = null;
        layoutCurLocationView.setOnClickListener(null);
        layoutCurLocationView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
