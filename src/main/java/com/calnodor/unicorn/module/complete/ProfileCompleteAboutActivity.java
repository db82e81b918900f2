/*
 * Edits the user's about-me text during profile completion. init wires the text watcher and bottom
 * button, loads the cached about-me text into the editor, focuses it with the keyboard shown, then
 * applies the theme. Each edit recomputes a remaining-character counter, a progress bar and
 * whether the button is enabled, against a 500-character limit. Pressing the button with changed,
 * non-blank text sends the update, writes it into the cached profile and opens
 * ProfileFinishActivity with the old and new completion values. Keyboard height changes slide the
 * bottom button upward in eight steps driven by progressRunnable on the base class's handler.
 */
package com.calnodor.unicorn.module.complete;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AboutMeBean;
import com.calnodor.unicorn.entity.event.UpdateUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;
import util.StringUtils;

import app.presenter.UserInfoUpdateContract;
import app.presenter.UserInfoUpdatePresenter;

import app.callback.UserInfoUpdateResultCallback;

import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

public class ProfileCompleteAboutActivity extends SignUpBaseActivity implements UserInfoUpdateResultCallback {

	@BindView(R.id.tv_title)
	FontBoldTextView mTvTitle;
	@BindView(R.id.tv_info)
	FontSemiBoldTextView mTvInfo;
	@BindView(R.id.tv_desc_tip)
	FontRegularTextView mTvAboutMeTip;
	@BindView(R.id.tv_word_num)
	FontMediueTextView mTvWordNum;
	@BindView(R.id.progress_bar)
	ProgressBar mProgressBar;
	@BindView(R.id.ed_desc)
	FontRegularEditText mEdDesc;
	@BindView(R.id.layout_bottom)
	BottomBtnLayout mLayoutBottom;
	@BindView(R.id.layout_root)
	RelativeLayout mLayoutRoot;

	public Presenter presenter;
	/**
	 * Text loaded from the cached profile, used to decide whether the edit changed anything; null
	 * when there is no cached user.
	 */
	private String originalContent;
	/**
	 * Value sent to the finish page as "complete"; set in goToFinishPage.
	 */
	private int complete;
	/**
	 * Value sent as "last_complete"; read in saveAboutMe before the cache is changed.
	 */
	private int lastComplete;
	/**
	 * Created in initPresenter with this activity as its callback, and detached in detachView.
	 */
	private UserInfoUpdateContract aboutPresenter;

	@Override
	public void init() {
		setUseBackExit(true);
		initView();
		initData();
		getData();
		setupTheme(UserSessionStore.getThemeMode());
	}

	private void focusEditText() {
		// The editor is made focusable, both normally and in touch mode, before requestFocus.
		mEdDesc.setFocusable(true);
		mEdDesc.setFocusableInTouchMode(true);
		mEdDesc.requestFocus();
	}

	private void goToFinishPage() {
		// The finish page gets 20 more than profileCompleteProgress; for example, 60 becomes 80.
		complete = UserSessionStore.profileCompleteProgress + 20;
		Bundle bundle = new Bundle();
		bundle.putInt("last_complete",lastComplete);
		bundle.putInt("complete", complete);
		startActivity(ProfileFinishActivity.class, bundle);
		// Finishing after the start removes this screen from the back stack.
		finish();
	}

