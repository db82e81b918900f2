/*
 * Connects SignUpGenderActivity to its layout. The constructor looks up each required view by id
 * in the given root, casts it to the field's type and stores it straight into the activity's
 * fields. It also attaches debouncing click listeners to the delete icon and the add-more row,
 * which forward to the activity's onClick. unbind reverses this by nulling every bound field and
 * removing the two listeners, and it may run only once per binding.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpGenderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private SignUpGenderActivity target;

    /**
     * This view and the one below are kept only so unbind can remove the listeners attached to
     * them.
     */
    private View moreGenderDelView;

    private View addMoreAboutYourGenderView;

    @UiThread
    public SignUpGenderActivity_ViewBinding(final SignUpGenderActivity target, View source) {
        this.target = target;

        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
        target.mCilFemale = Utils.findRequiredViewAsType(source, R.id.cil_female, "field 'mCilFemale'", CommonItemLayout.class);
        target.mCilMale = Utils.findRequiredViewAsType(source, R.id.cil_male, "field 'mCilMale'", CommonItemLayout.class);
        target.mCilNonBinary = Utils.findRequiredViewAsType(source, R.id.cil_non_binary, "field 'mCilNonBinary'", CommonItemLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'mLayoutGender'", LinearLayout.class);
        target.mLayoutMoreGender = Utils.findRequiredViewAsType(source, R.id.layout_more_gender, "field 'mLayoutMoreGender'", RelativeLayout.class);
        target.mLayoutMoreGenderBg = Utils.findRequiredViewAsType(source, R.id.layout_more_gender_bg, "field 'mLayoutMoreGenderBg'", LinearLayout.class);
        target.mTvMoreGender = Utils.findRequiredViewAsType(source, R.id.tv_more_gender, "field 'mTvMoreGender'", FontBoldTextView.class);
        // The clickable views are fetched as plain views first, because the same view is both cast
        // into its field and given a listener.
        moreGenderDelView = Utils.findRequiredView(source, R.id.iv_more_gender_del, "field 'mIvMoreGenderDel' and method 'onClick'");
        target.mIvMoreGenderDel = Utils.castView(moreGenderDelView, R.id.iv_more_gender_del, "field 'mIvMoreGenderDel'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, so a double tap runs onClick once.
        moreGenderDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTvAddMoreAboutYourGender = Utils.findRequiredViewAsType(source, R.id.tv_add_more_about_your_gender, "field 'mTvAddMoreAboutYourGender'",
                FontSemiBoldTextView.class);
        target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);

        addMoreAboutYourGenderView = Utils.findRequiredView(source, R.id.layout_add_more_about_your_gender, "field 'mLayoutAddMoreAboutYourGender' and method 'onClick'");
        target.mLayoutAddMoreAboutYourGender = Utils.castView(addMoreAboutYourGenderView, R.id.layout_add_more_about_your_gender, "field 'mLayoutAddMoreAboutYourGender'",
                LinearLayout.class);
        addMoreAboutYourGenderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and nulled before the check, so a second unbind finds null and throws
        // instead of clearing the fields twice.
        SignUpGenderActivity target = this.target;
        this.target = null;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLayoutBottom = null;
        target.mCilFemale = null;
        target.mCilMale = null;
        target.mCilNonBinary = null;
        target.mTvTitle = null;
        target.mTvInfo = null;
        target.mLayoutRoot = null;
        target.mLayoutGender = null;
        target.mLayoutMoreGender = null;
        target.mLayoutMoreGenderBg = null;
        target.mTvMoreGender = null;
        target.mIvMoreGenderDel = null;
        target.mTvAddMoreAboutYourGender = null;
        target.mIvArrowRight = null;
        target.mLayoutAddMoreAboutYourGender = null;

        // The anonymous listeners capture the activity, so they are removed before the view
        // references are dropped.
        moreGenderDelView.setOnClickListener(null);
        moreGenderDelView = null;
        addMoreAboutYourGenderView.setOnClickListener(null);
        addMoreAboutYourGenderView = null;
    }
}
