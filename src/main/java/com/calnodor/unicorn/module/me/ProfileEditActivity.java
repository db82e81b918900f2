/*
 * Edits my profile: a grid of photo slots at the top, then about me and the basic rows. init
 * builds the slot list from stored media, builds the grid adapter on that same list, fills the
 * rows from the stored profile and applies the theme. A row tap opens its editor with the current
 * value; onActivityResult shows the new value, updates the local copy and sends an
 * UpdateUserInfoRequest, and the service's UpdateUserInfoSuccessEvent rebinds every row from the
 * stored profile. Photos go dialog, gallery or camera, photo or video editor,
 * MediaEditFinishEvent, uploadMedia, MediaUploadEvent; editPosition carries the chosen slot across
 * those steps.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.camera.EditPhotoActivity;
import com.calnodor.unicorn.camera.EditVideoActivity;
import com.calnodor.unicorn.common.adapter.ProfilePhotoListAdapter;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.FetchUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshUserInfoEvent;
import com.calnodor.unicorn.entity.event.UpdateUserInfoSuccessEvent;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.bodytype.BodyTypeActivity;
import com.calnodor.unicorn.module.genderpreferences.GenderPreferencesActivity;
import com.calnodor.unicorn.module.mykinks.MyKinksActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.relationshipstatus.RelationShipStatusActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.MyScrollView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.helper.ItemDragHelperCallback;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.EditProfileMediaDialog;
import app.dialog2.PhotoChoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DateUtil;
import util.DisplayUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Edits my profile: photos, about me and the basic rows (name, gender, orientation, single or
 * couple, birthday, ethnicity, relationship, height, body type, kinks). Each row opens its editor,
 * which returns the new value as an activity result; the value is shown at once and saved through
 * FetchUserInfoService.startUpdateUserInfo. The gender and height editors keep their own saving.
 */
public class ProfileEditActivity extends BaseActivity {

    /**
     * Each editor has its own request code so onActivityResult can tell the results apart.
     */
    private static final int REQUEST_NAME = 1101;
    private static final int REQUEST_GENDER = 1102;
    private static final int REQUEST_SEXUAL_PRE = 1103;
    private static final int REQUEST_STATUS = 1104;
    private static final int REQUEST_BIRTHDAY = 1105;
    private static final int REQUEST_ETHNICITY = 1106;
    private static final int REQUEST_RELATIONSHIP = 1107;
    private static final int REQUEST_HEIGHT = 1108;
    private static final int REQUEST_BODY_TYPE = 1109;
    private static final int REQUEST_KINKS = 1110;
    private static final int REQUEST_ABOUT_ME = 1111;
    /**
     * The gallery result comes back with a data Uri and is handled in onGalleryPicked.
     */
    private static final int REQUEST_GALLERY = 200;
    /**
     * EditPhotoActivity is started for a result with this code, yet no case handles it; the edited
     * photo comes back as a MediaEditFinishEvent.
     */
    private static final int REQUEST_EDIT_PHOTO = 4003;

