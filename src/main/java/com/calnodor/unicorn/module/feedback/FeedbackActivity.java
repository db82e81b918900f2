/*
 * Runs a screen where the user writes a bug report or a suggestion, can attach images, and submits
 * it. Intent extras supply the feedback type, the tag and the ids sent with the request, and type
 * 1 or 2 picks the title and hint. Adding an image goes through the storage permission check, then
 * the system content picker, then UploadMediaService. The result returns as a FileUploadEvent on
 * the main thread, and a successful one is appended to mediaList, which a three-column grid shows.
 * On submit the attachment URLs are joined with commas into a FeedbackRequest for the presenter,
 * whose success callback posts a SuggestionSuccessEvent and closes the screen.
 */
package com.calnodor.unicorn.module.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.FeedbackCallback;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.adapter.FeedbackPhotoListAdapter;
import com.calnodor.unicorn.common.decoration.GridMarginForProfileDecoration;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.FileUploadEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.SuggestionSuccessEvent;
import com.calnodor.unicorn.entity.request.FeedbackRequest;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.presenter.FeedbackContract;
import app.presenter.FeedbackPresenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import statusbar.StatusBarUtils;

import util.AppInfo;
import util.DeviceUtil;
import util.DisplayUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

/**
 * 举报 / 反馈
 */
