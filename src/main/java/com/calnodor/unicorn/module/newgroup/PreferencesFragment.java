/*
 * Presents three preference rows (sexual preference, age range and distance), fills them with
 * defaults, and lets the user change each one in a separate picker activity whose result is
 * written back into its row. newInstance stores a group object in the arguments, and
 * onArgumentsReceived reads it back under the same key. initData makes this fragment the rows'
 * listener, sets the default descriptions and then applies the theme. onItemClick launches a
 * picker with a request code that onActivityResult switches on. The rows themselves hold the
 * chosen values, which getDistance, getMinAge and getMaxAge read back.
 */
package com.calnodor.unicorn.module.newgroup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.ConfigMaxValueBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.module.agerange.AgeRangeActivity;
import com.calnodor.unicorn.module.distancerange.DistanceActivity;
import com.calnodor.unicorn.module.genderpreferences.GenderPreferencesActivity;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

public class PreferencesFragment extends BaseFragment implements ActivityView, CommonItemLayout.CommonItemListener {
    /**
     * Created in initViews and detached in releaseResources.
     */
    public Presenter presenter;

    @BindView(R.id.cil_sexual_pre)
    CommonItemLayout mCilSexualPre;
    @BindView(R.id.cil_age_range)
    CommonItemLayout mCilAgeRange;
    @BindView(R.id.cil_distance)
    CommonItemLayout mCilDistance;

