/*
 * Hosts the description step inside NewGroupActivity: it shows an editable text, counts it against
 * a 500-character limit and tells the activity whether its preview button may be enabled.
 * newInstance stores the starting text under "info", and onArgumentsReceived copies it into the
 * field only when it is non-empty. initData attaches the text watcher and applies the current
 * theme. From then on, every edit runs updateWordCount and then updateActivitySaveState. The field
 * requests focus whenever the fragment becomes visible or reloads.
 */
package com.calnodor.unicorn.module.newgroup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.ResourceUtil;
import util.StringUtils;

public class DescriptionFragment extends BaseFragment implements ActivityView {

    public Presenter presenter;

    @BindView(R.id.ed_desc)
    FontRegularEditText mEdDesc;
    @BindView(R.id.tv_word_num)
    FontMediueTextView mTvWordNum;
    @BindView(R.id.tv_des_title)
    FontBoldTextView mTvDesTitle;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_desc_tip)
    FontRegularTextView mTvDescTip;


    private void focusEditText() {
        mEdDesc.setFocusable(true);
        mEdDesc.setFocusableInTouchMode(true);
        mEdDesc.requestFocus();
    }

    /**
     * The text travels in the fragment arguments, so it is available again if the system recreates
     * the fragment.
     */
    public static DescriptionFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("info", data);
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same counting as DescriptionEditActivity. For example, 300 characters give progress
     * 60 and a visible count of 200, while 600 characters give progress 120 and a count clamped to
     * 0 in the warning color. Unlike the activity, it leaves the save state to
     * updateActivitySaveState.
     */
    private void updateWordCount(String content) {
        int progress = 0;
        if (!TextUtils.isEmpty(content)) {
            int currentLength = content.length();
            progress = (currentLength * 100) / 500;
            int leftNum = 500 - currentLength;
            //超限了
            if (leftNum < 0) {
                leftNum = 0;
                mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                } else {
                    mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                }
            }
            mTvWordNum.setText(leftNum + "");
            // The label stays hidden while fewer than 20 characters are typed.
            if (leftNum > 480) {
                mTvWordNum.setVisibility(View.GONE);
            } else {
                mTvWordNum.setVisibility(View.VISIBLE);
            }
        } else {
            // Empty text shows the full 500 but keeps the label hidden and the progress at 0.
            mTvWordNum.setText("500");
            mTvWordNum.setVisibility(View.GONE);
        }
        mProgressBar.setProgress(progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_description;
    }

    @Override
    public void initViews() {
        // The presenter created here is detached in releaseResources.
        presenter = new ActivityPresenter(this);
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("info", "");
            // An empty argument leaves the field untouched, so no text change is raised for it.
            if (!TextUtils.isEmpty(data)) {
                mEdDesc.setText(data);
            }
        }
    }

    @Override
    public void onThemeChanged(int theme) {
        super.onThemeChanged(theme);

        if (theme == 1) {
            Drawable progressDrawable = ResourceUtil.getDrawableById(R.drawable.bg_green_progress_dark);
            mProgressBar.setProgressDrawable(progressDrawable);
        } else {
            Drawable progressDrawable = ResourceUtil.getDrawableById(R.drawable.bg_green_progress);
            mProgressBar.setProgressDrawable(progressDrawable);
        }
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutRoot);
    }

    /**
     * Requires the host to be NewGroupActivity, because getActivity() is cast to it. The preview
     * button is enabled whenever the trimmed text is non-empty, with no length check.
     */
    public void updateActivitySaveState() {
        if(TextUtils.isEmpty(getInputText())) {
            ((NewGroupActivity) getActivity()).setPreviewButtonEnabled(false);
        } else {
            ((NewGroupActivity) getActivity()).setPreviewButtonEnabled(true);
        }
    }

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initData() {
        // The theme step also applies the status bar padding, so the padding is first set here.
        addTextWatcher();

        onThemeChanged(UserSessionStore.getThemeMode());
    }

    public void onFocusChanged(boolean hasFocus) {

    }

    /**
     * Trimmed with StringUtils.trimBlank, so whitespace-only input disables the host's preview
     * button.
     */
    public String getInputText() {
        return StringUtils.trimBlank(mEdDesc.getText().toString());
    }

    public void addTextWatcher() {
        mEdDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The counter is updated first and the host's button state second, on every edit.
                updateWordCount(content);

                updateActivitySaveState();
            }
        });
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onReload() {
        // Focus is requested again on reload, just as when the fragment becomes visible.
        focusEditText();
    }

    @Override
    public void onVisible() {
        focusEditText();

    }

    @Override
    public void responseFailure(int errorCode, String responseString) {
        super.responseFailure(errorCode, responseString);
    }




}