	/**
	 * Empty content is ignored. lastComplete is read before the cached user changes. The cached
	 * profile, if any, is updated at once, with status 0, without waiting for the server, and the screen
	 * then moves on.
	 */
	private void saveAboutMe(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		lastComplete = UserSessionStore.getProfileCompletionPoints();
		UpdateUserInfoRequest request = new UpdateUserInfoRequest();
		request.setAboutMe(content);
		// The request carries only the about-me field.
		FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(),request);
		UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
		AboutMeBean aboutMeBean = new AboutMeBean();
		aboutMeBean.setStatus(0);
		aboutMeBean.setContent(content);
		if (userInfoResponse != null) {
			userInfoResponse.setAboutMe(aboutMeBean);
			// The cached profile is stored back as its JSON string.
			UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
		}
		goToFinishPage();
	}

	/**
	 * The counter shows 500 minus the length, and the progress is length*100/500. For example, 120
	 * characters give a counter of 380 and a progress of 24. 600 characters give -100, which is
	 * clamped to 0 in the warning colour, while the progress value passed is 120.
	 */
	private void updateWordCount(String content) {
		int progress = 0;
		int wordNum = 500;
		if (!TextUtils.isEmpty(content)) {
			wordNum = 500 - content.length();
			progress = content.length() * 100 / 500;
			if (wordNum <= 0) {
				mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_warning));
				wordNum = 0;
			} else {
				// Below the limit, the counter colour depends on UserSessionStore.isAlwaysAllowed:
				// white if true, primary if false.
				if (UserSessionStore.isAlwaysAllowed()){
					mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
				}else{
					mTvWordNum.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
				}
			}
			mTvWordNum.setText(wordNum + "");
			// A counter above 480 means fewer than 20 characters, so the counter stays hidden
			// until 20 are typed.
			if (wordNum > 480) {
				mTvWordNum.setVisibility(View.GONE);
			} else {
				mTvWordNum.setVisibility(View.VISIBLE);
			}
			// The button is enabled only for 1 to 500 characters that are not all blank after
			// trimBlank; 501 or more disables it.
			if (content.length() >= 1 && content.length() <= 500) {
				String c = StringUtils.trimBlank(content);
				if (!TextUtils.isEmpty(c)) {
					mLayoutBottom.setBtnEnable(true);
				} else {
					mLayoutBottom.setBtnEnable(false);
				}
			} else {
				mLayoutBottom.setBtnEnable(false);
			}
		} else {
			// Empty content hides the counter, leaves the button state unchanged and progress at 0.
			mTvWordNum.setText("500");
			mTvWordNum.setVisibility(View.GONE);
		}
		mProgressBar.setProgress(progress);

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
		if (userInfoResponse != null){
			originalContent = userInfoResponse.getAboutMeContent();
		}
		try {
			// setText below fires the watcher added in initView, so updateWordCount sets the
			// counter and button state for the loaded text; this relies on initView running first.
			mLayoutBottom.setEnabled(false);
			mEdDesc.setText(originalContent);
			showKeyboard();
			focusEditText();
			// Puts the cursor at the end of the loaded text.
			mEdDesc.setSelection(mEdDesc.getText().toString().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		mLayoutBottom.setBottomBtnLayoutListener(this);
		mLayoutBottom.setBtnEnable(false);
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
					String str = s.toString();
					// Every edit recomputes the counter, progress and button state from the full
					// text.
					updateWordCount(str);
				}
			});
			mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
				@Override
				public void onButtonClick() {
					closeKeyboard();
					// The trimmed text is checked: blank text does nothing, and text equal to
					// originalContent goes to onAboutSaved instead of being saved.
					String content = getEditedContent();
					if (!TextUtils.isEmpty(content)) {
						if (!content.equals(originalContent)) {
							saveAboutMe(content);
						} else {
							onAboutSaved();
						}
					}

				}

				@Override
				public void onBackClick() {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onAboutSaved() {
	}

	@Override
	public void onUserInfoUpdateSucceeded(UpdateUserInfoRequest request, CommonResponse response) {
		// The null check skips hideLoading when the view field is null.
		if (mLayoutBottom != null){
			mLayoutBottom.hideLoading();
		}
		onAboutSaved();
	}

	/**
	 * Assumes the bottom layout's parent is a RelativeLayout; a failed cast is caught and printed.
	 */
	public void setBottomMargin(int value) {
		try {
			if (mLayoutBottom != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
				LogUtil.logMessage("[KB][BOTTOM]bottomMargin=" + value);
				layoutParams.bottomMargin = value;
				mLayoutBottom.setLayoutParams(layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void getData() {
	}


	// ------------------------- Presenter 初始化及 分顶管理 ------------------------------------------

	@Override
	public int getLayoutResource() {
		return R.layout.activity_profile_complete_about;
	}

	@Override
	public void initPresenter() {
		presenter = new ActivityPresenter(this);
		// A second presenter reports update results back through this activity's
		// UserInfoUpdateResultCallback methods.
		aboutPresenter = new UserInfoUpdatePresenter(this);
	}

	@Override
	public void detachView() {
		if (null != presenter) {
			presenter.detachView();
		}
		if (null != aboutPresenter){
			aboutPresenter.detachView();
		}

	}

	@Override
	public void responseSuccess() {
	}

	@Override
	public void responseFailure(int statusCode, String errorMsg) {
		super.responseFailure(statusCode, errorMsg);
	}

	@Override
	public void setupTheme(int themeMode) {
		super.setupTheme(themeMode);
		// Mode 1 uses dark colours and drawables and a different info string; any other value uses
		// the light set.
		if (themeMode == 1) {
			StatusBarUtils.setDarkMode(this);
			mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
			mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
			// The info string resource is parsed as HTML before display.
			mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_fill_out_this_info_to_increase_your_chances_of_a_match)));
			mTvAboutMeTip.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
			mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
			mEdDesc.setHintTextColor(ResourceUtil.getColorById(R.color.color_838));
			Drawable drawable = ResourceUtil.getDrawableById(R.drawable.bg_green_progress_dark);
			mProgressBar.setProgressDrawable(drawable);
		} else {
			StatusBarUtils.setLightMode(this);
			mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
			mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
			mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.profile_complete_info)));
			mTvAboutMeTip.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
			mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
			mEdDesc.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
			Drawable drawable = ResourceUtil.getDrawableById(R.drawable.bg_green_progress);
			mProgressBar.setProgressDrawable(drawable);
		}

		mLayoutBottom.setTheme(themeMode);
	}

	@Override
	public void onBackPressed() {

	}

	public String getEditedContent() {
		// Trimmed with trimBlank, so the emptiness check and the comparison with originalContent
		// see text without surrounding blanks.
		return StringUtils.trimBlank(mEdDesc.getText().toString());
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtils.setTransparent(this, null);
		StatusBarUtils.setLightMode(this);
	}

	@Override
	public void onKeyboardHeightChanged(int height) {
		// Only a changed height restarts the animation: animStep goes back to 0 and the runnable
		// is queued with post, reading keyboardHeight when it runs.
		if (keyboardHeight != height && mLayoutBottom != null) {
			if (handler != null) {
				animStep = 0;
				handler.post(progressRunnable);
			}
			keyboardHeight = height;
		}
	}

	@Subscribe
	public void onEventMainThread(UpdateUserInfoSuccessEvent event) {
		LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + event.toString());
		hideProgress();
	}

	@Override
	public void showProgress() {
		super.showProgress();
	}

	@Override
	public void hideProgress() {
		// Also hides the tip-style progress view, so both indicators close together.
		super.hideProgress();
		hideProgressWithTip();
	}

	@Override
	public void onUserInfoUpdateFailed(int errorCode, String errorMsg) {
		// Goes straight to the base failure handling, then stops the button's loading state if the
		// view is still bound.
		super.responseFailure(errorCode, errorMsg);
		if (null != mLayoutBottom){
			mLayoutBottom.hideLoading();
		}
	}

	// 分8步把底部按钮的bottomMargin从键盘高度的75%移到100%
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Clears anything queued on the handler, so a restart leaves only one step chain
			// running.
			handler.removeCallbacksAndMessages(null);
			animStep++;
			int base = (int) ((float) keyboardHeight * 0.75f);
			// With keyboardHeight 800, base is 600 and each step adds (200*step)/8: step 1 gives
			// 625, step 4 gives 700, step 8 gives 800. A height of 0 gives 0 at every step.
			int bottomMargin = base + (keyboardHeight - base) * animStep / 8;
			setBottomMargin(bottomMargin);

			// Steps 1 to 7 queue the next step 1 ms later; step 8 ends the chain at the full
			// keyboard height.
			if (animStep < 8) {
				handler.postDelayed(progressRunnable, 1L);
			}
		}
	};
}
