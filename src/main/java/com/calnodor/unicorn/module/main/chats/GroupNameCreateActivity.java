/*
 * Screen where the user names a new group chat for a list of friends supplied by the caller.
 * init() reads the friend list from the intent extras, wires the name field to a text watcher and
 * applies the stored theme. Each edit runs updateWordCount, which shows how many of 20 characters
 * remain and enables Done only for 2 to 20 characters that are not all blank. Tapping Done posts a
 * ChatGroupCreateEvent with the name and the friends on the default EventBus and closes the
 * screen, leaving further handling to subscribers of that event.
 */
package com.calnodor.unicorn.module.main.chats;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.ChatGroupCreateEvent;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

public class GroupNameCreateActivity extends SignUpBaseActivity {

    /**
     * Created in initPresenter() and detached in detachView().
     */
    public Presenter presenter;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_name)
    FontRegularEditText mEtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_word_num)
    FontRegularTextView mTvWordNum;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_done)
    FontMediueTextView mTvDone;

    /**
     * Friends chosen by the caller. initData() reads them and done() passes them unchanged in the
     * event.
     */
    private ArrayList<FriendBean> friendBeans;
    /**
     * When non-empty, initView() puts this text into the name field and places the cursor at its
     * end.
     */
    private String presetName;

    /**
     * setupTheme() runs after initView(), so its colors for the counter, field and Done button
     * replace any that the watcher set when a preset name was inserted.
     */
    @Override
    public void init() {
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * Switches Done between an enabled look (light text on a gradient) and a disabled look. When
     * UserSessionStore.isAlwaysAllowed() is true, the _dark drawables and colors are used.
     * setEnabled(false) also keeps taps from reaching onClick. Any exception from a resource
     * lookup is printed and swallowed.
     */
    private void setDoneEnabled(boolean enabled) {
        try {
            if (enabled) {
                mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvDone.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                } else {
                    mTvDone.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                }

                mTvDone.setEnabled(true);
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from afterTextChanged on every edit, including programmatic ones such as setText("")
     * from the clear icon and setText(presetName). The clear icon is visible only while there is
     * text.
     */
    private void updateWordCount(String str) {
        if (!TextUtils.isEmpty(str)) {
            mIvClear.setVisibility(View.VISIBLE);

            // 更新字数统计
            int tempSize = str.length();
            // Counts remaining characters against a limit of 20. For example, "abc" gives 20 - 3 =
            // 17 in the normal color, while 25 characters give -5, which is clamped to 0 and shown
            // in the warning color.
            int left = 20 - tempSize;
            if (left <= 0) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
                left = 0;
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
                }
            }
            mTvWordNum.setText(left + "");

            //  改变按钮状态
            if (tempSize >= 2 && tempSize <= 20
                    && !TextUtils.isEmpty(StringUtils.trimBlank(str))) {
                // Done turns on only for 2 to 20 characters that are not all blank. "a" keeps it
                // off, "ab" turns it on, and 21 characters turn it off although the counter reads
                // 0. A name that StringUtils.trimBlank reduces to empty also keeps it off.
                setDoneEnabled(true);
            } else {
                setDoneEnabled(false);
            }

        } else {
            if (UserSessionStore.isAlwaysAllowed()) {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            }

            // With no text, the counter shows the full 20 again in the theme's normal color.
            mTvWordNum.setText(20 + "");
            mIvClear.setVisibility(View.GONE);
        }
    }

    private String  getNameText() {
        return mEtName.getText().toString();
    }

    /**
     * Only empty text is rejected here. The length and blank rules depend on Done having been
     * disabled by setDoneEnabled, and the name is sent as typed, without trimming.
     */
    private void done() {
        String name = getNameText();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        AppApplication.trackEventName("chat_channel_invite_group_name_create");

        ChatGroupCreateEvent event = new ChatGroupCreateEvent();
        event.setName(name);
        event.setFriendBeans(friendBeans);
        // post delivers to whatever subscribers for ChatGroupCreateEvent are registered on the
        // default bus. finish() follows either way, so the screen closes even if nothing receives
        // the event.
        EventBus.getDefault().post(event);
        finish();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The caller must put the friends as a parcelable ArrayList under
            // "parcelable_list_obj"; otherwise friendBeans stays null.
            friendBeans = extras.getParcelableArrayList("parcelable_list_obj");
        }
        // This also covers intents with no extras at all. finish() only schedules the close and
        // does not return from init(), so initView(), getData() and setupTheme() still run
        // afterwards.
        if (friendBeans == null) {
            LogUtil.logMessage("Friend list is null!");
            finish();
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(GroupNameCreateActivity.this, mLayoutRoot);
        mTopBar.setTopBarListener(this);

        try {
            // Focus is requested here, and further down the window is told to keep the soft
            // keyboard visible, so typing can start at once.
            mEtName.setFocusable(true);
            mEtName.setFocusableInTouchMode(true);
            mEtName.requestFocus();
            mEtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    updateWordCount(str);
                }
            });

            // setText fires the watcher, so a preset name updates the counter, the clear icon and
            // the Done state right away.
            if (!TextUtils.isEmpty(presetName)) {
                mEtName.setText(presetName);
                mEtName.setSelection(presetName.length());
            }

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_name_create;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    private void getData() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int errCode, String message) {
        super.responseFailure(errCode, message);
    }

    @Override
    public void onLeftClick() {
        // Both the top bar's back button and the system back (onBackPressed below) record this
        // same event name before leaving.
        AppApplication.trackEventName("chat_channel_invite_group_name_back");
        super.onLeftClick();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void detachView() {
        // presenter is null if initPresenter() has not run.
        if (null != presenter)
            presenter.detachView();
    }

    /**
     * These ids match the two debounced listeners attached by GroupNameCreateActivity_ViewBinding,
     * which forwards both taps here.
     */
    @OnClick({R.id.iv_clear, R.id.tv_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                if (null != mEtName) {
                    // Clearing goes through the text watcher, which resets the counter to 20 and
                    // hides this icon.
                    mEtName.setText("");
                }
                break;
            case R.id.tv_done:
                done();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        AppApplication.trackEventName("chat_channel_invite_group_name_back");
        super.onBackPressed();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Theme value 1 selects the _dark drawables and colors. In that branch the Done button is
     * given its disabled dark look, and in the other branch only its background is reset.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        // 1 is the dark theme
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            mEtName.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mEtName.setHintTextColor(ResourceUtil.getColorById(R.color.color_838));
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
            mTvDone.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
            mTvDone.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
            mIvClear.setImageResource(R.drawable.close_2_dark);

        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            mEtName.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEtName.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mViewLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mIvClear.setImageResource(R.drawable.close_5);
            mTvDone.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
        }
        // The top bar title follows the same theme value as the rest of the screen.
        mTopBar.applyTitleStyle(theme);
    }
}