public class FeedbackActivity extends SignUpBaseActivity implements FeedbackCallback {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.et_content)
    FontEditText mEtContent;
    @BindView(R.id.view_divider_line)
    View mViewDividerLine;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_add_att)
    ImageView mIvAddAtt;
    @BindView(R.id.tv_add_att)
    FontSemiBoldTextView mTvAddAtt;
    @BindView(R.id.layout_add_attachment)
    FrameLayout mLayoutAddAttachment;

    /**
     * Created in initPresenter; submitFeedback and detachView both check it for null before use.
     */
    private FeedbackContract presenter;

    /**
     * Read in initData: 1 when the "type" extra is missing, but 0 when there are no extras at all,
     * and 0 makes initData finish the screen.
     */
    private int feedbackType;
    private String sourceId;
    /**
     * Together with replyId, this is -1 when its extra is absent, or 0 with no extras;
     * submitFeedback sends either id only when it is above zero.
     */
    private long rootId;
    private long replyId;
    /**
     * Defaults to 1 like the type, and is sent unchanged as the request tag.
     */
    private int feedbackTag;

    /* 媒体列表 */
    private List<MediaBean> mediaList;
    /* 媒体列表的适配器 */
    private FeedbackPhotoListAdapter photoAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initPresenter() {
        presenter = new FeedbackPresenter(this);
    }

    /**
     * The views get their listeners before initData writes the title and hint, and setupTheme runs
     * last so its colours apply on top.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {

    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sourceId = bundle.getString("id", "");
            rootId = bundle.getLong("root_id", -1);
            replyId = bundle.getLong("rid", -1);
            feedbackType = bundle.getInt("type", 1);
            feedbackTag = bundle.getInt("tag", 1);
        }


        // Example: no extras leaves feedbackType at 0, so the screen closes. finish() only
        // schedules the close, and init() still goes on to getData and setupTheme.
        if (feedbackType <= 0) {
            LogUtil.logMessage("fb type is null!!!");
            finish();
            return;
        }

        // Any other positive type keeps the title and hint from the layout.
        switch (feedbackType) {
            case 2:
                mTopBar.setTitle(ResourceUtil.getStringById(R.string.common_suggestions_title));
                mEtContent.setHint(ResourceUtil.getStringById(R.string.settings_suggestions_description));
                break;
            case 1:
                mTopBar.setTitle(ResourceUtil.getStringById(R.string.settings_report_a_bug));
                mEtContent.setHint(ResourceUtil.getStringById(R.string.report_tell_us_what_happened__the_more_details_the_better));
                break;
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        mLayoutBottom.setBottomBtnLayoutListener(this);


        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bottom submit bar shows only while there is text, matching the empty-content
                // check in onNextClicked().
                if (TextUtils.isEmpty(s.toString())) {
                    mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
                    mLayoutBottom.setVisibility(View.GONE);
                } else {
                    mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.btn_bg_color_enable));
                    mLayoutBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        // This list is passed to the adapter; each successful upload appends to it, and its size
        // drives the add-button visibility.
        mediaList = new ArrayList<>();
        photoAdapter = new FeedbackPhotoListAdapter(this, mediaList);
        photoAdapter.setFeedbackPhotoListener(new FeedbackPhotoListAdapter.FeedbackPhotoListener() {
            @Override
            public void onItemMove() {
            }

            @Override
            public void onDeleteClick(int pos) {

                // The bounds check skips a position that no longer exists in the list, for example
                // after a removal.
                if (mediaList != null && mediaList.size() > pos) {
                    MediaBean mediaBean = mediaList.get(pos);
                    if (mediaBean != null) {
                        // This URL is the baseUrl stored when the upload succeeded. It is sent as
                        // the URL of a delete request, and the item leaves the grid only when a
                        // successful MediaDeleteEvent arrives.
                        String url = mediaBean.getUrl();
                        uploadMediaByPath(url);
                    }
                }
            }

            @Override
            public void onRetry(int pos) {

            }
        });
        // Three columns, the same number at which updateAttachmentVisibility hides the add button.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(photoAdapter);
        mRecyclerView.addItemDecoration(new GridMarginForProfileDecoration(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.view_divider_line, R.id.layout_add_attachment})
    public void onClick(View view) {
        // Both bound views route here, but only the add-attachment view has a case, so a click on
        // the divider line does nothing.
        switch (view.getId()) {
            case R.id.layout_add_attachment: /* 添加附件 */
                onAddAttachmentClick();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);// 默认浅色主题
    }

    /**
     * Called from the bottom bar, which the text watcher shows only while there is text. Empty
     * content is still checked here and nothing is sent.
     */
    @Override
    public void onNextClicked() {
        String content = mEtContent.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            String medisUrlText = buildMediaUrls();
            submitFeedback(content, medisUrlText);
        }
    }

    /**
     * 组装反馈请求并提交
     */
    private void submitFeedback(String content, String attachment) {
        if (presenter != null) {
            FeedbackRequest request = new FeedbackRequest();
            // The member id from the session is parsed to a long with parseLongSafe for the uid.
            request.setUid(UserSessionStore.parseLongSafe(UserSessionStore.getUserMemberId()));
            request.setChannel("android");
            request.setTag(feedbackTag);
            request.setType(feedbackType);
            // The ids are left unset unless they are positive, so the default -1 or 0 is never
            // sent.
            if (rootId > 0L) {
                request.setRoot_id(rootId);
            }
            if (replyId > 0L) {
                request.setRid(replyId);
            }
            request.setAttachment(attachment);
            request.setContent(content);
            request.setVersion(AppInfo.getVersionName(this));
            request.setDevice(DeviceUtil.getDeviceName());
            presenter.submitFeedback(request);
        }
    }


    @Override
    public void onFeedbackSucceeded(FeedbackRequest request) {
        SuggestionSuccessEvent event = new SuggestionSuccessEvent();
        event.setRequest(request);
        event.setId(sourceId);

        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onFeedbackFailed(int code, String msg) {
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // The margin is applied only when the height changes. It lifts the bottom bar by the
        // keyboard height, for example 0 when the keyboard closes, so it stays above the keyboard.
        if (mLayoutBottom != null && this.keyboardHeight != keyboardHeight) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
            lp.bottomMargin = keyboardHeight;
            mLayoutBottom.setLayoutParams(lp);

            this.keyboardHeight = keyboardHeight;
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void showProgress() {
        // Shown before an upload or a delete starts, and closed by hideProgress when the result
        // event arrives.
        showProgressWithTip(ResourceUtil.getStringById(R.string.common_submitting));
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);

        // Theme 1 gets the dark resources; any other value gets the light set.
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mEtContent.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mEtContent.setHintTextColor(ResourceUtil.getColorById(R.color.color_999));
            mLayoutAddAttachment.setBackgroundResource(R.drawable.bg_frame_dark);
            mTvAddAtt.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            mIvAddAtt.setImageResource(R.drawable.chat_attachment_dark);
            mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));

        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mViewDividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mEtContent.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mEtContent.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mLayoutAddAttachment.setBackgroundResource(R.drawable.shadow_bg);
            mTvAddAtt.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mIvAddAtt.setImageResource(R.drawable.chat_attachment);
        }

        mTopBar.applyTitleStyle(theme);
        mLayoutBottom.setTheme(theme);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 1.点击“add file” 选择本地媒体文件
     * 2.流程：校验本地存储访问权限 --> 获取离线文件 --> 上传成功 --> 回调媒体对象 -- > 添加至Recyclerview
     */
    private void onAddAttachmentClick() {
        // If the permission is missing, a request is made and nothing opens yet. Request code 102
        // in onPermissionsGranted opens the picker.
        if (checkStoragePermission()) {
            openImagePicker();
        }
    }

    /**
     * 检查本地存储写入权限
     */
    private boolean checkStoragePermission() {
        if (hasStoragePermission()) {
            return true;
        } else {
            requestExternalStorageReadAndWritePermissionForCameraRoll();
            return false;
        }
    }

    /**
     * 打开系统图片选择器
     */
    private void openImagePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request code 200 is matched in onActivityResult. Any failure to start the picker is
            // only printed.
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns here before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    // The content Uri from the picker is turned into a filesystem path. An empty
                    // path is dropped without a message.
                    String path = FileUtils2.getPath(this, data.getData());
                    Log.d("unicorn_tag", "onActivityResult path=" + path);

                    if (!TextUtils.isEmpty(path)) {
                        // A path that StorageUtils does not accept as a file shows an
                        // invalid-format toast instead of uploading.
                        if (StorageUtils.isFilePath(path)) {
                            uploadSelectedFile(path);
                        } else {
                            ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
                        }
                    }
                }
                break;

        }
    }

    /**
     * 上传本地媒体
     */
    private void uploadSelectedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showProgress();

        // The position is the current count, which is the index the new item would get; with two
        // attachments listed it is 2.
        int pos = mediaList.size();
        // The upload runs in UploadMediaService, and its outcome returns as a FileUploadEvent
        // handled below.
        UploadMediaService.startUploadMedia(AppApplication.getInstance(), 5, path, "", pos);
    }

    /**
     * 删除已上传的媒体
     */
    private void uploadMediaByPath(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        showProgress();
        // The URL goes in as the URL argument with an empty id and position 0; the outcome arrives
        // as a MediaDeleteEvent.
        UploadMediaService.startDeleteMediaAt(AppApplication.getInstance(), 5, "", localPath, 0);
    }

    /*
     * 上传结果回调：成功后加入附件列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUploadEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());

        // Progress is hidden on both success and failure, closing what uploadSelectedFile opened.
        hideProgress();
        boolean success = event.isSuccess();
        event.getPos();
        if (success) {
            String url = event.getUrl();
            String baseUrl = event.getBaseUrl();
            String filePath = event.getLocalPath();

            LogUtil.logMessage("文件上传成功！url=" + url + ",baseUrl=" + baseUrl);
            LogUtil.logMessage("文件上传成功！localPath=" + filePath);

            event.getType();

            if (photoAdapter != null) {
                MediaBean mediaBean = new MediaBean();
                // The bean stores baseUrl rather than url. Deletes and buildMediaUrls later use
                // that value.
                mediaBean.setUrl(baseUrl);
                mediaBean.setLocalPath(filePath);
                mediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);

                // The new item is appended at the end whatever position was sent with the upload,
                // and the whole grid is refreshed.
                mediaList.add(mediaBean);
                photoAdapter.notifyDataSetChanged();
                updateAttachmentVisibility();
            }

        } else {
            LogUtil.logMessage("文件上传失败！");
        }
    }

    /**
     * 媒体删除结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaDeleteEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();

        String memberId = event.getMediaId();
        String url = event.getMediaUrl();
        boolean isNet = event.isSuccess();
        event.getPos();

        if (isNet) {
            Log.d("unicorn_tag", "Media删除成功 mid =" + memberId + ",url=" + url);
            if (photoAdapter != null) {
                // Removal is by URL, matching the value that onDeleteClick sent with the delete
                // request.
                photoAdapter.removeMedia(url);
                updateAttachmentVisibility();
            }

        } else {
            Log.d("unicorn_tag", "Media删除失败！！！！ mid =" + memberId + ",url=" + url);
        }
    }


    private void updateAttachmentVisibility() {
        if (mediaList != null) {
            if (mLayoutAddAttachment != null) {
                // Example: with 2 items the button stays visible; adding a third hides it;
                // deleting one shows it again.
                if (mediaList.size() >= 3) { // 满三张，隐藏添加附件按钮
                    mLayoutAddAttachment.setVisibility(View.GONE);
                } else {
                    mLayoutAddAttachment.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Builds the comma-separated attachment value from the adapter's list, skipping null beans and
     * empty URLs. With no adapter it returns "".
     */
    private String buildMediaUrls() {

        if (photoAdapter != null) {

            List<MediaBean> mediaList = photoAdapter.getMediaList();

            StringBuffer sb = new StringBuffer(); // 逗号分隔的附件地址

            for (MediaBean mediaBean : mediaList) {

                if (mediaBean != null) {
                    // This changes each bean in place before its URL is read, so the beans keep
                    // the stripped URL after submission.
                    mediaBean.removeUrlHost();

                    String url = mediaBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The comma goes in only once something has been appended. Example: URLs
                        // "a", "" and "b" give "a,b".
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(url);
                    }
                }
            }
            return sb.toString();
        }

        return "";
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已获取READ_PHONE_STATE");
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已获取ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                // 已获得存储权限，打开图片选择器
                openImagePicker();
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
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
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only codes 102 and 103 set a rationale; every other code passes an empty text to the
        // settings dialog.
        String text = "";
        switch (requestCode) {
            case 100:
                LogUtil.logMessage("[Permissions] 已拒绝READ_PHONE_STATE");
                break;
            case 101:
                LogUtil.logMessage("[Permissions] 已拒绝ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                text = ResourceUtil.getStringById(R.string.permission_photos_custom);
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                text = ResourceUtil.getStringById(R.string.permission_camera_custom);
                break;
            case 104:
                LogUtil.logMessage("[Permissions] 已拒绝RECORD_AUDIO权限");
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
                break;
            default:
                break;
        }

        // EasyPermissions shows the app-settings dialog only when a permission was permanently
        // denied; a plain denial just logs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(text)
                    .build()
                    .show();
        }
    }
}
