/*
 * Lets the user pick friends to invite, in a multi-select or single-select mode chosen by intent
 * extras. A FriendSimpleFragment shows the main list, while this activity owns a search box, a
 * done button, a selected/max counter and a keyboard-height listener. Selection changes reach it
 * through EventBus @Subscribe handlers, which call updateDoneButton; that method also refreshes
 * the counter and locks search once the limit is reached. In multi-select mode search filters a
 * locally cached friend list into its own RecyclerView, and in single-select mode it sends a
 * debounced query to the fragment. The selection is either returned with setResult or, when
 * creating a chat group, passed on to GroupNameCreateActivity.
 */
package com.calnodor.unicorn.module.friend;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.ChatGroupCreateEvent;
import com.calnodor.unicorn.entity.event.GetFriendCountSuccessEvent;
import com.calnodor.unicorn.entity.event.SelectFriendCountChangeEvent;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.module.friend.adapter.FriendListSimpleAdapter;
import com.calnodor.unicorn.module.main.chats.GroupNameCreateActivity;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import mvp.MvpView;

import presenter.FriendInvitePresenter;
import presenter.FriendInvitePresenterImpl;

import statusbar.StatusBarUtils;

public class FriendInviteMultiActivity extends BaseActivity implements MvpView {

    @BindView(R.id.view_search_cover)
    View mViewSearchCover;
    @BindView(R.id.recycler_view_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.tv_results)
    FontMediueTextView mTvResults;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search)
    FontRegularEditText mEtSearch;
    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearch;
    @BindView(R.id.layout_result)
    RelativeLayout mLayoutResult;
    @BindView(R.id.layout_search_c)
    LinearLayout mLayoutSearchC;
    @BindView(R.id.tv_cancel_search)
    FontMediueTextView mTvCancelSearch;
    @BindView(R.id.layout_content_search)
    FrameLayout mLayoutContentSearch;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.layout_content)
    FrameLayout mLayoutContent;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_cancel)
    FontMediueTextView mTvCancel;
    @BindView(R.id.tv_friends)
    FontBoldTextView mTvFriends;
    @BindView(R.id.tv_done)
    FontBoldTextView mTvDone;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Full friend list copied from the fragment when it reports its friends in multi-select mode;
     * the local search reads this list and never changes it.
     */
    private List<FriendBean> allFriends;

    private int type;
    private long targetId;
    /**
     * Number of friends currently selected, set by updateDoneButton or incremented by a search
     * pick; compared with maxCount to lock search and to guard the done button.
     */
    private int selectedCount;
    private boolean isChatGroupCreate;
    private boolean isMultiSelect;
    /**
     * Holds the last count passed to updateSearchResultCount, which is the selected count and not
     * a number of search hits; updateLayoutForKeyboard collapses the top bar only while it is zero
     * or less.
     */
    private int searchCount;
    /**
     * Ids read from the extras; the search adapter gets them as disabled ids and the fragment as
     * its preselection argument. Stays null when no list was passed.
     */
    private ArrayList<String> selectedIds;
    private boolean searchFocused;
    /**
     * Written only by keyboardListener from the visible window frame.
     */
    public boolean keyboardVisible;
    /**
     * Selection limit, replaced by the "max" extra; with 0 or less, search is locked from the
     * start because selectedCount >= maxCount already holds at zero.
     */
    private int maxCount = 1;
    /**
     * Debounces single-select search; onDestroy sets it to null, which is why its users check for
     * null.
     */
    private Handler handler = new Handler();

    private FriendListSimpleAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Same list object the adapter holds; filterFriends changes it in place and then notifies, so
     * reassigning it would detach the adapter.
     */
    private List<FriendBean> displayedFriends;

    private FriendSimpleFragment friendFragment;
    public FriendInvitePresenter presenter;
    /**
     * Largest visible window bottom seen so far; 0 until the first layout pass.
     */
    public int windowHeight = 0;

    /**
     * Starts translucent and light; setupTheme, called at the end of init, may switch the status
     * bar to dark.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }


    @Override
    public void init() {
        // Extras must be read first: initView needs selectedIds and isMultiSelect, and
        // addFriendFragment passes the mode and maxCount to the fragment. setupTheme runs last so
        // the adapter already exists and can be refreshed.
        initData();
        initView();
        addFriendFragment();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // Theme 1 takes the _dark colors and drawables and the dark status bar; any other value
        // takes the light set.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
            mLayoutContentSearch.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));

            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvCancel.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mTvResults.setTextColor(ResourceUtil.getColorById(R.color.color_666));

            mEtSearch.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mEtSearch.setHintTextColor(ResourceUtil.getColorById(R.color.color_999));
            mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutContentSearch.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));

            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvFriends.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvCancel.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvResults.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));

            mEtSearch.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtSearch.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal);
        }

        // Rows of the search list pick up theme colors only when they are bound again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys keep defaults: -1 for id and type, false for both flags, 1 for max.
            // With no bundle at all, every field keeps its declared default.
            targetId = bundle.getLong("id", -1);
            selectedIds = bundle.getStringArrayList("parcelable_list_obj");
            type = bundle.getInt("type", -1);
            isMultiSelect = bundle.getBoolean("is_multi_select", false);
            isChatGroupCreate = bundle.getBoolean(
                    "is_chat_group_create", false);
            maxCount = bundle.getInt("max", 1);
        }
        // In group-create mode the button keeps the text from the layout; otherwise it is labelled
        // as done.
        if (!isChatGroupCreate) {
            mTvDone.setText(ResourceUtil
                    .getStringById(R.string.common_done));
        }
        // Starts with nothing selected, which disables the button and shows "0/max" in the
        // counter.
        updateDoneButton(0);
        updateSearchResultCount(0);
        mTvDone.setVisibility(View.VISIBLE);
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        displayedFriends = new ArrayList<>();
        adapter = new FriendListSimpleAdapter(this, displayedFriends);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewSearch.setLayoutManager(layoutManager);
        mRecyclerViewSearch.setAdapter(adapter);
        // Friends passed in are shown as disabled rows in the search results.
        if (selectedIds != null) {
            adapter.setDisabledIds(selectedIds);
        }
        adapter.setSearchSelect(true);

        closeKeyboard();
        mEtSearch.clearFocus();
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchFocused = hasFocus;
                // Only multi-select mode switches to the full search panel on focus; losing focus,
                // or any focus change in single-select mode, just restyles the box through
                // updateSearchBackground.
                if (hasFocus && isMultiSelect) {
                    mTopBar.setVisibility(View.GONE);
                    mLayoutResult.setVisibility(View.GONE);
                    mTvCancelSearch.setVisibility(View.VISIBLE);
                    mLayoutContentSearch.setVisibility(View.VISIBLE);

                    mIvSearch.setVisibility(View.GONE);

                    AppApplication.trackEventName("chat_channel_invite_friend_search");
                } else {
                    updateSearchBackground();
                }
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
            public void afterTextChanged(Editable editable) {
                // Multi-select filters the local copy at once on every change.
                if (isMultiSelect) {
                    String input = editable.toString();
                    filterFriends(input);
                } else {
                    // Each change cancels the pending runnable and posts a new one 500 ms later,
                    // so typing "a", "ab", "abc" quickly sends only "abc" to the fragment. The
                    // runnable reads editable when it runs, so it always sees the latest text.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String input = editable.toString();
                                if (friendFragment != null) {
                                    friendFragment.filterFriends(input);
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on names: input "BC" is lowered to "bc" and matches a name
     * "ABCd" lowered to "abcd". Empty input clears the results. If allFriends is null or empty, a
     * non-empty query leaves the previous results as they were. Exceptions are caught and printed.
     */
    private void filterFriends(String input) {
        try {
            if (adapter != null && displayedFriends != null) {
                if (TextUtils.isEmpty(input)) {
                    displayedFriends.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    if (allFriends != null && allFriends.size() > 0) {
                        List<FriendBean> tmp = new ArrayList<>();
                        for (FriendBean bean : allFriends) {
                            String name = bean.getName().toLowerCase();
                            input = input.toLowerCase();
                            if (name.contains(input)) {
                                tmp.add(bean);
                            }
                        }
                        displayedFriends.clear();
                        displayedFriends.addAll(tmp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting empty text also fires the text watcher, which in multi-select mode empties the
     * results list. updateLayoutForKeyboard then shows or keeps hidden the top bar according to
     * keyboardVisible and searchCount.
     */
    private void resetSearch() {
        try {
            if (mEtSearch != null) {
                mEtSearch.setText("");
                closeKeyboard();
                mEtSearch.clearFocus();
                mLayoutContentSearch.setVisibility(View.GONE);
            }
            updateLayoutForKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The fragment goes into layout_content with the same mode, limit and preselected ids, and its
     * getSelectedFriends is what this activity later hands on.
     */
    private void addFriendFragment() {
        friendFragment = FriendSimpleFragment
                .newInstance(isMultiSelect,
                        false,
                        maxCount,
                        selectedIds);
        addFragment(R.id.layout_content, friendFragment);
    }

    private void getData() {

    }

    /**
     * Opens the naming screen with the fragment's selection; this activity stays open until a
     * ChatGroupCreateEvent arrives.
     */
    private void goToGroupNameCreate() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("parcelable_list_obj", friendFragment.getSelectedFriends());
        startActivity(GroupNameCreateActivity.class, bundle);
    }

    /**
     * Returns the fragment's selection to the caller under "parcelable_list_obj" with RESULT_OK,
     * then closes.
     */
    private void done() {
        closeKeyboard();
        Intent data = new Intent();
        data.putParcelableArrayListExtra("parcelable_list_obj", friendFragment.getSelectedFriends());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stores count as selectedCount, enables and colors the button when it is positive, else greys
     * and disables it. Drawable variants follow UserSessionStore.isAlwaysAllowed. Always ends by
     * refreshing the counter, which also applies or lifts the search lock.
     */
    private void updateDoneButton(int count) {
        try {
            selectedCount = count;
            if (count > 0) {
                mTvDone.setEnabled(true);
                mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvDone.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                } else {
                    mTvDone.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                }
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    mTvDone.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
                } else {
                    mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                    mTvDone.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
                }
                mTvDone.setEnabled(false);
            }
            updateSearchResultCount(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSearchResultCount(int count) {
        if (mTvResults != null) {
            try {
                // Example: 2 selected with max 5 gives "2/5".
                String text = count + "/" + maxCount;
                mTvResults.setText(text);
                searchCount = count;
                // At the limit the search box is disabled and the cover view shown over it, so
                // taps there go to the view_search_cover case that shows the limit toast.
                if (selectedCount >= maxCount) {
                    closeKeyboard();
                    mEtSearch.setEnabled(false);
                    mEtSearch.clearFocus();
                    mViewSearchCover.setVisibility(View.VISIBLE);
                } else {
                    mEtSearch.setEnabled(true);
                    mViewSearchCover.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_cancel_search, R.id.tv_done, R.id.view_search_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                closeKeyboard();
                finish();
                break;
            case R.id.tv_cancel_search:
                closeKeyboard();
                // Multi-select only leaves search; single-select treats this button as cancelling
                // the whole screen.
                if (isMultiSelect) {
                    resetSearch();
                } else {
                    AppApplication.trackEventName("chat_channel_invite_friend_cancel");
                    finish();
                }
                break;
            case R.id.tv_done:
                // Checked even though updateDoneButton disables the button at zero.
                if (selectedCount > 0) {
                    // Only group creation in multi-select mode goes on to naming the group; every
                    // other case returns the selection directly.
                    if (isMultiSelect && isChatGroupCreate) {
                        AppApplication.trackEventName("chat_channel_invite_friend_next");
                        goToGroupNameCreate();
                    } else {
                        done();
                    }
                }
                break;
            case R.id.view_search_cover:
                if (selectedCount >= maxCount) {
                    ToastUtils.showTip(AppApplication.getInstance(), ResourceUtil.getStringById(R.string.connection_the_number_of_invitations_has_reached_the_ceiling), ResourceUtil.getStringById(R.string.seeking_you_ve_reached_your_max_number_of_invites));
                }
                break;
        }
    }

    public void updateSearchBackground() {
        if (mLayoutSearch != null) {
            // Box drawable depends on UserSessionStore.isAlwaysAllowed and on focus; the icon
            // depends on focus alone.
            if (UserSessionStore.isAlwaysAllowed()) {
                if (searchFocused) {
                    mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_focus);
                } else {
                    mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal_dark);
                }
            } else {
                if (searchFocused) {
                    mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal);
                } else {
                    mLayoutSearch.setBackgroundResource(R.drawable.bg_edit_normal);
                }
            }
            if (searchFocused) {
                mIvSearch.setImageResource(R.drawable.search_r);
            } else {
                mIvSearch.setImageResource(R.drawable.search);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced search and nulls the handler so later text events skip
        // posting; the keyboard listener is removed too.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        removeKeyboardListener();
    }

    @Subscribe
    public void onEventMainThread(ChatGroupCreateEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }

    @Subscribe
    public void onEventMainThread(GetFriendCountSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        int count = event.getCount();
        LogUtil.logMessage("好友获取成功：" + count);
        // Multi-select caches the fragment's friends for the local search.
        if (isMultiSelect) {
            allFriends = friendFragment.getFriends();
        } else {
            // Single-select acts only on events whose isFilter is false: with no friends the
            // search and counter bars are hidden, otherwise keyboard tracking starts.
            if (!event.isFilter()) {
                if (count <= 0) {
                    if (mLayoutSearch != null) {
                        mLayoutSearch.setVisibility(View.GONE);
                        mLayoutResult.setVisibility(View.GONE);
                    }
                } else {
                    addKeyboardListener();
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SelectFriendCountChangeEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        try {
            int count = event.getCount();
            LogUtil.logMessage("选中好友：" + count);
            if (isMultiSelect) {
                // A pick from the search list is applied to the fragment, search is closed, and
                // the count is raised by one and capped. Example with max 3: 3 becomes 4 and is
                // clamped back to 3.
                if (event.isSearchSelect()) {
                    String uid = event.getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        friendFragment.selectFriend(uid);
                    }
                    closeKeyboard();
                    resetSearch();
                    selectedCount++;
                    if (selectedCount > maxCount) {
                        selectedCount = maxCount;
                    }
                    updateDoneButton(selectedCount);
                } else {
                    // Shows the limit toast when the reported count equals the stored one, meaning
                    // the selection did not change; the new count is stored either way.
                    if (selectedCount == count) {
                        ToastUtils.showTip(AppApplication.getInstance(), ResourceUtil.getStringById(R.string.connection_the_number_of_invitations_has_reached_the_ceiling), ResourceUtil.getStringById(R.string.seeking_you_ve_reached_your_max_number_of_invites));
                    }
                    updateDoneButton(count);
                    closeKeyboard();
                    if (mEtSearch != null) {
                        mEtSearch.clearFocus();
                    }
                }
            } else {
                // In single-select mode any selection change returns the result at once.
                done();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new FriendInvitePresenterImpl(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend_list_for_invite_multi;
    }

    @Override
    public void responseFailure(int which, String cause) {
        super.responseFailure(which, cause);
    }

    @Override
    public void responseSuccess() {

    }


    /**
     * Infers the soft keyboard from the visible display frame, with windowHeight as the largest
     * bottom seen. Example: the first pass reads 2000, so keyboardVisible is false; the keyboard
     * then leaves 1200, which differs from 2000, so it becomes true; back at 2000 the last branch
     * sets it false. Registered only in single-select mode after an unfiltered load with friends.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Bottom edge of the visible area, measured from the top of the window.
            int height = r.height() + r.top;
            LogUtil.logMessage("[KB]原始的窗口高度 height = " + height);
            LogUtil.logMessage("[KB]原始的窗口高度 mWindowHeight = " + windowHeight);
            // A first reading, or one larger than any before, becomes the new baseline and counts
            // as closed.
            if (windowHeight == 0 || windowHeight < height) {
                windowHeight = height;
                LogUtil.logMessage("[KB]原始的窗口高度 height2 = " + windowHeight);
                LogUtil.logMessage("[KB]软键盘关闭！！");
                keyboardVisible = false;
            } else {
                if (windowHeight != height && windowHeight > 0) {
                    LogUtil.logMessage("[KB]SoftKeyboard heightght = " + (windowHeight - height));
                    LogUtil.logMessage("[KB]软键盘弹起！！！！");
                    keyboardVisible = true;

                } else {
                    LogUtil.logMessage("[KB]软键盘关闭");
                    keyboardVisible = false;
                }
            }
            updateLayoutForKeyboard();
        }
    };

    /**
     * Passes keyboardVisible to the fragment through setRefreshing, and collapses the top bar into
     * search mode only while the keyboard is up and nothing is selected; every other case shows
     * the normal bars.
     */
    private void updateLayoutForKeyboard() {
        try {
            if (friendFragment != null) {
                friendFragment.setRefreshing(keyboardVisible);
            }
            if (searchCount <= 0 && keyboardVisible) {
                mTopBar.setVisibility(View.GONE);
                mLayoutResult.setVisibility(View.GONE);
                mTvCancelSearch.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.GONE);
            } else {
                mTopBar.setVisibility(View.VISIBLE);
                mLayoutResult.setVisibility(View.VISIBLE);
                mTvCancelSearch.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Removes the same listener instance that addKeyboardListener registers, so the removal
     * matches it.
     */
    public void removeKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    public void addKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }
}
