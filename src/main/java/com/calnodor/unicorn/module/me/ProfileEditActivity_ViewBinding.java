/*
 * Connects a ProfileEditActivity to the views of its inflated layout. The constructor finds each
 * required view in source by resource id, checks its type, and stores it in a field of the
 * activity. It also routes clicks from eighteen of those views to the activity's single
 * onClick(View). Those eighteen views are also kept in this object's own fields so unbind can
 * later detach their listeners. The expected order is to construct once after the layout exists,
 * then call unbind exactly once; a second unbind throws.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.MyScrollView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Implementing Unbinder lets the owner release every view reference and listener with one unbind
 * call, which is valid only while target is still set.
 */
public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and set to null by unbind, which treats
   * a null value as proof that unbinding already happened.
   */
  private ProfileEditActivity target;

  /**
   * These eighteen fields each keep a view that received a click listener, including the verified
   * layout and back button, which have no field on the activity, so unbind can remove every
   * listener it set.
   */
  private View previewLayoutView;
  private View avatarClickView;
  private View aboutMeClickView;
  private View warningLayoutView;
  private View usernameItemView;
  private View genderItemView;
  private View sexualPreItemView;
  private View statusItemView;
  private View birthdayItemView;
  private View ethnicityItemView;
  private View relationshipItemView;
  private View heightItemView;
  private View bodyTypeItemView;
  private View kinksItemView;
  private View banTipsView;
  private View banLayoutView;
  private View verifiedLayoutView;
  private View backView;

  /**
   * Must run on the main thread because it attaches listeners to views. Every lookup here is
   * required, so a missing id fails the whole bind instead of leaving a null field. Description
   * strings such as "field 'mTopBar'" appear only in the exception message when a view is absent
   * or of the wrong type.
   */
  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast. For example, if R.id.top_bar were a
    // plain TextView in the layout, binding would stop here with an exception naming field
    // 'mTopBar' instead of failing later.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // A view that is both stored and clickable is looked up once as a plain View and then cast.
    // The same instance therefore serves both the activity field and this binding's listener
    // field.
    View viewRequiredView1 = Utils.findRequiredView(source, R.id.layout_preview, "field 'mLayoutPreview' and method 'onClick'");
    target.mLayoutPreview = Utils.castView(viewRequiredView1, R.id.layout_preview, "field 'mLayoutPreview'", LinearLayout.class);
    previewLayoutView = viewRequiredView1;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable it posts after the previous one. A fast double tap on preview, or on any two bound
    // views, therefore reaches onClick only once.
    previewLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target.onClick and passes the clicked view, so the
        // activity can tell the sources apart only through v, for example by its id.
        target.onClick(v);
      }
    });
    target.mTvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mTvPreview'", FontSemiBoldTextView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mTvDone'", FontSemiBoldTextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    View viewRequiredView2 = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = Utils.castView(viewRequiredView2, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    avatarClickView = viewRequiredView2;
    avatarClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The about-me view is cast to FontRegularTextView, so the layout must place that class or a
    // subclass at R.id.ed_about_me. Taps on it go to onClick like the profile rows below.
    View viewRequiredView3 = Utils.findRequiredView(source, R.id.ed_about_me, "field 'mEdAboutMe' and method 'onClick'");
    target.mEdAboutMe = Utils.castView(viewRequiredView3, R.id.ed_about_me, "field 'mEdAboutMe'", FontRegularTextView.class);
    aboutMeClickView = viewRequiredView3;
    aboutMeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView4 = Utils.findRequiredView(source, R.id.layout_warning, "field 'mLayoutWarning' and method 'onClick'");
    target.mLayoutWarning = Utils.castView(viewRequiredView4, R.id.layout_warning, "field 'mLayoutWarning'", LinearLayout.class);
    warningLayoutView = viewRequiredView4;
    warningLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAboutMeTip = Utils.findRequiredViewAsType(source, R.id.tv_desc_tip, "field 'mTvAboutMeTip'", FontRegularTextView.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontMediueTextView.class);
    // The profile rows from username through kinks are all MeItemCustomView instances bound the
    // same way. Each gets its own listener and its own binding field, so unbind can clear them one
    // by one.
    View viewRequiredView5 = Utils.findRequiredView(source, R.id.cil_username, "field 'mCilUsername' and method 'onClick'");
    target.mCilUsername = Utils.castView(viewRequiredView5, R.id.cil_username, "field 'mCilUsername'", MeItemCustomView.class);
    usernameItemView = viewRequiredView5;
    usernameItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView6 = Utils.findRequiredView(source, R.id.cil_gender, "field 'mCilGender' and method 'onClick'");
    target.mCilGender = Utils.castView(viewRequiredView6, R.id.cil_gender, "field 'mCilGender'", MeItemCustomView.class);
    genderItemView = viewRequiredView6;
    genderItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView7 = Utils.findRequiredView(source, R.id.cil_sexual_pre, "field 'mCilSexualPre' and method 'onClick'");
    target.mCilSexualPre = Utils.castView(viewRequiredView7, R.id.cil_sexual_pre, "field 'mCilSexualPre'", MeItemCustomView.class);
    sexualPreItemView = viewRequiredView7;
    sexualPreItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView8 = Utils.findRequiredView(source, R.id.cil_status, "field 'mCilStatus' and method 'onClick'");
    target.mCilStatus = Utils.castView(viewRequiredView8, R.id.cil_status, "field 'mCilStatus'", MeItemCustomView.class);
    statusItemView = viewRequiredView8;
    statusItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView9 = Utils.findRequiredView(source, R.id.cil_birthday, "field 'mCilBirthday' and method 'onClick'");
    target.mCilBirthday = Utils.castView(viewRequiredView9, R.id.cil_birthday, "field 'mCilBirthday'", MeItemCustomView.class);
    birthdayItemView = viewRequiredView9;
    birthdayItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView10 = Utils.findRequiredView(source, R.id.cil_ethnicity, "field 'mCilEthnicity' and method 'onClick'");
    target.mCilEthnicity = Utils.castView(viewRequiredView10, R.id.cil_ethnicity, "field 'mCilEthnicity'", MeItemCustomView.class);
    ethnicityItemView = viewRequiredView10;
    ethnicityItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView11 = Utils.findRequiredView(source, R.id.cil_relationship_status, "field 'mCilRelationshipStatus' and method 'onClick'");
    target.mCilRelationshipStatus = Utils.castView(viewRequiredView11, R.id.cil_relationship_status, "field 'mCilRelationshipStatus'", MeItemCustomView.class);
    relationshipItemView = viewRequiredView11;
    relationshipItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView12 = Utils.findRequiredView(source, R.id.cil_height, "field 'mCilHeight' and method 'onClick'");
    target.mCilHeight = Utils.castView(viewRequiredView12, R.id.cil_height, "field 'mCilHeight'", MeItemCustomView.class);
    heightItemView = viewRequiredView12;
    heightItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView13 = Utils.findRequiredView(source, R.id.cil_body_type, "field 'mCilBodyType' and method 'onClick'");
    target.mCilBodyType = Utils.castView(viewRequiredView13, R.id.cil_body_type, "field 'mCilBodyType'", MeItemCustomView.class);
    bodyTypeItemView = viewRequiredView13;
    bodyTypeItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView14 = Utils.findRequiredView(source, R.id.cil_kinks, "field 'mCilKinks' and method 'onClick'");
    target.mCilKinks = Utils.castView(viewRequiredView14, R.id.cil_kinks, "field 'mCilKinks'", MeItemCustomView.class);
    kinksItemView = viewRequiredView14;
    kinksItemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here through tvVerified are stored on the activity but get no listener, so
    // taps on them never reach onClick through this binding.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mScrollView'", MyScrollView.class);
    // This lookup has no type argument, so any View subclass at R.id.view_edit_line is accepted.
    target.mViewEditLine = Utils.findRequiredView(source, R.id.view_edit_line, "field 'mViewEditLine'");
    target.mLayoutAboutMe = Utils.findRequiredViewAsType(source, R.id.layout_about_me, "field 'mLayoutAboutMe'", LinearLayout.class);
    target.mTvAboutMe = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'mTvAboutMe'", FontSemiBoldTextView.class);
    target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mLayoutOther'", LinearLayout.class);
    target.mTvHoldTip = Utils.findRequiredViewAsType(source, R.id.tv_hold_tip, "field 'mTvHoldTip'", FontSemiBoldTextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.profile_edit_title, "field 'editTitle'", FontBoldTextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.profile_edit_verified_iv, "field 'ivVerified'", ImageView.class);
    target.tvVerified = Utils.findRequiredViewAsType(source, R.id.profile_edit_verified_tv, "field 'tvVerified'", FontRegularTextView.class);
    // Both the ban tips text and its enclosing layout get listeners. Setting a listener makes the
    // text clickable, so a tap on it reaches onClick with the text view as v, not the layout.
    View viewRequiredView15 = Utils.findRequiredView(source, R.id.profile_edit_photo_ban_tips, "field 'tvBanTips' and method 'onClick'");
    target.tvBanTips = Utils.castView(viewRequiredView15, R.id.profile_edit_photo_ban_tips, "field 'tvBanTips'", FontRegularTextView.class);
    banTipsView = viewRequiredView15;
    banTipsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView16 = Utils.findRequiredView(source, R.id.profile_edit_photo_ban_layout, "field 'banLayoutTips' and method 'onClick'");
    target.banLayoutTips = Utils.castView(viewRequiredView16, R.id.profile_edit_photo_ban_layout, "field 'banLayoutTips'", LinearLayout.class);
    banLayoutView = viewRequiredView16;
    banLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The verified layout and back button are only click targets. Their descriptions mention just
    // method 'onClick' and the activity gets no field for them, so verifiedLayoutView and backView
    // are the only references kept.
    View viewRequiredView17 = Utils.findRequiredView(source, R.id.profile_edit_verified_layout, "method 'onClick'");
    verifiedLayoutView = viewRequiredView17;
    verifiedLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewRequiredView18 = Utils.findRequiredView(source, R.id.profile_edit_back, "method 'onClick'");
    backView = viewRequiredView18;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // A null target means unbind already ran. The exception makes a second call fail immediately
    // instead of hitting the already-null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means a repeated call is still rejected even if
    // a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views; any use of these
    // fields after unbind will find null.
    target.mLayoutRoot = null;
    target.mTopBar = null;
    target.mLayoutPreview = null;
    target.mTvPreview = null;
    target.mTvDone = null;
    target.mLayoutTop = null;
    target.mRecyclerView = null;
    target.mLayoutBottom = null;
    target.mAvatarView = null;
    target.mEdAboutMe = null;
    target.mLayoutWarning = null;
    target.mTvAboutMeTip = null;
    target.mTvWordNum = null;
    target.mCilUsername = null;
    target.mCilGender = null;
    target.mCilSexualPre = null;
    target.mCilStatus = null;
    target.mCilBirthday = null;
    target.mCilEthnicity = null;
    target.mCilRelationshipStatus = null;
    target.mCilHeight = null;
    target.mCilBodyType = null;
    target.mCilKinks = null;
    target.mScrollView = null;
    target.mViewEditLine = null;
    target.mLayoutAboutMe = null;
    target.mTvAboutMe = null;
    target.mLayoutOther = null;
    target.mTvHoldTip = null;
    target.editTitle = null;
    target.ivVerified = null;
    target.tvVerified = null;
    target.tvBanTips = null;
    target.banLayoutTips = null;

    // Each anonymous listener holds the target captured by the constructor parameter, not
    // this.target. Removing the listener is what stops the views from keeping the activity
    // reachable through this binding.
    previewLayoutView.setOnClickListener(null);
    previewLayoutView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    aboutMeClickView.setOnClickListener(null);
    aboutMeClickView = null;
    warningLayoutView.setOnClickListener(null);
    warningLayoutView = null;
    usernameItemView.setOnClickListener(null);
    usernameItemView = null;
    genderItemView.setOnClickListener(null);
    genderItemView = null;
    sexualPreItemView.setOnClickListener(null);
    sexualPreItemView = null;
    statusItemView.setOnClickListener(null);
    statusItemView = null;
    birthdayItemView.setOnClickListener(null);
    birthdayItemView = null;
    ethnicityItemView.setOnClickListener(null);
    ethnicityItemView = null;
    relationshipItemView.setOnClickListener(null);
    relationshipItemView = null;
    heightItemView.setOnClickListener(null);
    heightItemView = null;
    bodyTypeItemView.setOnClickListener(null);
    bodyTypeItemView = null;
    kinksItemView.setOnClickListener(null);
    kinksItemView = null;
    banTipsView.setOnClickListener(null);
    banTipsView = null;
    banLayoutView.setOnClickListener(null);
    banLayoutView = null;
    verifiedLayoutView.setOnClickListener(null);
    verifiedLayoutView = null;
    // backView is cleared last; after this, every view field of the binding and every field it set
    // on the activity is null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
