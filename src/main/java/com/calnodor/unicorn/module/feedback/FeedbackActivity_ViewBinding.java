/*
 * Binds the feedback activity's annotated fields to views in the given root view, and routes
 * clicks on the divider line and the add-attachment frame to the activity's onClick. The
 * constructor must run before the activity uses those fields. unbind() reverses everything once:
 * it nulls the fields and removes both click listeners.
 */
package com.calnodor.unicorn.module.feedback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The two clickable views are also kept here, so unbind can still remove their listeners after
   * the target's fields are nulled.
   */
  private View dividerLineView;

  private View addAttachmentView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // layout or the view has a different type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.view_divider_line, "field 'mViewDividerLine' and method 'onClick'");
    target.mViewDividerLine = view;
    dividerLineView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAddAtt = Utils.findRequiredViewAsType(source, R.id.iv_add_att, "field 'mIvAddAtt'", ImageView.class);
    target.mTvAddAtt = Utils.findRequiredViewAsType(source, R.id.tv_add_att, "field 'mTvAddAtt'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_add_attachment, "field 'mLayoutAddAttachment' and method 'onClick'");
    // The same view is cast to FrameLayout for the field and kept uncast for listener removal.
    target.mLayoutAddAttachment = Utils.castView(view, R.id.layout_add_attachment, "field 'mLayoutAddAttachment'", FrameLayout.class);
    addAttachmentView = view;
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
    FeedbackActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mLayoutBottom = null;
    target.mEtContent = null;
    target.mViewDividerLine = null;
    target.mRecyclerView = null;
    target.mIvAddAtt = null;
    target.mTvAddAtt = null;
    target.mLayoutAddAttachment = null;

    // Removing the listeners drops the anonymous listeners, which refer to the activity.
    dividerLineView.setOnClickListener(null);
    dividerLineView = null;
    addAttachmentView.setOnClickListener(null);
    addAttachmentView = null;
  }
}
