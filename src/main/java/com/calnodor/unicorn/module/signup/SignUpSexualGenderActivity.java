/*
 * Lets a new user pick a sexual orientation and submits it together with a gender passed in from
 * the previous screen. Gender, an optional free-text gender and its key come from the intent
 * extras. Orientation options are read from the app config into a single-choice list, and tapping
 * one stores its parsed value in selectedOrientation. The next button is enabled only while both
 * gender and selectedOrientation are 0 or more; pressing it sends one update request and shows a
 * spinner. On success both values are saved to UserSessionStore and the flow moves to sign-up step
 * 4.
 */
package com.calnodor.unicorn.module.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.adapter.CommonItemAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.CommonItemBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserInfoUpdateResultCallback;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册性取向和性别
 */

public class SignUpSexualGenderActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.view_cover)
    View mViewCover;

    private ArrayList<CommonItemBean> options;
    private CommonItemAdapter adapter;
    public Presenter sexualPresenter;
    private UserInfoUpdateContract sexualUpdatePresenter;

    /**
     * -1 means not chosen; gender stays -1 only when no extras arrive, since a bundle without a
     * "gender" entry yields 0. An empty moreGender means no non-binary label is sent.
     */
    private int gender = -1;
    private String moreGender = "";
    private String genderKey = "";
    private int selectedOrientation = -1;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_sexual_gender;
    }

    @Override
    public void detachView() {
        if (sexualPresenter != null) {
            sexualPresenter.detachView();
        }
        if (sexualUpdatePresenter != null) {
            sexualUpdatePresenter.detachView();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);

    }

    @Override
    public void init() {
        setUseBackExit(true);
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        sexualPresenter = new ActivityPresenter(this);
        sexualUpdatePresenter = new UserInfoUpdatePresenter(this);
    }

    @Override
    public void responseSuccess() {
    }


    @Override
    public void showProgress() {
        super.showProgress();
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Both branches remove decoration 0 before adding a recolored divider, so the divider from
        // initView is replaced rather than stacked; this relies on initView running first, as init
        // does, because removeItemDecorationAt throws for an index that does not exist.
        if (theme == 1) {
            StatusBarUtils.setLightMode(this);
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));
            mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white_dark);
        } else {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            //分割线|
            mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                    (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
            mViewCover.setBackgroundResource(R.drawable.bg_common_gradient_white);

        }
        // The adapter is refreshed so the items redraw in the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mLayoutBottom.setTheme(theme);
    }

    @Override
    public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse commonResponse) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        // Gender and orientation are stored only after the server accepts them, and the suggestion
        // event is tracked only when a free-text gender was sent with them.
        UserSessionStore.setUserGender(gender);
        UserSessionStore.setUserSexualOrientation(selectedOrientation);
        if (!TextUtils.isEmpty(moreGender)) {
            AppApplication.trackEventName("reg_gender_more_suggest_submit");
        }
        //go to next
        finishSexualStep();
    }

    @Override
    public void onUserInfoUpdateFailed(int code, String msg) {
        // The base class's failure handling runs first, then the spinner from onNextClicked is
        // hidden so the button can be pressed again.
        super.responseFailure(code, msg);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    /**
     * 按钮提交
     */
    @Override
    public void onNextClicked() {
        submitGender(gender, selectedOrientation);
        if (mLayoutBottom != null) {
            mLayoutBottom.showLoading();
        }
        AppApplication.trackEventName("reg_sexual_orientation_continue");
    }


    /**
     * 初始化View
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        initListener();

        mLayoutBottom.setBottomBtnLayoutListener(this);
        mLayoutBottom.setBtnEnable(false);
        options = new ArrayList<>();
        adapter = new CommonItemAdapter(options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        //分割线|
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                CommonItemAdapter currAdapter = (CommonItemAdapter) adapter;
                // The checked list is read after setChecked, so it reflects this tap: a value of
                // "2" sets selectedOrientation to 2, a non-numeric value leaves the previous
                // selection in place, and no checked item sets it back to -1.
                currAdapter.setChecked(position);
                List<CommonItemBean> checkedList = SignUpSexualGenderActivity.this.adapter.getCheckedItemList();
                if (checkedList != null && checkedList.size() > 0) {
                    try {
                        selectedOrientation = Integer.parseInt(checkedList.get(0).getValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectedOrientation = -1;
                }
                updateNextEnabled();
            }
        });
        adapter.setOnlyCheckOne(true);
        adapter.setAtLeastCheckOne(false);

        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() {
                onNextClicked();

            }

            @Override
            public void onBackClick() {

            }
        });


        loadOptions();
    }

    public void updateNextEnabled() {
        boolean enable = false;
        // For example, gender 0 with selectedOrientation -1 keeps the button disabled until an
        // orientation is tapped.
        if (gender >= 0 && selectedOrientation >= 0) {
            enable = true;
        }
        mLayoutBottom.setBtnEnable(enable);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gender = bundle.getInt("gender", 0);
            moreGender = bundle.getString("more_gender", "");
            genderKey = bundle.getString("key", "");
        }
    }

    private void initListener() {

    }


    private void getData() {

    }

    private void submitGender(int genderExtend, int sexualOrientationsExtend) {
        if (sexualUpdatePresenter != null) {
            UpdateUserInfoRequest entity = new UpdateUserInfoRequest();
            entity.setGenderExtend(genderExtend);
            // The non-binary label, built from genderKey and moreGender, is attached only when
            // moreGender is non-empty; nothing is sent when the presenter is null.
            if (!TextUtils.isEmpty(moreGender)) {
                LabelBean labelBean = new LabelBean();
                labelBean.setKey(genderKey);
                labelBean.setValueReal(moreGender);
                entity.setNonBinaryGender(labelBean);
            }
            entity.setSexualOrientationsExtend(sexualOrientationsExtend);
            sexualUpdatePresenter.updateUserInfo(entity);

        }
    }

    private void loadOptions() {
        // Each config label becomes an unchecked item holding its label and value, and that value
        // is later parsed as the orientation; a null list leaves the list empty, so the button can
        // never be enabled.
        List<LabelBean> list = UserSessionStore.getCurrentAppConfigBean().getSexual_orientations();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LabelBean item = list.get(i);
                CommonItemBean dialogItemBean = new CommonItemBean(item.getLabel(), item.getValue(), false);
                options.add(dialogItemBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void finishSexualStep() {
        goToStep(4);
    }
}
