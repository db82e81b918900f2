/*
 * Base fragment that inflates its layout once, binds views with ButterKnife and turns lifecycle
 * and visibility callbacks into subclass hooks. Visibility arrives by two paths: onHiddenChanged
 * for show and hide transactions, and setUserVisibleHint for pagers. Both paths share the
 * firstShow and firstHide flags, so the first show goes to lazyLoad and the first hide to
 * onFirstHide, and later ones go to onVisible and onInvisible. lazyLoad only sets dataLoaded on
 * its first call and calls onReload on every later call. The fragment registers on the default
 * EventBus in onStart and unregisters in onDestroy, so theme events reach onThemeChanged while it
 * is alive.
 */
package com.calnodor.unicorn.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.ThemeChangeEvent;

import config.AppConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.LogUtil;

public abstract class BaseFragment extends Fragment implements BaseView, AppConstants {
    /**
     * Cached host activity, filled by getBaseActivity through a cast of getActivity, so the host
     * must be a BaseActivity.
     */
    private BaseActivity activity;
    protected View rootView;
    protected Unbinder unbinder;
    /**
     * Set by the first lazyLoad call and never reset, so every later lazyLoad call goes to
     * onReload.
     */
    private boolean dataLoaded;   //数据是否加载过了
    public boolean loadingEnabled = false;
    /**
     * Lets onResume skip the resume that follows creation, so onVisible reports only returns to
     * the fragment.
     */
    private boolean firstResume = true;
    private boolean firstShow = true;
    private boolean firstHide = true;
    /**
     * Hold the two opposing fades started by startBlinkAnimation so that cancelAnimations can stop
     * both.
     */
    private AnimatorSet blinkSetA = new AnimatorSet();
    private AnimatorSet blinkSetB = new AnimatorSet();


    protected abstract void onArgumentsReceived();

