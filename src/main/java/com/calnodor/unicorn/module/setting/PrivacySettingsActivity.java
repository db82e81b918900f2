/*
 * Shows and edits the user's privacy settings: who can see their age, who can link to their
 * profile, and the hide-me and incognito switches. init() fills the rows from the cached user info
 * in UserSessionStore and the label lists in the app config, then attaches the switch listeners.
 * Switch changes go straight to FetchUserInfoService as partial updates. The age and profile rows
 * open PermissionSetActivity with request code 1012, and onActivityResult feeds the chosen label
 * back through submitPermissionChanges. Two suppress flags are shared between the switch handlers,
 * so a switch set by code in one handler does not send a second request from the other.
 */
package com.calnodor.unicorn.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.UserSettingBean;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.block_list.BlockListActivity;
import com.calnodor.unicorn.module.me.PermissionSetActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import util.ClickGuard;
import util.DisplayUtils;
import util.LogUtil;

import java.util.List;

public class PrivacySettingsActivity extends BaseActivity {

    private static final String TAG = "unicorn_tag";
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.privacy_settings_age)
    MeItemCustomView mSettingsAge;

    @BindView(R.id.privacy_settings_profile)
    MeItemCustomView mSettingsProfile;

    @BindView(R.id.privacy_settings_incognito)
    MeItemCustomView mSettingsIncognito;

    @BindView(R.id.privacy_settings_hide)
    MeItemCustomView mSettingsHide;

    /**
     * String forms of the current link and age choices. LabelBean lookups match on these strings,
     * and submitPermissionChanges parses them with Integer.parseInt, so they must hold numeric
     * values once initView has run.
     */
    private String linkPermissionValue="";
    private String agePermissionValue="";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Precondition: UserSessionStore must already hold user info, because it is used here without
     * a null check.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);

        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        int connectbleWith=userInfoResponse.getConnectbleWith();
        int showMyAge=userInfoResponse.getShowMyAge();
        // A stored age setting of 0 is shown and handled as 1. For example, showMyAge 0 gives
        // agePermissionValue "1"; if the user then picks the label with value "1",
        // submitPermissionChanges sees 0 != 1 and sends 1.
        if(showMyAge==0){
            showMyAge=1;
        }
        linkPermissionValue=""+connectbleWith;
        agePermissionValue=""+showMyAge;

        AppConfigBean appConfigBean=UserSessionStore.getCurrentAppConfigBean();
        // Without a config the value texts stay as laid out, and a value with no matching label
        // also leaves its row unchanged.
        if(appConfigBean!=null){
            LabelBean linkPermissionBean=LabelBean.getLabelBeanByValue(appConfigBean.getLINK_YOUR_PROFILE(),linkPermissionValue);
            LabelBean agePermissionBean=LabelBean.getLabelBeanByValue(appConfigBean.getSEE_MY_AGE(),agePermissionValue);
            if(linkPermissionBean!=null){
                mSettingsProfile.setValueText(linkPermissionBean.getLabel());
            }
            if(agePermissionBean!=null){
                mSettingsAge.setValueText(agePermissionBean.getLabel());
            }
        }

        // Hide-me follows the stored value. Incognito is shown on only for VIP users and is forced
        // off otherwise, whatever is stored. A null value leaves the switch as laid out.
        if(userInfoResponse.getSetting()!=null ){
            if( userInfoResponse.getSetting().getHideMe()!=null){
                mSettingsHide.setSwitchCheck(userInfoResponse.getSetting().getHideMe() == 1);
            }
            if(UserSessionStore.isVip()){
                if( userInfoResponse.getSetting().getIncognito()!=null){
                    mSettingsIncognito.setSwitchCheck(userInfoResponse.getSetting().getIncognito() == 1);
                }
            }else{
                mSettingsIncognito.setSwitchCheck(false);
            }
        }

        // The listeners are attached after the initial setSwitchCheck calls, so filling in the
        // stored state does not reach the handlers.
        mSettingsHide.setMOnCheckedChangeListener(this::onHideMeChanged);
        mSettingsIncognito.setMOnCheckedChangeListener(this::onIncognitoChanged);
        
    }

    /**
     * Sends only the setting that changed, as a partial update. When hide-me turns off, the same
     * request also carries incognito 0, so one call clears both.
     */
    private void onHideMeChanged(CompoundButton buttonView, boolean isChecked){
        // This flag is set by onIncognitoChanged just before it checks hide-me from code; it is
        // consumed here so that change does not send its own request.
        if(suppressHideEvent){
            suppressHideEvent=false;
            return;
        }
        UpdateUserInfoRequest updateUserInfoRequest=new UpdateUserInfoRequest();
        UserSettingBean userSettingBean=new UserSettingBean();
        userSettingBean.setHideMe(isChecked?1:0);
        if(!isChecked){
            // Turning off "hide me" also turns off incognito
            if(mSettingsIncognito.getSwitchCheck()){
                // The flag is raised before setSwitchCheck, so that if the change reaches
                // onIncognitoChanged, that handler returns early instead of sending a separate
                // request.
                suppressIncognitoEvent=true;
                mSettingsIncognito.setSwitchCheck(false);
            }
            userSettingBean.setIncognito(0);
        }
        updateUserInfoRequest.setSetting(userSettingBean);
        FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), updateUserInfoRequest);
    }
    /**
     * One-shot flags shared by the two switch handlers. Each is set just before code changes the
     * other switch, and it is cleared by the first callback that sees it.
     */
    boolean suppressIncognitoEvent=false;
    boolean suppressHideEvent=false;
    /**
     * Turning incognito on requires VIP. For other users the switch is flipped back and toPay is
     * called instead of sending a request.
     */
    private void onIncognitoChanged(CompoundButton buttonView, boolean isChecked){
        if(isChecked){
            if(!UserSessionStore.isVip()){
                // The resulting unchecked callback passes the VIP check, since isChecked is false,
                // and is then swallowed by the flag check below.
                suppressIncognitoEvent=true;
                mSettingsIncognito.setSwitchCheck(false);
                toPay(5,"incognite");
                return;
            }
        }
        if(suppressIncognitoEvent){
            suppressIncognitoEvent=false;
            return;
        }
        UpdateUserInfoRequest updateUserInfoRequest=new UpdateUserInfoRequest();
        UserSettingBean userSettingBean=new UserSettingBean();
        userSettingBean.setIncognito(isChecked?1:0);
        // Turning incognito on forces hide-me on, both in the UI and in the request. Turning
        // incognito off leaves hide-me as it is.
        if(isChecked){
            // Incognito implies "hide me"
            if(!mSettingsHide.getSwitchCheck()){
                suppressHideEvent=true;
                mSettingsHide.setSwitchCheck(true);
            }
            userSettingBean.setHideMe(1);
        }
        updateUserInfoRequest.setSetting(userSettingBean);

        FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), updateUserInfoRequest);

    }

    /**
     * Compares the chosen age and link values with the cached user info and sends only the fields
     * that differ. If nothing differs, no request is made and the cache is left untouched.
     */
    private void submitPermissionChanges(){
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        int showMyAge=userInfoResponse.getShowMyAge();
        int connectbleWith=userInfoResponse.getConnectbleWith();

        boolean isSetting=false;
        UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();

        int newAge=Integer.parseInt(agePermissionValue);

        if(showMyAge!=newAge){
            isSetting=true;
            updateUserInfoRequest.setShowMyAge(Integer.parseInt(agePermissionValue));
            // Tracking sends "friends" for value 2; any other value is tracked by the age row's
            // shown label.
            AppApplication.trackEvent("me_permission_age_change", "un_me_permission_type", (newAge == 2 ? "friends" : mSettingsAge.getValueText()));
        }

        int newShowLink=Integer.parseInt(linkPermissionValue);

        if(connectbleWith!=newShowLink){
            isSetting=true;
            updateUserInfoRequest.setConnectbleWith(Integer.parseInt(linkPermissionValue));
            // Value 4 is tracked as "onlyMe", 2 as "friends", and anything else by the row label.
            // For example, stored 1 and chosen "4" sends connectbleWith 4 with type onlyMe.
            AppApplication.trackEvent("me_permission_link_change", "un_me_permission_type", (newShowLink == 4 ? "onlyMe" : (newShowLink == 2 ? "friends" : mSettingsProfile.getValueText())));
        }

        // The cached user info is rewritten before the request, so reopening the screen shows the
        // new choice. Both fields are written, the unchanged one with its old value.
        if(isSetting){
            userInfoResponse.setShowMyAge(Integer.parseInt(agePermissionValue));
            userInfoResponse.setConnectbleWith(Integer.parseInt(linkPermissionValue));
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
            FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), updateUserInfoRequest);
        }

    }

    @Override
    public void init() {
        initView();
        initData();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle Bundle = data.getExtras();
            if (Bundle == null) {
                return;
            }
            List<LabelBean> labelBeanList = Bundle.getParcelableArrayList("parcelable_list_obj");
            if (requestCode == 1012) {
                int type = Bundle.getInt("type", -1);
                if(labelBeanList!=null && labelBeanList.size()>0){
                    LabelBean labelBean=labelBeanList.get(0);
                    if(labelBean!=null){
                        if(type==1){
                            mSettingsProfile.setValueText(labelBean.getLabel());
                            linkPermissionValue=labelBean.getValue();
                        }else if(type==2){

                        }else if(type==3){
                            mSettingsAge.setValueText(labelBean.getLabel());
                            agePermissionValue=labelBean.getValue();
                        }
                    }
                    // This runs whenever the list is non-empty, even for a type that set no value;
                    // in that case no field differs and nothing is sent.
                    submitPermissionChanges();

                }


            }

        }
    }

    private void initData() {


    }

    private void getData() {


    }

    @Override
    public void detachView() {


    }

    @OnClick({R.id.privacy_settings_age, R.id.privacy_settings_profile, R.id.privacy_settings_block_list})
    public void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        AppConfigBean appConfigBean=UserSessionStore.getCurrentAppConfigBean();
        switch (view.getId()) {
            case R.id.privacy_settings_age:{
                Bundle bundle=new Bundle();
                bundle.putInt("type", 3);
                LabelBean labelBean=LabelBean.getLabelBeanByValue(appConfigBean.getSEE_MY_AGE(),agePermissionValue);
                if(labelBean!=null){
                    bundle.putParcelable("parcelable_obj",labelBean);
                }
                startActivityForResult(PermissionSetActivity.class, 1012, bundle);
                AppApplication.trackEventName("me_permission_age_open");
            } break;
            case R.id.privacy_settings_profile:{
                Bundle bundle=new Bundle();
                bundle.putInt("type", 1);
                LabelBean labelBean=LabelBean.getLabelBeanByValue(appConfigBean.getVIEW_MY_PROFILE(),linkPermissionValue);
                if(labelBean!=null){
                    bundle.putParcelable("parcelable_obj",labelBean);
                }
                startActivityForResult(PermissionSetActivity.class, 1012, bundle);
                AppApplication.trackEventName("me_permission_link_open");
            } break;
            case R.id.privacy_settings_block_list: {
                startActivity(BlockListActivity.class);
            } break;
        }
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
        // 解除加载动画
        LogUtil.logMessage("######PaySuccessEvent支付成功事件接收:########" + paySuccessEvent.toString());
        hideLoadingProgress();
        if (paySuccessEvent.isSuccess()) {
            Log.d(TAG, "[Billing]购买成功！！！！！！！！！");
            String subscriptionId = paySuccessEvent.getSubscriptionId();
            if (TextUtils.isEmpty(subscriptionId)) {
                Log.d(TAG, "[Billing]购买失败！！！！！！！！！");
                return;
            }
            switch (subscriptionId) {
                case "zeverpro":
                    if(UserSessionStore.isVip()){
                        UpdateUserInfoRequest updateUserInfoRequest=new UpdateUserInfoRequest();
                        UserSettingBean userSettingBean=new UserSettingBean();
                        userSettingBean.setIncognito(1);
                        mSettingsIncognito.setSwitchCheck(true);
                        suppressIncognitoEvent=true;
                        updateUserInfoRequest.setSetting(userSettingBean);
                        FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), updateUserInfoRequest);
                    }

                    break;
            }
        }
    }

}
