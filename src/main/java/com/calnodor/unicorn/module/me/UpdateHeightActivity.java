/*
 * Lets the user pick a height on either a feet-and-inch picker or a centimetre picker, keeping
 * both pickers and three height fields in step, and returns the result when the screen is left.
 * initView seeds both pickers from the stored user info, builds the two unit options and shows the
 * picker for the saved unit. After that, each picker's listener converts its pick for the other
 * picker, but only while its own picker is the shown one, as tracked by isFtUnit. Choosing a unit
 * swaps the visible picker and stores the unit type. Leaving by back or by the top bar's left
 * action writes the heights to the session store and sets RESULT_OK.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.MeasurementUnitView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.picker.height.HeightSinglePicker;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.UnitConverter;

import java.util.ArrayList;

public class UpdateHeightActivity extends SignUpBaseActivity {

    // Fields
    public Presenter presenter;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.picker_height_single_ft)
    HeightSinglePicker mHeightSinglePickerFT;//inch: feet & inch
    @BindView(R.id.picker_height_single_cm)
    HeightSinglePicker mHeightSinglePickerCM;//CM
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.measurement_unit_height)
    MeasurementUnitView mMeasurementUnitViewHeight;
    /**
     * Read from the "data" extra by initData and defaults to 0 when that extra is absent.
     */
    private int initialData;
    private boolean isEdit;
    /**
     * heightInchHP holds the unrounded inch value from cmToInchesExact when the cm picker drives a
     * change, and equals heightInch when the ft picker drives it.
     */
    private float heightInch;      //height in inches
    private float heightInchHP;    //precise height in inches
    private float heightCm;        //the selected cm in CM picker

    //unit options data and selected data
    private ArrayList<LabelBean> unitOptions = new ArrayList<>();
    private LabelBean selectedUnit;
    private LabelBean selectedUnitCopy;

    //Whether the ft/inch picker (true) or the cm picker (false) is shown
    private boolean isFtUnit = false;

    // Methods
    @Override
    public void init() {
        // initView runs before initData, so the "is_edit" and "data" extras are not yet read while
        // the pickers are being seeded.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * Returns heightInch under "data" and heightInchHP under "data_2" as floats, and stores the
     * whole-inch part by truncation along with the precise value, e.g. 70.0 and 70.47 give
     * setUserHeight(70, 70.47f). It is called on every exit through back or the left action, so
     * the result is RESULT_OK even when nothing changed.
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("data", heightInch);
        intent.putExtra("data_2", heightInchHP);
        UserSessionStore.setUserHeight((int) heightInch, heightInchHP);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back action through onLeftClick so it also saves the result.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // saveResult runs first so the result is already set when the base class handles the
        // click.
        saveResult();
        super.onLeftClick();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * The UI of ft or cm picker
     *
     * @param isFt is true:ft  false: cm
     */
    private void switchUnitPicker(boolean isFt) {
        // Keeps the flag in step with the visible picker, since both listeners check it.
        isFtUnit = isFt;
        if (isFt) {
            mHeightSinglePickerFT.setVisibility(View.VISIBLE);
            mHeightSinglePickerCM.setVisibility(View.GONE);
        } else {
            mHeightSinglePickerFT.setVisibility(View.GONE);
            mHeightSinglePickerCM.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("is_edit", false);
            initialData = bundle.getInt("data", 0);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        mTopBar.setTopBarListener(this);

        //init feet & inch picker
        mHeightSinglePickerFT.initPicker(true);
        mHeightSinglePickerFT.setOnHeightSingleSelectedListener(new HeightSinglePicker.OnHeightSingleSelectedListener() {
            @Override
            public void onHeightPicked(int inch, int cm) {
                // heightInch follows the ft picker even while the cm picker is shown, but the
                // precise value and the cm picker are updated only when this picker is the visible
                // one.
                heightInch = inch;
                if (isFtUnit) {  //only inch unit picker change，another remains
                    heightInchHP = inch;
                    heightCm = UnitConverter.inchesToCmExact(inch);
                    setCmPickerValue(heightInch);
                }
                LogUtil.logDebug("[Height]", "height [FT] inch=" + heightInch + ",mCM=" + heightCm);
            }
        });

        //init cm picker
        mHeightSinglePickerCM.initPicker(false);
        mHeightSinglePickerCM.setOnHeightSingleSelectedListener(new HeightSinglePicker.OnHeightSingleSelectedListener() {
            @Override
            public void onHeightPicked(int inch, int cm) {
                // When the cm picker is shown, a pick sets heightInchHP to the exact inch
                // conversion and heightInch to its rounded form, then moves the ft picker to that
                // rounded value.
                heightCm = cm;
                if (!isFtUnit) {     //only cm unit picker change，another remains
                    heightInchHP = UnitConverter.cmToInchesExact(heightCm);
                    heightInch = UnitConverter.cmToInchesRounded(heightCm);
                    setFtPickerValue(heightInch);
                }
                LogUtil.logDebug("[Height]", "height [CM] inch=" + heightInch + ",mInchHP=" + heightInchHP + ",mCM=" + heightCm);
            }
        });

        //Load saved height from user info
        boolean isFeet = UserSessionStore.isHeightUnitFeet();
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (userInfoResponse != null) {

            int height = userInfoResponse.getHeight();
            //Fall back to height when heightHP is not set
            float heightHp = userInfoResponse.getHeightHP();
            // A stored precise height of zero or below is treated as unset, e.g. height 70 with
            // heightHP 0 seeds both pickers at 70.
            if (heightHp <= 0.0F) {
                heightHp = height;
            }

            // Both pickers take inch values: the ft picker gets the whole-inch height and the cm
            // picker gets the precise one.
            setFtPickerValue(height);
            setCmPickerValue(heightHp);

            heightInch = height;
            heightInchHP = heightHp;
            heightCm = heightHp;
        }

        //init unit options
        if (unitOptions == null) {
            unitOptions = new ArrayList<>();
        }
        // The option values "1" and "2" are the codes checked in onUnitSelected, and they match
        // the heightUnitType stored there.
        LabelBean ftUnit = new LabelBean();
        ftUnit.setLabel(ResourceUtil.getStringById(R.string.unit_ft));
        ftUnit.setValue("1");
        LabelBean cmUnit = new LabelBean();
        cmUnit.setLabel(ResourceUtil.getStringById(R.string.settings_cm));
        cmUnit.setValue("2");

        unitOptions.add(ftUnit);
        unitOptions.add(cmUnit);

        //selected unit is the saved height unit, ft or cm
        if (selectedUnit == null) {
            selectedUnit = new LabelBean();
            if (isFeet) {
                selectedUnit.setLabel(ResourceUtil.getStringById(R.string.unit_ft));
                selectedUnit.setValue("1");
            } else {
                selectedUnit.setLabel(ResourceUtil.getStringById(R.string.settings_cm));
                selectedUnit.setValue("2");
            }
        }

        if (selectedUnit != null) {
            selectedUnitCopy = new LabelBean();
            selectedUnitCopy.setLabel(selectedUnit.getLabel());
            selectedUnitCopy.setValue(selectedUnit.getValue());
        }
        // setData receives the same selectedUnit instance that onUnitSelected later updates.
        mMeasurementUnitViewHeight.setData(unitOptions, selectedUnit);
        mMeasurementUnitViewHeight.setOnMeasurementUnitViewClickListener(new MeasurementUnitView.OnUnitClickListener() {
            @Override
            public void onUnitSelected(LabelBean unit) {
                if (unit == null) {
                    return;
                }
                String unitName = unit.getValue();
                // Any value other than "2", including an empty one, falls back to feet with type
                // 1.
                int heightUnitType = 1;
                if (!TextUtils.isEmpty(unitName) && unitName.equals("2")) { //CM
                    heightUnitType = 2;
                    switchUnitPicker(false);
                } else { //ft
                    switchUnitPicker(true);
                }
                // Only the value is updated here, so the label stays as it was first set.
                selectedUnit.setValue(unitName);
                UserSessionStore.setHeightUnitType(heightUnitType);
            }
        });
        // Shows the picker for the saved unit and sets isFtUnit before the user can pick.
        switchUnitPicker(isFeet);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_height;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int flag, String failure) {
        super.responseFailure(flag, failure);
    }

    private void getData() {
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // themeMode 1 takes the dark status bar and background, and any other value takes the
        // light ones.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        mTopBar.applyTitleStyle(themeMode);
        mHeightSinglePickerFT.setColorTheme(themeMode);
        mHeightSinglePickerCM.setColorTheme(themeMode);

    }

    /**
     * Set the value of CM picker by inch
     */
    private void setCmPickerValue(float inch) {
        // The cm picker is positioned from an inch value, so callers pass inches, not centimetres.
        mHeightSinglePickerCM.setSelectedValue(inch);
    }

    /**
     * Set the value of feet & inch picker by inch
     */
    private void setFtPickerValue(float inch) {
        mHeightSinglePickerFT.setSelectedValue(inch);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }

    }
}
