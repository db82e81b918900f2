/*
 * Runs a five-page, code-driven wizard in a pager that collects what is needed to create or update
 * a group request: a chosen partner, gender, age and distance preferences, and a description. The
 * page index currentPage is kept in step with the pager by its page-change listener, and
 * updateViewsForPage uses it to decide which of the bottom button, skip link and preview button
 * are shown and whether the keyboard is open. On the last page the bottom, skip or preview control
 * calls submitOnLastPage, which reads each fragment's values into a GroupInfoRequest for the
 * presenter. The presenter answers through onGroupIdReceived, which posts a
 * GroupPublishOrUpdateEvent and closes the screen, or through onGroupIdFailed. EventBus button
 * events can close the screen or drop the chosen partner and return to page 1.
 */
package com.calnodor.unicorn.module.newgroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.callback.GroupIdCallback;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.common.adapter.MyFragmentAdapter;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.GroupPublishOrUpdateEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.response.GroupIdResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.NoSlidingViewPager;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import app.data.RealmStore;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;
import java.util.List;

import app.presenter.GroupIdContract;
import app.presenter.GroupIdPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

public class NewGroupActivity extends SignUpBaseActivity implements GroupIdCallback {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_preview)
    RelativeLayout mLayoutPreview;
    @BindView(R.id.tv_preview)
    FontBoldTextView mTvPreview;
    @BindView(R.id.layout_skip)
    RelativeLayout mLayoutSkip;
    @BindView(R.id.tv_skip)
    FontBoldTextView mTvSkip;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.view_pager)
    NoSlidingViewPager mViewPager;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.indicator)
    BannerIndicator mIndicator;

    /**
     * True when the intent marks a couple, or carries a non-empty avatar together with a positive
     * id; on page 1 it decides whether the bottom button or the skip link is shown.
     */
    public boolean hasPartner;

    private MyFragmentAdapter fragmentAdapter;
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;

    private GroupIdContract presenter;

    private StartASeekingFragment startASeekingFragment;
    private SelectPartnerFragment selectPartnerFragment;
    private SexPreferencesFragment sexPreferencesFragment;
    private PreferencesFragment preferencesFragment;
    private DescriptionFragment descriptionFragment;

    /**
     * Read from the "id" extra with -1 as the default, and left at 0 when the intent has no extras
     * at all; like the fields below it, it is passed unchanged to the partner fragment.
     */
    private long groupId;
    private String avatar;
    private String city;
    private int gender;
    private int age;
    private int orientation;
    private String partnerName;
    private int onlineStatus;
    private int distance;
    private boolean haveCouple;
    private boolean isCouple;
    private boolean isFromProfile;
    private GroupInfoBean groupInfo;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_group;
    }

    @Override
    public void initPresenter() {
        presenter = new GroupIdPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Besides the base progress, it shows loading on the bottom button and passes true to the
     * description fragment's onFocusChanged; hideProgress and both presenter callbacks pass false
     * again.
     */
    @Override
    public void showProgress() {
        super.showProgress();
        if (descriptionFragment != null) {
            descriptionFragment.onFocusChanged(true);
        }
        if (mLayoutBottom != null) {
            mLayoutBottom.showLoading();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
        if (descriptionFragment != null) {
            descriptionFragment.onFocusChanged(false);
        }
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void responseFailure(int errorCode, String msg) {
        super.responseFailure(errorCode, msg);
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void responseSuccess() {

    }

    /**
     * The order matters: initData fills the fields that initView passes to the partner fragment
     * through setupFragments, and setupTheme runs last, so the preview button always starts
     * disabled.
     */
    @Override
    public void init() {
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int darkTheme) {
        // Each theme change also resets the preview button to its disabled look and state.
        super.setupTheme(darkTheme);
        // Only theme value 1 gets the dark status bar; every other value gets the light one.
        if (darkTheme == 1) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
        }
        mLayoutBottom.setTheme(darkTheme);
        mTopBar.applyTitleStyle(darkTheme);
        setPreviewButtonEnabled(false);
    }

    /**
     * Does nothing on page 0; the jump is immediate, and the page-change listener then updates
     * currentPage and the controls.
     */
    private void previousPage() {
        if (currentPage > 0) {
            mViewPager.setCurrentItem(currentPage - 1, false);
        }
    }

    /**
     * Index 4 is the last of the five pages, so this stops there.
     */
    private void nextPage() {
        if (currentPage < 4) {
            mViewPager.setCurrentItem(currentPage + 1, false);
        }
    }

    /**
     * Builds the five pages, wires the pager and indicator, and shows page 0.
     */
    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        // Fragments the manager still holds, such as ones it restored, are removed synchronously
        // before new instances are created, so they do not sit next to the new set; any exception
        // is only printed and setup goes on.
        try {
            List<Fragment> oldFragments = fragmentManager.getFragments();
            if (oldFragments != null && oldFragments.size() > 0) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : oldFragments) {
                    transaction.remove(fragment);
                }
                transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startASeekingFragment = StartASeekingFragment.newInstance("");
        selectPartnerFragment = SelectPartnerFragment.newInstance(
                groupId,
                avatar,
                gender,
                orientation,
                city,
                partnerName,
                age,
                isCouple,
                distance,
                onlineStatus,
                haveCouple
        );
        sexPreferencesFragment = SexPreferencesFragment.newInstance(null);
        preferencesFragment = PreferencesFragment.newInstance(null);
        descriptionFragment = DescriptionFragment.newInstance("");

        // The list order fixes the page indices 0–4 that updateViewsForPage, submitOnLastPage and
        // the jump to index 1 in the BtnEvent handler rely on.
        fragments = new ArrayList<>();
        fragments.add(startASeekingFragment);
        fragments.add(selectPartnerFragment);
        fragments.add(sexPreferencesFragment);
        fragments.add(preferencesFragment);
        fragments.add(descriptionFragment);

        fragmentAdapter = new MyFragmentAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 5 with five pages keeps every fragment alive, so the values read at submit
        // time are still held however far the user has moved.
        mViewPager.setOffscreenPageLimit(5);
        // Swiping is turned off, so pages change only through nextPage, previousPage or
        // setCurrentItem.
        mViewPager.setScrollable(false);
        // 页面切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After setup this is the only place currentPage follows the pager.
                currentPage = position;
                updateViewsForPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int[] colors = {0xFF081431, 0xFF081431, 0xFF081431, 0xFF081431};
        int[] lightColors = {0xFFEBE8F5, 0xFFEBE8F5, 0xFFEBE8F5, 0xFFEBE8F5};
        mIndicator.setPColor(colors, lightColors);
        mIndicator.setNeedChangeColor(false);
        mIndicator.setUpWidthViewPager(mViewPager);
        mIndicator.setSmall(1);
        mIndicator.setSmall(2);
        mIndicator.setSmall(3);
        // Set and applied here directly so the first page's controls are right without waiting for
        // a page change.
        currentPage = 0;
        updateViewsForPage();
    }

    /**
     * Builds the request from whichever fragments exist and sends it; nothing happens without a
     * presenter.
     */
    private void submitGroupInfo() {
        if (presenter != null) {
            GroupInfoRequest groupInfoRequest = new GroupInfoRequest();
            // 邀请的人员
            if (selectPartnerFragment != null) {
                List<String> aIds = new ArrayList<>();
                long partnerId = selectPartnerFragment.getPartnerId();
                // Only a positive partner id is sent: for id 42 the other members become ["42"],
                // while 0 or less leaves them unset.
                if (partnerId > 0) {
                    aIds.add("" + partnerId);
                    groupInfoRequest.setOtherMembers(aIds);
                }
            }
            // 年龄
            if (preferencesFragment != null) {
                int maxAge = preferencesFragment.getMaxAge();
                int minAge = preferencesFragment.getMinAge();
                // 距离
                int distance = preferencesFragment.getDistance();

                groupInfoRequest.setMaxAge(maxAge);
                groupInfoRequest.setMinAge(minAge);
                groupInfoRequest.setDistance(distance);
            }
            // 性别
            if (sexPreferencesFragment != null) {
                groupInfoRequest.setGender(sexPreferencesFragment.getSelectedGenderValues());
            }
            // 描述
            if (descriptionFragment != null) {
                groupInfoRequest.setDescription(descriptionFragment.getInputText());
            }
            // The analytics event is sent right after the request is handed over, before any
            // answer arrives.
            presenter.fetchGroupId(groupInfoRequest);
            AppApplication.trackEventName("seeking_add");
        }
    }

    /**
     * Opens a RealmStore and calls deleteFriend for the signed-in member and the given uid; the
     * store is closed in finally even when the delete throws, and the exception is only printed.
     */
    private void cacheUserId(String uid) {
        RealmStore mRealmStore = new RealmStore(AppApplication.getInstance());
        try {
            mRealmStore.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), uid, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mRealmStore.close();
        }
    }

    /**
     * Each case sets the left icon and button text for one page; setBottomVisible also switches
     * the skip link, so a later explicit visibility call on mLayoutSkip overrides it.
     */
    private void updateViewsForPage() {
        switch (currentPage) {
            case 0: {
                // seeking
                mTopBar.setLeftIcon(R.drawable.icon_back_light);
                mLayoutBottom.setBtnText(ResourceUtil.getStringById(R.string.common_continue));
                closeKeyboard();
                setBottomButtonEnabled(true);
                setBottomVisible(true);
                mLayoutPreview.setVisibility(View.GONE);
                mLayoutSkip.setVisibility(View.GONE);
                break;
            }
            case 1: {
                mTopBar.setLeftIcon(R.drawable.icon_back_light);
                mLayoutBottom.setBtnText(ResourceUtil.getStringById(R.string.common_continue));
                closeKeyboard();
                setBottomButtonEnabled(true);
                // On this page setBottomVisible decides: with a partner the bottom button shows
                // and skip is hidden, without one the bottom button hides and skip shows.
                mLayoutSkip.setVisibility(View.VISIBLE);
                mLayoutPreview.setVisibility(View.GONE);
                if (hasPartner) {
                    setBottomVisible(true);
                } else {
                    setBottomVisible(false);
                }
                break;
            }
            case 2: {
                mTopBar.setLeftIcon(R.drawable.icon_back_light);
                mLayoutBottom.setBtnText(ResourceUtil.getStringById(R.string.common_continue));
                // This case does not call setBottomButtonEnabled, so the button keeps its earlier
                // enabled state unless the fragment changes it.
                sexPreferencesFragment.onSelectionChanged();
                setBottomVisible(true);
                closeKeyboard();
                mLayoutPreview.setVisibility(View.GONE);
                mLayoutSkip.setVisibility(View.GONE);
                break;
            }
            case 3: {
                // distance/Age
                mTopBar.setLeftIcon(R.drawable.icon_back_light);
                mLayoutBottom.setBtnText(ResourceUtil.getStringById(R.string.common_continue));
                setBottomVisible(true);
                setBottomButtonEnabled(true);
                closeKeyboard();
                mLayoutPreview.setVisibility(View.GONE);
                mLayoutSkip.setVisibility(View.GONE);
                break;
            }
            case 4: {
                mTopBar.setLeftIcon(R.drawable.icon_back_light);
                mLayoutBottom.setBtnText(ResourceUtil.getStringById(R.string.common_done));
                // setBottomVisible(false) shows the skip link, which is hidden again two lines
                // below, so on this page only the preview button remains and the keyboard is
                // opened.
                setBottomVisible(false);
                setBottomButtonEnabled(true);
                showKeyboard();
                mLayoutPreview.setVisibility(View.VISIBLE);
                mLayoutSkip.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Missing int extras read as 0 and missing strings as "". For example, isCouple false, avatar
     * "a.jpg" and id 17 give hasPartner true; an empty avatar gives false unless the couple flag
     * is set.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getLong("id", -1);
            isCouple = bundle.getBoolean("is_couple", false);
            isFromProfile = bundle.getBoolean("is_from_profile", false);
            avatar = bundle.getString("avatar", "");
            city = bundle.getString("city", "");
            gender = bundle.getInt("gender");
            age = bundle.getInt("age");
            orientation = bundle.getInt("so");
            partnerName = bundle.getString("name", "");
            distance = bundle.getInt("distance");
            haveCouple = bundle.getBoolean("have_couple", false);
            onlineStatus = bundle.getInt("onlin_status");
            groupInfo = bundle.getParcelable("parcelable_obj");
        }
        if (isCouple || (!TextUtils.isEmpty(avatar) && groupId > 0)) {
            hasPartner = true;
        }
    }

    /**
     * Pads the top views for the status bar and then builds the pages before the listeners that
     * depend on currentPage are attached.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        DisplayUtils.applyStatusBarPadding(this, mIndicator);
        DisplayUtils.applyStatusBarPadding(this, mLayoutPreview);
        DisplayUtils.applyStatusBarPadding(this, mLayoutSkip);

        mTopBar.setTopBarListener(this);
        setupFragments();
        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() {
                // The same button advances on pages 0–3 and submits on page 4.
                if (currentPage == 4) {
                    submitOnLastPage();
                } else {
                    nextPage();
                }
            }

            @Override
            public void onBackClick() {
            }
        });
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip submits like the bottom button on the last page; on earlier pages it
                // advances and sends an analytics event.
                if (currentPage == 4) {
                    submitOnLastPage();
                } else {
                    nextPage();
                    AppApplication.trackEventName("seeking_start_seeking_continue_invite_partner_skip");
                }
            }
        });
        mTvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on submitOnLastPage's own guard, so a tap off the last page does nothing.
                submitOnLastPage();
            }
        });
    }

    /**
     * Calls from any page but the last are ignored; progress is shown before the request is built.
     */
    public void submitOnLastPage() {
        if (currentPage == 4) {
            showProgress();
            submitGroupInfo();
        }
    }

    /**
     * The background depends on both the enabled flag and UserSessionStore.isAlwaysAllowed; only
     * the disabled branch without that flag also sets a gray text color.
     */
    public void setPreviewButtonEnabled(boolean enabled) {
        if (enabled) {
            if (UserSessionStore.isAlwaysAllowed()) {
                mTvPreview.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
            } else {
                mTvPreview.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
            }
        } else {
            if (UserSessionStore.isAlwaysAllowed()) {
                mTvPreview.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
            } else {
                mTvPreview.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                mTvPreview.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
            }
        }
        mTvPreview.setEnabled(enabled);
    }

    public void setBottomButtonEnabled(boolean enabled) {
        mLayoutBottom.setBtnEnable(enabled);
    }

    /**
     * The bottom button and the skip link are shown as alternatives, never both by this method.
     */
    public void setBottomVisible(boolean visible) {
        mLayoutBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLayoutSkip.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void onAnimationStep(int step) {
    }

    @Subscribe
    public void onEventMainThread(GroupPublishOrUpdateEvent event) {
        LogUtil.logMessage("######GroupPublishOrUpdateEvent2事件接收:########\n" + event.toString());
        // 预览
        if (event.isFromPreview()) {
            finish();
        }
    }

    /**
     * "CLOSE" is ignored, "BACK" closes the screen, and any other non-empty action is forwarded to
     * UpdateRelationshipService and then removes the chosen partner; an empty action does nothing.
     */
    @Subscribe
    public void onEventMainThread(BtnEvent event) {
        LogUtil.logMessage("######BtnEvent事件接收:########\n" + event.toString());
        String action = event.getEvent();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "CLOSE":
                    return;
                case "BACK":
                    finish();
                    return;
                default: {
                    UpdateRelationshipService.startPopCallback(AppApplication.getInstance(), action, null);
                    if (selectPartnerFragment != null) {
                        // A long always prints at least one digit (0 gives "0"), so the emptiness
                        // check below always passes.
                        String oId = "" + selectPartnerFragment.getPartnerId();
                        if (!TextUtils.isEmpty(oId)) {
                            // The partner is deleted locally, announced through RemoveUserEvent,
                            // cleared in the fragment, and then the pager returns to page 1 so a
                            // new partner can be chosen.
                            cacheUserId(oId);
                            RemoveUserEvent removeUserEvent = new RemoveUserEvent();
                            removeUserEvent.setUid(oId);
                            EventBus.getDefault().post(removeUserEvent);
                            selectPartnerFragment.resetPartner();
                            // back to the partner selection page
                            if (mViewPager != null) {
                                mViewPager.setCurrentItem(1);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onLeftClick() {
        // The top-bar back icon closes the screen only on page 0; elsewhere it steps back one
        // page.
        if (currentPage == 0) {
            finish();
        } else {
            previousPage();
        }
    }

    @Override
    public void onGroupIdReceived(GroupInfoRequest groupInfoRequest, GroupIdResponse groupIdResponse) {
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
        if (descriptionFragment != null) {
            descriptionFragment.onFocusChanged(false);
        }
        // A null request only restores the controls and keeps the screen open; otherwise the event
        // carries the partner id and the profile-page flag before the screen closes.
        if (groupInfoRequest != null) {
            GroupPublishOrUpdateEvent event = new GroupPublishOrUpdateEvent();
            if (selectPartnerFragment != null) {
                event.setPartnerId(selectPartnerFragment.getPartnerId());
            }
            event.setFromProfilePage(isFromProfile);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    public void onGroupIdFailed(int errorCode, String msg) {
        if (descriptionFragment != null) {
            descriptionFragment.onFocusChanged(false);
        }
        if (mLayoutBottom != null) {
            mLayoutBottom.hideLoading();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // 键盘弹出
        if (keyboardHeight != height) {
            if (handler != null) {
                this.animStep = 0;
                handler.post(animationRunnable);
            }
            keyboardHeight = height;
        }
    }

    /**
     * Page index from 0 to 4, matching the order of the fragments list.
     */
    private int currentPage = 0;

    // steps from 75% to 100% of the keyboard height in 8 posts
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears every pending callback on the handler first, so only one chain of steps runs
            // at a time. For a keyboard height of 400 the base is 300 and the step is 100 *
            // animStep / 8 in integer math: step 1 passes 312 and step 8 passes 400, each repost 1
            // ms apart.
            handler.removeCallbacksAndMessages(null);
            animStep++;
            int keyboardSize = (int) (0.75f * keyboardHeight);
            int step = (keyboardHeight - keyboardSize) * animStep / 8;
            onAnimationStep(keyboardSize + step);
            if (animStep < 8) {
                handler.postDelayed(animationRunnable, 1L);
            }
        }
    };

}
