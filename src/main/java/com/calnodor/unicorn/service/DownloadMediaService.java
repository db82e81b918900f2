/*
 * Runs media upload, delete and profile-media update jobs on an IntentService worker and reports
 * outcomes as EventBus events. An upload first asks UploadInfoPresenter for upload credentials,
 * then UploadFilePresenter sends the file, with a chained second pass for results that report
 * isVideo. Then the resulting URL, an on-device NSFW score and the user's media list go out
 * through MediaInfoPresenter. A delete skips the first two steps and goes straight to the
 * media-info update. Presenters are created lazily with this service as their callback and
 * detached after their results, while UserSessionStore holds the local media list that the stages
 * read and rewrite.
 */
package com.calnodor.unicorn.service;

import org.greenrobot.eventbus.EventBus;
import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.CertificationBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.event.AddMediaEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.VerifySubmitSuccessEvent;
import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;
import com.calnodor.unicorn.entity.request.UploadFileRequest;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.entity.response.ProfileUpdatePerfectionResponse;

import app.callback.MediaInfoUpdateCallback;
import callback.ServiceCallback;
import app.callback.UploadFileResultCallback;
import app.callback.UploadInfoListCallback;
import app.callback.UploadMediaCallback;

import app.presenter.MediaInfoContract;
import app.presenter.MediaInfoPresenter;
import app.presenter.UploadFileContract;
import app.presenter.UploadFilePresenter;
import app.presenter.UploadInfoPresenter;

import util.LogUtil;

import io.github.devzwy.nsfw.NSFWHelper;
import io.github.devzwy.nsfw.NSFWScoreBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service implements the presenters' callback interfaces itself, so all network results come
 * back into this object.
 */