    /**
     * Longest about-me text, as UpdateAboutMeActivity allows.
     */
    private static final int ABOUT_ME_MAX = 500;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_preview)
    LinearLayout mLayoutPreview;
    @BindView(R.id.tv_preview)
    FontSemiBoldTextView mTvPreview;
    @BindView(R.id.tv_done)
    FontSemiBoldTextView mTvDone;
    @BindView(R.id.layout_top_op)
    LinearLayout mLayoutTop;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.ed_about_me)
    FontRegularTextView mEdAboutMe;
    @BindView(R.id.layout_warning)
    LinearLayout mLayoutWarning;
    @BindView(R.id.tv_desc_tip)
    FontRegularTextView mTvAboutMeTip;
    @BindView(R.id.tv_word_num)
    FontMediueTextView mTvWordNum;
    @BindView(R.id.cil_username)
    MeItemCustomView mCilUsername;
    @BindView(R.id.cil_gender)
    MeItemCustomView mCilGender;
    @BindView(R.id.cil_sexual_pre)
    MeItemCustomView mCilSexualPre;
    @BindView(R.id.cil_status)
    MeItemCustomView mCilStatus;
    @BindView(R.id.cil_birthday)
    MeItemCustomView mCilBirthday;
    @BindView(R.id.cil_ethnicity)
    MeItemCustomView mCilEthnicity;
    @BindView(R.id.cil_relationship_status)
    MeItemCustomView mCilRelationshipStatus;
    @BindView(R.id.cil_height)
    MeItemCustomView mCilHeight;
    @BindView(R.id.cil_body_type)
    MeItemCustomView mCilBodyType;
    @BindView(R.id.cil_kinks)
    MeItemCustomView mCilKinks;
    @BindView(R.id.sv)
    MyScrollView mScrollView;
    @BindView(R.id.view_edit_line)
    View mViewEditLine;
    @BindView(R.id.layout_about_me)
    LinearLayout mLayoutAboutMe;
    @BindView(R.id.tv_about_me)
    FontSemiBoldTextView mTvAboutMe;
    @BindView(R.id.layout_other)
    LinearLayout mLayoutOther;
    @BindView(R.id.tv_hold_tip)
    FontSemiBoldTextView mTvHoldTip;
    @BindView(R.id.profile_edit_title)
    FontBoldTextView editTitle;
    @BindView(R.id.profile_edit_verified_iv)
    ImageView ivVerified;
    @BindView(R.id.profile_edit_verified_tv)
    FontRegularTextView tvVerified;
    @BindView(R.id.profile_edit_photo_ban_tips)
    FontRegularTextView tvBanTips;
    @BindView(R.id.profile_edit_photo_ban_layout)
    LinearLayout banLayoutTips;

    /**
     * Created in initPresenter and detached in detachView.
     */
    public Presenter presenter;

    private ProfilePhotoListAdapter photoAdapter;
    /**
     * The adapter is built on this list, so loadMediaList refills the same instance rather than
     * replacing it.
     */
    private ArrayList<MediaBean> mediaList;
    /**
     * Slot the next upload goes into; -1 lets the adapter take the first empty slot.
     */
    private int editPosition = -1;
    /**
     * Built on the first showMediaDialog call and reused after.
     */
    private PhotoChoiceDialog mediaDialog;

    /**
     * Values handed to the editors and kept in step with their results.
     */
    private String userName = "";
    /**
     * These copies go to the editors as their start values and are compared with results so that
     * an unchanged value is not saved again.
     */
    private String aboutMe = "";
    private String birthday = "";
    /**
     * -1 means single or couple is not set; singleOrCoupleLabel turns any value but 1 or 2 into
     * the prompt.
     */
    private int relationshipsTag = -1;
    /**
     * Kink labels resolved against the app config; both the kinks row and the kinks editor read
     * this list.
     */
    private ArrayList<LabelBean> kinkLabels = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_edit;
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
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        // The media list must exist before the grid adapter is built on it.
        loadMediaList();
        // initView needs mediaList, which loadMediaList has just filled.
        initView();
        // Rows are filled after the views and adapter exist, since bindUserInfo returns early
        // while the row views are null.
        bindUserInfo(UserSessionStore.getUserInfoResponse());
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initView() {
        // The root is padded so the screen's own header clears the status bar.
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        // The shared top bar, bottom buttons and done button are hidden; the screen's own back,
        // preview and title views are used instead.
        mTopBar.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        mTvDone.setVisibility(View.GONE);

        photoAdapter = new ProfilePhotoListAdapter(this, mediaList);
        // Photos are laid out in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(photoAdapter);
        // Nested scrolling is off so the grid moves with the outer scroll view instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The same drag callback goes to the adapter and the ItemTouchHelper, so dragging a cell
        // moves the item in mediaList.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        photoAdapter.setItemDragHelperCallback(callback);
        new ItemTouchHelper(callback).attachToRecyclerView(mRecyclerView);
        photoAdapter.setProfilePhotoListener(new ProfilePhotoListAdapter.ProfilePhotoListener() {
            @Override
            public void toTermsOfUse() {
                toTerms();
            }

            @Override
            public void onReplace(int pos) {
                // The slot is remembered here and read much later, when MediaEditFinishEvent
                // arrives after the editor closes.
                editPosition = pos;
                showMediaDialog();
            }

            @Override
            public void onAddClick(int pos) {
                editPosition = pos;
                showMediaDialog();
            }

            @Override
            public void onEditClick(int pos) {
                showEditMediaDialog(pos);
            }

            @Override
            public void onDeleteClick(int pos) {
                removeMedia(pos);
            }

            @Override
            public void onBanWarningClick() {
                openPhotoBan();
            }

            @Override
            public void onRetry(int pos) {
                editPosition = pos;
                // A retry re-uploads the slot's own type and local file into the same slot.
                MediaBean mediaBean = mediaList.get(pos);
                uploadMedia(mediaBean.getType(), mediaBean.getLocalPath(), pos);
            }

            @Override
            public void onItemMove() {
                // A finished drag saves the new order locally and on the server.
                saveMediaOrder();
            }

            @Override
            public void onRemove(int pos) {
                removeMedia(pos);
            }
        });
    }

    // =============================================================================================
    // Showing the profile

    /**
     * Fills every row from the stored profile. Rows without a value show the "tap to add" prompt.
     */
    private void bindUserInfo(UserInfoResponse info) {
        // A null profile, or row views not yet bound, leaves the screen as it is.
        if (info == null || mCilUsername == null) {
            return;
        }
        // Without an app config the list-based rows and kinks keep their previous text.
        AppConfigBean config = UserSessionStore.getCurrentAppConfigBean();

        mAvatarView.setData(info.getAvatarOnlyUrl());
        bindVerified(info.getVerifyStatus());
        // The ban tip is shown while the session store reports an avatar warning.
        banLayoutTips.setVisibility(UserSessionStore.hasAvatarWarning() ? View.VISIBLE : View.GONE);

        userName = info.getName() == null ? "" : info.getName();
        mCilUsername.setValueText(userName);

        int genderExtend = info.getGenderExtend();
        LabelBean moreGender = info.getNonBinaryGender();
        // A non-binary gender with a real value is shown as is; otherwise the short label for
        // genderExtend is used.
        if (moreGender != null && !TextUtils.isEmpty(moreGender.getValueReal())) {
            mCilGender.setValueText(moreGender.getValueReal());
        } else {
            mCilGender.setValueText(UserSessionStore.getGenderLabelShort(genderExtend));
        }

        relationshipsTag = info.getRelationshipsTag();
        mCilStatus.setDescTextByLabel(singleOrCoupleLabel(relationshipsTag));

        birthday = info.getBirthday() == null ? "" : info.getBirthday();
        showBirthday(birthday);

        mCilHeight.setDescTextByHeight(info.getHeight(), info.getHeightHP());

        if (config != null) {
            // Each stored integer is turned into text to match the config labels' values, so
            // ethnicity 3 looks up the label whose value is "3"; no match gives null and the
            // prompt.
            mCilSexualPre.setDescTextByLabel(LabelBean.getLabelBeanByValue(config.getSexual_orientations(), info.getSexualOrientations() + ""));
            mCilEthnicity.setDescTextByLabel(LabelBean.getLabelBeanByValue(config.getEthnicities(), info.getEthnicity() + ""));
            mCilRelationshipStatus.setDescTextByLabel(LabelBean.getLabelBeanByValue(config.getRelationships(), info.getRelationships() + ""));
            mCilBodyType.setDescTextByLabel(LabelBean.getLabelBeanByValue(config.getBody_types(), info.getBodyTypes() + ""));
            // The kinks list is rebuilt from scratch; stored values with no label in the config
            // are dropped.
            kinkLabels.clear();
            List<Integer> kinks = info.getKinks();
            if (kinks != null) {
                for (Integer kink : kinks) {
                    LabelBean label = LabelBean.getLabelBeanByValue(config.getKinks(), kink + "");
                    if (label != null) {
                        kinkLabels.add(label);
                    }
                }
            }
            showKinks();
        }

        aboutMe = info.getAboutMeContent() == null ? "" : info.getAboutMeContent();
        showAboutMe(aboutMe);
        // About-me status 10 means the text was removed by review.
        mLayoutWarning.setVisibility(info.getAboutMeStatus() == 10 ? View.VISIBLE : View.GONE);
    }

    /**
     * Statuses 1, 8, 16 and 128 are not verified yet, 2 and 32 wait for review, the rest are
     * verified (the same sets MeActivity uses for its badge).
     */
    private void bindVerified(int verifyStatus) {
        // Status 2 shows the waiting text, status 8 asks for verification, and a status in neither
        // set, such as 0 or 4, shows the green verified badge.
        if (isVerifyWaiting(verifyStatus)) {
            ivVerified.setImageResource(R.drawable.ic_verified_badge);
            tvVerified.setText(ResourceUtil.getStringById(R.string.my_profile_waiting_for_review));
        } else if (isNotVerified(verifyStatus)) {
            ivVerified.setImageResource(R.drawable.ic_verified_badge);
            tvVerified.setText(ResourceUtil.getStringById(R.string.my_profile_verify_your_photos_and_get_5x_more_views));
        } else {
            ivVerified.setImageResource(R.drawable.ic_verified_badge_g);
            tvVerified.setText(ResourceUtil.getStringById(R.string.profile_edit_verified));
        }
    }

    private boolean isVerifyWaiting(int verifyStatus) {
        return verifyStatus == 2 || verifyStatus == 32;
    }

    private boolean isNotVerified(int verifyStatus) {
        return verifyStatus == 1 || verifyStatus == 8 || verifyStatus == 16 || verifyStatus == 128;
    }

    private LabelBean singleOrCoupleLabel(int type) {
        // Only 1 (single) and 2 (couple) have a label.
        if (type != 1 && type != 2) {
            return null;
        }
        LabelBean label = new LabelBean();
        // The value is stored as text, which is what parseValue reads when the editor returns it.
        label.setValue(type + "");
        label.setLabel(ResourceUtil.getStringById(type == 1 ? R.string.explore_as_a_single : R.string.explore_as_a_couple));
        return label;
    }

    /**
     * The stored birthday (epoch milliseconds as text, as sign-up sends it, or a server date
     * string) as a UTC calendar; null when there is none.
     */
    private Calendar birthdayCalendar(String date) {
        // A result of 0 is taken as no birthday, so the row keeps its prompt and the editor gets
        // "".
        long seconds = DateUtil.toTimestampSeconds(date);
        if (seconds == 0) {
            return null;
        }
        // Fields are read in GMT so the calendar date does not move with the device zone; a
        // midnight-UTC birthday read in a zone behind UTC would otherwise show the day before.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Multiplying as long keeps timestamps past 2038 from overflowing an int.
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar;
    }

    /**
     * Shows the birthday like the birthday editor does, e.g. "Mar 7, 1990".
     */
    private void showBirthday(String date) {
        Calendar calendar = birthdayCalendar(date);
        if (calendar == null) {
            return;
        }
        // Calendar.MONTH counts from 0, so March gives index 2 and the third entry of the month
        // array.
        String monthStr = ResourceUtil.getStringArrayById(R.array.unit_month)[calendar.get(Calendar.MONTH)];
        mCilBirthday.setValueText(monthStr + " " + calendar.get(Calendar.DATE) + ", " + calendar.get(Calendar.YEAR));
    }

    /**
     * The birthday editor takes "yyyy-MM-dd".
     */
    private String birthdayForEditor(String date) {
        Calendar calendar = birthdayCalendar(date);
        if (calendar == null) {
            return "";
        }
        // Locale.US and GMT keep the digits Western and the date the same as the one shown on the
        // row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(calendar.getTime());
    }

    /**
     * Shows the chosen kinks joined by ", ", or the "tap to add" prompt when there are none.
     */
    private void showKinks() {
        StringBuilder text = new StringBuilder();
        for (LabelBean label : kinkLabels) {
            // The separator goes only between labels, so "A", "B" becomes "A, B".
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(label.getLabel());
        }
        // With no kinks the row gets a null label and shows the prompt.
        LabelBean shown = null;
        if (text.length() > 0) {
            shown = new LabelBean();
            shown.setLabel(text.toString());
        }
        mCilKinks.setDescTextByLabel(shown);
    }

    private void showAboutMe(String text) {
        mEdAboutMe.setText(text);
        mTvWordNum.setText(text.length() + "/" + ABOUT_ME_MAX);
    }

    // =============================================================================================
    // Clicks

    public void onClick(View view) {
        // Each row passes its current value to its editor; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.profile_edit_back:
                // The screen's own back view uses the normal back handling.
                onBackPressed();
                break;
            case R.id.layout_preview:
                openPreview();
                break;
            case R.id.avatar_view:
                // The avatar is the first photo slot.
                editPosition = 0;
                showMediaDialog();
                break;
            case R.id.ed_about_me:
            case R.id.layout_warning:
                Bundle aboutBundle = new Bundle();
                aboutBundle.putBoolean("is_edit", true);
                // The editor opens with the current text in edit mode.
                aboutBundle.putString("data", aboutMe);
                startActivityForResult(UpdateAboutMeActivity.class, REQUEST_ABOUT_ME, aboutBundle);
                break;
            case R.id.cil_username:
                Bundle nameBundle = new Bundle();
                // The name editor gets the current name as its start value.
                nameBundle.putString("data", userName);
                startActivityForResult(UpdateNameActivity.class, REQUEST_NAME, nameBundle);
                break;
            case R.id.cil_gender:
                openGender();
                break;
            case R.id.cil_sexual_pre:
                // The list editors get the current choice through editBundle.
                startActivityForResult(GenderPreferencesActivity.class, REQUEST_SEXUAL_PRE, editBundle(mCilSexualPre.getLabelBean()));
                break;
            case R.id.cil_status:
                Bundle statusBundle = new Bundle();
                statusBundle.putBoolean("is_edit", true);
                // -1 is passed when no choice has been made yet.
                statusBundle.putInt("single_or_couple", relationshipsTag);
                startActivityForResult(UpdateSingleOrCoupleActivity.class, REQUEST_STATUS, statusBundle);
                break;
            case R.id.cil_birthday:
                Bundle birthdayBundle = new Bundle();
                // The editor takes the birthday as "yyyy-MM-dd", or "" when there is none.
                birthdayBundle.putString("data", birthdayForEditor(birthday));
                startActivityForResult(UpdateBirthdayActivity.class, REQUEST_BIRTHDAY, birthdayBundle);
                break;
            case R.id.cil_ethnicity:
                Bundle ethnicityBundle = new Bundle();
                ethnicityBundle.putBoolean("is_edit", true);
                LabelBean ethnicity = mCilEthnicity.getLabelBean();
                if (ethnicity != null) {
                    ethnicityBundle.putParcelable("parcelable_obj", ethnicity);
                }
                startActivityForResult(UpdateEthnicityActivity.class, REQUEST_ETHNICITY, ethnicityBundle);
                break;
            case R.id.cil_relationship_status:
                startActivityForResult(RelationShipStatusActivity.class, REQUEST_RELATIONSHIP, editBundle(mCilRelationshipStatus.getLabelBean()));
                break;
            case R.id.cil_height:
                Bundle heightBundle = new Bundle();
                heightBundle.putBoolean("is_edit", true);
                // The editor gets the height value the row currently holds.
                heightBundle.putInt("data", mCilHeight.getHeightValue());
                startActivityForResult(UpdateHeightActivity.class, REQUEST_HEIGHT, heightBundle);
                break;
            case R.id.cil_body_type:
                startActivityForResult(BodyTypeActivity.class, REQUEST_BODY_TYPE, editBundle(mCilBodyType.getLabelBean()));
                break;
            case R.id.cil_kinks:
                Bundle kinksBundle = new Bundle();
                kinksBundle.putBoolean("is_edit", true);
                // The editor gets a new list holding the current labels, built from kinkLabels.
                kinksBundle.putParcelableArrayList("parcelable_list_obj", new ArrayList<>(kinkLabels));
                startActivityForResult(MyKinksActivity.class, REQUEST_KINKS, kinksBundle);
                break;
            case R.id.profile_edit_photo_ban_tips:
            case R.id.profile_edit_photo_ban_layout:
                openPhotoBan();
                break;
            case R.id.profile_edit_verified_layout:
                // Verification is only offered while the status is in the not-verified set.
                openVerification();
                break;
            default:
                break;
        }
    }

    /**
     * Extras of the list editors in edit mode: is_edit plus the current choice, if any.
     */
    private Bundle editBundle(LabelBean selected) {
        // The list is empty, never null, when nothing is chosen, so the editors always find the
        // key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", true);
        ArrayList<LabelBean> list = new ArrayList<>();
        if (selected != null) {
            list.add(selected);
        }
        bundle.putParcelableArrayList("parcelable_list_obj", list);
        return bundle;
    }

    /**
     * The gender editor gets the changes the server still allows under "count".
     */
    private void openGender() {
        // With no cached profile the gender editor is not opened.
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        if (info == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("gender", info.getGenderExtend());
        LabelBean moreGender = info.getNonBinaryGender();
        if (moreGender != null) {
            bundle.putString("data", moreGender.getValueReal());
            bundle.putString("key", moreGender.getKey());
        }
        // Remaining changes are clamped at zero, so a maximum of 2 with 3 already used passes 0.
        bundle.putInt("count", Math.max(0, info.getMaxEditGenderCount() - info.getEditGenderCount()));
        startActivityForResult(UpdateGenderActivity.class, REQUEST_GENDER, bundle);
    }

    private void openPreview() {
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        if (info == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The preview gets the whole cached profile.
        bundle.putParcelable("parcelable_obj", info);
        bundle.putBoolean("is_preview", true);
        // The preview slides in from the bottom.
        startActivityFromBottom(ProfileActivity.class, bundle);
    }

    /**
     * Shows the photos that review removed.
     */
    private void openPhotoBan() {
        // Status 10 marks a photo removed by review; only those are passed on.
        ArrayList<MediaBean> banned = new ArrayList<>();
        List<MediaBean> medias = UserSessionStore.getUserAvatarMediaList();
        if (medias != null) {
            for (MediaBean media : medias) {
                if (media != null && media.getStatus() == 10) {
                    banned.add(media);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("parcelable_list_obj", banned);
        startActivity(ProfilePhotoBanActivity.class, bundle);
    }

    private void openVerification() {
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        if (info == null) {
            return;
        }
        // A verified status does nothing.
        int verifyStatus = info.getVerifyStatus();
        if (isVerifyWaiting(verifyStatus)) {
            ToastUtils.showToast(this, ResourceUtil.getStringById(R.string.my_profile_waiting_for_review));
        } else if (isNotVerified(verifyStatus)) {
            Bundle bundle = new Bundle();
            // The verification help screen is told it may be skipped and that it was opened from
            // editing.
            bundle.putBoolean("can_skip", true);
            bundle.putBoolean("is_from_edit", true);
            startActivity(SignUpVerificationHelpActivity.class, bundle);
        }
    }

    // =============================================================================================
    // Editor results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // A gallery pick comes back as the data Uri alone, without extras.
        if (bundle == null && requestCode != REQUEST_GALLERY) {
            return;
        }
        // One request is built per result, and only the fields set in the matching case are sent.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        switch (requestCode) {
            case REQUEST_NAME:
                // For every case below bundle is non-null, because only the gallery code may pass
                // the check above without extras.
                String name = bundle.getString("data", "");
                // The name editor returns nothing for an empty name; an empty one is refused here
                // too.
                if (TextUtils.isEmpty(name) || name.equals(userName)) {
                    return;
                }
                // The local copy changes before the save, so reopening the editor shows the new
                // name even before the server answers.
                userName = name;
                mCilUsername.setValueText(name);
                request.setName(name);
                saveUserInfo(request);
                break;
            case REQUEST_GENDER:
                // UpdateGenderActivity saves the gender itself.
                String moreGender = bundle.getString("value", "");
                if (!TextUtils.isEmpty(moreGender)) {
                    mCilGender.setValueText(moreGender);
                } else {
                    // A missing "gender" extra falls back to 0.
                    mCilGender.setValueText(UserSessionStore.getGenderLabelShort(bundle.getInt("gender", 0)));
                }
                break;
            case REQUEST_SEXUAL_PRE:
                LabelBean orientation = firstLabel(bundle);
                if (orientation != null) {
                    mCilSexualPre.setDescTextByLabel(orientation);
                    // parseValue gives 0 when the label value is not a number.
                    request.setSexualOrientationsExtend(parseValue(orientation));
                    saveUserInfo(request);
                }
                break;
            case REQUEST_STATUS:
                // UpdateSingleOrCoupleActivity stores the choice locally; the server is told here.
                LabelBean status = firstLabel(bundle);
                if (status != null && status.getValue() != null) {
                    // The tag is kept so the next editor opening starts on this choice.
                    relationshipsTag = parseValue(status);
                    mCilStatus.setDescTextByLabel(status);
                    request.setRelationshipsTag(relationshipsTag);
                    saveUserInfo(request);
                }
                break;
            case REQUEST_BIRTHDAY:
                // The editor returns "yyyy-MM-ddT00:00:00Z"; it is sent as epoch milliseconds, as
                // sign-up sends it.
                long birthdaySeconds = DateUtil.toTimestampSeconds(bundle.getString("data", ""));
                // An unparseable editor date changes nothing.
                if (birthdaySeconds == 0) {
                    return;
                }
                // Seconds become milliseconds as text: 637000000 seconds is sent as
                // "637000000000".
                birthday = birthdaySeconds * 1000L + "";
                showBirthday(birthday);
                request.setBirthday(birthday);
                saveUserInfo(request);
                break;
            case REQUEST_ETHNICITY:
                LabelBean ethnicity = firstLabel(bundle);
                if (ethnicity != null) {
                    mCilEthnicity.setDescTextByLabel(ethnicity);
                    request.setEthnicity(parseValue(ethnicity));
                    saveUserInfo(request);
                }
                break;
            case REQUEST_RELATIONSHIP:
                LabelBean relationship = firstLabel(bundle);
                if (relationship != null) {
                    mCilRelationshipStatus.setDescTextByLabel(relationship);
                    request.setRelationships(parseValue(relationship));
                    saveUserInfo(request);
                }
                break;
            case REQUEST_HEIGHT:
                // Heights are in inches; the editor already wrote them to the stored profile.
                float heightInch = bundle.getFloat("data", 0f);
                // Without "data_2" the exact height equals the whole one.
                float heightInchHP = bundle.getFloat("data_2", heightInch);
                if (heightInch <= 0) {
                    return;
                }
                // The cast truncates, so 65.7 inches is sent as 65 while the exact value 65.7 goes
                // in heightHP.
                mCilHeight.setDescTextByHeight((int) heightInch, heightInchHP);
                request.setHeight((int) heightInch);
                request.setHeightHP(heightInchHP);
                // The user's chosen height unit goes with the value.
                request.setHeightUnit(UserSessionStore.getHeightUnitType());
                saveUserInfo(request);
                break;
            case REQUEST_BODY_TYPE:
                LabelBean bodyType = firstLabel(bundle);
                if (bodyType != null) {
                    mCilBodyType.setDescTextByLabel(bodyType);
                    request.setBodyTypes(parseValue(bodyType));
                    saveUserInfo(request);
                }
                break;
            case REQUEST_KINKS:
                // A null list clears every kink and sends an empty list.
                ArrayList<LabelBean> kinks = bundle.getParcelableArrayList("parcelable_list_obj");
                kinkLabels.clear();
                List<Integer> kinkValues = new ArrayList<>();
                if (kinks != null) {
                    for (LabelBean kink : kinks) {
                        if (kink != null) {
                            kinkLabels.add(kink);
                            kinkValues.add(parseValue(kink));
                        }
                    }
                }
                showKinks();
                request.setKinks(kinkValues);
                // Sent even when empty, so clearing every kink reaches the server.
                FetchUserInfoService.startUpdateUserInfoKinks(AppApplication.getInstance(), request, true);
                break;
            case REQUEST_ABOUT_ME:
                String text = bundle.getString("data", "");
                // An empty text is refused, so about me cannot be cleared from this screen; an
                // unchanged text is not resent.
                if (TextUtils.isEmpty(text) || text.equals(aboutMe)) {
                    return;
                }
                aboutMe = text;
                showAboutMe(text);
                // A new text hides the removed-by-review warning at once.
                mLayoutWarning.setVisibility(View.GONE);
                request.setAboutMe(text);
                saveUserInfo(request);
                break;
            case REQUEST_GALLERY:
                // The gallery case reads the Uri from data, not from the extras.
                onGalleryPicked(data);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first label of the editor's list, or null for an empty or missing list.
     */
    private LabelBean firstLabel(Bundle bundle) {
        ArrayList<LabelBean> list = bundle.getParcelableArrayList("parcelable_list_obj");
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Integer.parseInt throws NumberFormatException on a null or non-numeric value, so both give
     * 0.
     */
    private int parseValue(LabelBean label) {
        try {
            return Integer.parseInt(label.getValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void saveUserInfo(UpdateUserInfoRequest request) {
        // Every single-field save goes through the same update service.
        FetchUserInfoService.startUpdateUserInfo(AppApplication.getInstance(), request);
    }

    /**
     * The service has merged a saved change into the stored profile (or failed). The rows are
     * shown again from the stored profile, and other screens are told to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUserInfoSuccessEvent event) {
        // The rows are rebound even after a failure, so they show what the stored profile holds
        // rather than the value just picked.
        LogUtil.logMessage("######UpdateUserInfoSuccessEvent事件接收:########\n" + event.toString());
        if (!event.isSuccess()) {
            ToastUtils.showToast(this, ResourceUtil.getStringById(R.string.profile_edit_save_failed));
        }
        bindUserInfo(UserSessionStore.getUserInfoResponse());
        // Other screens that show the profile are told to reload it.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    // =============================================================================================
    // Photos

    /**
     * Rebuilds the 4 photo slots in place from the stored media, padding with empty slots.
     */
    private void loadMediaList() {
        // The list is filled in place because the adapter holds this same instance.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        mediaList.clear();
        List<MediaBean> stored = UserSessionStore.getUserAvatarLocalMedias();
        if (stored != null) {
            for (MediaBean item : stored) {
                if (item != null) {
                    mediaList.add(item);
                    // Stored items past MediaBean.MEDIA_MAX_COUNT are dropped; null items are
                    // skipped and take no slot.
                    if (mediaList.size() == MediaBean.MEDIA_MAX_COUNT) {
                        break;
                    }
                }
            }
        }
        // Free slots are padded with empty photos whose position is their index; with two stored
        // items the empties get positions 2 up to MEDIA_MAX_COUNT - 1.
        for (int i = mediaList.size(); i < MediaBean.MEDIA_MAX_COUNT; i++) {
            MediaBean empty = new MediaBean();
            empty.setType(1);
            empty.setStatus(0);
            empty.setPosition(i);
            mediaList.add(empty);
        }
    }

    /**
     * Counts only slots that hold media, so empty padding slots do not count.
     */
    private int countPhotos() {
        int count = 0;
        for (MediaBean media : mediaList) {
            if (media != null && media.hasMedia()) {
                count++;
            }
        }
        return count;
    }

    private void showMediaDialog() {
        // The dialog is built once; later calls only refresh and show it.
        if (mediaDialog == null) {
            mediaDialog = new PhotoChoiceDialog(this, new PhotoChoiceDialog.PhotoChoiceListener() {
                @Override
                public void onPhotos() {
                    openGallery();
                }

                @Override
                public void onCamera() {
                    // Without the camera permission it is requested, and onPermissionsGranted
                    // opens the camera after a grant.
                    if (hasCameraPermission()) {
                        openCamera();
                    } else {
                        requestCameraPermission();
                    }
                }

                @Override
                public void onLocation() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Theme and texts are refreshed each time, since the theme may have changed while the
        // dialog was hidden.
        mediaDialog.onItemChanged(UserSessionStore.getThemeMode());
        mediaDialog.updatePhotosText();
        mediaDialog.show();
    }

    /**
     * Actions on a filled photo: change it, make it the cover, add another, or delete it. The last
     * photo cannot be deleted.
     */
    private void showEditMediaDialog(final int pos) {
        EditProfileMediaDialog dialog = new EditProfileMediaDialog(this, new EditProfileMediaDialog.MediaCallback() {
            @Override
            public void onDelete() {
                removeMedia(pos);
            }

            @Override
            public void onSetAsCover() {
                // Moving to index 0 makes the photo the cover, since the first slot is the avatar.
                photoAdapter.onItemMove(pos, 0);
            }

            @Override
            public void onAddMore() {
                // -1 lets uploadMedia take the first empty slot.
                editPosition = -1;
                showMediaDialog();
            }

            @Override
            public void onChange() {
                editPosition = pos;
                showMediaDialog();
            }

            @Override
            public void onCancel() {
            }
        });
        int photos = countPhotos();
        // Delete shows only with more than one photo, set as cover only for a photo not already
        // first, and add more only while a slot is free.
        dialog.setDeleteVisible(photos > 1);
        dialog.setSetAsCoverVisible(pos > 0);
        dialog.setAddMoreVisible(photos < MediaBean.MEDIA_MAX_COUNT);
        dialog.show();
    }

    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4", "image/jpeg", "image/png"});
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Exception e) {
            // No app able to handle the picker intent ends here, printed and ignored.
            e.printStackTrace();
        }
    }

    private void openCamera() {
        startActivity(CameraActivity.class);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the camera permission request opens the camera.
        if (requestCode == RC_CAMERA_PERM) {
            openCamera();
        }
    }

    /**
     * A picked video goes to the video editor, anything else to the photo editor. Both end in a
     * MediaEditFinishEvent.
     */
    private void onGalleryPicked(Intent data) {
        Uri uri = data.getData();
        // Some Uris give no file path; the Uri is then passed on alone.
        String realPath = FileUtils2.getPath(this, uri);
        if (TextUtils.isEmpty(realPath) && uri == null) {
            ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", realPath);
        bundle.putParcelable("uri", uri);
        // A path ending in .mp4 or a video Uri counts as video.
        if ((!TextUtils.isEmpty(realPath) && realPath.endsWith(".mp4")) || FileUtils2.isVideoUri(uri)) {
            // The video editor is not started for a result; its output arrives as
            // MediaEditFinishEvent.
            startActivity(EditVideoActivity.class, bundle);
        } else {
            bundle.putBoolean("from_edit_profile", true);
            bundle.putBoolean("is_from_gallery", true);
            startActivityForResult(EditPhotoActivity.class, REQUEST_EDIT_PHOTO, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaEditFinishEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        // editPosition still holds the slot chosen when the dialog was opened; -1 means the first
        // empty slot.
        uploadMedia(event.getType(), event.getLocalPath(), editPosition);
    }

    /**
     * Marks the slot as uploading and hands the file to the upload service. A negative position
     * takes the first empty slot.
     */
    private void uploadMedia(int type, String localPath, int pos) {
        // Nothing is uploaded before the adapter exists or without a local file.
        if (photoAdapter == null || TextUtils.isEmpty(localPath)) {
            return;
        }
        MediaBean mediaBean;
        if (pos >= 0) {
            // A non-negative position replaces or retries that slot.
            mediaBean = photoAdapter.getMediaBeanByPos(pos);
        } else {
            mediaBean = photoAdapter.getCurNeedAddMedia();
            // With no empty slot mediaBean is null and the method returns below.
            pos = mediaBean != null ? mediaBean.getPosition() : 0;
        }
        if (mediaBean == null) {
            return;
        }
        // Status 0 clears any earlier upload state on the slot before it is marked as uploading.
        mediaBean.setStatus(0);
        photoAdapter.setMediaData(pos, MediaBean.MEDIA_LOCAL_STATUS_UPLOADING, "", type, "", localPath, "");
        // A video's thumbnail is the .jpg beside it.
        String thumbnail = type == 3 ? localPath.replace(".mp4", ".jpg") : "";
        // The slots, now marked uploading, are stored before the service starts.
        UserSessionStore.setUserAvatarLocalMedias(mediaList);
        UploadMediaService.startUploadMedia(AppApplication.getInstance(), type, localPath, thumbnail, pos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaUploadEvent event) {
        LogUtil.logMessage("######MediaUploadEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            // A successful upload reloads every slot from the stored media.
            refreshPhotos();
        } else if (photoAdapter != null) {
            // A failed upload is found by its local path and marked failed, which lets onRetry
            // upload it again.
            photoAdapter.setLocalStatus(event.getLocalPath(), MediaBean.MEDIA_LOCAL_STATUS_UPLOAD_FAILED);
            UserSessionStore.setUserAvatarLocalMedias(mediaList);
        }
    }

    /**
     * Deletes the photo on the server; the slot stays marked as deleting until MediaDeleteEvent.
     */
    private void removeMedia(int pos) {
        // The last photo is never deleted; the edit dialog also hides delete in that case.
        if (countPhotos() <= 1) {
            return;
        }
        MediaBean mediaBean = photoAdapter.getMediaBeanByPos(pos);
        if (mediaBean == null || !mediaBean.hasMedia()) {
            return;
        }
        // The delete request goes out first, then the slot is marked deleting with its current
        // data.
        UploadMediaService.startDeleteMediaAt(this, mediaBean.getType(), mediaBean.getId(), mediaBean.getUrl(), mediaBean.getPosition());
        photoAdapter.setMediaData(pos, MediaBean.MEDIA_LOCAL_STATUS_DELETEING, mediaBean.getId(), mediaBean.getType(),
                mediaBean.getUrl(), mediaBean.getLocalPath(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaDeleteEvent event) {
        LogUtil.logMessage("######MediaDeleteEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            refreshPhotos();
            // The header, the preview and the viewer read the stored profile: load it as it now is.
            FetchUserInfoService.fetchUserInfo(AppApplication.getInstance());
        } else if (photoAdapter != null) {
            // A failed delete puts the photo back in its slot.
            photoAdapter.resetAvatar(event.getMediaId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FetchUserInfoSuccessEvent event) {
        // A fresh profile from the server refills every row.
        bindUserInfo(UserSessionStore.getUserInfoResponse());
    }

    /**
     * Saves the new order locally and sends it to the server.
     */
    private void saveMediaOrder() {
        // Stored first so getValidLocalMedias reads the new order back.
        UserSessionStore.setUserAvatarLocalMedias(mediaList);
        ArrayList<MediaBean> ordered = new ArrayList<>();
        for (MediaBean item : UserSessionStore.getValidLocalMedias()) {
            if (item != null) {
                item.resetUrl();
                ordered.add(item);
            }
        }
        // The server gets only the valid media, in the new order.
        UploadMediaService.startUpdateMedia(AppApplication.getInstance(), ordered);
        refreshAvatar();
    }

    private void refreshPhotos() {
        loadMediaList();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        refreshAvatar();
    }

    private void refreshAvatar() {
        UserInfoResponse info = UserSessionStore.getUserInfoResponse();
        if (info != null) {
            mAvatarView.setData(info.getAvatarOnlyUrl());
        }
        // Screens such as NewNotificationsFragment redraw their avatar on this event.
        EventBus.getDefault().post(new RefreshAvatarEvent());
    }

    // =============================================================================================
    // Theme and lifecycle

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Theme 1 gives dark icons, the dark background and white text; other values give the
        // light set.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            editTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            mEdAboutMe.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            editTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mEdAboutMe.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
        }
        // The cells are redrawn so they pick up the new theme.
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }
}
