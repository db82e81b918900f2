/*
 * Base for the sign-up screens. It watches the window's global layout to infer the soft keyboard
 * height and tells subclasses through empty hooks when to lift or reset their layout and when that
 * height changes. It also maps the step number returned by UserSessionStore.getNextPage to the
 * next screen. The layout listener is added in onCreate and removed in onDestroy. A token-expiry
 * event of any type other than 1040 clears the stored token and returns to the start screen.
 */
package com.calnodor.unicorn.module.signup;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.module.getstart.GetStartActivity;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.review.ProfileApprovedActivity;
import com.calnodor.unicorn.module.review.ProfileBannedActivity;
import com.calnodor.unicorn.module.review.ProfileRejectedActivity;
import com.calnodor.unicorn.module.review.VerifyRejectedActivity;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;

import org.greenrobot.eventbus.Subscribe;

import contract.ActivityView;

/**
 * The type Sign up base activity.
 */
public class SignUpBaseActivity extends BaseActivity implements ActivityView, BottomBtnLayout.BottomBtnLayoutListener {
    /**
     * True only while moveLayoutUpForKeyboard is in effect, so the reset hook runs once when the
     * keyboard closes.
     */
    private boolean isLayoutMoved = false;

    /**
     * Read from the "id" extra, falling back to -1 when the key is absent; it stays 0 when there
     * are no extras.
     */
    private long userId;

    private int retryCount = 0;

    /**
     * The base hook never writes this; subclasses that override onKeyboardHeightChanged store the
     * last height here.
     */
    public int keyboardHeight;

    /**
     * The visible bottom with no keyboard open. It is 0 until the first layout pass.
     */
    public int windowHeight = 0;

    /**
     * Compared with the visible bottom on each pass; while it stays 0, no pass lifts the layout.
     */
    public int layoutBottom = 0;

