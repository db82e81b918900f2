/*
 * Shows the current travel destination built from the "city" and "country" extras, and lets the
 * user either pick a new destination or switch travel mode off. Picking a new destination is gated
 * on VIP status: non-VIP users are sent to the payment flow, and VIP users go to the search screen
 * and this screen closes. Turning off shows progress and hands a filter update with turnOn 0 to
 * FetchFilterService, then waits for a FilterUpdateEvent to hide the progress and, on success,
 * cache the returned value and close. The fromDiscover flag read in initData decides which filter
 * is updated, which cached filter is written, and what is forwarded to the search screen.
 */
package com.calnodor.unicorn.module.travel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.common.FilterLocationBean;
import com.calnodor.unicorn.entity.common.FilterLocationValueBean;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchFilterService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.ApiUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

/**
 *
 * @description 旅行模式检测页
 */
public class TravelModeCheckActivity extends SignUpBaseActivity {

    /**
     * City and country come from the intent extras and default to an empty string when the key is
     * absent. They stay null when the intent carries no extras at all.
     */
    private String city;
    private String country;
    /**
     * Chooses between the Discover filter and the group filter, both for the update request and
     * for the cache write. It is also forwarded to the search screen.
     */
    private boolean fromDiscover; // 是否从Discover页面过来

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_title)
    FontSemiBoldTextView mTvTitle;
    @BindView(R.id.tv_travel_location)
    FontSemiBoldTextView mTvTravelLocation;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.iv_plane)
    ImageView mIvPlane;
    @BindView(R.id.iv_travel_location_check_mark)
    ImageView mIvTravelLocationCheckMark;

    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tv_turn_off)
    FontSemiBoldTextView mTvTurnOff;
    @BindView(R.id.divider_top)
    View mDividerTop;

    /**
     * Created in initPresenter and released in detachView. The null check there covers a detach
     * before creation.
     */
    public Presenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_travel_mode_check;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseFailure(int event, String message) {
        super.responseFailure(event, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Runs view setup first, then reads the extras and fills the location text, and finally
     * applies the stored theme mode to the base activity and the top bar.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * Non-VIP users go to toPay with 8 and "travel_mode", and this screen stays open. VIP users
     * open TravelModeSearchActivity with the same is_from_discover flag, and this screen finishes,
     * so going back from the search screen does not return here.
     */
    private void openTravelSearch() {
        boolean isVip = UserSessionStore.isVip();
        if (!isVip) {
            toPay(8, "travel_mode");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_discover", fromDiscover);
            startActivity(TravelModeSearchActivity.class, bundle);
            finish();
        }
    }

    private void onTravelLocationClick() {

    }

    /**
     * 关闭旅行模式
     */
    private void turnOffTravelMode() {
        // Only the travel part of the request is filled, with turnOn set to 0. The progress shown
        // here is hidden only in the FilterUpdateEvent handler. Any exception is printed and
        // swallowed, so the method never throws to the click handler.
        try {
            showProgress();
            FilterUpdateRequest filterUpdateRequest = new FilterUpdateRequest();
            FilterLocationValueBean turnOffTravelValueBean = new FilterLocationValueBean();
            turnOffTravelValueBean.setTurnOn(0);
            filterUpdateRequest.setTravel(turnOffTravelValueBean);
            // The update goes to the filter this screen was opened for, and the event handler
            // writes to the matching cache.
            if (fromDiscover) {
                FetchFilterService.startDiscoverFilterUpdate(AppApplication.getInstance(),filterUpdateRequest);
            } else {
                FetchFilterService.startGroupFilterUpdate(AppApplication.getInstance(),filterUpdateRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins city and country with a comma. For example, city "Paris" with country "France" gives
     * "Paris, France", while an empty country gives just "Paris".
     */
    private void updateLocationText() {
        if (mTvTravelLocation != null) {
            StringBuffer locationBuffer = new StringBuffer();
                locationBuffer.append(city);
                if (!TextUtils.isEmpty(country)) {
                    locationBuffer.append(", ");
                    locationBuffer.append(country);
                }
                mTvTravelLocation.setText(locationBuffer.toString());
        }
    }

    /**
     * Without extras the fields keep their initial values, so fromDiscover stays false and the
     * group filter is the one used.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            city = bundle.getString("city", "");
            country = bundle.getString("country", "");
            fromDiscover = bundle.getBoolean("is_from_discover", false);
        }
        updateLocationText();
    }

    /**
     * Pads the root by the status bar height because setStatusBar makes the bar translucent, so
     * content would otherwise sit under it.
     */
    private void initView() {
        mTopBar.setTopBarListener(this);
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this,null);
        StatusBarUtils.setLightMode(this);
    }

    private void getData() {

    }

    @Override
    public void setupTheme(int theme){
        super.setupTheme(theme);
        mTopBar.applyTitleStyle(theme);
    }

    /**
     * EventBus delivers every FilterUpdateEvent here while the activity is registered. Progress is
     * hidden whatever the result. Only success closes the screen, so after a failure the user
     * stays here and can try again.
     */
    @Subscribe
    public void onEventMainThread(FilterUpdateEvent filterUpdateEvent) {
        LogUtil.logMessage("######FilterUpdateEvent事件接收:########\n" + filterUpdateEvent.toString());
        boolean isSuccess = filterUpdateEvent.isSuccess();
        hideProgress();
        if (isSuccess) {
            FilterLocationValueBean travelValueBean = filterUpdateEvent.getTravel();
            // A returned travel value gets an empty title and is stored in the cached filter that
            // was updated: the Discover filter when opened from Discover, else the group filter.
            if (travelValueBean != null) {
                if (!fromDiscover) {
                    FilterInfoBean filterGroup = UserSessionStore.getFilterGroupBean();
                    if (filterGroup != null) {
                        FilterLocationBean travelBean = new FilterLocationBean();
                        travelBean.setTitle("");
                        travelBean.setValue(travelValueBean);
                        filterGroup.setTravel(travelBean);
                    }
                    UserSessionStore.setFilterGroup(filterGroup);
                } else {
                    FilterInfoBean filterDiscover = UserSessionStore.getFilterBean();
                    if (filterDiscover != null) {
                        FilterLocationBean travelBean = new FilterLocationBean();
                        travelBean.setTitle("");
                        travelBean.setValue(travelValueBean);
                        filterDiscover.setTravel(travelBean);
                    }
                    UserSessionStore.setFilterDiscover(filterDiscover);
                }
            }
            // Closes the screen even when the event carries no travel value.
            finish();
        }
    }

    /**
     * Only type 1040 is handled. It shows an alert whose confirm action does nothing and whose
     * cancel action, the contact link, opens email feedback carrying the same message. Other types
     * are ignored, and the superclass handler is not called.
     */
    @Subscribe
    @Override
    public void onEventMainThread(TokenExpiresEvent tokenExpiresEvent) {
        LogUtil.logMessage("######TokenExpiresEvent事件接收:########\n" + tokenExpiresEvent.toString());
        if (tokenExpiresEvent.getType() == 1040) {
            showAlertDialog(this, "", ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region), ResourceUtil.getStringById(R.string.common_ok), ResourceUtil.getStringById(R.string.link_contact_us), false, new ConfirmListener() {
                @Override
                public void onConfirm() {

                }
                @Override
                public void onCancel() {
                    ApiUtils.sendEmailFeedback(TravelModeCheckActivity.this,
                            ResourceUtil.getStringById(R.string.common_the_service_is_not_available_in_the_current_country_or_region));
                }
            });
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * The null check lets this run before initPresenter.
     */
    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The bindings route debounced clicks on these three ids here. tv_change_des leads to the
     * VIP-gated search, and tv_turn_off sends the turn-off request.
     */
    @OnClick({R.id.layout_travel_location, R.id.tv_turn_off, R.id.tv_change_des})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_travel_location:
                onTravelLocationClick();
                break;
            case R.id.tv_change_des:
                openTravelSearch();
                break;
            case R.id.tv_turn_off:
                turnOffTravelMode();
                break;
            default:
                break;
        }
    }
}
