/*
 * Lets the user edit a free-text description of up to 500 characters and hands the trimmed text
 * back to the calling screen. init adds the text watcher before loading the incoming "data" text,
 * so the prefilled text runs through updateWordCount and sets the progress bar, the counter or
 * tip, and the save button state. Saving and back both set RESULT_OK with a "data" extra, but only
 * when the trimmed text is non-empty and differs from the text passed in. The close icon finishes
 * with no result. Every exit path uses the slide-to-bottom animation in finish.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import util.DisplayUtils;
import util.ResourceUtil;
import util.StringUtils;

public class UpdateAboutMeActivity extends SignUpBaseActivity {

	@BindView(R.id.ed_desc)
	FontRegularEditText mEdDesc;

	@BindView(R.id.tv_word_num)
	FontRegularTextView mTvWordNum;

	@BindView(R.id.layout_root)
	RelativeLayout mLayoutRoot;

	@BindView(R.id.progress_bar)
	ProgressBar mProgressBar;

	@BindView(R.id.tv_title)
	FontBoldTextView mTvTitle;

	@BindView(R.id.tv_save)
	FontBoldTextView mTvSave;

	@BindView(R.id.iv_close)
	ImageView mIvClose;

	@BindView(R.id.tv_desc_tip)
	FontRegularTextView mTvAboutMeTip;

	public Presenter presenter;
	/**
	 * Untrimmed text received in the "data" extra. It stays null when the intent has no extras, so
	 * the change check treats any non-empty text as changed.
	 */
	private String originalText;
	private boolean isEdit;

	@Override
	public int getLayoutResource() {
		return R.layout.activity_profile_edit_about_me;
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtils.setTransparent(this, null);
		StatusBarUtils.setDarkMode(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isEdit = bundle.getBoolean("is_edit", false);
			originalText = bundle.getString("data", "");
		}

		try {
			// The button is disabled first; setText below fires the watcher, which enables it
			// again if the loaded text is valid.
			setSaveEnabled(false);
			mEdDesc.setText(originalText);
			showKeyboard();
			focusEditText();
			// Puts the cursor after the last character of the prefilled text.
			mEdDesc.setSelection(mEdDesc.getText().toString().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void focusEditText() {
		mEdDesc.setFocusable(true);
		mEdDesc.setFocusableInTouchMode(true);
		mEdDesc.requestFocus();
	}

	private void initView() {
		DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

		try {
			mEdDesc.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String des = s.toString();
					updateWordCount(des);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the progress bar, counter and save state from the raw, untrimmed text.
	 */
	private void updateWordCount(String des) {
		int progress = 0;
		if (!TextUtils.isEmpty(des)) {
			int length = des.length();
			// progress is the share of the 500 character limit in use
			progress = (length * 100) / 500;

			int num = 500 - length;
			// At 500 characters or more, the counter replaces the tip. At exactly 500 the counter
			// shows, but saving stays enabled.
			if (num <= 0) {
				mTvWordNum.setVisibility(View.VISIBLE);
				mTvAboutMeTip.setVisibility(View.GONE);
			} else {
				mTvWordNum.setVisibility(View.GONE);
				mTvAboutMeTip.setVisibility(View.VISIBLE);
			}

			// Saving needs 1 to 500 characters that are not all blank. For example, "   " has
			// length 3 but trims to empty, so the button stays disabled.
			if (length < 1 || length > 500
					|| TextUtils.isEmpty(StringUtils.trimBlank(des))) {
				setSaveEnabled(false);
			} else {
				setSaveEnabled(true);
			}

		} else {
			setSaveEnabled(false);
		}

		mProgressBar.setProgress(progress);

	}

	@OnClick({R.id.iv_close, R.id.tv_save})
	public void onClick(View view) {

		int id = view.getId();

		if (id == R.id.iv_close) {
			finish();
		} else if (id == R.id.tv_save) {
			saveAndFinish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,R.anim.slide_out_to_bottom);
	}

	/**
	 * Back behaves like save: a changed, non-empty text is returned. If the text was cleared, no
	 * result is set, so the caller gets no value rather than an empty one.
	 */
	@Override
	public void onLeftClick() {
		closeKeyboard();
		String text = getAboutMeText();
		if (!TextUtils.isEmpty(text)) {
			if (!text.equals(originalText)) {
				putResultData();
			}
		}
		finish();
	}

	private void saveAndFinish() {
		closeKeyboard();
		String text = getAboutMeText();
		if (!TextUtils.isEmpty(text)) {
			if (!text.equals(originalText)) {
				putResultData();
			}
		}
		finish();

	}

	private void putResultData() {
		Intent intent = new Intent();
		intent.putExtra("data", getAboutMeText());
		setResult(RESULT_OK, intent);
	}


	/**
	 * Does nothing when the save view is not bound. The colours and drawables change with
	 * UserSessionStore.isAlwaysAllowed(), and setEnabled controls whether clicks reach onClick.
	 */
	public void setSaveEnabled(boolean flag) {
		if (mTvSave != null) {
			if (flag) {
				mTvSave.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));

				if (UserSessionStore.isAlwaysAllowed()) {
					mTvSave.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
				} else {
					mTvSave.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
				}
			} else {
				if (UserSessionStore.isAlwaysAllowed()) {
					mTvSave.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
					mTvSave.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
				} else {
					mTvSave.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
					mTvSave.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
				}

			}

			mTvSave.setEnabled(flag);
		}
	}

	@Override
	public void onBackPressed() {
		onLeftClick();
	}

	@Override
	public void onKeyboardHeightChanged(int height) {
	}

	@Override
	public void responseSuccess() {

	}

	@Override
	public void responseFailure(int flag, String msg) {
		super.responseFailure(flag, msg);
	}

	@Override
	public void initPresenter() {
		presenter = new ActivityPresenter(this);
	}

	@Override
	public void detachView() {
		if (presenter != null) {
			presenter.detachView();
		}
	}

	@Override
	public void init() {
		initView();
		initData();
		getData();
		setupTheme(UserSessionStore.getThemeMode());

		AppApplication.trackEventName("my_profile_about_me_open");
	}

	private void getData() {

	}

	/**
	 * The value compared with originalText and sent back. It is trimmed with
	 * StringUtils.trimBlank, so an unchanged original that has surrounding blanks still counts as
	 * changed.
	 */
	public String getAboutMeText() {
		return StringUtils.trimBlank(mEdDesc.getText().toString());
	}

	@Override
	public void setupTheme(int themeMode) {
		super.setupTheme(themeMode);
	}

}