    /**
     * The distance a subclass shifts its layout upward, in pixels, with a margin of 10 added.
     */
    public int moveHeight = 0;

    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // visible area of the window
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Since rect.height() equals bottom minus top, this is the bottom edge of the visible
            // frame.
            int height = rect.height() + rect.top;
            LogUtil.logMessage("[KB]原始的窗口高度 height = " + height);
            LogUtil.logMessage("[KB]原始的窗口高度 mWindowHeight = " + windowHeight);
            int newKeyboardHeight = 0;
            // Worked example: with windowHeight 2000 and a visible bottom of 1200, the keyboard
            // height is 800. If layoutBottom is 1300, moveHeight becomes 1300 - 1200 + 10 = 110.
            if (windowHeight != 0 && windowHeight >= height) {
                if (windowHeight != height && windowHeight > 0) {
                    // keyboard shown
                    newKeyboardHeight = windowHeight - height;
                    LogUtil.logMessage("[KB]SoftKeyboard heightght = " + newKeyboardHeight);
                    LogUtil.logMessage("[KB]软键盘弹起！！！！");
                    if (layoutBottom > height) {
                        isLayoutMoved = true;
                        moveHeight = layoutBottom - height + 10;
                        moveLayoutUpForKeyboard();
                        LogUtil.logMessage("[KB]mMoveHeight=" + moveHeight);
                    } else {
                        isLayoutMoved = false;
                        moveHeight = 0;
                    }
                } else {
                    // Equal heights mean the keyboard is closed, so any earlier lift is undone.
                    LogUtil.logMessage("[KB]软键盘关闭");
                    if (isLayoutMoved) {
                        isLayoutMoved = false;
                        resetLayoutPosition();
                    }
                }
            } else {
                // The first pass, or any pass with a taller visible area, resets the baseline, and
                // the reported height stays 0.
                windowHeight = height;
                LogUtil.logMessage("[KB]原始的窗口高度 height2 = " + windowHeight);
                LogUtil.logMessage("[KB]软键盘关闭！！");
                if (isLayoutMoved) {
                    isLayoutMoved = false;
                    resetLayoutPosition();
                }
            }
            // Called on every pass, with 0 while the keyboard is closed, so overriding subclasses
            // must ignore repeated values.
            onKeyboardHeightChanged(newKeyboardHeight);
        }
    };

    /**
     * Step counter shared with subclass animations that are posted on the handler below.
     */
    public int animStep = 0;

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * activity.
     */
    public Handler handler = new Handler();

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("id", -1);
        }
    }

    @Override
    public void init() {
        setUseBackExit(true);
        // Sign-up screens skip the token check that the base activity would otherwise perform.
        setNeedCheckToken(false);
        initView();
        initData();
        getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addLayoutListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLayoutListener();
    }

    /**
     * On event main thread.
     *
     * @param event the event
     */
    @Subscribe
    public void onEventMainThread(TokenExpiresEvent event) {
        // Type 1040 is ignored. Any other type empties the stored token and replaces this screen
        // with GetStartActivity.
        if (event.getType() == 1040) {
            return;
        } else {
            UserSessionStore.setUserToken("");
            startActivity(new Intent(SignUpBaseActivity.this, GetStartActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_email;
    }

    @Override
    public void initPresenter() {

    }

    private void getData() {

    }

    private void initView() {
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }


    @Override
    public void detachView() {

    }


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onButtonClick() {
        onNextClicked();
    }

    /**
     * The bottom button's hook; screens that set this activity as the bottom bar's listener
     * override it.
     */
    public void onNextClicked() {

    }

    /**
     * Navigate to step.
     *
     * @param currStep  the curr step
     * @param channelId the channel id
     */
    public void navigateToStep(int currStep, String channelId) {
        // Only case 12 also finishes this screen; every other case leaves it on the back stack,
        // and unknown steps do nothing. Steps 7 and 8 differ only in can_skip, and steps 13 and 14
        // differ only in is_verify.
        int step = UserSessionStore.getNextPage(currStep);
        // Only onboarding's own verification step (7, 8) goes on to the next page after the selfie.
        UserSessionStore.toNextStep = step == 7 || step == 8;
        switch (step){
            case 1:
                startActivity(SignUpSingleOrCoupleActivity.class);
                break;
            case 2:
                startActivity(SignUpNameActivity.class);
                break;
            case 3:
                startActivity(SignUpBirthdayActivity.class);
                break;
            case 4:
                startActivity(SignUpGenderActivity.class);
                break;
            case 5:
                startActivity(SignUpUploadProfileMediaIntroActivity.class);
                break;
            case 6:
                startActivity(SignUpAboutYouActivity.class);
                break;
            case 7:
                Bundle canSkipHelpBundle = new Bundle();
                canSkipHelpBundle.putBoolean("can_skip", true);
                startActivity(SignUpVerificationHelpActivity.class, canSkipHelpBundle);
                break;

            case 8:
                Bundle noSkipHelpBundle = new Bundle();
                noSkipHelpBundle.putBoolean("can_skip", false);
                startActivity(SignUpVerificationHelpActivity.class, noSkipHelpBundle);
                break;
            case 9:
                startActivity(SignUpLocationActivity.class);
                break;
            case 10:
                startActivity(SignUpConnectPartnerActivity.class);
                break;
            case 11:
                startActivity(ProfileApprovedActivity.class);
                break;
            case 12:
                Bundle bundle = new Bundle();
                // The channel id may be null when the call came through goToStep.
                bundle.putString("GROUP_CHANNEL_URL", channelId);
                startActivity(MainActivity.class, bundle);
                finish();
                break;
            case 13:
                Bundle profileBundle = new Bundle();
                profileBundle.putBoolean("is_verify", false);
                startActivity(ProfileRejectedActivity.class, profileBundle);
                break;
            case 14:
                Bundle verifyBundle = new Bundle();
                verifyBundle.putBoolean("is_verify", true);
                startActivity(VerifyRejectedActivity.class, verifyBundle);
                break;
            case 15:
                startActivity(ProfileBannedActivity.class);
                break;
            case 16:
                toGetStartActivity();
                break;
            default:
                break;
        }
    }

    public void goToStep(int currStep) {
        // Routes with no channel id.
        navigateToStep(currStep, null);
    }

    /**
     * The same listener instance must be passed to removal, which is why it is kept in a field.
     */
    public void addLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void removeLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener((keyboardListener));
    }

    /**
     * Move layout up for keyboard.
     */
    public void moveLayoutUpForKeyboard() {

    }

    /**
     * Reset layout position.
     */
    public void resetLayoutPosition(){

    }

    /**
     * Empty default, called on every layout pass with the computed height.
     */
    public void onKeyboardHeightChanged(int keyboardHeight){

    }
}