    /**
     * While detached, getActivity is null, so this returns null and tries again on the next call;
     * the first non-null result is kept.
     */
    public BaseActivity getBaseActivity() {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        return activity;
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad runs here and again on the first show from onHiddenChanged or
        // setUserVisibleHint. Whichever of these runs first only marks the data as loaded, and
        // every later one calls onReload.
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onArgumentsReceived runs only when arguments were supplied, so an override can read
        // getArguments without a null check.
        if (getArguments() != null) {
            onArgumentsReceived();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a recreated view reuses it. It is first detached
        // from its old parent, because a view that still has a parent cannot be added to a new
        // container. Binding runs on every view creation; initViews and initData run only on the
        // first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            initData();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when isRegistered(this) is true, pairing with the guarded registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The try block keeps an exception in unbind or releaseResources from skipping
        // super.onDestroyView.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }


    /**
     * Reads the current mode from UserSessionStore rather than from the event, then passes it
     * through applyThemeMode to onThemeChanged.
     */
    @Subscribe
    public void onEventMainThread(ThemeChangeEvent event) {
        LogUtil.logMessage("######[THEME]themeMode事件接收:########");
        int themeMode = UserSessionStore.getThemeMode();
        LogUtil.logMessage("[THEME]Change themeMode => " + themeMode);
        //修改fragment主题
        applyThemeMode(themeMode);
    }

    public void applyThemeMode(int themeMode) {
        LogUtil.logMessage("[THEME]Change themeMode => " + themeMode);
        //修改fragment主题
        onThemeChanged(themeMode);
    }

    /**
     * Empty hook; a subclass overrides it to restyle its views when the theme changes.
     */
    public void onThemeChanged(int themeMode) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtil.logMessage("######onHiddenChanged  不可见:" + this.getClass().getSimpleName());
            // The first hide goes to onFirstHide instead of onInvisible. The flag is shared with
            // setUserVisibleHint, so whichever path reports the first hide uses it up.
            if (firstHide) {
                firstHide = false;
                onFirstHide();
            } else {
                onInvisible();
            }
        } else {
            LogUtil.logMessage("######onHiddenChanged  可见:" + this.getClass().getSimpleName());

            // The first show goes to lazyLoad instead of onVisible; this flag is also shared with
            // setUserVisibleHint.
            if (firstShow) {
                firstShow = false;
                lazyLoad();
            } else {
                onVisible();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Either condition is enough, so a fragment that is not hidden counts as visible even when
        // its user-visible hint is false.
        if (getUserVisibleHint() || !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume right after creation is skipped. For example, onVisible fires only when the
        // fragment comes back, such as after an activity opened on top of it is closed.
        if (firstResume) {
            firstResume = false;
            return;
        }
        if (getUserVisibleHint() || !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void responseFailure(int code, String message) {
        // Code 404 is ignored, 1001 is logged as an expired token, and any other code is logged as
        // a generic failure; nothing else happens, so a subclass that must react has to override
        // this.
        switch (code) {
            case 404:
                break;
            case 1001:
                LogUtil.logMessage("[TOKEN]过期，刷新token！] code=" + code + ",msg=" + message);
                break;
            default:
                LogUtil.logMessage("[okhttp response Failure] code=" + code + ",msg=" + message);
                break;
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstShow) {
                firstShow = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (firstHide) {
                firstHide = false;
                onFirstHide();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * activity 打开一个新页面(携带数据)
     */
    public void openPageWithExtras(Class<?> targetClass, Bundle bundle) {
        // Extras are added only for a non-null bundle; with null the page starts with no extras,
        // just as with openPage.
        Intent intent = new Intent(getActivity(), targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * activity 打开一个新页面（不携带数据）
     */
    public void openPage(Class<?> targetClass) {
        Intent intent = new Intent(getActivity(), targetClass);
        startActivity(intent);
    }

    /**
     * activity 打开一个新的需要返回结果的页面(携带数据)
     */
    public void openPageForResultWithExtras(Class<?> targetClass, int code, Bundle bundle) {
        Intent intent = new Intent(getActivity(), targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this fragment's onActivityResult with the same request code.
        startActivityForResult(intent, code);
    }

    /**
     * activity 打开一个新的需要返回结果的页面（不携带数据）
     */
    public void openPageForResult(Class<?> targetClass, int code) {
        Intent intent = new Intent(getActivity(), targetClass);
        startActivityForResult(intent, code);
    }


    @Override
    public void showProgress() {
        // Progress is forwarded to the host only while the fragment is added and not being
        // removed, so calls made after that are ignored.
        if (isViewAlive()) {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.showProgress();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (isViewAlive()) {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.hideProgress();
            }
        }
    }


    public abstract void releaseResources();

    /**
     * Synchronized so that two callers cannot both see dataLoaded as false. The first call only
     * sets the flag and loads nothing; every later call runs onReload.
     */
    public synchronized void lazyLoad() {
        if (dataLoaded) {
            onReload();
        } else {
            dataLoaded = true;
        }
    }

    public abstract void onInvisible();
    public abstract void onVisible();
    public abstract void onReload();
    public abstract void onFirstHide();


    /**
     * Cross-fades the two views: the first goes from opaque to clear and the second the other way
     * over 1500 ms, and each then reverses, so the views swap every 1.5 s at a steady linear rate.
     */
    public void startBlinkAnimation(View nimLogoOnline, View nimLogo) {
        ObjectAnimator aA = ObjectAnimator.ofFloat(nimLogoOnline, "alpha", 1, 0);
        ObjectAnimator aB = ObjectAnimator.ofFloat(nimLogo, "alpha", 0, 1);
        aA.setDuration(1500);
        aB.setDuration(1500);
        aA.setRepeatMode(ValueAnimator.REVERSE);
        aB.setRepeatMode(ValueAnimator.REVERSE);
        // -1 is ValueAnimator.INFINITE, so both fades repeat until cancelAnimations is called.
        aA.setRepeatCount(-1);
        aB.setRepeatCount(-1);
        blinkSetA.play(aA);
        blinkSetA.setInterpolator(new LinearInterpolator());
        blinkSetA.start();
        blinkSetB.play(aB);
        blinkSetB.setInterpolator(new LinearInterpolator());
        blinkSetB.start();
    }


    public void cancelAnimations() {
        blinkSetA.cancel();
        blinkSetB.cancel();
    }

    /**
     * 判断view是否存活
     */
    private boolean isViewAlive() {
        // isAdded is false before attach and after detach, and isRemoving is true while a remove
        // transaction is in progress.
        return isAdded() && !isRemoving();
    }
}
