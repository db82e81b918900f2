/*
 * Hosts three friend tabs (my friends, new friends, pending) as fragments inside
 * R.id.frame_content. It switches tabs by hiding the current fragment and then adding or showing
 * the chosen one. One tag string serves as both the tab key and the fragment tag. init pads the
 * root view, recovers or creates the fragments, and opens my_friends. Clicks on the tab labels go
 * through switchTab, which swaps the fragment and then restyles the labels. Between onStart and
 * onDestroy the activity listens on the default EventBus, and it closes itself when a
 * ToDiscoverEvent arrives.
 */
package com.calnodor.unicorn.module.friend;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.ToDiscoverEvent;
import com.calnodor.unicorn.module.main.connections.FriendsFragment;
import com.calnodor.unicorn.module.main.connections.TabNewFriendsFragment;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import contract.ActivityView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;

public class FriendActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.tv_tab_new_friends)
    FontBoldTextView mTvTabNewFriends;
    @BindView(R.id.tv_tab_pending)
    FontBoldTextView mTvTabPending;
    @BindView(R.id.tv_tab_my_friends)
    FontBoldTextView mTvTabMyFriends;

    /**
     * Set by initPresenter. detachView checks it for null because it may never have been created.
     */
    public Presenter presenter;

    private FragmentManager fragmentManager;
    private FriendsFragment myFriendsFragment;
    private TabNewFriendsFragment newFriendsFragment;
    private TabPendingFragment pendingFragment;

    /**
     * Tag of the fragment now shown. It stays empty until the first showFragment2 call, which is
     * why that first call hides nothing.
     */
    private String currentTab="";


    @Override
    public void detachView() {
        if(presenter!=null){
            presenter.detachView();
        }
    }

    /**
     * Order of steps: pad the root view, read the intent, recover the fragments and show
     * my_friends, then pass the stored theme mode to setupTheme.
     */
    @Override
    public void init() {
        initView();
        initData();
        initFragments();
        int themeMode = UserSessionStore.getThemeMode();
        setupTheme(themeMode);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend;
    }

    @Override
    public void initPresenter() {
        presenter=new ActivityPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This check pairs with the one in onStart, so unregister is attempted only when a
        // registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread whatever thread posted the event. Any ToDiscoverEvent ends this
     * activity; its contents are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToDiscoverEvent zonePushEvent) {
        LogUtil.logMessage("######ToDiscoverEvent事件接收:########\n" + zonePushEvent.toString());
        finish();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int statusCode, String content) {
        super.responseFailure(statusCode, content);
    }

    @Override
    public void setupTheme(int mode) {
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this,null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times during one activity lifetime while onDestroy runs once.
        // EventBus throws on a duplicate register, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * After a recreation, the fragment manager may already hold fragments under these tags.
     * Reusing them instead of creating new ones keeps two copies from stacking inside
     * frame_content.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        Fragment restoredMyFriends = fragmentManager.findFragmentByTag("my_friends");
        Fragment restoredNewFriends = fragmentManager.findFragmentByTag("new_friends");
        Fragment restoredPending = fragmentManager.findFragmentByTag("pending");
        // The instanceof test also covers null: a tag that was never added yields null, and a new
        // fragment is made.
        myFriendsFragment = restoredMyFriends instanceof FriendsFragment
                ? (FriendsFragment) restoredMyFriends : FriendsFragment.newInstance("my friends");
        newFriendsFragment = restoredNewFriends instanceof TabNewFriendsFragment
                ? (TabNewFriendsFragment) restoredNewFriends : new TabNewFriendsFragment();
        pendingFragment = restoredPending instanceof TabPendingFragment
                ? (TabPendingFragment) restoredPending : new TabPendingFragment();
        // Restored new_friends and pending fragments are hidden so that only my_friends stays
        // visible. my_friends is left alone because showFragment2 shows or adds it next. Fresh
        // instances are not yet added, so both checks skip them.
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        if (newFriendsFragment.isAdded()) {
            restoredTransaction.hide(newFriendsFragment);
        }
        if (pendingFragment.isAdded()) {
            restoredTransaction.hide(pendingFragment);
        }
        restoredTransaction.commit();
        // currentTab is still empty here, so this call hides nothing. It either adds my_friends
        // under its tag or shows the restored one.
        showFragment2("my_friends");
    }

    /**
     * Maps a tab tag to its fragment. Any other string, for example "", falls back to
     * newFriendsFragment.
     */
    private Fragment getFragment(String tab){
        switch (tab){
            case "my_friends":
                return myFriendsFragment;
            case "new_friends":
                return newFriendsFragment;
            case "pending":
                return pendingFragment;
        }
        return newFriendsFragment;
    }

    /**
     * Returns without change for an empty tag or for the tab already shown, so repeated clicks on
     * the active tab cost no transaction. Example, switching from my_friends to pending:
     * my_friends is hidden, then pending is added with tag "pending" on the first visit or shown
     * on later visits. That add tag must match the strings looked up in initFragments, or recovery
     * will not find the fragment.
     */
    private void showFragment2(String tabId) {
        try {
            if(TextUtils.isEmpty(tabId)){
                return;
            }
            if(tabId.equals(currentTab)){
                return;
            }
            LogUtil.logDebug("[FRAG]","showFragments "+tabId);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if(!TextUtils.isEmpty(currentTab)){
                fragmentTransaction.hide(getFragment(currentTab));
            }
            if(!getFragment(tabId).isAdded()){
                LogUtil.logDebug("[FRAG]","commit Add "+tabId);
                fragmentTransaction.add(R.id.frame_content, getFragment(tabId), tabId);
            } else {
                LogUtil.logDebug("[FRAG]","commit Show "+tabId);
                fragmentTransaction.show(getFragment(tabId));
            }
            // currentTab is updated before commit, so the guard above already sees the new tab
            // when this method returns.
            currentTab = tabId;
            fragmentTransaction.commit();
            LogUtil.logDebug("[FRAG]","commit showFragments "+tabId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the fragment first and then restyles the labels. Both steps switch on the same tag
     * strings as getFragment.
     */
    public void switchTab(String tagId){
        try {
            showFragment2(tagId);
            updateTabStyle(tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Backgrounds change only when UserSessionStore.isAlwaysAllowed() is true; otherwise the
     * labels keep the backgrounds they had. An unknown tag changes nothing.
     */
    private void updateTabStyle(String tab) {
        if (UserSessionStore.isAlwaysAllowed()) {
            switch (tab) {
                case "my_friends":
                    mTvTabNewFriends.setBackgroundResource(R.drawable.bg_tab_rc_normal_dark);
                    mTvTabPending.setBackgroundResource(R.drawable.bg_tab_rc_normal_dark);
                    mTvTabMyFriends.setBackgroundResource(R.drawable.bg_tab_rc_select_dark);
                    break;
                case "new_friends":
                    mTvTabNewFriends.setBackgroundResource(R.drawable.bg_tab_rc_select_dark);
                    mTvTabPending.setBackgroundResource(R.drawable.bg_tab_rc_normal_dark);
                    mTvTabMyFriends.setBackgroundResource(R.drawable.bg_tab_rc_normal_dark);
                    break;
                case "pending":
                    mTvTabNewFriends.setBackgroundResource(R.drawable.bg_tab_rc_normal_dark);
                    mTvTabPending.setBackgroundResource(R.drawable.bg_tab_rc_select_dark);
                    mTvTabMyFriends.setBackgroundResource(R.drawable.bg_tab_rc_normal_dark);
                    break;

            }
        }
    }



    private void initData() {
        getIntent().getExtras();
    }

    /**
     * Applies status-bar padding to the root layout, which goes with the transparent status bar
     * set in setStatusBar.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this,mLayoutRoot);
    }

    /**
     * Each tab label passes the tag string that getFragment and updateTabStyle switch on. Any
     * other string would show newFriendsFragment and leave the label styles unchanged.
     */
    @OnClick({R.id.layout_back, R.id.tv_tab_new_friends, R.id.tv_tab_pending, R.id.tv_tab_my_friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back://Back
                finish();
                break;
            case R.id.tv_tab_new_friends://New Friends
                switchTab("new_friends");
                break;
            case R.id.tv_tab_pending://Pending
                switchTab("pending");
                break;
            case R.id.tv_tab_my_friends://My Friends
                switchTab("my_friends");
                break;
        }
    }
}
