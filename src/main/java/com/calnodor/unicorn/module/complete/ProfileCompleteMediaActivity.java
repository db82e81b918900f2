/*
 * Runs the profile-completion step where the user fills up to four media slots in a two-column
 * grid and then moves on to a finish screen. Slots are read from UserSessionStore into mediaList,
 * padded with placeholders, and shown by ProfilePhotoListAdapter. Adapter callbacks record the
 * tapped slot in editPosition and open a choice dialog for gallery or camera. Gallery picks go to
 * a photo or video editor, and when a MediaEditFinishEvent arrives the edited file is uploaded
 * into the remembered slot through UploadMediaService. Upload and delete results come back as
 * EventBus events, which reload the slots from the store and recompute whether Done is enabled.
 */
package com.calnodor.unicorn.module.complete;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.calnodor.unicorn.entity.event.BackFinishEvent;
import com.calnodor.unicorn.entity.event.BannedEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.helper.ItemDragHelperCallback;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.PhotoChoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

public class ProfileCompleteMediaActivity extends SignUpBaseActivity {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_info)
    FontMediueTextView mTvInfo;
    @BindView(R.id.tv_done)
    FontBoldTextView mTvDone;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    /**
     * Slot index last chosen by add, replace, edit or retry. It is read later, when an edit-finish
     * event arrives, so it must be set before the dialog opens.
     */
    private int editPosition;
    public Presenter presenter;

    private PhotoChoiceDialog mediaDialog;//图片上传 Video

    private ProfilePhotoListAdapter photoAdapter;
    /**
     * After each loadMediaList this holds exactly four entries, and adapter callbacks index it by
     * slot position.
     */
    private ArrayList<MediaBean> mediaList;
    /**
     * Read from the "is_ban" intent extra; when true, goNext posts a BannedEvent before leaving.
     */
    private boolean isBanned;
    private int savedComplete;
    private int currentComplete;


    /**
     * Rebuilds the slots in place from the stored local media. Null entries are skipped, at most
     * four are kept, and the remainder is padded with placeholders of type 1 and status 0. For
     * example, three stored items plus a null give three real slots and one placeholder, while six
     * stored items keep only the first four. The existing list object is cleared and refilled
     * rather than replaced.
     */
    private void loadMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        mediaList.clear();
        List<MediaBean> tempList = UserSessionStore.getUserAvatarLocalMedias();
        if (tempList != null) {
            for (MediaBean item : tempList) {
                if (item != null) {
                    mediaList.add(item);
                    if (mediaList.size() == 4) {
                        break;
                    }
                }
            }
        }
        int size = mediaList.size();
        if (size < 4) {
            for (int i = 0; i < 4 - size; i++) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setType(1);
                mediaBean.setStatus(0);
                mediaBean.setPosition(size);
                mediaList.add(mediaBean);
            }
        }
    }

    /**
     * Asks UploadMediaService to delete the item by type, id, url and slot; the outcome arrives
     * later as a MediaDeleteEvent. A null bean is ignored.
     */
    private void deleteMedia(MediaBean mediaBean) {
        if (mediaBean != null) {
            String id = mediaBean.getId();
            UploadMediaService.startDeleteMediaAt(this, mediaBean.getType(), id, mediaBean.getUrl(), mediaBean.getPosition());
        }
    }

    private void showMediaDialog() {
        // The dialog and its listener are built only once and then reused; later calls just
        // refresh its theme and text before showing it.
        if (mediaDialog == null) {
            mediaDialog = new PhotoChoiceDialog(this, new PhotoChoiceDialog.PhotoChoiceListener() {
                @Override
                public void onPhotos() {
                    if (canOpenGallery()) {
                        openGallery();
                    }
                }

                @Override
                public void onCamera() {
                    // Without permission this only starts a request; onPermissionsGranted with
                    // code 103 then opens the camera.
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
        mediaDialog.onItemChanged(UserSessionStore.getThemeMode());
        mediaDialog.updatePhotosText();
        mediaDialog.show();
    }


    /**
     * Applies the state to both the bottom layout and the Done text view. Dark drawables are used
     * when UserSessionStore.isAlwaysAllowed returns true, and light ones otherwise.
     */
    private void setDoneEnabled(boolean enabled) {
        if (mLayoutBottom != null) {
            mLayoutBottom.setBtnEnable(enabled);
        }
        if (enabled) {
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
    }

    private void getData() {

    }

    private boolean canOpenGallery() {
        return true;
    }


    /**
     * Starts a content picker limited to MP4 video, JPEG and PNG, whose result returns to
     * onActivityResult under request code 200. If the picker cannot be started, the exception is
     * only printed.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
            String[] mimeTypes = {"video/mp4", "image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the camera permission is already held. Otherwise it starts a request and
     * returns false, so the caller does not open the camera yet.
     */
    private boolean checkCameraPermission() {
        if (hasCameraPermission()) {
            return true;
        }
        requestCameraPermission();
        return false;
    }

    /**
     * When banned, a done BannedEvent is posted first. ProfileFinishActivity then receives the
     * previous progress and the current completion points, and this activity finishes.
     */
    private void goNext() {
        if (isBanned) {
            BannedEvent event = new BannedEvent();
            event.setDone(true);
            EventBus.getDefault().post(event);
        }

        currentComplete = UserSessionStore.getProfileCompletionPoints();
        Bundle bundle = new Bundle();
        bundle.putInt("last_complete", UserSessionStore.lastProfileCompleteProgress);
        bundle.putInt("complete", currentComplete);
        startActivity(ProfileFinishActivity.class, bundle);
        finish();
    }

    /**
     * Must run before initView, because the adapter is created from the mediaList filled here.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isBanned = bundle.getBoolean("is_ban", false);
        }
        loadMediaList();
        savedComplete = UserSessionStore.getProfileCompletionPoints();
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mLayoutBottom.setBottomBtnLayoutListener(this);
        mLayoutBottom.setBtnEnable(false);
        photoAdapter = new ProfilePhotoListAdapter(this, mediaList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(photoAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        //item拖拽
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        photoAdapter.setItemDragHelperCallback(callback);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        //item事件
        photoAdapter.setProfilePhotoListener(new ProfilePhotoListAdapter.ProfilePhotoListener() {
            @Override
            public void onAddClick(int pos) {
                editPosition = pos;
                showMediaDialog();
            }

            @Override
            public void onDeleteClick(int pos) {
                // Clears the slot locally with state 5 and blank id, url and paths, keeping only
                // its type. Unlike onRemove, this starts no server delete.
                if (photoAdapter != null) {
                    int type = mediaList.get(pos).getType();
                    photoAdapter.setMediaData(pos, 5, "", type, "", "", "");
                }
                updateBottomButton();
            }

            @Override
            public void onItemMove() {
                // After a drag reorders the slots, the list is saved and the valid stored items
                // are read back. Their urls are reset, and the whole set is sent to
                // UploadMediaService as an update. Any exception is swallowed so the drag itself
                // is unaffected.
                try {
                    saveMediaList();
                    List<MediaBean> tempList = UserSessionStore.getValidLocalMedias();
                    ArrayList<MediaBean> resultList = new ArrayList<>();
                    for (MediaBean item : tempList) {
                        if (item != null) {
                            item.resetUrl();
                            resultList.add(item);
                        }
                    }
                    UploadMediaService.startUpdateMedia(AppApplication.getInstance(), resultList);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRemove(int pos) {
                if (photoAdapter != null) {
                    MediaBean mediaBean = mediaList.get(pos);
                    int type = mediaBean.getType();
                    String deletedId = mediaBean.getId();
                    String url = mediaBean.getUrl();
                    String localPath = mediaBean.getLocalPath();
                    // The server delete starts first. The slot is then marked with state 4 while
                    // keeping its old id, url and local path, until the MediaDeleteEvent reloads
                    // or restores it.
                    deleteMedia(mediaBean);
                    photoAdapter.setMediaData(pos, 4, deletedId, type, url, localPath, "");
                }
                updateBottomButton();
            }

            @Override
            public void onEditClick(int pos) {
                editPosition = pos;
            }

            @Override
            public void onReplace(int pos) {
                editPosition = pos;
                showMediaDialog();
            }

            @Override
            public void onRetry(int pos) {
                editPosition = pos;
                // Re-uploads the slot's stored local file into the same position.
                MediaBean mediaBean = mediaList.get(pos);
                int type = mediaBean.getType();
                String localPath = mediaBean.getLocalPath();
                uploadMedia(type, localPath, editPosition);
            }

            @Override
            public void onBanWarningClick() {
            }

            @Override
            public void toTermsOfUse() {
                toTerms();
            }
        });
        // Sets the initial Done state from the slots loaded in initData.
        refreshDoneState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the slots unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                Uri uri = data.getData();
                String realPath = FileUtils2.getPath(this, data.getData());

                Log.d("unicorn_tag", "onActivityResult path=" + realPath);
                // The pick is rejected only when both the resolved path and the uri are missing.
                if (TextUtils.isEmpty(realPath) && uri == null) {
                    ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
                    return;
                }
                Log.d("unicorn_tag", "onActivityResult uri=" + uri.toString());
                // The pick is treated as video when the resolved path ends in .mp4 or FileUtils2
                // reports the uri as video. A path ending in .jpg with an image uri goes to the
                // photo editor under request code 4003 instead.
                if ((!TextUtils.isEmpty(realPath) && realPath.endsWith(".mp4")) || FileUtils2.isVideoUri(uri)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", realPath);
                    bundle.putParcelable("uri", uri);
                    startActivity(EditVideoActivity.class, bundle);
                } else {
                    //图片编辑
                    Bundle bundle = new Bundle();
                    bundle.putString("path", realPath);
                    bundle.putParcelable("uri", uri);
                    bundle.putBoolean("from_edit_profile", false);
                    bundle.putBoolean("is_from_gallery", true);
                    startActivityForResult(EditPhotoActivity.class, 4003, bundle);
                }
            } else if (requestCode == 4003) {
                Bundle bundle = data.getExtras();

            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String rationale;
        // Only codes 102 and 103 supply a rationale string; every other code passes an empty
        // rationale to the settings dialog.
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
                rationale = "";
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                rationale = "";
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                rationale = ResourceUtil.getStringById(R.string.permission_photos_custom);
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                rationale = ResourceUtil.getStringById(R.string.permission_camera_custom);
                break;
            case 104:
                LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");
                rationale = "";
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
                rationale = "";
                break;
            default:
                rationale = "";
                break;
        }
        // Offer the system settings screen once a permission can no longer be requested
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 102 and 103 resume the blocked action by opening the gallery or the camera; the
        // other codes are only logged.
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                openGallery();
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                openCamera();
                break;
            case 104:
                LogUtil.logMessage("[Permissions] 已获取RECORD_AUDIO权限");
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_profile_complete_media;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        // The order matters: data is loaded before the views are built, and the theme is applied
        // last, over the created views.
        setUseBackExit(true);
        initData();
        initView();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // Mode 1 selects dark styling and a different HTML info text; any other value uses the
        // light styling.
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.my_profile_more_photos)));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mTvTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvInfo.setText(Html.fromHtml(ResourceUtil.getStringById(R.string.profile_complete_media_info)));
        }
        mLayoutBottom.setTheme(mode);
    }

    @OnClick(R.id.tv_done)
    public void onViewClicked() {
        // Both the Done text view and the bottom layout's next button lead to goNext.
        goNext();
    }

    @Override
    public void onNextClicked() {
        goNext();
    }

    private void openCamera() {
        startActivity(CameraActivity.class);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Subscribe
    public void onEventMainThread(MediaEditFinishEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        int type = event.getType();
        String localPath = event.getLocalPath();
        Log.d("unicorn_tag", "Media编辑完成 type =" + type + ",localPath=" + localPath);
        uploadMedia(type, localPath, editPosition);
    }

    @Subscribe
    public void onEventMainThread(MediaUploadEvent event) {
        LogUtil.logMessage("######MediaUploadSuccessEvent事件接收:########\n" + event.toString());
        // On success, the slots are reloaded from the store and an add event is tracked, counting
        // type 3 as video and any other type as picture. Done is then recomputed. On failure, the
        // slot holding that local path gets local status 2 and the list is saved.
        if (event.isSuccess()) {
            if (mediaList != null) {
                loadMediaList();
                if (event.getType() == 3) {
                    AppApplication.trackEventName("reg_media_video_add");
                } else {
                    AppApplication.trackEventName("reg_media_picture_add");
                }
                refreshDoneState();
            }
        } else {
            String localPath = event.getLocalPath();
            if (photoAdapter != null) {
                photoAdapter.setLocalStatus(localPath, 2);
                saveMediaList();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MediaDeleteEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        String mid = event.getMediaId();
        String url = event.getMediaUrl();
        boolean success = event.isSuccess();
        int pos = event.getPos();
        // On success, the slots are reloaded and Done is recomputed. On failure, the adapter
        // restores the item matching the event's url.
        if (success) {
            Log.d("unicorn_tag", "Media删除成功 mid =" + mid + ",url=" + url);
            if (photoAdapter != null && mediaList != null) {
                loadMediaList();
                refreshDoneState();
            }
        } else {
            Log.d("unicorn_tag", "Media删除失败！！！！ mid =" + mid + ",url=" + url);
            if (photoAdapter != null) {
                photoAdapter.resetAvatar(url);
            }
        }
    }


    /**
     * Enables Done whenever the adapter reports any media, without the per-slot status checks made
     * in refreshDoneState.
     */
    public void updateBottomButton() {
        if (photoAdapter != null && mLayoutBottom != null) {
            boolean enabled = photoAdapter.hasMedia();
            mLayoutBottom.setBtnEnable(enabled);
            setDoneEnabled(enabled);
        }
    }

    private void saveMediaList() {
        UserSessionStore.setUserAvatarLocalMedias(mediaList);
    }

    /**
     * Redraws the grid, then enables Done only if some slot has type 1 or 3, local status 10 or 1,
     * and a status other than 10. For example, a type 3 slot with local status 1 and status 0
     * enables it, while the same slot with status 10 does not.
     */
    private void refreshDoneState() {
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        if (mediaList != null) {
            boolean enabled = false;
            for (int i = 0; i < mediaList.size(); i++) {
                MediaBean mediaBean = mediaList.get(i);
                int type = mediaBean.getType();
                int localStatus = mediaBean.getLocalStatus();
                int status = mediaBean.getStatus();
                if (type == 1 || type == 3) {
                    if (localStatus == 10 || localStatus == 1) {
                        if (status != 10) {
                            enabled = true;
                            break;
                        }
                    }
                }
            }
            setDoneEnabled(enabled);
        }
    }

    /**
     * A non-negative pos targets that slot. A negative pos uses the adapter's next slot needing
     * media and that slot's position, falling back to 0. When no bean is found, nothing is
     * uploaded.
     */
    private void uploadMedia(int type, String localPath, int pos) {
        if (photoAdapter != null) {
            MediaBean mediaBean = null;
            if (pos >= 0) {
                mediaBean = photoAdapter.getMediaBeanByPos(pos);
            } else {
                mediaBean = photoAdapter.getCurNeedAddMedia();
                if (mediaBean != null) {
                    pos = mediaBean.getPosition();
                } else {
                    pos = 0;
                }
            }
            if (mediaBean != null) {
                mediaBean.setStatus(0);
                photoAdapter.setMediaData(pos, 3, "", type, "", localPath, "");
                String url = "";
                if (type == 3) {
                    // For video, the url is the local path with ".mp4" replaced, so "/x/clip.mp4"
                    // becomes "/x/clip.jpg".
                    url = localPath.replace(".mp4", ".jpg");
                }
                // The slot change is saved to the store before the upload starts, and a later
                // success event reloads the slots from that store.
                saveMediaList();
                photoAdapter.notifyDataSetChanged();
                UploadMediaService.startUploadMedia(AppApplication.getInstance(), type, localPath, url, pos);
            }
        }
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int errorType, String message) {
        super.responseFailure(errorType, message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because EventBus throws on a second register of the same subscriber.
        // The subscriber then stays registered until onDestroy, so events are still received while
        // the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press does nothing on this screen
    }

    @Subscribe
    public void onEventMainThread(BackFinishEvent event) {
        LogUtil.logMessage("######BackFinishEvent事件接收:########\n" + event.toString());
        int type = event.getType();
        // Reopens the gallery on any BackFinishEvent, whatever its type.
        openGallery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
