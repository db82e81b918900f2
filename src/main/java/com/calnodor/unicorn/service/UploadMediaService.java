/*
 * Runs media work for the signed-in user on an IntentService worker: uploading a file, deleting a
 * media entry and replacing the media list, each queued by a static starter as an Intent handled
 * in onHandleIntent. An upload is a chain of callbacks: requestUploadCertificate asks for upload
 * credentials, onUploadInfoLoaded turns them into an UploadFileRequest for uploadFile,
 * onUploadFileResultSucceeded scores images with the NSFW model and builds an
 * UpdateUserMediaInfoRequest, and onMediaInfoUpdateSucceeded writes the result into
 * UserSessionStore. Deletes and list updates join that chain at updateUserMediaInfo, with an
 * UpdateInfoOpBean telling the final callback which event to post. Presenters are held in fields,
 * created on first use with this service as their callback, and detached in the matching success
 * or failure callback. Outcomes are reported to the rest of the app as EventBus events.
 */
package com.calnodor.unicorn.service;

import org.greenrobot.eventbus.EventBus;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.callback.EmptyCallbackQ;
import app.callback.MediaInfoUpdateCallback;
import app.callback.UploadFileResultCallback;
import app.callback.UploadInfoListCallback;
import app.callback.UploadMediaCallback;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.CertificationBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.event.AddMediaEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.FileUploadEvent;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.VerifySubmitSuccessEvent;
import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;
import com.calnodor.unicorn.entity.request.UploadFileRequest;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.entity.response.ProfileUpdatePerfectionResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import io.github.devzwy.nsfw.NSFWHelper;
import io.github.devzwy.nsfw.NSFWScoreBean;

import app.presenter.AccountPresenter;
import app.presenter.MarkerContract2;
import app.presenter.MediaInfoContract;
import app.presenter.MediaInfoPresenter;
import app.presenter.MediaUploadContract;
import app.presenter.PlainContract;
import app.presenter.UploadFileContract;
import app.presenter.UploadFilePresenter;
import app.presenter.UploadInfoPresenter;

import util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter callback interfaces, so every presenter built with this reports back
 * into the callback methods of this class.
 */
public class UploadMediaService extends IntentService implements EmptyCallbackQ, BaseView, UploadMediaCallback, UploadInfoListCallback, UploadFileResultCallback, MediaInfoUpdateCallback {

    /**
     * Intent actions dispatched by onHandleIntent; the starters set the upload, delete and update
     * actions, and onHandleIntent also accepts the add action.
     */
    private static final String ACTION_UPLOAD_MEDIA = "com.calnodor.unicorn.service.action.upload_media";
    private static final String ACTION_DELETE_MEDIA = "com.calnodor.unicorn.service.action.delete_media";
    private static final String ACTION_UPDATE_MEDIA = "com.calnodor.unicorn.service.action.update_media";
    private static final String ACTION_ADD_MEDIA = "com.calnodor.unicorn.service.action.add_media";


    /**
     * Extra keys shared by the starters and onHandleIntent; reading a key that was never put
     * yields null for strings and the given default for ints and booleans.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_THUMBNAIL_PATH = "thumbnail_path";
    private static final String EXTRA_MEDIA_ID = "id";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PARCELABLE_OBJ = "parcelable_obj";
    private static final String EXTRA_PARCELABLE_LIST_OBJ = "parcelable_list_obj";

    /**
     * Flag put by startUploadMediaToServer and read in onHandleIntent with a false default.
     */
    private static final String EXTRA_MEDIA_UPLOAD_TO_MY_SERVER = "is_need_upload_my_server";
    /**
     * Log tags; TAG_RISK lines trace the three thumbnail scores and the chosen maximum, and
     * TAG_UPLOAD lines trace the video-then-thumbnail stages.
     */
    private static final String TAG = "[UMS]";
    private static final String TAG_RISK = "[UMS][riskScore]";
    private static final String TAG_UPLOAD = "[UMS][UPLOAD]";
    /**
     * Presenters for each remote step, created lazily where first needed and detached in the
     * callbacks; responseFailure detaches deleteTask and verifyTask.
     */
    private MarkerContract2 verifyTask;
    private PlainContract deleteTask;
    private MediaInfoContract updateInfoTask;
    private UploadInfoPresenter uploadInfoTask;
    private UploadFileContract uploadFileTask;
    /**
     * addMedia sends nothing while this field is null.
     */
    private MediaUploadContract addMediaTask;