    @BindView(R.id.tv_set_title)
    FontBoldTextView mTvSetTitle;
    @BindView(R.id.tv_set_info)
    FontSemiBoldTextView mTvSetInfo;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_pre)
    LinearLayout mLayoutPre;

    /**
     * Set only from the arguments in onArgumentsReceived; it stays null when no arguments were
     * passed.
     */
    private GroupInfoBean groupInfo;

    /**
     * The key "parcelable_obj" must match the one onArgumentsReceived reads.
     */
    public static PreferencesFragment newInstance(GroupInfoBean groupInfoBean) {
        Bundle args = new Bundle();
        args.putParcelable("parcelable_obj", groupInfoBean);
        PreferencesFragment fragment = new PreferencesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onThemeChanged(int mode) {
        // The views must already be bound, which initData ensures by calling this last; all three
        // rows get the same mode.
        super.onThemeChanged(mode);
        // Padding
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutRoot);

        // CommonItemLayout theme
        mCilSexualPre.applyTheme(mode);
        mCilDistance.applyTheme(mode);
        mCilAgeRange.applyTheme(mode);
    }

    /**
     * 初始化默认文案（从配置里读取“全部”对应项）
     */
    public void initDefaultDescriptions() {
        // 取“全部”对应的值
        int allValue = new ConfigMaxValueBean().getSexual_orientations_max();

        // Without a config both lists stay null and the sexual preference row is not filled, while
        // distance and age still get their defaults.
        AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
        List<LabelBean> so = null;
        List<LabelBean> tempSo = null;
        if (appConfigBean != null) {
            tempSo = appConfigBean.getSexual_orientations();
            // Picks from the full orientation list the labels whose value equals allValue as a
            // string; the selection and the full list both go to the row.
            so = LabelBean.getLabelBeanListByValue(tempSo, allValue + "");
        }

        // 设置文案
        if (mCilSexualPre != null && so != null && tempSo != null) {
            mCilSexualPre.setDescTextByLabelList(so, tempSo);
        }
        if (mCilDistance != null) {
            // The row stores the number itself, so a later click can pass it to the distance
            // picker and getDistance can return it; for example, 200 is shown compact and kept as
            // 200.
            final int km = 200;
            mCilDistance.setDescText(UserSessionStore.formatDistanceCompact(km, true));
            mCilDistance.setIntData(km);
        }
        if (mCilAgeRange != null) {
            // Default range is 18 to 55; the third argument is the same 55 that onActivityResult
            // passes with a returned range.
            mCilAgeRange.setDescTextByValueRange( 18,  55, 55);
        }
    }


    @Override
    public void onItemCheckedChange(CommonItemLayout layout, boolean isChecked) {
    }

    @Override
    public void onItemClick(CommonItemLayout layout) {
        if (layout == null) return;

        // Rows are matched by reference against the bound fields, so any other layout falls
        // through with no action.
        if (layout == mCilSexualPre) {
            // 跳转到 GenderPreferencesActivity，并把当前标签列表传过去
            Bundle extras = new Bundle();
            ArrayList<LabelBean> beanList = mCilSexualPre.getLabelBeanList();
            if (beanList != null) {
                // With a null list the key is left out of the extras entirely.
                extras.putParcelableArrayList("parcelable_list_obj", beanList);
            }
            extras.putBoolean("is_show_all", true);
            // Each picker uses its own request code (1002 here, 1007 for distance, 1006 for age),
            // which onActivityResult matches to choose the row to update.
            openPageForResultWithExtras(GenderPreferencesActivity.class, 1002, extras);
        } else if (layout == mCilDistance) {
            Bundle extras = new Bundle();
            extras.putInt("data", mCilDistance.getIntData());
            openPageForResultWithExtras(DistanceActivity.class, 1007, extras);
        } else if (layout == mCilAgeRange) {
            Bundle extras = new Bundle();
            // 这里把内容传给 AgeRangeActivity
            extras.putInt("min", mCilAgeRange.getMinValue());
            extras.putInt("max", mCilAgeRange.getMaxValue());
            openPageForResultWithExtras(AgeRangeActivity.class, 1006, extras);
        }
    }


    @Override
    protected void onArgumentsReceived() {
        Bundle args = getArguments();
        if (args != null) {
            // Same key as newInstance; a bundle without it yields null.
            groupInfo = args.getParcelable("parcelable_obj");
        }
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preferences;
    }

    @Override
    public void initViews() {
        // Built with this fragment as its view; the null check in releaseResources covers a
        // release that happens before this runs.
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void initData() {
        // Order matters: listeners first, then defaults, then theme, and all three need the views
        // bound.
        mCilSexualPre.setCommonItemListener(this);
        mCilDistance.setCommonItemListener(this);
        mCilAgeRange.setCommonItemListener(this);

        // 设置初始文案
        initDefaultDescriptions();

        // Theme
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled picker leaves every row as it was.
        if (resultCode == -1) {
            Bundle extras = data.getExtras();
            if (extras == null) return;

            // Read up front for every code but used only by the 1002 case.
            ArrayList<LabelBean> results = extras.getParcelableArrayList("parcelable_list_obj");

            switch (requestCode) {
                case 1002:
                    // An empty or missing list keeps the previous selection; a missing app config
                    // passes null as the full list.
                    if (results != null && results.size() > 0) {
                        AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
                        mCilSexualPre.setDescTextByLabelList(results, appConfigBean == null ? null : appConfigBean.getSexual_orientations());
                    }
                    break;

                case 1007: {
                    // Falls back to 10 when the extra is absent; for example, a returned 50 is
                    // shown compact and stored as 50 for getDistance.
                    int km = extras.getInt("data", 10);

                    mCilDistance.setDescText(UserSessionStore.formatDistanceCompact(km, true));
                    mCilDistance.setIntData(km);
                    break;
                }

                case 1006:
                {
                    // Missing bounds fall back to 18 and 55, matching the defaults set in
                    // initDefaultDescriptions.
                    int min = extras.getInt("min", 18);
                    int max = extras.getInt("max", 55);
                    mCilAgeRange.setDescTextByValueRange(  min, max, 55);
                    break;
                }
            }
        }
    }



    /**
     * Returns the value stored on the row by the defaults or the last distance result; the views
     * must be bound.
     */
    public int getDistance(){
        return mCilDistance.getIntData();
    }

    /**
     * Like getMinAge, returns what the age row currently holds from the defaults or the last
     * AgeRangeActivity result.
     */
    public int getMaxAge(){
        return mCilAgeRange.getMaxValue();
    }
    public int getMinAge(){
        return mCilAgeRange.getMinValue();
    }
}
