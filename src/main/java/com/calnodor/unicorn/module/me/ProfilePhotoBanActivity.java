/*
 * Shows the screen for profile photos and reels that were removed, in one of two modes chosen by
 * whether the intent carried a list of banned media under "parcelable_list_obj". With a list, the
 * banned items appear in a horizontal list, and "got it" uploads the user's remaining non-banned
 * media from the session store, posts a RefreshAvatarEvent and closes. Without a list, back is
 * blocked and the user must add new media. The add button opens a source dialog, the gallery
 * result (request 200) is sent to the video or photo editor, and a MediaEditFinishEvent opens the
 * upload screen and finishes this one. Camera permission results arrive through the
 * EasyPermissions callbacks, where a grant under code 103 opens the camera.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.camera.EditPhotoActivity;
import com.calnodor.unicorn.camera.EditVideoActivity;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.module.me.adapter.PhotoBanAdapter;
import com.calnodor.unicorn.module.signup.SignUpUploadProfileMediaActivity;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.PhotoChoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import util.DisplayUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import contract.ActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 用户头像和视频被禁用后的提示界面，需要上传新的
 */
public class ProfilePhotoBanActivity extends BaseActivity implements ActivityView {
    /**
     * Assigned by ProfilePhotoBanActivity_ViewBinding before init runs; the close, add and got-it
     * views also get their clicks routed to onClick there.
     */
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.profile_photo_ban_tips)
    FontBoldTextView banTips;
    @BindView(R.id.profile_photo_ban_tips_small)
    FontRegularTextView banTipsSmall;
    @BindView(R.id.profile_photo_ban_add_img)
    ImageView addImage;
    @BindView(R.id.profile_photo_ban_recycle)
    RecyclerView banRecycle;
    @BindView(R.id.profile_photo_ban_guidelines)
    FontRegularTextView guideLinesTv;
    @BindView(R.id.photo_ban_close)
    ImageView closeIv;
    @BindView(R.id.profile_photo_ban_got_it)
    FontBoldTextView gotItTv;


    private PhotoBanAdapter photoBanAdapter;
    /**
     * Stays null unless the intent supplied the banned list; null selects the "add new media" mode
     * in initView and makes onBackPressed ignore back.
     */
    private ArrayList<MediaBean> mediaBeans;
    /**
     * Created lazily on the first tap of the add button and reused for later taps.
     */
    private PhotoChoiceDialog mediaSourceDialog;
    /**
     * Set to true in onActivityResult once a gallery result has a path or a URI.
     */
    private boolean hasPickedMedia = false;

    /**
     * Asks for any content with ACTION_GET_CONTENT, then narrows the choice through
     * EXTRA_MIME_TYPES to mp4, JPEG and PNG. Any exception, such as no app able to handle the
     * intent, is only printed, so the tap then does nothing.
     */
    private void pickMediaFromGallery() {
        try {
            final Intent intent = new Intent();
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4", "image/jpeg", "image/png"});
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 200 must match the branch in onActivityResult that routes the picked
            // file to an editor.
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传未被禁用的媒体文件，通知刷新头像并关闭界面
     */
    private void uploadMediaAndFinish() {
        // Starts from the full avatar media list in the session and keeps only non-null entries
        // whose status is not 10. For example, a list of three items with one at status 10 uploads
        // two.
        List<MediaBean> allMedias = UserSessionStore.getUserAvatarMediaList();
        ArrayList<MediaBean> validMedias = new ArrayList<>();
        for (MediaBean mediaBean : allMedias) {
            // 状态10为被禁用的媒体
            if (null != mediaBean && mediaBean.getStatus() != 10) {
                mediaBean.resetUrl();
                validMedias.add(mediaBean);
            }
        }
        // Uses the application context so the upload is not tied to this activity, which finishes
        // a few lines later.
        UploadMediaService.startUpdateMedia(AppApplication.getInstance(), validMedias);
        RefreshAvatarEvent refreshAvatarEvent = new RefreshAvatarEvent();
        // Posted before finish so subscribers can refresh the avatar while this screen closes.
        EventBus.getDefault().post(refreshAvatarEvent);
        finish();
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the request and
     * returns false, so the caller skips opening the camera; a later grant handled in
     * onPermissionsGranted under code 103 opens it instead.
     */
    private boolean checkCameraPermission() {
        if (hasCameraPermission()) {
            return true;
        }
        askCameraPermission();
        return false;
    }

    /**
     * Always true, so choosing photos in the dialog always goes straight to the gallery picker.
     */
    private boolean isCameraAllowed() {
        return true;
    }

    /**
     * Must run before initView, which branches on mediaBeans; init keeps that order.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("parcelable_list_obj")) {
                mediaBeans = bundle.getParcelableArrayList("parcelable_list_obj");
            }
        }
    }

    private void initView() {
        //沉浸式适配，使文案处于刘海屏以下
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        // The guidelines link is set up in both modes.
        setupGuidelinesText();
        if (mediaBeans != null) {
            //ban媒体不为空，说明是媒体限制的图片
            setupViolationTips();
            addImage.setVisibility(View.GONE);
            banTipsSmall.setVisibility(View.GONE);
            photoBanAdapter = new PhotoBanAdapter(mediaBeans);
            // Banned items scroll horizontally in a single row.
            banRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            banRecycle.setAdapter(photoBanAdapter);

        } else {
            // Hides got-it and leaves the close icon INVISIBLE rather than GONE, keeping its
            // layout space. Together with onBackPressed, this leaves adding media as the only way
            // forward.
            gotItTv.setVisibility(View.GONE);
            closeIv.setVisibility(View.INVISIBLE);
            banRecycle.setVisibility(View.GONE);
            setupPreviousViolationTips();
            addImage.setVisibility(View.VISIBLE);
            banTipsSmall.setVisibility(View.VISIBLE);
            banTips.setText(ResourceUtil.getStringById(R.string.moderated_add_new_photos_or_reels_to_continue));

        }
    }

    /*
     * @description: 针对媒体ban的文案
     */
    private void setupViolationTips() {
        // Finds the link phrase inside the full sentence; if it isn't there, start falls back to 0
        // and the styling covers the sentence's first spanText.length() characters. For example, a
        // 12-character phrase found at index 40 is styled over 40 to 52.
        String text = ResourceUtil.getStringById(R.string.moderated_some_of_your_photos_or_reels_have_been_removed_for_violating_our_terms_of_use);
        SpannableString spannableString = new SpannableString(text);
        String spanText = ResourceUtil.getStringById(R.string.link_terms_of_use);
        int start = text.indexOf(spanText);
        if (start == -1) {
            start = 0;
        }
        // The underline is drawn by the span itself, and taps on that range open the terms page.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                toTerms();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_d72323)), start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        banTips.setText(spannableString);
        // A fully transparent highlight keeps a tap on the link from flashing a background.
        banTips.setHighlightColor(Color.parseColor("#00FFFFFF"));
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        banTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
     * @description: 可点击指南的文案
     */
    private void setupGuidelinesText() {
        // Same link-building steps as setupViolationTips, but the phrase is bold rather than
        // coloured, and a tap opens the photo guidelines.
        String text = ResourceUtil.getStringById(R.string.moderated_for_more_information_review_our_photo_guidelines);

        SpannableString spannableString = new SpannableString(text);
        String spanText = ResourceUtil.getStringById(R.string.my_profile_photo_guidelines);
        int start = text.indexOf(spanText);
        if (start == -1) {
            start = 0;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                toPhotoGuideLine();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        guideLinesTv.setText(spannableString);
        guideLinesTv.setHighlightColor(Color.parseColor("#00FFFFFF"));
        guideLinesTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
     * @description: 之前的媒体被禁用后的文案
     */
    private void setupPreviousViolationTips() {
        String text = ResourceUtil.getStringById(R.string.moderated_your_previous_photos_and_reels_have_been_removed_for_violating_our_terms_of_use);
        SpannableString spannableString = new SpannableString(text);
        String spanText = ResourceUtil.getStringById(R.string.link_terms_of_use);
        int start = text.indexOf(spanText);
        // Unlike the other two builders, a missing phrase here means no span at all, and the plain
        // sentence is still shown below.
        if (start != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    toTerms();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            };
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_d72323)), start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, start, start + spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The highlight and movement method are only set when there is a link to tap.
            banTipsSmall.setHighlightColor(Color.parseColor("#00FFFFFF"));
            banTipsSmall.setMovementMethod(LinkMovementMethod.getInstance());
        }
        banTipsSmall.setText(spannableString);
    }


    private void openCamera() {
        startActivity(CameraActivity.class);
    }

    private void getData() {

    }

    /**
     * The dialog instance is reused, but its theme and photos text are refreshed on every show, so
     * a theme change since the last show is applied.
     */
    private void showMediaSourceDialog() {
        if (null == mediaSourceDialog) {
            mediaSourceDialog = new PhotoChoiceDialog(this, new PhotoChoiceDialog.PhotoChoiceListener() {
                @Override
                public void onPhotos() {
                    if (isCameraAllowed()) {
                        pickMediaFromGallery();
                    }
                }

                @Override
                public void onCamera() {
                    // If permission is missing, the camera is not opened here; it opens from
                    // onPermissionsGranted once the permission is granted.
                    if (checkCameraPermission()) {
                        openCamera();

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
        mediaSourceDialog.onItemChanged(UserSessionStore.getThemeMode());
        mediaSourceDialog.updatePhotosText();
        mediaSourceDialog.show();
    }

    /*****************************生命周期***********************/

    @Override
    public void init() {

        // getData is currently empty, so init amounts to reading the intent and then building the
        // views.
        initData();
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_photo_ban;
    }


    @Override
    public void detachView() {

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int errorCode, String errorMsg) {
        super.responseFailure(errorCode, errorMsg);


    }

    @Override
    protected void setStatusBar() {
        // A transparent status bar with dark icons; the applyStatusBarPadding call in initView
        // keeps the top bar below it.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Of the three codes, only 103 (camera) acts on the grant, by opening the camera; 102 and
        // 106 are only logged.
        switch (requestCode) {
            case 102:
                //已获取存储写入权限
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            case 103:
                //已获取拍照权限
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                openCamera();
                break;
            case 106:
                //已获取录制视频权限，包括拍照权限和存储写入权限
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
                break;
            default:
                break;
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only codes 102 and 103 pick a custom rationale for the settings dialog; 106 and any
        // other code leave it unset.
        String customTip = "";
        switch (requestCode) {
            case 102:
                //已拒绝读写内部存储权限
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                customTip = ResourceUtil.getStringById(R.string.permission_photos_custom);
                break;
            case 103:
                //已拒绝拍照权限
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                customTip = ResourceUtil.getStringById(R.string.permission_camera_custom);
                break;
            case 106:
                //已拒绝录制视频权限，包括拍照权限和存储写入权限
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
                break;
            default:
                break;
        }
        // Only when a permission was permanently denied does the user get a dialog pointing to the
        // app settings, since asking again can no longer show the system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(customTip)
                    .build().show();
        }
    }

    @OnClick({R.id.photo_ban_close, R.id.profile_photo_ban_add_img, R.id.profile_photo_ban_got_it})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_ban_close:
                finish();
                break;
            case R.id.profile_photo_ban_add_img:
                showMediaSourceDialog();
                break;
            case R.id.profile_photo_ban_got_it:
                uploadMediaAndFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                Uri uri = data.getData();
                String picturePath = FileUtils2.getPath(this, data.getData());
                Log.d("unicorn_tag", "onActivityResult path=" + picturePath);
                // Goes ahead if either a file path could be resolved or the URI is present; when
                // both are missing, a toast reports an invalid file.
                if (!TextUtils.isEmpty(picturePath) || uri != null) {
                    Log.d("unicorn_tag", "onActivityResult uri=" + uri.toString());
                    hasPickedMedia = true;
                    //mp4视频进入视频编辑界面
                    if ((!TextUtils.isEmpty(picturePath) && picturePath.endsWith(".mp4")) || FileUtils2.isVideoUri(uri)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", picturePath);
                        bundle.putParcelable("uri", uri);
                        bundle.putBoolean("is_from_gallery", true);
                        startActivity(EditVideoActivity.class, bundle);
                    } else {
                        //进入图片编辑界面
                        Bundle bundle = new Bundle();
                        bundle.putString("path", picturePath);
                        bundle.putParcelable("uri", uri);
                        bundle.putBoolean("from_edit_profile", false);
                        bundle.putBoolean("is_from_gallery", true);
                        startActivityForResult(EditPhotoActivity.class, 4003, bundle);
                    }

                } else {
                    ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
                }
            } else if (requestCode == 4003) {
                Bundle bundle = data.getExtras();
            }
        }

    }

    /**
     * In the "add new media" mode (no banned list), back does nothing, so the user cannot skip
     * replacing their media.
     */
    @Override
    public void onBackPressed() {
        //没有禁用媒体列表时不允许返回
        if (mediaBeans == null) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs when editing finishes: it passes the media type and local path to
     * SignUpUploadProfileMediaActivity and closes this screen, so back from the upload screen does
     * not return here.
     */
    @Subscribe
    public void onEventMainThread(MediaEditFinishEvent mediaEditFinishEvent) {
        LogUtil.logMessage("######事件接收:########\n" + mediaEditFinishEvent.toString());
        int type = mediaEditFinishEvent.getType();
        String localPath = mediaEditFinishEvent.getLocalPath();
        Log.d("unicorn_tag", "Media编辑完成 type =" + type + ",localPath=" + localPath);
        //跳转到上传媒体界面
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("path", localPath);
        startActivity(SignUpUploadProfileMediaActivity.class, bundle);
        finish();
    }

    /**
     * Every exit path calls this, so closing always uses the slide-out-to-bottom animation and no
     * enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom_slow);
    }
}
