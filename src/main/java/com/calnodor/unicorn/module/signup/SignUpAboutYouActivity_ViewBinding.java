/*
 * Looks up each view of the about-you screen by id and stores it in the activity's field, throwing
 * if a view is missing or of the wrong type. It also attaches a debounced click listener to the
 * next button that forwards to the activity's onClick. unbind clears every field and that
 * listener, and may run only once per binding.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * The type Sign up about you activity view binding.
 */
public class SignUpAboutYouActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used as the marker that the bindings were already cleared.
   */
  private SignUpAboutYouActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View tvNextView;

  /**
   * Instantiates a new Sign up about you activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  @UiThread
  public SignUpAboutYouActivity_ViewBinding(final SignUpAboutYouActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAboutYou = Utils.findRequiredViewAsType(source, R.id.et_about_you, "field 'mEtAboutYou'", FontRegularEditText.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontRegularTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
    // The next button is looked up once as a plain View so that the typed field and the click
    // listener share it. castView then checks that it is a FontBoldTextView.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", FontBoldTextView.class);
    tvNextView = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAboutMeTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvAboutMeTip'", FontRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpAboutYouActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAboutYou = null;
    target.mTvWordNum = null;
    target.mTvTitle = null;
    target.mLayoutRoot = null;
    target.mProgressBar = null;
    target.mLayoutMove = null;
    target.mTvNext = null;
    target.mTvAboutMeTip = null;

    // Removing the listener stops the view from holding a reference to the activity after unbind.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
