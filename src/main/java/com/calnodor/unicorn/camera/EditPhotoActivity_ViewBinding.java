/*
 * Connects EditPhotoActivity's views to its fields by id and routes taps on the rotate, emoji, OK,
 * crop and close views to the activity's single onClick, using ButterKnife's Utils lookups and
 * debouncing listeners. The constructor resolves every view under the given root at once, and
 * unbind reverses that work exactly once. The five stored view fields exist only so that unbind
 * can detach their listeners.
 */
package com.calnodor.unicorn.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.camera.image.view.IMGView;

import datingorhookup.theunicorn.threesomechat.R;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private EditPhotoActivity target;

  private View view7f090397;

  private View view7f090307;

  private View view7f090364;

  private View view7f0902fc;

  private View view7f0902f0;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // Without an explicit root, lookups search the whole window through the decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is absent or its view has a different type, so a layout that
    // drops one of these ids fails here, at bind time.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_rotate, "field 'mLayoutRotate' and method 'onClick'");
    target.mLayoutRotate = Utils.castView(view, R.id.layout_rotate, "field 'mLayoutRotate'", FrameLayout.class);
    view7f090397 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick; every
    // clickable view forwards to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvUndo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'mIvUndo'", ImageView.class);
    target.mLayoutOpCorp = Utils.findRequiredViewAsType(source, R.id.layout_op_corp, "field 'mLayoutOpCorp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_emoji, "field 'mLayoutEmoji' and method 'onClick'");
    target.mLayoutEmoji = Utils.castView(view, R.id.layout_emoji, "field 'mLayoutEmoji'", FrameLayout.class);
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ok, "field 'mLayoutOk' and method 'onClick'");
    target.mLayoutOk = Utils.castView(view, R.id.layout_ok, "field 'mLayoutOk'", FrameLayout.class);
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_canvas, "field 'mImgView'", IMGView.class);
    target.mLayoutEmojiList = Utils.findRequiredViewAsType(source, R.id.layout_emoji_list, "field 'mLayoutEmojiList'", LinearLayout.class);
    target.mEmojiRecyclerView = Utils.findRequiredViewAsType(source, R.id.emoji_recycler_view, "field 'mEmojiRecyclerView'", RecyclerView.class);
    target.mIvCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mIvCrop'", ImageView.class);
    target.mIvEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'mIvEmoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_crop, "field 'mLayoutCrop' and method 'onClick'");
    target.mLayoutCrop = Utils.castView(view, R.id.layout_crop, "field 'mLayoutCrop'", FrameLayout.class);
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // layout_close has no field in the activity; only the stored view is kept, so that its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClick'");
    view7f0902f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mIvRotate = null;
    target.mLayoutRotate = null;
    target.mIvUndo = null;
    target.mLayoutOpCorp = null;
    target.mLayoutEmoji = null;
    target.mLayoutOk = null;
    target.mImgView = null;
    target.mLayoutEmojiList = null;
    target.mEmojiRecyclerView = null;
    target.mIvCrop = null;
    target.mIvEmoji = null;
    target.mLayoutCrop = null;

    // Detaching the listeners stops later taps from reaching an activity whose view fields are now
    // null.
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f0902f0.setOnClickListener(null);
    view7f0902f0 = null;
  }
}
