/*
 * Runs the sign-up step where the user fills a two-column grid of up to four profile photos or
 * videos. The grid is built from media saved in UserSessionStore and padded with empty
 * placeholders. The adapter works on the same mediaList that this activity refills in place and
 * saves. Gallery picks go to the photo or video editor. A later MediaEditFinishEvent uploads the
 * result into currentPosition through retryUpload. UploadMediaService reports back with
 * MediaUploadEvent and MediaDeleteEvent, and both reload the grid from the store. Next either
 * posts a BannedEvent or moves to step 5, and in both cases the activity then finishes.
 */
package com.calnodor.unicorn.module.signup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.camera.CameraActivity;
import com.calnodor.unicorn.camera.EditPhotoActivity;
import com.calnodor.unicorn.camera.EditVideoActivity;
import com.calnodor.unicorn.common.adapter.ProfilePhotoListAdapter;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.AddNewOnesMediaEvent;
import com.calnodor.unicorn.entity.event.BackFinishEvent;
import com.calnodor.unicorn.entity.event.BannedEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.helper.ItemDragHelperCallback;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.PhotoChoiceDialog;

import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignUpUploadProfileMediaActivity extends SignUpBaseActivity {

    @BindView(R.id.layout_root) RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title) FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info) FontSemiBoldTextView mTvInfo;
    @BindView(R.id.tv_next) FontBoldTextView mTvNext;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    public Presenter presenter;

    /**
     * mediaType and mediaPath come from the "type" and "path" extras. When the path is non-empty,
     * that media is uploaded right after the grid is built.
     */
    private int mediaType;
    private String mediaPath;
    private PhotoChoiceDialog pickerDialog;
    private ProfilePhotoListAdapter adapter;
    /**
     * The adapter holds this same list by reference, so it is refilled in place (clear, then add)
     * and never reassigned.
     */
    private ArrayList<MediaBean> mediaList;
    /**
     * Slot that the next upload targets. It is set by add, retry and replace taps and read when an
     * edit finishes. It starts at 0, so media passed in by intent lands in slot 0.
     */
    private int currentPosition = 0;

    /**
     * Read from the "is_ban" extra. It makes Next post a BannedEvent and makes replacing a slot
     * open the intro screen instead of the picker.
     */
    private boolean isBanned;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign_in_upload_media;
    }

    /**
     * Rebuilds mediaList to exactly four entries: stored beans first, in stored order and capped
     * at four, then placeholders. Example: three stored beans, one with status 10, keep two
     * entries, and placeholders fill positions 2 and 3. A null or empty store gives four
     * placeholders at positions 0 to 3.
     */
    private void loadMediaList() {
        if(mediaList == null){
            mediaList = new ArrayList<>();
        }
        mediaList.clear();
        //读取保存的图片信息
        List<MediaBean> temp = UserSessionStore.getUserAvatarLocalMedias();
        if(temp != null && temp.size() > 0){
            for (MediaBean mediaBean : temp) {
                // Null beans and status-10 beans are skipped, so they neither take a slot nor
                // count toward the cap of four.
                if(mediaBean != null && mediaBean.getStatus() != 10) {
                    mediaList.add(mediaBean);
                    if(mediaList.size() == 4){
                        break; //最多四个
                    }
                }
            }
        }

        // Kept beans keep their stored positions. Placeholders are numbered from the kept count
        // upward, with type 1 and status 0.
        int size = mediaList.size();
        if(size < 4){
            //不足四个时补充空位
            for (int i = 0; i < 4 - size; i++) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setType(1);
                mediaBean.setStatus(0);
                mediaBean.setPosition(size + i);
                mediaList.add(mediaBean);
            }
        }
    }


    /**
     * Passes the bean's type, id, url and position to the service. The outcome arrives later as a
     * MediaDeleteEvent. A null bean does nothing.
     */
    private void deleteMedia(MediaBean mediaInfo) {
        if (mediaInfo != null) {
            String mediaId = mediaInfo.getId();
            //执行删除操作
            UploadMediaService.startDeleteMediaAt(this, mediaInfo.getType(), mediaId, mediaInfo.getUrl(), mediaInfo.getPosition());
        }
    }

    /**
     * The dialog is created once and reused. Its theme and photo text are refreshed on every show,
     * so a theme change since the last show still applies.
     */
    private void showMediaPicker() {
        if (pickerDialog == null) {
            pickerDialog = new PhotoChoiceDialog(this, new PhotoChoiceDialog.PhotoChoiceListener() {
                @Override
                public void onPhotos() {
                    if (canPickMedia()) {
                        pickFileFromGallery();
                    }
                }

                @Override
                public void onCamera() {
                    // Without permission this only requests it. onPermissionsGranted opens the
                    // camera for request code 103.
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
        pickerDialog.onItemChanged(UserSessionStore.getThemeMode());
        pickerDialog.updatePhotosText();
        pickerDialog.show();
    }

    /**
     * Starts a content pick with request code 200, limited through EXTRA_MIME_TYPES to mp4, JPEG
     * and PNG, and handled in onActivityResult. If starting it throws, for example when no app can
     * handle the intent, the error is only printed and the tap does nothing visible.
     */
    private void pickFileFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4", "image/jpeg", "image/png"});
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean canPickMedia() {
        return true;
    }

    /**
     * Both branches end by finishing this screen. A banned user gets a BannedEvent marked done,
     * and anyone else advances to step 5.
     */
    private void submitMedia() {
        if(isBanned) {
            //封禁头像
            BannedEvent event = new BannedEvent();
            event.setDone(true);
            EventBus.getDefault().post(event);
        }else{
            goToStep(5);
            // The tracked count is every entry in mediaList, placeholders included. A null or
            // empty list reports 1.
            int size = 1;
            ArrayList<MediaBean> mediaBeans = mediaList;
            if(mediaBeans != null){
                size = mediaBeans.size();
                if(size <= 0){
                    size = 1;
                }
            }
            AppApplication.trackEvent("reg_media_continue", "un_media_count", "" + size);
        }
        finish();
    }

    /**
     * Persists the whole list, placeholders and adapter-set statuses included, which is what
     * loadMediaList reads back after upload and delete results.
     */
    private void saveMediaList(){
        //保存
        UserSessionStore.setUserAvatarLocalMedias(mediaList);
    }

    /**
     * Call this after any change to mediaList so the grid and the Next button state stay in step.
     */
    private void refreshMediaList(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        updateNextButton();
    }

    /**
     * Places local media into a slot and starts its upload. A pos of 0 or more uses that slot. A
     * negative pos asks the adapter for the slot still needing media. If no bean is found, nothing
     * changes and no upload starts. The list is saved before the service starts, so the pending
     * entry is in the store when a result event reloads it.
     */
    private void retryUpload(int type, String resultPath, int pos){
        if(adapter != null){
            MediaBean mediaBean = null;
            if(pos >= 0){
                mediaBean = adapter.getMediaBeanByPos(pos);
            }else {
                mediaBean = adapter.getCurNeedAddMedia();
                if(mediaBean != null){
                    pos = mediaBean.getPosition();
                }else{
                    pos = 0;
                }
            }
            if(mediaBean != null){
                mediaBean.setStatus(0);
                adapter.setMediaData(pos, 3, "", type, "", resultPath, "");
                String thumbPath = "";
                // Type 3 gets a thumbnail path made by swapping .mp4 for .jpg, e.g. /x/clip.mp4
                // becomes /x/clip.jpg. Other types send an empty thumbnail path.
                if(type == 3) {
                    thumbPath = resultPath.replace(".mp4", ".jpg");
                }
                saveMediaList();

                adapter.notifyDataSetChanged();
                UploadMediaService.startUploadMedia(AppApplication.getInstance(), type, resultPath, thumbPath, pos);
            }

        }
    }

    private void openCamera(){
        startActivity(CameraActivity.class);
    }

    /**
     * Returns true only when permission is already held. Otherwise it starts the request and
     * returns false, so the caller waits for the permission callback.
     */
    private boolean checkCameraPermission() {
        if (hasCameraPermission()) {
            return true;
        }
        requestCameraPermission();
        return false;
    }


    /**
     * With no extras, isBanned stays false and mediaPath stays null. With extras missing these
     * keys, type is -1 and path is "". TextUtils.isEmpty treats both null and "" as no media.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isBanned = bundle.getBoolean("is_ban", false);
            mediaType = bundle.getInt("type", -1);
            mediaPath = bundle.getString("path", "");
        }

        loadMediaList();
    }

    /**
     * Must run after initData, because the adapter wraps the mediaList that loadMediaList creates.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        adapter = new ProfilePhotoListAdapter(this, mediaList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The same callback goes to the adapter and to the ItemTouchHelper that makes grid items
        // draggable.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        adapter.setItemDragHelperCallback(callback);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
        adapter.setProfilePhotoListener(new ProfilePhotoListAdapter.ProfilePhotoListener() {
            @Override
            public void onAddClick(int position) {
                currentPosition = position;
                showMediaPicker();
            }

            @Override
            public void onRetry(int position) {
                currentPosition = position;
                // Retries in place with the type and local path already stored on that slot's
                // bean.
                MediaBean temp = mediaList.get(position);
                int type = temp.getType();
                String path = temp.getLocalPath();
                retryUpload(type, path, currentPosition);
            }

            @Override
            public void onDeleteClick(int position) {
                // Only marks the slot with status 5 in the adapter. Unlike onRemove, it does not
                // call the delete service.
                if(adapter != null) {
                    MediaBean temp = mediaList.get(position);
                    int type = temp.getType();
                    adapter.setMediaData(position, 5, "", type, "", "", "");
                }
                updateNextButton();
            }

            @Override
            public void onRemove(int position) {
                // Id, url and path are read before deleteMedia. The slot is then marked with
                // status 4 while the service runs, and MediaDeleteEvent either reloads the grid or
                // resets the slot.
                if(adapter != null) {
                    MediaBean temp = mediaList.get(position);
                    int type = temp.getType();
                    String id = temp.getId();
                    String url = temp.getUrl();
                    String path = temp.getLocalPath();
                    deleteMedia(temp);
                    adapter.setMediaData(position, 4, id, type, url, path, "");
                }
                updateNextButton();
            }

            @Override
            public void onReplace(int position) {

                currentPosition = position;
                // A banned user is sent to the intro screen with "is_ban" set instead of the
                // picker. currentPosition is still recorded first.
                if(isBanned){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_ban", true);
                    startActivityFromBottom(SignUpUploadProfileMediaIntroActivity.class, bundle);
                }else {
                    showMediaPicker();
                }
            }

            @Override
            public void onEditClick(int position) {

            }

            @Override
            public void onBanWarningClick() {

            }

            @Override
            public void onItemMove() {
            }

            @Override
            public void toTermsOfUse() {
                toTerms();
            }
        });
        // Sets the initial Next state from the loaded list before any passed-in upload starts.
        refreshMediaList();

        if(!TextUtils.isEmpty(mediaPath)){
            //上传传入的文件
            retryUpload(mediaType,  mediaPath, currentPosition);
        }
    }

    /**
     * The enabled state always equals adapter.hasMedia(). UserSessionStore.isAlwaysAllowed()
     * chooses between the _dark drawables and the plain ones. In the disabled case it also chooses
     * the text color.
     */
    public void updateNextButton(){
        if(adapter != null && mTvNext != null){
            boolean isUnLocked = adapter.hasMedia();
            if(isUnLocked){
                mTvNext.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
                if(UserSessionStore.isAlwaysAllowed()){
                    mTvNext.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                }else{
                    mTvNext.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                }
            }else{
                if(UserSessionStore.isAlwaysAllowed()){
                    mTvNext.setTextColor(ResourceUtil.getColorById(R.color.font_color_999));
                    mTvNext.setBackgroundResource(R.drawable.bg_common_btn_disable_rc_dark);
                }else {
                    mTvNext.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                    mTvNext.setBackgroundResource(R.drawable.bg_common_btn_disable_rc);
                }
            }
            mTvNext.setEnabled(isUnLocked);
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int i, String s) {
        super.responseFailure(i, s);
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Also clears any progress tip shown by the base class.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    /**
     * Order matters: initData loads the list, initView builds the adapter on it and may start an
     * upload, and the theme is applied last, once the bound views are configured.
     */
    @Override
    public void init() {
        setUseBackExit(true);
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {

    }

    /**
     * For request 200, the picked uri is resolved to a file path. If there is neither a path nor a
     * uri, an invalid-format toast is shown. Video goes to EditVideoActivity and anything else
     * goes to EditPhotoActivity with request 4003, each receiving both path and uri. Nothing here
     * starts an upload; uploads follow MediaEditFinishEvent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                Uri imageUri = data.getData();
                String resultPath = FileUtils2.getPath(this, data.getData());
                Log.d("unicorn_tag", "onActivityResult path=" + resultPath);
                if(TextUtils.isEmpty(resultPath) && imageUri == null){
                    ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
                    return;
                }

                Log.d("unicorn_tag", "onActivityResult uri=" + imageUri.toString());
                // && binds tighter than ||, so this reads (path is non-empty and ends in .mp4) or
                // the uri is a video uri.
                if (!TextUtils.isEmpty(resultPath) && resultPath.endsWith(".mp4")  ||  FileUtils2.isVideoUri(imageUri)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", resultPath);
                    bundle.putParcelable("uri", imageUri);
                    startActivity(EditVideoActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", resultPath);
                    bundle.putParcelable("uri", imageUri);
                    bundle.putBoolean("from_edit_profile", false);
                    bundle.putBoolean("is_from_gallery", true);
                    startActivityForResult(EditPhotoActivity.class, 4003, bundle);
                }
            } else if(requestCode == 4003) {
                //编辑照片返回
                data.getExtras();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard matters because EventBus rejects registering the same subscriber twice.
        // Unregistering happens only in onDestroy, so events sent while editor screens cover this
        // one still arrive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Uploads the edited file into the slot last tapped, which is currentPosition.
     */
    @Subscribe
    public void onEventMainThread(MediaEditFinishEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        int type = event.getType();
        String mediaPath = event.getLocalPath();
        Log.d("unicorn_tag", "Media编辑完成 type =" + type + ",localPath=" + mediaPath);
        retryUpload(type, mediaPath, currentPosition);
    }

    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                submitMedia();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Mode 1 only switches the status bar through setDarkMode. Any other mode sets light status
     * bar icons plus the top-line background and the primary and gray text colors.
     */
    @Override
    public void setupTheme(int type) {
        super.setupTheme(type);
        if(type == 1){
            StatusBarUtils.setDarkMode(this);
        }else{
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }

    }

    /**
     * On success the grid is rebuilt from UserSessionStore, so the stored list decides what
     * remains. On failure the adapter is asked to restore the slot that matches the media url.
     */
    @Subscribe
    public void onEventMainThread(MediaDeleteEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String mediaId = event.getMediaId();
        String mediaUrl = event.getMediaUrl();
        boolean isSuccess = event.isSuccess();
        int pos = event.getPos();

        if(isSuccess){
            Log.d("unicorn_tag", "Media删除成功 mid =" + mediaId + ",url=" + mediaUrl);
            if(adapter != null && mediaList != null){
                //重新读取本地
                loadMediaList();
                refreshMediaList();
            }
        }else{
            Log.d("unicorn_tag", "Media删除失败！！！！ mid =" + mediaId + ",url=" + mediaUrl);
            if(adapter != null){
                adapter.resetAvatar(mediaUrl);
            }
        }
    }

    /**
     * Reopens the gallery whatever the event's type is.
     */
    @Subscribe
    public void onEventMainThread(BackFinishEvent event) {
        LogUtil.logMessage("######BackFinishEvent事件接收:########\n" + event.toString());
        int type = event.getType();
        //重新选择文件
        pickFileFromGallery();
    }


    /**
     * Only logs the event. The grid is not changed here.
     */
    @Subscribe
    public void onEventMainThread(AddNewOnesMediaEvent event) {
        LogUtil.logMessage("######AddNewOnesMediaEvent事件接收:########\n" + event.toString());
        int type = event.getType();
        String mediaPath = event.getLocalPath();
        Log.d("unicorn_tag", "AddNewOneMedia编辑完成 type =" + type + ",localPath=" + mediaPath);
    }

    /**
     * On success the grid reloads from the store and the add is tracked as video for type 3,
     * picture otherwise. On failure the entry matching the local path is marked upload-failed and
     * the list is saved, so the failed state survives the next reload.
     */
    @Subscribe
    public void onEventMainThread(MediaUploadEvent event) {
        LogUtil.logMessage("######MediaUploadSuccessEvent事件接收:########\n" + event.toString());
        boolean isSuc = event.isSuccess();
        if (isSuc) {
            //重新读取本地
            if(mediaList != null){
                loadMediaList();
                int type = event.getType();
                if (type == 3) {
                    AppApplication.trackEventName("reg_media_video_add");
                } else {
                    AppApplication.trackEventName("reg_media_picture_add");
                }
                //刷新列表
                refreshMediaList();
            }
        } else {
            String localPath = event.getLocalPath();
            if(adapter != null) {
                adapter.setLocalStatus(localPath, MediaBean.MEDIA_LOCAL_STATUS_UPLOAD_FAILED);
                saveMediaList();
            }
        }
    }


    /**
     * Does the same as tapping Next.
     */
    @Override
    public void onNextClicked() {
        submitMedia();
    }

    /**
     * Only codes 103 and 102 get rationale text; the other codes use an empty one. The settings
     * dialog appears only when at least one permission was permanently denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String rationale = "";
        switch (requestCode) {
            case 103:
                //拍照
                rationale = ResourceUtil.getStringById(R.string.permission_camera_custom);
                LogUtil.logMessage("[Permissions] 已拒绝" + "CAMERA权限");
                break;
            case 102:
                //读写存储
                rationale = ResourceUtil.getStringById(R.string.permission_photos_custom);
                LogUtil.logMessage("[Permissions] 已拒绝" + "WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            case 101:
                //区域定位
                rationale = "";
                LogUtil.logMessage("[Permissions] 已拒绝" + "ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 100:
                //手机状态
                rationale = "";
                LogUtil.logMessage("[Permissions] 已拒绝" + "READ_PHONE_STATE");
                break;
            case 104:
                //录音
                rationale = "";
                LogUtil.logMessage("[Permissions] 已拒绝" + "RECORD_AUDIO权限");
                break;
            case 106:
                //存储和相机
                rationale = "";
                LogUtil.logMessage("[Permissions] 已拒绝" + "STORAGE_AND_RECORD_CAMERA权限");
                break;
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }
    }

    /**
     * Code 103 opens the camera and 102 opens the gallery, resuming the action that asked for
     * permission. The other codes only log.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 103:
                //拍照
                LogUtil.logMessage("[Permissions] 已获取" + "CAMERA权限");
                openCamera();
                break;
            case 102:
                //读写存储
                LogUtil.logMessage("[Permissions] 已获取" + "WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                pickFileFromGallery();
                break;
            case 101:
                //区域定位
                LogUtil.logMessage("[Permissions] 已获取" + "ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 100:
                //手机状态
                LogUtil.logMessage("[Permissions] 已获取" + "READ_PHONE_STATE");
                break;
            case 104:
                //录音
                LogUtil.logMessage("[Permissions] 已获取" + "RECORD_AUDIO权限");
                break;
            case 106:
                //存储和相机
                LogUtil.logMessage("[Permissions] 已获取" + "STORAGE_AND_RECORD_CAMERA权限");
                break;
        }
    }

}
