/*
 * Fills SplashActivity's four view fields from the inflated layout when constructed and nulls them
 * in unbind.
 */
package com.calnodor.unicorn.module.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import datingorhookup.theunicorn.threesomechat.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Looks up each id in source and casts it; the quoted field name goes into the exception
    // thrown if the view is missing or of the wrong type.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvLogoYoLo = Utils.findRequiredViewAsType(source, R.id.iv_logo_yolo, "field 'mIvLogoYoLo'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutSplash = Utils.findRequiredViewAsType(source, R.id.layout_splash, "field 'mLayoutSplash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mIvLogoYoLo = null;
    target.mLayoutRoot = null;
    target.mLayoutSplash = null;
  }
}
