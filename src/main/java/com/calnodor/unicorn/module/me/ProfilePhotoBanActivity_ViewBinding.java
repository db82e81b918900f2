/*
 * Connects ProfilePhotoBanActivity's view fields to views found in a source view and sends taps on
 * the close, add and got-it views to the activity's onClick. The constructor does all the binding
 * at once, and unbind clears the fields and click listeners again. The stored target doubles as a
 * flag that unbind has already run.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfilePhotoBanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value there means the bindings are already gone.
   */
  private ProfilePhotoBanActivity target;

  /**
   * The three click views are kept here only so unbind can remove their listeners.
   */
  private View addImageView;

  private View closeView;

  private View gotItView;

  @UiThread
  public ProfilePhotoBanActivity_ViewBinding(final ProfilePhotoBanActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the quoted field description if the layout lacks the id,
    // so every field is non-null after construction.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.banTips = Utils.findRequiredViewAsType(source, R.id.profile_photo_ban_tips, "field 'banTips'", FontBoldTextView.class);
    target.banTipsSmall = Utils.findRequiredViewAsType(source, R.id.profile_photo_ban_tips_small, "field 'banTipsSmall'", FontRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.profile_photo_ban_add_img, "field 'addImage' and method 'onClick'");
    target.addImage = Utils.castView(view, R.id.profile_photo_ban_add_img, "field 'addImage'", ImageView.class);
    addImageView = view;
    // Debouncing drops a rapid repeat tap, so a double tap does not, for example, open the source
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banRecycle = Utils.findRequiredViewAsType(source, R.id.profile_photo_ban_recycle, "field 'banRecycle'", RecyclerView.class);
    target.guideLinesTv = Utils.findRequiredViewAsType(source, R.id.profile_photo_ban_guidelines, "field 'guideLinesTv'", FontRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.photo_ban_close, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.photo_ban_close, "field 'closeIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_photo_ban_got_it, "field 'gotItTv' and method 'onClick'");
    target.gotItTv = Utils.castView(view, R.id.profile_photo_ban_got_it, "field 'gotItTv'", FontBoldTextView.class);
    gotItView = view;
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
    ProfilePhotoBanActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.banTips = null;
    target.banTipsSmall = null;
    target.addImage = null;
    target.banRecycle = null;
    target.guideLinesTv = null;
    target.closeIv = null;
    target.gotItTv = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    addImageView.setOnClickListener(null);
    addImageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
