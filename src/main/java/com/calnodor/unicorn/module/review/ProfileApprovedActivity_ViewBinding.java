/*
 * Connects ProfileApprovedActivity's fourteen @BindView fields to views found in the given source,
 * and clears them again in unbind. Each lookup casts to the field's declared type and throws,
 * quoting the field name, if the id is absent or the view has another type, so a layout change
 * that drops or retypes one of these views fails at bind time rather than later in setupTheme. No
 * click handlers are set here; the bottom button's listener comes from the activity's initView.
 */
package com.calnodor.unicorn.module.review;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileApprovedActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which is how a repeated unbind is detected.
     */
    private ProfileApprovedActivity target;

    /**
     * Must run on the UI thread; when it returns, every bound field of target is non-null.
     */
    @UiThread
    public ProfileApprovedActivity_ViewBinding(ProfileApprovedActivity target, View source) {
        this.target = target;

        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        // Must be a BottomBtnLayout or subclass, since initView calls setBottomBtnLayoutListener
        // on it.
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
        target.mTvWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_welcome_title, "field 'mTvWelcomeTitle'", FontBoldTextView.class);
        // The welcome info is the only body typed as a semi-bold view; the five rule bodies below
        // are regular-font views.
        target.mTvWelcomeInfo = Utils.findRequiredViewAsType(source, R.id.tv_welcome_info, "field 'mTvWelcomeInfo'", FontSemiBoldTextView.class);
        target.mTvCommunication = Utils.findRequiredViewAsType(source, R.id.tv_communication, "field 'mTvCommunication'", FontBoldTextView.class);
        target.mTvCommunicationInfo = Utils.findRequiredViewAsType(source, R.id.tv_communication_info, "field 'mTvCommunicationInfo'", FontRegularTextView.class);
        target.mTvWeHumans = Utils.findRequiredViewAsType(source, R.id.tv_we_humans, "field 'mTvWeHumans'", FontBoldTextView.class);
        target.mTvWeHumansInfo = Utils.findRequiredViewAsType(source, R.id.tv_we_humans_info, "field 'mTvWeHumansInfo'", FontRegularTextView.class);
        target.mTvSafe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'mTvSafe'", FontBoldTextView.class);
        target.mTvSafeInfo = Utils.findRequiredViewAsType(source, R.id.tv_safe_info, "field 'mTvSafeInfo'", FontRegularTextView.class);
        target.mTvNoSoliciting = Utils.findRequiredViewAsType(source, R.id.tv_no_soliciting, "field 'mTvNoSoliciting'", FontBoldTextView.class);
        target.mTvNoSolicitingInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_soliciting_info, "field 'mTvNoSolicitingInfo'", FontRegularTextView.class);
        target.mTvBePatient = Utils.findRequiredViewAsType(source, R.id.tv_be_patient, "field 'mTvBePatient'", FontBoldTextView.class);
        target.mTvBePatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_be_patient_info, "field 'mTvBePatientInfo'", FontRegularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileApprovedActivity target = this.target;
        // Throws on a second call instead of acting on a target that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the views can be collected, and any later setupTheme call would
        // throw a NullPointerException on them.
        target.mLayoutRoot = null;
        target.mLayoutBottom = null;
        target.mTvWelcomeTitle = null;
        target.mTvWelcomeInfo = null;
        target.mTvCommunication = null;
        target.mTvCommunicationInfo = null;
        target.mTvWeHumans = null;
        target.mTvWeHumansInfo = null;
        target.mTvSafe = null;
        target.mTvSafeInfo = null;
        target.mTvNoSoliciting = null;
        target.mTvNoSolicitingInfo = null;
        target.mTvBePatient = null;
        target.mTvBePatientInfo = null;
    }
}