    /**
     * IntentService takes the name for its worker thread through super.
     */
    public UploadMediaService() {
        super("UploadMediaService");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 上传单个媒体文件
     *
     * @param type        媒体文件类型
     * @param path        媒体文件路径
     * @param thumbnail      本地图缩略图路径
     * @param position    第几张图
     */
    public static void startUploadMedia(Context context, int type, String path, String thumbnail, int position) {
        // Same as startUploadMediaToServer with the server flag set to false.
        startUploadMediaToServer(context, type, path, thumbnail, position, false);
    }

    /**
     * 上传单个媒体文件
     *
     * @param type       媒体文件类型
     * @param path       媒体文件路径
     * @param thumbnail       本地图缩略图路径
     * @param position   第几张图
     */
    public static void startUploadMediaToServer(Context context, int type, String path, String thumbnail, int position, boolean isNeedMyServer) {
        // Any exception from building or starting the Intent is printed and dropped, so the caller
        // is not told when the upload was never queued; the other starters behave the same way.
        try {
            Intent intent = new Intent(context, UploadMediaService.class);
            intent.setAction(ACTION_UPLOAD_MEDIA);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_THUMBNAIL_PATH, thumbnail);
            intent.putExtra(EXTRA_PATH, path);
            intent.putExtra(EXTRA_POSITION, position);
            intent.putExtra(EXTRA_MEDIA_UPLOAD_TO_MY_SERVER, isNeedMyServer);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除媒体
     */
    public static void startDeleteMedia(Context context, int type, String url) {
        // The URL identifies the entry in deleteMediaData, and the type must be 1 or 3 for the
        // local media list to be edited there.
        try {
            Intent intent = new Intent(context, UploadMediaService.class);
            intent.setAction(ACTION_DELETE_MEDIA);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_URL, url);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除媒体
     */
    public static void startDeleteMediaAt(Context context, int type, String id, String url, int position) {
        // Queues the same delete action as startDeleteMedia, with the id and position extras
        // added.
        try {
            Intent intent = new Intent(context, UploadMediaService.class);
            intent.setAction(ACTION_DELETE_MEDIA);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_MEDIA_ID, id);
            intent.putExtra(EXTRA_POSITION, position);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新媒体
     */
    public static void startUpdateMedia(Context context, ArrayList<MediaBean> datas) {
        // The list travels as a parcelable extra; onHandleIntent wraps it in an
        // UpdateUserMediaInfoRequest with no op, so on success the media-list branch posts a type
        // 1 MediaUploadEvent.
        try {
            Intent intent = new Intent(context, UploadMediaService.class);
            intent.setAction(ACTION_UPDATE_MEDIA);
            intent.putParcelableArrayListExtra(EXTRA_PARCELABLE_LIST_OBJ, datas);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty, so progress calls from the presenters have no effect here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Presenter failure hook: only releases the delete and verify presenters, and posts no event.
     */
    @Override
    public void responseFailure(int code, String msg) {
        if (deleteTask != null) {
            deleteTask.detachView();
        }
        if (verifyTask != null) {
            verifyTask.detachView();
        }
    }

    /**
     * Runs on the IntentService worker thread, one Intent at a time; all extras are read up front,
     * and each case uses only the ones it needs.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            String path = intent.getStringExtra(EXTRA_PATH);
            String thumb = intent.getStringExtra(EXTRA_THUMBNAIL_PATH);
            String data = intent.getStringExtra("tag");
            String url = intent.getStringExtra(EXTRA_URL);
            String mid = intent.getStringExtra(EXTRA_MEDIA_ID);
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            int position = intent.getIntExtra(EXTRA_POSITION, 0);
            boolean isMyServer = intent.getBooleanExtra(EXTRA_MEDIA_UPLOAD_TO_MY_SERVER, false);
            // Read for every action, but only startUpdateMedia puts this extra, so it is null for
            // the other actions.
            ArrayList<MediaBean> data3 = intent.getParcelableArrayListExtra(EXTRA_PARCELABLE_LIST_OBJ);
            switch (action) {
                case ACTION_ADD_MEDIA: {
                    // The add action carries a single parcelable MediaBean instead of separate
                    // fields.
                    MediaBean data2 = intent.getParcelableExtra(EXTRA_PARCELABLE_OBJ);
                    addMedia(data2);
                    break;
                }
                case ACTION_UPLOAD_MEDIA: {
                    requestUploadCertificate(type, path, thumb, position);
                    break;
                }
                case ACTION_DELETE_MEDIA: {
                    if (deleteTask == null) {
                        deleteTask = new AccountPresenter(this);
                    }
                    // The media type is read again with a -1 default, so an Intent with no type
                    // matches neither 1 nor 3 in deleteMediaData and only the op is sent.
                    int pos = intent.getIntExtra(EXTRA_TYPE, -1);
                    deleteMediaData(url, pos);
                    break;
                }
                case ACTION_UPDATE_MEDIA: {
                    // No op is attached, so onMediaInfoUpdateSucceeded treats this as a plain list
                    // sync.
                    UpdateUserMediaInfoRequest request = new UpdateUserMediaInfoRequest();
                    request.setMedias(data3);
                    updateUserMediaInfo(request, null);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Sends one MediaBean as a single-item list after removeUrlHost strips its URL host; nothing
     * is sent when addMediaTask or the bean is null, and the reply comes back in
     * onUploadMediaFailed or onUploadMediaSucceeded.
     */
    private void addMedia(MediaBean bean) {
        if (addMediaTask != null) {
            if (bean != null) {
                LogUtil.logDebug(TAG + "FFF", "[UMS]添加媒体信息 media id = " + bean.getId());
                UploadMediaRequest request = new UploadMediaRequest();
                List<MediaBean> list = new ArrayList<>();
                bean.removeUrlHost();
                list.add(bean);
                request.setList(list);
                addMediaTask.uploadMedia(request);
            }
        }
    }

    /**
     * Common end point for uploads, deletes and list updates; op passes through the presenter
     * unchanged, so onMediaInfoUpdateSucceeded can tell an upload (type 1), a delete (type 2) and
     * a plain sync (null) apart.
     */
    private void updateUserMediaInfo(UpdateUserMediaInfoRequest request, UpdateInfoOpBean op) {
        if (updateInfoTask == null) {
            updateInfoTask = new MediaInfoPresenter(this);
        }
        if (op != null) {
            LogUtil.logDebug(TAG, "更新用户Media信息！！！op=" + op.toString());
        } else {
            LogUtil.logDebug(TAG, "更新用户Media信息！！！op=" + null);
        }
        // A null request is dropped without posting any event.
        if (request != null) {
            updateInfoTask.updateMediaInfo(request, op);
        }
    }

    /**
     * 请求上传凭证
     *
     * @param position  媒体文件的序号
     */
    private void requestUploadCertificate(int mediaType, String filePath, String thumbnail, int position) {
        // First step of an upload. The file must exist for a name to be found; for example, a path
        // ending in photos/pic.jpg gives the fileName pic.jpg. An empty path or a missing file
        // stops here, with no request sent and no failure event. The thumbnail and position pass
        // through the presenter and come back as extra and position in onUploadInfoLoaded.
        if (uploadInfoTask == null) {
            uploadInfoTask = new UploadInfoPresenter(this);
        }
        if (!TextUtils.isEmpty(filePath)) {
            LogUtil.logDebug(TAG, "获取上传凭证：filePath=" + filePath);
            GetUploadFileInfoRequest request = new GetUploadFileInfoRequest();
            File f = new File(filePath);
            String fileName = "";
            if (f.exists()) {
                fileName = f.getName();
            }
            request.setType(mediaType);
            request.setFilePath(filePath);
            LogUtil.logDebug(TAG, "≈fileName=" + fileName + ",mediaType=" + mediaType);
            if (!TextUtils.isEmpty(fileName)) {
                request.setFileName(fileName);
                uploadInfoTask.getUploadFileInfo(request, thumbnail, position);
            }
        }
    }

    /**
     * 请求上传凭证成功回调
     */
    @Override
    public void onUploadInfoLoaded(ArrayList<GetUploadInfoResponse> responses, GetUploadFileInfoRequest request, String extra, int position) {
        // Picks credentials by media type: types 1, 4 and 5 use the first response, type 3 splits
        // the list by content type, and type 2 or any other type uploads nothing and posts no
        // event.
        if (responses != null) {
            LogUtil.logDebug(TAG, "获取上传凭证成功：" + responses);
            GetUploadInfoResponse uploadInfoResponse = null;
            GetUploadInfoResponse thumbInfoResponse = null;
            int type = request.getType();
            switch (type) {
                case 1:
                case 4:
                case 5:
                    uploadInfoResponse = responses.get(0);
                    if (uploadInfoResponse != null) {
                        uploadFile(uploadInfoResponse, request.getFilePath(), null, null, type, position, false);
                    }
                    break;
                case 2:
                    break;
                case 3: {
                    // 视频与缩略图各有一个上传凭证
                    for (GetUploadInfoResponse response : responses) {
                        if (response != null) {
                            String contentType = response.getContentType();
                            if (!TextUtils.isEmpty(contentType)) {
                                if (contentType.contains("video")) {
                                    uploadInfoResponse = response;
                                } else {
                                    thumbInfoResponse = response;
                                }
                            }
                        }
                    }
                    // extra is the thumbnail path passed in from requestUploadCertificate, and
                    // false marks this as the first, main-file stage.
                    uploadFile(uploadInfoResponse, request.getFilePath(), thumbInfoResponse, extra, type, position, false);
                    break;
                }
            }
        }
        // Detached even when responses is null, so every credential lookup leaves its presenter
        // released.
        if (uploadInfoTask != null) {
            uploadInfoTask.detachView();
        }
    }

    /**
     * 上传媒体文件
     */
    private void uploadFile(GetUploadInfoResponse responses, String path, GetUploadInfoResponse response, String thumb, int type, int position, boolean isVideo) {
        // responses is the main file's credential, response is the thumbnail's, and thumb is the
        // thumbnail's local path. isVideo is stored as the request's thumb flag, which
        // onUploadFileResultSucceeded reads to tell the thumbnail stage apart from the first
        // stage.
        if (uploadFileTask == null) {
            uploadFileTask = new UploadFilePresenter(this);
        }
        LogUtil.logDebug(TAG, "开始上传文件：filePath=" + path);
        UploadFileRequest request = new UploadFileRequest();
        request.setContentType(responses.getContentType());
        request.setFileName(responses.getFileName());
        request.setUploadUrl(responses.getUploadUrl());
        request.setUrl(responses.getUrl());
        request.setPath(path);
        request.setPos(position);
        request.setThumb(isVideo);
        request.setType(type);
        // Thumbnail fields are filled only when a thumbnail credential is passed, which happens
        // only for type 3 uploads and their second stage.
        if (response != null) {
            request.setThumbContentType(response.getContentType());
            request.setThumbFileName(response.getFileName());
            request.setThumbPath(thumb);
            request.setThumbUploadUrl(response.getUploadUrl());
            request.setThumbUrl(response.getUrl());
        }
        uploadFileTask.uploadFile(request);
    }

    /**
     * 请求上传媒体文件到服务器成功回调
     */
    @Override
    public void onUploadFileResultSucceeded(UploadFileRequest request) {
        // Has three outcomes. A finished thumbnail stage is scored and recorded. A first stage
        // that request.isVideo() reports as video starts the thumbnail stage and returns. Any
        // other file is scored from its own local path. Recorded uploads then post a
        // FileUploadEvent and send the media update.
        if (request != null) {
            LogUtil.logDebug(TAG, "上传文件成功！！！" + request.toString());
            String localPath = request.getPath();
            int pos = request.getPos();
            int type = request.getType();
            String url = request.getUrl();
            String riskScore = null;
            if (request.isThumb()) {
                LogUtil.logDebug(TAG_UPLOAD, "缩略图上传完成！！");
                LogUtil.logDebug(TAG_UPLOAD, "request=" + request.toString());
                // Scores the thumbnail and two siblings named by replacing .jpg with _2.jpg and
                // _3.jpg; replace acts on every .jpg in the path, so a directory name containing
                // .jpg is changed too.
                String thumbPath = request.getThumbPath();
                riskScore = scoreImage(thumbPath);
                String thumbPath2 = thumbPath.replace(".jpg", "_2.jpg");
                String thumbPath3 = thumbPath.replace(".jpg", "_3.jpg");
                String riskScore2 = scoreImage(thumbPath2);
                String riskScore3 = scoreImage(thumbPath3);
                // Each score string is parsed unless it is the 1.1 sentinel from scoreImage; the
                // sentinel or an unparsable string leaves the value at -1, meaning no score.
                float scoreF1 = -1;
                try {
                    if (!"1.1".equals(riskScore)) {
                        scoreF1 = Float.parseFloat(riskScore);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float scoreF2 = -1;
                try {
                    if (!"1.1".equals(riskScore2)) {
                        scoreF2 = Float.parseFloat(riskScore2);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float scoreF3 = -1;
                try {
                    if (!"1.1".equals(riskScore3)) {
                        scoreF3 = Float.parseFloat(riskScore3);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The result is the largest non-negative score, or 1.1 when all three are missing.
                // Example: 0.2, the sentinel and 0.7 give -1 for the second and a result of 0.7,
                // while three sentinels give 1.1.
                float max = 0;
                if (scoreF1 >= 0) {
                    max = scoreF1;
                }
                if (scoreF2 >= 0 && scoreF2 > max) {
                    max = scoreF2;
                }
                if (scoreF1 < 0 && scoreF2 < 0 && scoreF3 < 0) {//都<0
                    max = 1.1f;
                } else {
                    if (scoreF3 >= 0 && scoreF3 > max) {
                        max = scoreF3;
                    }
                }
                // Stored as text by float concatenation, so 0.7f becomes "0.7".
                riskScore = max + "";
                LogUtil.logDebug(TAG_RISK, "riskScore1=" + riskScore);
                LogUtil.logDebug(TAG_RISK, "riskScore2=" + riskScore2);
                LogUtil.logDebug(TAG_RISK, "riskScore3=" + riskScore3);
                LogUtil.logDebug(TAG_RISK, "最终riskScore=" + riskScore);
            } else if (request.isVideo()) {
                LogUtil.logDebug(TAG_UPLOAD, "继续上传缩略图！！");
                //继续上传缩略图
                GetUploadInfoResponse mediaInfo = new GetUploadInfoResponse();
                mediaInfo.setContentType(request.getContentType());
                mediaInfo.setFileName(request.getFileName());
                mediaInfo.setUploadUrl(request.getUploadUrl());
                mediaInfo.setUrl(request.getUrl());
                GetUploadInfoResponse thumbInfo = new GetUploadInfoResponse();
                thumbInfo.setContentType(request.getThumbContentType());
                thumbInfo.setFileName(request.getThumbFileName());
                thumbInfo.setUploadUrl(request.getThumbUploadUrl());
                thumbInfo.setUrl(request.getThumbUrl());
                uploadFile(mediaInfo, request.getPath(), thumbInfo, request.getThumbPath(), request.getType(), request.getPos(), true);
                return;
            } else {
                // Files that are not video are scored from the uploaded file itself.
                riskScore = scoreImage(localPath);
            }
            // Posted before the media update, so screens waiting on the file get its URL whether
            // or not the update later succeeds.
            postFileUploaded(true, request);
            UpdateUserMediaInfoRequest requestMedias = new UpdateUserMediaInfoRequest();
            UpdateInfoOpBean op = new UpdateInfoOpBean();

            // Types 1 and 3 go into the media list: updateLocalMediaUrl merges the new bean into
            // UserSessionStore, then the whole valid local list is sent with resetUrl applied to
            // each entry.
            if (type == 1 || type == 3) {
                MediaBean bean = new MediaBean();
                bean.setUrl(url);
                bean.setType(type);
                bean.setPosition(pos);
                bean.setLocalPath(request.getPath());
                if (!TextUtils.isEmpty(riskScore)) {
                    bean.setRiskScore(riskScore);
                }
                List<MediaBean> temp = new ArrayList<>();
                UserSessionStore.updateLocalMediaUrl(bean);
                List<MediaBean> medias = UserSessionStore.getValidLocalMedias();
                for (MediaBean bean2 : medias) {
                    if (bean2 != null) {
                        bean2.resetUrl();
                        temp.add(bean2);
                    }
                }
                requestMedias.setMedias(temp);
                // op type 1 makes onMediaInfoUpdateSucceeded post a successful MediaUploadEvent
                // carrying this URL and media type.
                op.setType(1);
                op.setData(url);
                op.setMediaType(type);
            } else if (type == 4) {
                MediaBean bean = new MediaBean();
                bean.setUrl(url);
                bean.setType(type);
                bean.setLocalPath(request.getPath());
                bean.resetUrl();
                bean.setPosition(pos);
                requestMedias.setVerify(bean);
                requestMedias.setVerifyForce(1);
                op.setType(1);
                op.setData(url);
                op.setMediaType(type);
            }
            // Other types, such as 5, reach this call with an empty request and an op left unset.
            updateUserMediaInfo(requestMedias, op);
        }
        // Reached only after the last stage, because the video path returned earlier.
        if (uploadFileTask != null) {
            uploadFileTask.detachView();
        }
    }

    /**
     * Returns the model's NSFW score as a string, or 1.1 when the model is not ready, the path is
     * empty, no result comes back or scoring throws. When the model is not ready,
     * loadDefaultNsfwModel is called and this image stays unscored.
     */
    private String scoreImage(String path) {
        String riskScore = "1.1";
        AppApplication app = AppApplication.getInstance();
        if (app.nsfwReady) {
            LogUtil.logMessage("[NSFW] path =" + path);
            if (!TextUtils.isEmpty(path)) {
                try {
                    NSFWScoreBean result = NSFWHelper.INSTANCE.getNSFWScore(path);
                    if (result != null) {
                        float nsfw = result.getNsfwScore();
                        float sfw = result.getSfwScore();
                        LogUtil.logMessage("[NSFW] nsfw =" + nsfw);
                        LogUtil.logMessage("[NSFW] sfw =" + sfw);
                        riskScore = nsfw + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            app.loadDefaultNsfwModel();
        }
        return riskScore;
    }

    /**
     * 请求上传媒体文件到服务器失败回调
     */
    @Override
    public void onUploadFileResultFailed(int errcode, String errmsg, UploadFileRequest request) {
        // Reports the failure twice: a MediaUploadEvent for screens tracking media slots, and a
        // FileUploadEvent for screens waiting on a single file.
        LogUtil.logDebug(TAG, "上传文件失败！！！" + request.toString());
        if (uploadFileTask != null) {
            uploadFileTask.detachView();
        }
        MediaUploadEvent event = new MediaUploadEvent();
        event.setType( request.getType() );
        event.setLocalPath( request.getPath() );
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        postFileUploaded(false, request);
    }

    /** Tells the screens that wait for one file (verification selfie, feedback image) how it went. */
    private static void postFileUploaded(boolean success, UploadFileRequest request) {
        FileUploadEvent event = new FileUploadEvent();
        event.setSuccess(success);
        event.setPos(request.getPos());
        event.setType(request.getType());
        event.setLocalPath(request.getPath());
        // baseUrl drops the query string, so a URL ending in a.jpg?sig=1 gives a base ending in
        // a.jpg; on failure or a null URL, neither field is set.
        if (success && request.getUrl() != null) {
            event.setUrl(request.getUrl());
            event.setBaseUrl(request.getUrl().split("\\?")[0]);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * 更新用户媒体信息成功回调
     */
    @Override
    public void onMediaInfoUpdateSucceeded(ProfileUpdatePerfectionResponse response, UpdateUserMediaInfoRequest request, UpdateInfoOpBean op) {
        // Copies the perfection from the response into the cached profile and re-saves it, then
        // takes the first branch that matches: a forced-empty media list, a media list, or a
        // verify entry.
        LogUtil.logDebug(TAG, "更新用户信息part成功！！！！");
        if (request != null) {
            UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
            if (userInfo != null) {
                userInfo.setPerfection(response.getPerfection());
                UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfo));
            }
            MediaBean verify = request.getVerify();
            List<MediaBean> medias = request.getMedias();
            Integer forced = request.getMediasForce();
            // deleteMediaData sets this when removing a type 1 or 3 entry left the list empty;
            // this branch clears the local avatar and posts a type 1 delete event, and the list
            // sync below does not run.
            if (forced != null && forced == 1) {//置空头像
                UserSessionStore.setUserAvatarLocal("");
                MediaDeleteEvent event = new MediaDeleteEvent();
                if (op != null) {
                    op.getType();
                    event.setMediaUrl(op.getData());
                }
                event.setSuccess(true);
                event.setType(1);
                EventBus.getDefault().post(event);
            } else if (medias != null) {
                List<MediaBean> temp = new ArrayList<>();
                for (MediaBean media : medias) {
                    if (media != null) {
                        // Marks each returned entry as fetched and switches its URL to
                        // getFullUrl() before the local copy is replaced.
                        media.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                        media.setUrl(media.getFullUrl());
                        temp.add(media);
                    }
                }
                if (op != null) {
                    int type = op.getType();
                    String avatar = op.getData();
                    int mediaType = op.getMediaType();
                    switch (type) {
                        case 1: {//上传媒体、头像
                            // Upload: the local list is replaced, and the success event carries
                            // the uploaded URL and media type.
                            UserSessionStore.syncMediaForced(temp);
                            MediaUploadEvent event = new MediaUploadEvent();
                            event.setType( mediaType );
                            event.setSuccess(true);
                            event.setMediaUrl(avatar);
                            EventBus.getDefault().post(event);
                            break;
                        }
                        case 2: {//删除媒体、头像
                            // Delete: the URL is removed from the local avatar before the list is
                            // replaced.
                            UserSessionStore.removeAvatarLocal(avatar);
                            UserSessionStore.syncMediaForced(temp);
                            MediaDeleteEvent event = new MediaDeleteEvent();
                            event.setMediaUrl(avatar);
                            event.setSuccess(true);
                            event.setType(mediaType);
                            EventBus.getDefault().post(event);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else {
                    // No op means a list update from startUpdateMedia, which is reported as a type
                    // 1 upload.
                    UserSessionStore.syncMediaForced(temp);
                    MediaUploadEvent event = new MediaUploadEvent();
                    event.setType( 1 );
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);
                }

                // Posted after every media-list branch so that avatar views reload.
                RefreshAvatarEvent event = new RefreshAvatarEvent();
                EventBus.getDefault().post(event);

            } else if (verify != null) {
                // Verify branch, reached when the media list is null and a verify entry is set: it
                // records a pending certification with status 0 for the current account, sets the
                // cached profile's verifyStatus to 2, and reports both a type 4 upload and a
                // submitted verification whose path and avatar are the verify URL.
                CertificationBean bean = new CertificationBean();
                bean.setId(UserSessionStore.getUserAccount() + "");
                bean.setStatus(0);
                bean.setUrl(verify.getUrl());
                UserSessionStore.setVerifyInfo(CertificationBean.getJsonStr(bean));
                MediaUploadEvent event = new MediaUploadEvent();
                event.setType(4);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                VerifySubmitSuccessEvent event1 = new VerifySubmitSuccessEvent();
                String path = verify.getUrl();
                event1.setPath(path);
                int status = 0;
                event1.setStatus(status);
                if (userInfo != null) {
                    userInfo.setVerifyStatus(2);
                    UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfo));
                }
                event1.setAvatar(path);
                EventBus.getDefault().post(event1);
            }

        }
        // Released on success, whichever branch ran.
        if (updateInfoTask != null) {
            updateInfoTask.detachView();
        }

    }

    /**
     * Reads media ids from the mid object of the body, under keys 1 to 4, each -1 when absent, and
     * assigns them by bean position; beans at other positions keep their id. Example: the body
     * {"mid":{"1":57}} gives id 57 to a bean at position 1 and -1 to a bean at position 2. Each
     * bean is then marked fetched, stored with updateMediaByPosition and announced by a successful
     * AddMediaEvent.
     */
    @Override
    public void onUploadMediaFailed(String responseBody, UploadMediaRequest request) {
        LogUtil.logMessage("addMediaInfoSuccess response：" + responseBody);
        if (!TextUtils.isEmpty(responseBody)) {
            if (UserSessionStore.isJsonValid(responseBody)) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int _1 = -1;
                    int _2 = -1;
                    int _3 = -1;
                    int _4 = -1;
                    if (!jsonObject.isNull("mid")) {
                        JSONObject mid = jsonObject.getJSONObject("mid");
                        if (!mid.isNull("1")) {
                            _1 = mid.getInt("1");
                        }
                        if (!mid.isNull("2")) {
                            _2 = mid.getInt("2");
                        }
                        if (!mid.isNull("3")) {
                            _3 = mid.getInt("3");
                        }
                        if (!mid.isNull("4")) {
                            _4 = mid.getInt("4");
                        }
                        if (request != null) {
                            List<MediaBean> list = request.getList();
                            if (list != null) {
                                for (MediaBean bean : list) {
                                    if (bean != null) {
                                        int pos = bean.getPosition();
                                        bean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                                        switch (pos) {
                                            case 1:
                                                bean.setId(_1 + "");
                                                break;
                                            case 2:
                                                bean.setId(_2 + "");
                                                break;
                                            case 3:
                                                bean.setId(_3 + "");
                                                break;
                                            case 4:
                                                bean.setId(_4 + "");
                                                break;
                                            default:
                                                break;
                                        }
                                        UserSessionStore.updateMediaByPosition(bean);
                                        AddMediaEvent event = new AddMediaEvent();
                                        event.setSuccess(true);
                                        event.setLocalPath(bean.getLocalPath());
                                        event.setMid(bean.getId());
                                        event.setPos(pos);
                                        event.setType(bean.getType());
                                        event.setUrl(bean.getUrl());
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                LogUtil.logMessage("非JSON数据!");
            }
        } else {

            LogUtil.logMessage("媒体数据NULL");
        }
        // Detached on every path, including empty or non-JSON bodies.
        if (addMediaTask != null) {
            addMediaTask.detachView();
        }
    }

    /**
     * Marks every bean in the request with the upload-my-server-failed status, stores it by
     * position and posts an AddMediaEvent with success false for each one.
     */
    @Override
    public void onUploadMediaSucceeded(UploadMediaRequest request) {
        if (request != null) {
            List<MediaBean> list = request.getList();
            if (list != null) {
                for (MediaBean bean : list) {
                    if (bean != null) {
                        bean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_UPLOAD_MY_SERVER_FAILED);
                        UserSessionStore.updateMediaByPosition(bean);
                        AddMediaEvent event = new AddMediaEvent();
                        event.setSuccess(false);
                        event.setLocalPath(bean.getLocalPath());
                        event.setPos(bean.getPosition());
                        event.setType(bean.getType());
                        event.setUrl(bean.getUrl());
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
        if (addMediaTask != null) {
            addMediaTask.detachView();
        }

    }

    /**
     * Only releases the presenter; no event is posted from here.
     */
    @Override
    public void onMediaInfoUpdateFailed(int code, String msg, UpdateUserMediaInfoRequest request, UpdateInfoOpBean op) {
        if (updateInfoTask != null) {
            updateInfoTask.detachView();
        }
    }

    /**
     * A failed credential lookup posts a failed MediaUploadEvent with the request's type and path;
     * no FileUploadEvent is posted for this stage.
     */
    @Override
    public void onUploadInfoFailed(int code, String msg, GetUploadFileInfoRequest request, String extra, int position) {
        if (uploadInfoTask != null) {
            uploadInfoTask.detachView();
        }
        MediaUploadEvent event = new MediaUploadEvent();
        event.setType( request.getType() );
        event.setLocalPath( request.getFilePath() );
        event.setSuccess(false);
        EventBus.getDefault().post(event);
    }

    /**
     * 删除用户头像或媒体
     */
    private void deleteMediaData(String url, int pos) {
        // pos is the media type from the Intent. For types 1 and 3, the list returned by
        // removeAvatarMedia for this URL is sent with resetUrl applied to each entry, and an empty
        // remainder sets mediasForce 1, which onMediaInfoUpdateSucceeded reads as clearing the
        // avatar. Other types send no media list. The op always has type 2 and this URL, so a
        // reply carrying a list posts a MediaDeleteEvent for it.
        LogUtil.logDebug(TAG, "删除媒体数据！！！mediaType=" + pos + ",url=" + url);
        UpdateUserMediaInfoRequest request = new UpdateUserMediaInfoRequest();
        if (pos == 1 || pos == 3) {
            List<MediaBean> list = UserSessionStore.removeAvatarMedia(url);
            List<MediaBean> temp = new ArrayList<>();
            for (MediaBean bean : list) {
                if (bean != null) {
                    bean.resetUrl();
                    temp.add(bean);
                }
            }
            if (temp.size() == 0) {
                request.setMediasForce(1);
            }
            request.setMedias(temp);
        }
        UpdateInfoOpBean op = new UpdateInfoOpBean();
        op.setType(2);
        op.setData(url);
        updateUserMediaInfo(request, op);
    }
}
