/*
 * Offers to hide the profile through a permission row and otherwise deletes the account after a
 * confirmation dialog. initPresenter creates a DeleteAccountPresenter with the activity as its
 * ActionResultCallback, so the presenter reports back through onActionResultFailed or
 * onActionResultSucceeded. A confirmed delete sends an empty DeleteAccountRequest; success posts
 * DeleteAccountEvent, clears the session store and local Realm data and restarts at GetStart. The
 * permission row's result updates the row, the cached profile and then the server through
 * FetchUserInfoService.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.DeleteAccountEvent;
import com.calnodor.unicorn.entity.request.DeleteAccountRequest;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.ActionResultCallback;
import app.data.RealmStore;
import app.dialog.ConfirmListener;
import app.presenter.DeleteAccountContract;
import app.presenter.DeleteAccountPresenter;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.ArrayList;

/**
 * Deletes my account after a confirmation. Before that it offers to hide the profile instead: the
 * "who can view my profile" row (extras "type" and "parcelable_obj" from the callers) opens
 * PermissionSetActivity. On success everything local is cleared and the app restarts at GetStart,
 * as MeActivity does.
 */
public class DeleteAccountActivity extends BaseActivity implements ActionResultCallback {

    /**
     * Request code for PermissionSetActivity, checked in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 1012;

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.tv_hide_instead)
    FontSemiBoldTextView mTvHideInstead;
    @BindView(R.id.cil_delete_account_view_my_profile)
    MeItemCustomView mCilViewMyProfile;
    @BindView(R.id.tv_delete_account)
    FontBoldTextView mTvDeleteAccount;

    /**
     * Set in initPresenter and detached in detachView; the dialog's confirm handler checks it for
     * null.
     */
    private DeleteAccountContract presenter;

    /**
     * Permission type handed to PermissionSetActivity; the callers pass 2 (view my profile).
     */
    private int permissionType = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void initPresenter() {
        // Passing this makes the activity the presenter's ActionResultCallback.
        presenter = new DeleteAccountPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void setStatusBar() {
        // Starts transparent with light status icons; setupTheme switches to dark icons for theme
        // 1.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "type" extra leaves the default 2.
            permissionType = bundle.getInt("type", 2);
            LabelBean label = bundle.getParcelable("parcelable_obj");
            if (label != null) {
                // Without a label extra the row keeps its layout text.
                mCilViewMyProfile.setDescTextByLabel(label);
            }
        }
        setupTheme(UserSessionStore.getThemeMode());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cil_delete_account_view_my_profile:
                // The extras are rebuilt from the row's current label, so the editor opens on the
                // choice shown here, including one picked earlier on this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("type", permissionType);
                LabelBean label = mCilViewMyProfile.getLabelBean();
                if (label != null) {
                    bundle.putParcelable("parcelable_obj", label);
                }
                startActivityForResult(PermissionSetActivity.class, REQUEST_PERMISSION, bundle);
                break;
            case R.id.tv_delete_account:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    private void confirmDelete() {
        // The title, message and the delete and keep button texts come from string resources; only
        // onConfirm does anything.
        showAlertDialog(this, ResourceUtil.getStringById(R.string.delete_account_title),
                ResourceUtil.getStringById(R.string.delete_account_confirm),
                ResourceUtil.getStringById(R.string.delete_account_delete),
                ResourceUtil.getStringById(R.string.delete_account_keep), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (presenter != null) {
                            // The request carries no fields set here; the presenter's result comes
                            // back through the ActionResultCallback methods.
                            presenter.deleteAccount(new DeleteAccountRequest());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * A new "view my profile" choice is shown and saved right away, like the Me screen's rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and missing data are ignored.
        if (requestCode != REQUEST_PERMISSION || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<LabelBean> list = data.getParcelableArrayListExtra("parcelable_list_obj");
        // Only the first label of the returned list is used.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return;
        }
        LabelBean label = list.get(0);
        // The row changes even if the value below fails to parse or there is no cached profile.
        mCilViewMyProfile.setDescTextByLabel(label);
        int value;
        try {
            // The label value must be an integer; a non-number is printed and nothing is saved.
            value = Integer.parseInt(label.getValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        // With no cached profile, or the same value, nothing is saved, so re-picking the current
        // choice causes no request.
        if (info == null || info.getVisiblePermission() == value) {
            return;
        }
        // The cached profile is updated and stored as JSON before the server request, so other
        // screens reading the store see the new value at once.
        info.setVisiblePermission(value);
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(info));
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setVisiblePermission(value);
        FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
    }

    @Override
    public void onActionResultFailed(int code, String msg) {
        // An empty message falls back to the code, so code 500 with no text shows the failure
        // string formatted with "500".
        String reason = TextUtils.isEmpty(msg) ? String.valueOf(code) : msg;
        ToastUtils.showToast(this, String.format(ResourceUtil.getStringById(R.string.delete_account_failed), reason));
    }

    /**
     * The account is gone on the server: the same clean-up as MeActivity's handler, then the task
     * restarts at GetStart.
     */
    @Override
    public void onActionResultSucceeded() {
        LogUtil.logMessage("删除账号成功！！！！！");
        // DeleteAccountEvent is posted before the session store is cleared, so subscribers run
        // while the session data is still there.
        EventBus.getDefault().post(new DeleteAccountEvent());

        UserSessionStore.clearAll();
        RealmStore store = new RealmStore(AppApplication.getInstance());
        // A failure while clearing the Realm data is printed, the store is still closed in
        // finally, and the restart still happens.
        try {
            store.clearNotifyMessages(AppApplication.getInstance(), null);
            store.clearTeamFBs(AppApplication.getInstance(), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }

        toGetStartActivity();
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Theme 1 gives dark status icons, the dark background and a white title; other values
        // give the light set.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
        }
        mTopBar.applyTitleStyle(themeMode);
    }

    @Override
    public void responseSuccess() {
    }
}
