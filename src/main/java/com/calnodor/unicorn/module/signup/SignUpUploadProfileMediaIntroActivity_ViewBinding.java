/*
 * Connects SignUpUploadProfileMediaIntroActivity to its layout with ButterKnife. The constructor
 * finds each required view under source by id, casts it to the field's type and stores it on the
 * target, failing if a view is missing or of the wrong type. The upload area and the close icon
 * both get debounced listeners that call onViewClicked, which switches on the view id. unbind
 * clears every field and detaches both listeners, and it may run only once.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpUploadProfileMediaIntroActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SignUpUploadProfileMediaIntroActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View uploadPhotoView;

  private View closeView;

  @UiThread
  public SignUpUploadProfileMediaIntroActivity_ViewBinding(
      final SignUpUploadProfileMediaIntroActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // The view is looked up once and then cast because it serves both as a field and as a listener
    // host; the message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.layout_upload_photo, "field 'mLayoutUploadPhoto' and method 'onViewClicked'");
    target.mLayoutUploadPhoto = Utils.castView(view, R.id.layout_upload_photo, "field 'mLayoutUploadPhoto'", FrameLayout.class);
    uploadPhotoView = view;
    // Debouncing drops repeated clicks in quick succession, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info_1, "field 'mTvInfo1'", FontSemiBoldTextView.class);
    target.mTvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info_2, "field 'mTvInfo2'", FontSemiBoldTextView.class);
    target.mTvIBanTitle = Utils.findRequiredViewAsType(source, R.id.tv_ban_title, "field 'mTvIBanTitle'", FontSemiBoldTextView.class);
    target.mTvIBanInfo = Utils.findRequiredViewAsType(source, R.id.tv_ban_info, "field 'mTvIBanInfo'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAddMoreMedia = Utils.findRequiredViewAsType(source, R.id.tv_add_more_media, "field 'mTvAddMoreMedia'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpUploadProfileMediaIntroActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutUploadPhoto = null;
    target.mTvTitle = null;
    target.mTvInfo1 = null;
    target.mTvInfo2 = null;
    target.mTvIBanTitle = null;
    target.mTvIBanInfo = null;
    target.mIvClose = null;
    target.mTvAddMoreMedia = null;

    // Removing the listeners stops the views from keeping references back to the activity through
    // the anonymous listeners.
    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