public class DownloadMediaService extends IntentService
        implements ServiceCallback, BaseView, UploadMediaCallback, UploadInfoListCallback, UploadFileResultCallback, MediaInfoUpdateCallback {

    /**
     * Fetches upload credentials; it is created on the first upload and detached in
     * onUploadInfoLoaded or onUploadInfoFailed.
     */
    private UploadInfoPresenter mFileInfoUploader;
    /**
     * Sends media-list and verification updates; it is detached after either media-info callback.
     */
    private MediaInfoContract mMediaInfoUpdater;
    /**
     * Performs the file transfer; it is created in startFileUpload and detached in both
     * upload-file callbacks, except on the early return that chains the thumbnail pass.
     */
    private UploadFileContract mFileUploader;

    /**
     * The BaseView progress and failure hooks are left empty; results are handled in the typed
     * callbacks further down.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void responseFailure(int errorCode, String uri) {

    }

    public DownloadMediaService() {
        // IntentService needs a worker thread name; queued intents are handled one at a time on
        // that thread.
        super("DownloadMediaService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String localPath = intent.getStringExtra("path");
            String thumbnailPath = intent.getStringExtra("thumbnail_path");
            String tag = intent.getStringExtra("tag");
            String url = intent.getStringExtra("url");
            String id = intent.getStringExtra("id");
            int type = intent.getIntExtra("type", 0);
            int pos = intent.getIntExtra("position", 0);
            boolean isNeedUploadMyServer = intent.getBooleanExtra("is_need_upload_my_server", false);
            ArrayList<MediaBean> mediaBeans;
            // Actions are matched as exact strings, and an action that matches none of the cases
            // does nothing.
            switch (action) {
                case "com.calnodor.unicorn.service.action.add_media":
                    addMedia((MediaBean) intent.getParcelableExtra("parcelable_obj"));
                    break;
                case "com.calnodor.unicorn.service.action.upload_media":
                    // The upload path reads type with a default of 0, so an intent without a type
                    // extra matches no case in onUploadInfoLoaded and uploads nothing.
                    requestUploadCertificate(type, localPath, thumbnailPath, pos);
                    break;
                case "com.calnodor.unicorn.service.action.delete_media":
                    // Delete reads type again with a default of -1; that value matches neither
                    // avatar type, so the update goes out with no media list and only the op.
                    deleteMedia(url, intent.getIntExtra("type", -1));
                    break;
                case "com.calnodor.unicorn.service.action.update_media":
                    UpdateUserMediaInfoRequest request = new UpdateUserMediaInfoRequest();
                    // The list comes straight from the parcelable extra. If the extra is missing,
                    // medias stays null and the success handler skips both the media and
                    // verification branches.
                    mediaBeans = intent.getParcelableArrayListExtra("parcelable_list_obj");
                    request.setMedias(mediaBeans);
                    // No op is passed, so onMediaInfoUpdateSucceeded reports this as a type-1
                    // upload without a URL.
                    updateUserMediaInfo(request, null);
                    break;
            }
        }
    }

    private void addMedia(MediaBean mediaBean) {
    }

    /**
     * A credential request is built only when filePath is non-empty and names a file that exists
     * on disk.
     */
    private void requestUploadCertificate(int mediaType, String filePath, String thumbnailPath, int position) {
        if (mFileInfoUploader == null) {
            mFileInfoUploader = new UploadInfoPresenter(this);
        }

        if (!TextUtils.isEmpty(filePath)) {
            LogUtil.logDebug("[UMS]", "获取上传凭证：filePath=" + filePath);
            GetUploadFileInfoRequest request = new GetUploadFileInfoRequest();
            String fileName = "";
            File file = new File(filePath);
            if (file.exists()) {
                fileName = file.getName();
            }
            request.setType(mediaType);
            request.setFilePath(filePath);

            LogUtil.logDebug("[UMS]", "获取上传凭证：fileName=" + fileName + ",mediaType=" + mediaType);
            // fileName stays empty for a missing file, so nothing is sent and no failure event is
            // posted.
            if (!TextUtils.isEmpty(fileName)) {
                request.setFileName(fileName);
                // thumbnailPath and position go to the presenter together with the request;
                // onUploadInfoLoaded later uses its own thumbnailPath and pos arguments for the
                // file upload.
                mFileInfoUploader.getUploadFileInfo(request, thumbnailPath, position);
            }
        }
    }

    /**
     * 改变用户Media信息
     *
     * @param request
     * @param op
     */
    private void updateUserMediaInfo(UpdateUserMediaInfoRequest request, UpdateInfoOpBean op) {
        // The media-info callbacks branch on an op argument (1 upload, 2 delete); here op is only
        // logged and forwarded, and a null request is dropped without any event.
        if (mMediaInfoUpdater == null) {
            mMediaInfoUpdater = new MediaInfoPresenter(this);
        }
        if (op != null) {
            LogUtil.logDebug("[UMS]", "更新用户Media信息！！！op=" + op.toString());
        } else {
            LogUtil.logDebug("[UMS]", "更新用户Media信息！！！op=null");
        }
        if (request != null) {
            mMediaInfoUpdater.updateMediaInfo(request, op);
        }
    }

    /**
     * 本地进行图片鉴黄，返回得分；模型未就绪或无法判断时返回"1.1"
     *
     * @param imagePath
     * @return
     */
    private String getNsfwScore(String imagePath) {
        // 1.1 is the "no score" value: a model that is not ready, an empty path, a null result or
        // any exception all return it, and onUploadFileResultSucceeded compares against this exact
        // string.
        String riskScore = "1.1";
        if (AppApplication.getInstance().nsfwReady) {
            LogUtil.logMessage("[NSFW] path =" + imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                try {
                    NSFWScoreBean nsfw = NSFWHelper.INSTANCE.getNSFWScore(imagePath);
                    if (nsfw != null) {
                        float nsfw_score = nsfw.getNsfwScore();
                        float sfw_score = nsfw.getSfwScore();
                        LogUtil.logMessage("[NSFW] nsfw =" + nsfw_score);
                        LogUtil.logMessage("[NSFW] sfw =" + sfw_score);
                        // Only the NSFW probability is returned, as a decimal string such as
                        // "0.25"; the SFW score is only logged.
                        riskScore = nsfw_score + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When the model is not ready, this only calls loadDefaultNsfwModel, and the current
            // image still gets 1.1.
            AppApplication.getInstance().loadDefaultNsfwModel();
        }
        return riskScore;
    }

    /**
     * 开始上传Media文件
     *
     * @param uRINfo
     * @param filePath
     */
    private void startFileUpload(GetUploadInfoResponse uRINfo, String filePath, GetUploadInfoResponse thumbUrlInfo, String thumbPath,
                                 int type, int pos, boolean isVideo) {
        // The credential's content type, file name, upload URL and final URL are copied into one
        // UploadFileRequest. isVideo is stored as the thumb flag, which
        // onUploadFileResultSucceeded uses to tell a first pass from the thumbnail pass.
        if (mFileUploader == null) {
            mFileUploader = new UploadFilePresenter(this);
        }
        LogUtil.logDebug("[UMS]", "开始上传文件：filePath=" + filePath);
        UploadFileRequest request = new UploadFileRequest();
        request.setContentType(uRINfo.getContentType());
        request.setFileName(uRINfo.getFileName());
        request.setUploadUrl(uRINfo.getUploadUrl());
        request.setUrl(uRINfo.getUrl());
        request.setPath(filePath);
        request.setPos(pos);
        request.setThumb(isVideo);
        request.setType(type);

        // Thumbnail fields are filled only when a second credential is given, which happens in the
        // type-3 branch of onUploadInfoLoaded and in the chained pass.
        if (thumbUrlInfo != null) {
            request.setThumbContentType(thumbUrlInfo.getContentType());
            request.setThumbFileName(thumbUrlInfo.getFileName());
            request.setThumbPath(thumbPath);
            request.setThumbUploadUrl(thumbUrlInfo.getUploadUrl());
            request.setThumbUrl(thumbUrlInfo.getUrl());
        }

        mFileUploader.uploadFile(request);
    }

    /**
     * 删除媒体
     *
     * @param mediaUrl  要删除的媒体url
     * @param mediaType 要删除的媒体类型
     */
    private void deleteMedia(String mediaUrl, int mediaType) {
        LogUtil.logDebug("[UMS]", "删除媒体数据！！！mediaType=" + mediaType + ",url=" + mediaUrl);
        UpdateUserMediaInfoRequest request = new UpdateUserMediaInfoRequest();
        // Only types 1 and 3 rebuild the list: the store removes the URL and returns what remains,
        // and each remaining entry gets resetUrl before it is sent.
        if (mediaType == 1 || mediaType == 3) {
            List<MediaBean> mAvatarInfoList = UserSessionStore.removeAvatarMedia(mediaUrl);
            List<MediaBean> mediaBeans = new ArrayList<MediaBean>();
            for (MediaBean e : mAvatarInfoList) {
                if (e != null) {
                    e.resetUrl();
                    mediaBeans.add(e);
                }
            }
            // An empty remaining list sets mediasForce to 1, which onMediaInfoUpdateSucceeded
            // checks first, before it looks at any media list.
            if (mediaBeans.size() == 0) {
                request.setMediasForce(1);
            }
            request.setMedias(mediaBeans);
        }

        UpdateInfoOpBean op = new UpdateInfoOpBean();
        // op type 2 marks a delete and carries the URL, so the result events can name the removed
        // media.
        op.setType(2);
        op.setData(mediaUrl);
        updateUserMediaInfo(request, op);
    }

    @Override
    public void onUploadMediaSucceeded(UploadMediaRequest request) {
        // For each non-null bean, this stores its local status by position and posts an
        // AddMediaEvent with success false, carrying its path, position, type and URL.
        if (request != null) {
            List<MediaBean> mediaBeans = request.getList();
            if (mediaBeans != null) {
                for (MediaBean e : mediaBeans) {
                    if (e != null) {
                        e.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_UPLOAD_MY_SERVER_FAILED);
                        UserSessionStore.updateMediaByPosition(e);
                        AddMediaEvent event = new AddMediaEvent();
                        event.setSuccess(false);
                        event.setLocalPath(e.getLocalPath());
                        event.setPos(e.getPosition());
                        event.setType(e.getType());
                        event.setUrl(e.getUrl());
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }
    }

    @Override
    public void onUploadMediaFailed(String response, UploadMediaRequest request) {
        LogUtil.logMessage("addMediaInfoSuccess response：" + response);
        //解析后台返回结果map<#position,mid>
        if (!TextUtils.isEmpty(response)) {
            if (UserSessionStore.isJsonValid(response)) {
                try {
                    JSONObject jb = new JSONObject(response);
                    if (!jb.isNull("mid")) {
                        JSONObject item = jb.getJSONObject("mid");
                        // A key that is missing or null gives "-1". A value that is not an integer
                        // throws JSONException, which is caught below, so then no bean is updated
                        // or announced.
                        String mid1 = item.isNull("1") ? "-1" : item.getInt("1") + "";
                        String mid2 = item.isNull("2") ? "-1" : item.getInt("2") + "";
                        String mid3 = item.isNull("3") ? "-1" : item.getInt("3") + "";
                        String mid4 = item.isNull("4") ? "-1" : item.getInt("4") + "";
                        if (request != null) {
                            List<MediaBean> list = request.getList();
                            if (list != null) {
                                for (MediaBean mediaBean : list) {
                                    if (mediaBean != null) {
                                        int pos = mediaBean.getPosition();
                                        mediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                                        // Positions outside 1–4 keep their existing id but are
                                        // still marked fetched, stored and announced as
                                        // successful.
                                        switch (pos) {
                                            case 1:
                                                mediaBean.setId(mid1);
                                                break;
                                            case 2:
                                                mediaBean.setId(mid2);
                                                break;
                                            case 3:
                                                mediaBean.setId(mid3);
                                                break;
                                            case 4:
                                                mediaBean.setId(mid4);
                                                break;
                                        }

                                        UserSessionStore.updateMediaByPosition(mediaBean);
                                        AddMediaEvent event = new AddMediaEvent();
                                        event.setSuccess(true);
                                        event.setLocalPath(mediaBean.getLocalPath());
                                        event.setMid(mediaBean.getId());
                                        event.setPos(pos);
                                        event.setType(mediaBean.getType());
                                        event.setUrl(mediaBean.getUrl());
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
    }

    @Override
    public void onMediaInfoUpdateSucceeded(ProfileUpdatePerfectionResponse responseUser, UpdateUserMediaInfoRequest requestMedia, UpdateInfoOpBean op) {
        LogUtil.logDebug("[UMS]", "更新用户信息part成功！！！！");
        if (requestMedia != null) {
            MediaBean verify = requestMedia.getVerify();
            List<MediaBean> medias = requestMedia.getMedias();
            Integer mediasForce = requestMedia.getMediasForce();
            // Only deleteMedia sets mediasForce to 1, when the avatar list becomes empty. So this
            // branch replaces the stored avatar value with an empty string and posts a type-1
            // delete event.
            if (mediasForce != null && mediasForce == 1) {
                UserSessionStore.setUserAvatarLocal("");
                MediaDeleteEvent e = new MediaDeleteEvent();
                if (op != null) {
                    op.getType();
                    e.setMediaUrl(op.getData());
                }
                e.setSuccess(true);
                e.setType(1);
                EventBus.getDefault().post(e);
            } else {
                if (medias != null) {
                    List<MediaBean> mediaBeens = new ArrayList<>();
                    for (MediaBean mediaBean : medias) {
                        if (mediaBean != null) {
                            mediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_FETCH_SUCCESS);
                            // Each bean's URL is replaced with getFullUrl() and marked fetched
                            // before the list is handed to syncMediaForced.
                            mediaBean.setUrl(mediaBean.getFullUrl());
                            mediaBeens.add(mediaBean);
                        }
                    }

                    if (op != null) {
                        int type = op.getType();
                        String data = op.getData();
                        int mediaType = op.getMediaType();
                        // op type 1 is an upload and type 2 a delete. Any other op type syncs
                        // nothing and posts no media event, but still reaches the refresh event
                        // below.
                        if (type == 1) {
                            UserSessionStore.syncMediaForced(mediaBeens);
                            MediaUploadEvent e = new MediaUploadEvent();
                            e.setType(mediaType);
                            e.setSuccess(true);
                            e.setMediaUrl(data);
                            EventBus.getDefault().post(e);
                        } else if (type == 2) {
                            // On a delete, the local avatar entry for the URL is removed before
                            // the list is synced.
                            UserSessionStore.removeAvatarLocal(data);
                            UserSessionStore.syncMediaForced(mediaBeens);
                            MediaDeleteEvent e = new MediaDeleteEvent();
                            e.setMediaUrl(data);
                            e.setSuccess(true);
                            e.setType(mediaType);
                            EventBus.getDefault().post(e);
                        }
                    } else {
                        // A null op comes from the update action in onHandleIntent; it is reported
                        // as a type-1 upload without a URL.
                        UserSessionStore.syncMediaForced(mediaBeens);
                        MediaUploadEvent e = new MediaUploadEvent();
                        e.setType(1);
                        e.setSuccess(true);
                        EventBus.getDefault().post(e);
                    }
                    // This is posted after every outcome of the media-list branch, including the
                    // case with no op.
                    RefreshAvatarEvent e = new RefreshAvatarEvent();
                    EventBus.getDefault().post(e);
                } else if (verify != null) {
                    CertificationBean bean = new CertificationBean();
                    bean.setId(UserSessionStore.getUserAccount() + "");
                    bean.setStatus(0);
                    bean.setUrl(verify.getUrl());
                    String jsonStr = CertificationBean.getJsonStr(bean);
                    UserSessionStore.setVerifyInfo(jsonStr);
                    MediaUploadEvent event = new MediaUploadEvent();
                    event.setType(4);
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);
                    VerifySubmitSuccessEvent verifySubmitSuccessEvent = new VerifySubmitSuccessEvent();
                    verifySubmitSuccessEvent.setPath(verify.getUrl());
                    verifySubmitSuccessEvent.setStatus(0);
                    verifySubmitSuccessEvent.setAvatar(verify.getUrl());
                    EventBus.getDefault().post(verifySubmitSuccessEvent);
                }
            }

        }
        // The presenter is detached on every success path, including a null request.
        if (mMediaInfoUpdater != null) {
            mMediaInfoUpdater.detachView();
        }
    }

    @Override
    public void onMediaInfoUpdateFailed(int code, String msg, UpdateUserMediaInfoRequest request, UpdateInfoOpBean op) {
        if (mMediaInfoUpdater != null) {
            mMediaInfoUpdater.detachView();
        }
        // Deletes (op type 2) report a failed MediaDeleteEvent. Everything else, including a null
        // op, is reported as a failed upload with media type 1 when no op is present.
        if (op != null && op.getType() == 2) {
            MediaDeleteEvent e = new MediaDeleteEvent();
            e.setMediaUrl(op.getData());
            e.setSuccess(false);
            e.setType(op.getMediaType());
            EventBus.getDefault().post(e);
        } else {
            MediaUploadEvent e = new MediaUploadEvent();
            e.setType(op != null ? op.getMediaType() : 1);
            if (op != null) {
                e.setMediaUrl(op.getData());
            }
            e.setSuccess(false);
            EventBus.getDefault().post(e);
        }
    }

    @Override
    public void onUploadFileResultFailed(int code, String msg, UploadFileRequest request) {
        // request is read without a check here; its type and local path identify the failed item
        // in the posted event.
        LogUtil.logDebug("[UMS]", "上传文件失败！！！" + request.toString());
        if (mFileUploader != null) {
            mFileUploader.detachView();
        }
        MediaUploadEvent mediaUploadEvent = new MediaUploadEvent();
        mediaUploadEvent.setType(request.getType());
        mediaUploadEvent.setLocalPath(request.getPath());
        mediaUploadEvent.setSuccess(false);
        EventBus.getDefault().post(mediaUploadEvent);
    }

    @Override
    public void onUploadFileResultSucceeded(UploadFileRequest request) {
        if (request != null) {
            LogUtil.logDebug("[UMS]", "上传文件成功！！！" + request.toString());
            String filePath = request.getPath();
            int pos = request.getPos();
            int type = request.getType();
            String url = request.getUrl();
            String riskScore = "";
            // There are three outcomes: a thumb-flagged result scores the thumbnails, a video
            // result chains the thumbnail pass and returns, and anything else scores the file
            // itself.
            if (request.isThumb()) {
                LogUtil.logDebug("[UMS][UPLOAD]", "缩略图上传完成！！");
                LogUtil.logDebug("[UMS][UPLOAD]", "request=" + request.toString());
                //计算三种缩略图得分
                String thumbPath = request.getThumbPath();
                String thumbRiskScore = getNsfwScore(thumbPath);
                // Sibling thumbnails are found by path: "/x/t.jpg" becomes "/x/t_2.jpg" and
                // "/x/t_3.jpg". replace changes every ".jpg" in the path, not only the suffix.
                String thumbPath_2 = thumbPath.replace(".jpg", "_2.jpg");
                String thumbPath_3 = thumbPath.replace(".jpg", "_3.jpg");
                String thumbRiskScore_2 = getNsfwScore(thumbPath_2);
                String thumbRiskScore_3 = getNsfwScore(thumbPath_3);
                float riskScore_2 = -1;
                float riskScore_3 = -1;
                float f_riskScore_1;
                try {
                    // A 1.1 score or one that cannot be parsed becomes -1, so it cannot win the
                    // maximum below.
                    f_riskScore_1 = ("1.1".equals(thumbRiskScore)) ? -1 : Float.parseFloat(thumbRiskScore);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    f_riskScore_1 = -1;
                }
                try {
                    riskScore_2 = ("1.1".equals(thumbRiskScore_2)) ? -1 : Float.parseFloat(thumbRiskScore_2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    riskScore_3 = ("1.1".equals(thumbRiskScore_3)) ? -1 : Float.parseFloat(thumbRiskScore_3);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                //只要有一个原始支持判断的得分,都不用修改为1.1
                float s1 = (f_riskScore_1 >= 0) ? f_riskScore_1 : 0;
                // The final score is the largest non-negative of the three, or 1.1 when all three
                // are negative. For example, -1, 0.3, 0.7 gives s1=0, s2=0.3 and a result of 0.7,
                // while -1, -1, -1 gives 1.1.
                float s2 = (riskScore_2 >= 0 && riskScore_2 > s1) ? riskScore_2 : s1;
                float riskScore_f = (f_riskScore_1 < 0 && riskScore_2 < 0 && riskScore_3 < 0) ? 1.1f :
                        (riskScore_3 >= 0 && riskScore_3 > s2) ? riskScore_3 : s2;

                // String concatenation of the float, so 0.7f gives "0.7" and the no-score case
                // gives "1.1".
                riskScore = riskScore_f + "";
                LogUtil.logDebug("[UMS][riskScore]", "riskScore1=" + riskScore);
                LogUtil.logDebug("[UMS][riskScore]", "riskScore2=" + thumbRiskScore_2);
                LogUtil.logDebug("[UMS][riskScore]", "riskScore3=" + thumbRiskScore_3);
                LogUtil.logDebug("[UMS][riskScore]", "最终riskScore=" + riskScore);
            } else if (request.isVideo()) {
                LogUtil.logDebug("[UMS][UPLOAD]", "继续上传缩略图！！");
                //继续上传缩略图
                GetUploadInfoResponse uRINfo = new GetUploadInfoResponse();
                uRINfo.setContentType(request.getContentType());
                uRINfo.setFileName(request.getFileName());
                uRINfo.setUploadUrl(request.getUploadUrl());
                uRINfo.setUrl(request.getUrl());
                GetUploadInfoResponse thumbUrlInfo = new GetUploadInfoResponse();
                thumbUrlInfo.setContentType(request.getThumbContentType());
                thumbUrlInfo.setFileName(request.getThumbFileName());
                thumbUrlInfo.setUploadUrl(request.getThumbUploadUrl());
                thumbUrlInfo.setUrl(request.getThumbUrl());
                startFileUpload(uRINfo, request.getPath(), thumbUrlInfo, request.getThumbPath(), request.getType(), request.getPos(), true);
                // Returning here leaves mFileUploader attached for the chained pass and holds back
                // the media-info update until scoring is done.
                return;
            } else {
                riskScore = getNsfwScore(filePath);
            }

            UpdateUserMediaInfoRequest updateRequest = new UpdateUserMediaInfoRequest();
            UpdateInfoOpBean op = new UpdateInfoOpBean();
            // Types 1 and 3 send the whole valid local media list, with the new URL written to the
            // store before that list is read. Type 4 sends only a verification bean with
            // verifyForce=1 and no risk score.
            switch (type) {
                case 1:
                case 3:
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setUrl(url);
                    mediaBean.setType(type);
                    mediaBean.setLocalPath(request.getPath());
                    if (!TextUtils.isEmpty(riskScore)) {
                        mediaBean.setRiskScore(riskScore);
                    }
                    List<MediaBean> mediaBeens = new ArrayList<>();
                    UserSessionStore.updateLocalMediaUrl(mediaBean);
                    List<MediaBean> validLocalMedias = UserSessionStore.getValidLocalMedias();
                    for (MediaBean e : validLocalMedias) {
                        if (e != null) {
                            e.resetUrl();
                            mediaBeens.add(e);
                        }
                    }
                    updateRequest.setMedias(mediaBeens);
                    op.setType(1);
                    op.setData(url);
                    op.setMediaType(type);
                    break;
                case 4:
                    MediaBean verifyBean = new MediaBean();
                    verifyBean.setUrl(url);
                    verifyBean.setType(4);
                    verifyBean.setLocalPath(request.getPath());
                    verifyBean.resetUrl();
                    verifyBean.setPosition(pos);
                    updateRequest.setVerify(verifyBean);
                    updateRequest.setVerifyForce(1);
                    op.setType(1);
                    op.setData(url);
                    op.setMediaType(4);
                    break;
            }
            // For any type other than 1, 3 or 4, the request goes out without medias or verify,
            // and the op has none of its fields set.
            updateUserMediaInfo(updateRequest, op);
        }
        // The presenter is detached even when request is null.
        if (mFileUploader != null) {
            mFileUploader.detachView();
        }
    }

    @Override
    public void onUploadInfoLoaded(ArrayList<GetUploadInfoResponse> uRINfo, GetUploadFileInfoRequest request, String thumbnailPath, int pos) {
        if (uRINfo != null) {
            LogUtil.logDebug("[UMS]", "获取上传凭证成功：" + uRINfo);
            GetUploadInfoResponse getUploadInfoResponse;
            int mediaType = request.getType();
            // Types 1 and 4 use only the first credential. Type 3 sorts the credentials by whether
            // contentType contains "video" into a main one and a thumbnail one.
            switch (mediaType) {
                case 1:
                case 4:
                    getUploadInfoResponse = uRINfo.get(0);
                    if (getUploadInfoResponse != null) {
                        startFileUpload(getUploadInfoResponse, request.getFilePath(), null, null, mediaType, pos, false);
                    }
                    break;
                case 3:
                    GetUploadInfoResponse uRINfo_1 = null;//视频
                    GetUploadInfoResponse uRINfo_2 = null;//缩略图
                    // If several non-video credentials arrive, the last one is used for the
                    // thumbnail; entries with an empty content type are ignored.
                    for (GetUploadInfoResponse e : uRINfo) {
                        if (e != null) {
                            String contentType = e.getContentType();
                            if (!TextUtils.isEmpty(contentType)) {
                                if (contentType.contains("video")) {
                                    uRINfo_1 = e;
                                } else {
                                    uRINfo_2 = e;
                                }
                            }

                        }
                    }
                    // This first pass is sent with isVideo=false; the thumbnail step is chained
                    // later from onUploadFileResultSucceeded.
                    startFileUpload(uRINfo_1, request.getFilePath(), uRINfo_2, thumbnailPath, mediaType, pos, false);
                    break;
            }

        }
        // Any other media type uploads nothing but still detaches the presenter.
        if (mFileInfoUploader != null) {
            mFileInfoUploader.detachView();
        }
    }

    @Override
    public void onUploadInfoFailed(int code, String msg, GetUploadFileInfoRequest request,String localPath,int position) {
        if (mFileInfoUploader != null) {
            mFileInfoUploader.detachView();
        }

        MediaUploadEvent mediaUploadEvent = new MediaUploadEvent();
        // request is read without a check; its type and file path identify the failed item in the
        // posted event.
        mediaUploadEvent.setType(request.getType());
        mediaUploadEvent.setLocalPath(request.getFilePath());
        mediaUploadEvent.setSuccess(false);
        EventBus.getDefault().post(mediaUploadEvent);
    }
}
