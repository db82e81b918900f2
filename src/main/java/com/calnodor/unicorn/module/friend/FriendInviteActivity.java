/*
 * Shows a friend picker that hosts a FriendSimpleFragment and returns the chosen friends with
 * RESULT_OK as a parcelable list under "parcelable_list_obj". init reads single- or multi-select
 * and link flags from the launching Intent, wires the views and then builds the fragment from
 * those flags, so that order matters. Event-bus handlers receive the fragment's selection count
 * and loaded friend count; these drive the Done label, the result text and whether keyboard
 * tracking starts. Search text is debounced through a Handler before it reaches the fragment. A
 * global layout listener infers keyboard visibility and swaps the top bar for a search-cancel
 * button.
 */
package com.calnodor.unicorn.module.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.GetFriendCountSuccessEvent;
import com.calnodor.unicorn.entity.event.SelectFriendCountChangeEvent;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.Subscribe;

import mvp.MvpView;

import presenter.FriendInvitePresenter;
import presenter.FriendInvitePresenterImpl;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;

public class FriendInviteActivity extends BaseActivity implements MvpView {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_cancel)
    FontMediueTextView mTvCancel;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_done)
    FontMediueTextView mTvDone;
    @BindView(R.id.et_search)
    FontEditText mEtSearch;
    @BindView(R.id.tv_results)
    FontMediueTextView mTvResults;
    @BindView(R.id.tv_friends)
    FontBoldTextView mTvFriends;
    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearch;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_cancel_search)
    FontMediueTextView mTvCancelSearch;
    @BindView(R.id.layout_result)
    RelativeLayout mLayoutResult;

    private long targetId;
    /**
     * Last selection count shown on the Done button; onClick ignores Done while it is zero.
     */
    private int doneCount;

    /**
     * True keeps the screen open and shows a counted Done button; false returns as soon as the
     * selection changes.
     */
    private boolean multiSelect;
    private boolean isLink;
    private FriendSimpleFragment friendFragment;
    /**
     * Handed to the fragment at creation; the result sent back comes from the fragment's
     * getSelectedFriends, not from this list.
     */
    private ArrayList<String> selectedFriends = new ArrayList<>();
    /**
     * Main-thread handler holding at most one pending filter run; it is nulled in onDestroy, so
     * later text changes post nothing.
     */
    private Handler handler = new Handler();
    private int selectType;

    /**
     * Uses the singular string for 0 and 1 and the plural one above 1, e.g. 3 gives the
     * common_number_results text filled with "3". The count is stored only when the view is bound,
     * and updateSearchVisibility reads it.
     */
    private void updateResultCount(int resultCount) {
        if (mTvResults != null) {
            String totalTips = String.format(ResourceUtil.getStringById(R.string.common_number_result), "" + resultCount);
            if (resultCount > 1) {
                totalTips = String.format(ResourceUtil.getStringById(R.string.common_number_results), "" + resultCount);
            }
            mTvResults.setText(totalTips);
            this.resultCount = resultCount;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_done, R.id.tv_cancel_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.tv_cancel_search:
                closeKeyboard();
                finish();
                break;
            case R.id.tv_done:
                // A zero count means nothing is selected, so Done does nothing.
                if (doneCount > 0) {
                    done();
                }
                break;
        }
    }

    public FriendInvitePresenter presenter;

    @Subscribe
    public void onEventMainThread(SelectFriendCountChangeEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        int count = event.getCount();
        LogUtil.logMessage("选中好友：" + count);
        // In single-select mode any selection change, whatever its count, ends the screen at once
        // with the current selection.
        if (multiSelect) {
            updateDoneButton(count);
        } else {
            done();
        }
    }

    /**
     * Needs friendFragment, which init creates; it hides the keyboard, returns the fragment's
     * current selection and finishes.
     */
    private void done() {
        closeKeyboard();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("parcelable_list_obj", friendFragment.getSelectedFriends());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void init() {
        // initData has to run before addSearchFragment, because the fragment is constructed from
        // multiSelect and isLink.
        initData();
        initView();
        addSearchFragment();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but a key is missing, id and type become -1; with no extras at all,
            // both stay 0.
            targetId = bundle.getLong("id", -1);
            selectType = bundle.getInt("type", -1);
            multiSelect = bundle.getBoolean("is_multi_select", false);
            isLink = bundle.getBoolean("is_link", false);
        }
        // Resets Done to the disabled "(0)" state and the result text to zero before any event
        // arrives.
        updateDoneButton(0);
        updateResultCount(0);
        if (multiSelect) {
            mTvDone.setVisibility(View.VISIBLE);
        } else {
            mTvDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // 1 is the dark theme
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvCancel.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mTvResults.setTextColor(ResourceUtil.getColorById(R.color.color_666));
            mEtSearch.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mEtSearch.setHintTextColor(ResourceUtil.getColorById(R.color.color_999));
            mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvCancel.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvResults.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mEtSearch.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtSearch.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stored for updateSearchBackground.
                searchFocused = hasFocus;
                updateSearchBackground();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (handler != null) {
                    // Cancels the pending filter, so only the last edit within 500 ms runs; typing
                    // a, b and c quickly filters once, with "abc".
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the Editable when the delay ends, so the filter uses the text
                            // as it is at that moment.
                            String filterText = editable.toString();
                            if (friendFragment != null) {
                                friendFragment.filterFriends(filterText);
                            }
                        }
                    }, 500);

                }
            }
        });
    }

    private void addSearchFragment() {
        friendFragment = FriendSimpleFragment.newInstance(multiSelect, isLink, 1, selectedFriends);
        addFragment(R.id.layout_content, friendFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The label is the done text plus "(n)"; for example, 2 gives the enabled background and
     * "(2)". Zero or a negative count gets the disabled style and "(0)".
     */
    private void updateDoneButton(int num) {
        this.doneCount = num;
        if (doneCount > 0) {
            mTvDone.setBackgroundResource(R.drawable.bg_common_btn_enable_rc);
            mTvDone.setText(ResourceUtil.getStringById(R.string.common_done) + "(" + num + ")");
            mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
        } else {
            mTvDone.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
            mTvDone.setText(ResourceUtil.getStringById(R.string.common_done) + "(" + 0 + ")");
            mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
    }

    private int resultCount;

    /**
     * The fragment's refreshing state follows the keyboard. The top bar and result row stay
     * visible when there are results or no keyboard. Only when the keyboard is up and there are
     * zero results are they hidden and the search-cancel button shown.
     */
    private void updateSearchVisibility() {
        if (friendFragment != null) {
            friendFragment.setRefreshing(keyboardVisible);
        }
        if (resultCount > 0 || !keyboardVisible) {
            mTopBar.setVisibility(View.VISIBLE);
            mLayoutResult.setVisibility(View.VISIBLE);
            mTvCancelSearch.setVisibility(View.GONE);
        } else {
            mTopBar.setVisibility(View.GONE);
            mLayoutResult.setVisibility(View.GONE);
            mTvCancelSearch.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend_list_for_invite;
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenterImpl(this);
    }


    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending filter runs before nulling the handler, then removes the layout listener,
        // which may never have been added.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unregisterKeyboardListener();
    }

    /**
     * Set by the layout listener and read by updateSearchVisibility.
     */
    public boolean keyboardVisible;

    private boolean searchFocused;

    public int windowHeight = 0; //获取当前窗口可视区域总高度

    /**
     * 软键盘显示的监听
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//get screen frame
            //获取View可见区域的bottom-->获取当前窗口可视区域总高度
            int height = r.height() + r.top;//height that visible by user
            LogUtil.logMessage("[KB]原始的窗口高度 height = " + height);
            LogUtil.logMessage("[KB]原始的窗口高度 mWindowHeight = " + windowHeight);

            // windowHeight keeps the tallest visible bottom seen so far; a first or taller reading
            // resets this baseline and counts as keyboard closed.
            if (windowHeight == 0 || windowHeight < height) {
                windowHeight = height;
                LogUtil.logMessage("[KB]原始的窗口高度 height2 = " + windowHeight);
                LogUtil.logMessage("[KB]软键盘关闭！！");
                keyboardVisible = false;
            } else {
                // A smaller reading means something covers the window; for example, a baseline of
                // 2200 and a height of 1400 gives an 800-pixel keyboard.
                if (windowHeight != height && windowHeight > 0) {//如果获取的屏幕高度小于原始屏幕高度，有局部被覆盖的高度
                    //软键盘弹起来,可见高度 = 总高度(高度不会改变) -软件盘高度
                    LogUtil.logMessage("[KB]SoftKeyboard heightght = " + (windowHeight - height));
                    LogUtil.logMessage("[KB]软键盘弹起！！！！");
                    keyboardVisible = true;

                } else {
                    keyboardVisible = false;
                    LogUtil.logMessage("[KB]软键盘关闭");
                }
            }
            // Runs on every layout pass, so the toolbar swap follows the keyboard.
            updateSearchVisibility();
        }
    };

    /**
     * 监听键盘的弹出
     */
    public void registerKeyboardListener() {
        // Called from the friend-count handler once an unfiltered load returns at least one
        // friend.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 取消监听键盘的弹出
     */
    public void unregisterKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public void updateSearchBackground() {
        if (mLayoutSearch != null) {
            // The dark background is used when isAlwaysAllowed() is true; otherwise the normal
            // background is used, whether or not the field has focus.
            if (UserSessionStore.isAlwaysAllowed()) {
                mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal_dark);
            } else if (searchFocused) {
                mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal);
            } else {
                mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GetFriendCountSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        int count = event.getCount();
        LogUtil.logMessage("好友获取成功：" + count);
        // The result text updates on every load, including filtered ones.
        updateResultCount(count);
        // Only unfiltered loads change the layout: an empty friend list hides the search and
        // result rows, and a non-empty one starts keyboard tracking.
        if (!event.isFilter()) {
            if (count <= 0) {
                if (mLayoutSearch != null) {
                    mLayoutSearch.setVisibility(View.GONE);
                    mLayoutResult.setVisibility(View.GONE);
                }
            } else {
                registerKeyboardListener();
            }
        }
    }
}
