/*
 * Binds the views of a location-editing layout to fields of LocationEditActivity and sends clicks
 * on five of those views to the activity's single onClick method. The constructor looks each view
 * up by id under the source view, casting it where the field needs a specific type. It also keeps
 * the clickable views so that unbind can detach their listeners. unbind clears the activity's view
 * fields and those listeners, and a second call throws IllegalStateException.
 */
package com.calnodor.unicorn.module.location;

import android.view.View;
import android.widget.EditText;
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
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class LocationEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared,
   * which unbind checks before doing anything else.
   */
  private LocationEditActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other four View fields below
   * serve the same purpose for their clickable views.
   */
  private View ivLocMarkerView;

  private View fabMyLocationView;

  private View layoutCurLocationView;

  private View btnModifyLocationView;

  private View locationEditDoneView;

  @UiThread
  public LocationEditActivity_ViewBinding(final LocationEditActivity target, View source) {
    // The anonymous listeners below capture the constructor parameter, not this field. Setting the
    // field to null in unbind therefore does not stop them, which is why unbind also detaches
    // every listener.
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes this lookup fail, and the quoted text
    // names the field in the error message. Every view in this layout is treated as required.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mLayoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'mLayoutMap'", LinearLayout.class);
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
    // One lookup serves both needs: the same View is cast into the typed field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_loc_marker, "field 'mIvLocMarker' and method 'onClick'");
    target.mIvLocMarker = Utils.castView(view, R.id.iv_loc_marker, "field 'mIvLocMarker'", ImageView.class);
    ivLocMarkerView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled, so rapid double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick method. The activity must tell the sources
        // apart by the View passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_my_location, "field 'mFabMyLocation' and method 'onClick'");
    target.mFabMyLocation = Utils.castView(view, R.id.fab_my_location, "field 'mFabMyLocation'", ImageView.class);
    fabMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", FontSemiBoldTextView.class);
    target.mTvCurLocation = Utils.findRequiredViewAsType(source, R.id.tv_cur_location, "field 'mTvCurLocation'", FontBoldTextView.class);
    target.mIvCurLocationCheckMark = Utils.findRequiredViewAsType(source, R.id.iv_cur_location_check_mark, "field 'mIvCurLocationCheckMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_cur_location, "field 'mLayoutCurLocation' and method 'onClick'");
    target.mLayoutCurLocation = Utils.castView(view, R.id.layout_cur_location, "field 'mLayoutCurLocation'", RelativeLayout.class);
    layoutCurLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", LinearLayout.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
    target.mNsvInfo = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'mNsvInfo'", NestedScrollView.class);
    target.mTvLocationTip = Utils.findRequiredViewAsType(source, R.id.tv_location_tip, "field 'mTvLocationTip'", FontRegularTextView.class);
    target.mTvCurLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_cur_location_title, "field 'mTvCurLocationTitle'", FontSemiBoldTextView.class);
    target.mTvNearbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_nearby_title, "field 'mTvNearbyTitle'", FontSemiBoldTextView.class);
    target.mTvCurAddress = Utils.findRequiredViewAsType(source, R.id.tv_cur_address, "field 'mTvCurAddress'", FontSemiBoldTextView.class);
    target.mEdLat = Utils.findRequiredViewAsType(source, R.id.ed_lat, "field 'mEdLat'", EditText.class);
    target.mEdLng = Utils.findRequiredViewAsType(source, R.id.ed_lng, "field 'mEdLng'", EditText.class);
    target.mLayoutModifyLocation = Utils.findRequiredViewAsType(source, R.id.layout_modify_location, "field 'mLayoutModifyLocation'", LinearLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // btn_modify_location gets no field on the activity, only a listener. Its View is stored here
    // solely so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btn_modify_location, "method 'onClick'");
    btnModifyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the modify button, the done view is bound only for its click listener, not to a field.
    view = Utils.findRequiredView(source, R.id.location_edit_done, "method 'onClick'");
    locationEditDoneView = view;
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
    LocationEditActivity target = this.target;
    // Unbinding twice is rejected rather than ignored, so callers must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view fields are nulled, so the binding counts as cleared
    // from this point on.
    this.target = null;

    // After this, activity code must not read any of these view fields, because they are null
    // until a new binding is created.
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
    target.mTvLocationTip = null;
    target.mTvCurLocationTitle = null;
    target.mTvNearbyTitle = null;
    target.mTvCurAddress = null;
    target.mEdLat = null;
    target.mEdLng = null;
    target.mLayoutModifyLocation = null;
    target.mDivider = null;

    // Removing each listener drops the view's reference to the activity through the captured
    // target. Without it, a view that outlives the screen would keep the activity reachable.
    ivLocMarkerView.setOnClickListener(null);
    ivLocMarkerView = null;
    fabMyLocationView.setOnClickListener(null);
    fabMyLocationView = null;
    layoutCurLocationView.setOnClickListener(null);
    layoutCurLocationView = null;
    btnModifyLocationView.setOnClickListener(null);
    btnModifyLocationView = null;
    locationEditDoneView.setOnClickListener(null);
    locationEditDoneView = null;
  }
}
