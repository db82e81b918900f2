/*
 * Handles chat media work on the IntentService worker thread: uploading a local file, resolving a
 * media URL, resolving media by an id list, and reporting screenshots. An upload runs in two
 * stages, first fetching upload details for the file and then uploading with them, and the channel
 * url and message id ride through both presenter calls so that the final IMMediaUploadEvent can be
 * matched to its message. URL and id lookups post events keyed by message id, and screenshot
 * reports post nothing. Each presenter is built on first use and detached in its callback.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.IMIdTransUrlEvent;
import com.calnodor.unicorn.entity.event.IMMediaUploadEvent;
import com.calnodor.unicorn.entity.event.IMTransUrlEvent;
import com.calnodor.unicorn.entity.request.GetIMUploadFileInfoRequest;
import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;
import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;
import com.calnodor.unicorn.entity.request.UploadFileRequest;
import com.calnodor.unicorn.entity.request.UrlArrayRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.utils.compress.MediaCompressor;

import util.LogUtil;

import app.presenter.IMUploadFileModel;
import app.presenter.ImUploadContract;
import app.presenter.ImUploadPresenter;
import app.presenter.UrlIdsContract;
import app.presenter.MediaListPresenter;
import app.presenter.ScreenshotReportContract;
import app.presenter.ScreenshotReportPresenter;
import app.presenter.UrlArrayContract;
import app.presenter.UrlArrayPresenter;
import app.presenter.UploadFileContract2;

import app.callback.ImUploadInfoCallback;
import app.callback.UploadFileCallback;
import app.callback.IMTransUrlListener;
import app.callback.IMIdTransListener;
import app.callback.MediaUrlCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMMediaService extends IntentService implements ImUploadInfoCallback, UploadFileCallback,
    IMTransUrlListener, IMIdTransListener, MediaUrlCallback {

  /**
   * These strings are the case labels of the switch in onHandleIntent.
   */
  private static final String ACTION_UPLOAD_IM_MEDIA = "com.calnodor.unicorn.service.action.upload_media";
  private static final String ACTION_TRANSFORMATION_IM_URL = "com.calnodor.unicorn.service.action.TransformationUrl";
  private static final String ACTION_TRANSFORMATION_IM_URL_BY_ID = "com.calnodor.unicorn.service.action.TransformationUrl.by.id";
  private static final String ACTION_REPORT_IM_SCREENSHOT = "com.calnodor.unicorn.service.action.report.screenshot";

  /**
   * EXTRA_ID holds a long for uploads but a String message id for the URL actions, so each branch
   * must read it with the matching getter.
   */
  private static final String EXTRA_PATH = "path";
  private static final String EXTRA_ID = "id";
  private static final String EXTRA_LIST = "im_id_list";
  private static final String EXTRA_URL = "url";
  private static final String EXTRA_CHANNEL_URL = "channel_url";
  private static final String EXTRA_TYPE = "type";
  private static final String EXTRA_IS_TEAM = "im_is_team";
  private static final String EXTRA_MEDIA_TYPE = "im_type";
  private static final String EXTRA_IM_ID = "im_id";

  private UploadFileContract2 uploadFileApi;
  private ImUploadContract uploadInfoApi;
  private UrlArrayContract transUrlApi;
  private UrlIdsContract transByIdApi;
  private ScreenshotReportContract screenshotApi;

  /**
   * Returns the first file the compressor produced, or the original path when compression throws,
   * returns nothing, or its first entry is null.
   */
  private String compressMedia(String path) {
    LogUtil.logMessage("[IM][UMS][COMPIS]filePath =" + path);
    List<File> files = null;
    try {
      files = MediaCompressor.with(this).load(path)
          .threshold(200)
          .get();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (files != null) {
      if (files.size() > 0) {
        File file = files.get(0);
        if (file != null) {
          String filePath = file.getPath();
          path = filePath;
          LogUtil.logMessage("[IM][UMS][COMPIS]压缩后path =" + filePath);
        }
      }
    }
    return path;
  }

  /**
   * Queues a single URL resolution; msgId is a String here, unlike the long id used by uploads.
   */
  public static void startTransUrlService(Context context, String url, String msgId) {
    try {
      Intent intent = new Intent(context, IMMediaService.class);
      intent.setAction(ACTION_TRANSFORMATION_IM_URL);
      intent.putExtra(EXTRA_URL, url);
      intent.putExtra(EXTRA_ID, msgId);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The screenshot callbacks only detach the presenter, so nothing reaches the caller whether the
   * report succeeds or fails.
   */
  private void reportScreenshot(int isTeam, int type, String yxTid) {
    if (screenshotApi == null) {
      screenshotApi = new ScreenshotReportPresenter(this);
    }
    IMReportScreenshotRequest request = new IMReportScreenshotRequest();
    request.setType(type);
    request.setYxTid(yxTid);
    request.setIsTeam(isTeam);
    screenshotApi.reportScreenshot(request);
  }

  /**
   * ids travels as a string array list; a null list reaches transUrlsById, which then returns
   * without sending a request.
   */
  public static void startTransByIdService(Context context, ArrayList<String> ids, String msgId) {
    try {
      Intent intent = new Intent(context, IMMediaService.class);
      intent.setAction(ACTION_TRANSFORMATION_IM_URL_BY_ID);
      intent.putStringArrayListExtra(EXTRA_LIST, ids);
      intent.putExtra(EXTRA_ID, msgId);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * isTeam and type travel as ints and are read back with a default of 0 when absent.
   */
  public static void startScreenshotService(Context context, int isTeam, int type, String yxTid) {
    try {
      Intent intent = new Intent(context, IMMediaService.class);
      intent.setAction(ACTION_REPORT_IM_SCREENSHOT);
      intent.putExtra(EXTRA_IS_TEAM, isTeam);
      intent.putExtra(EXTRA_MEDIA_TYPE, type);
      intent.putExtra(EXTRA_IM_ID, yxTid);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The presenter is built even when url is empty. The single url is wrapped in a one-element
   * list, and onUrlsResolved relies on index 0 being this original url.
   */
  private void transUrl(String url, String msgId) {
    if (transUrlApi == null) {
      transUrlApi = new UrlArrayPresenter(this);
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }
    UrlArrayRequest request = new UrlArrayRequest();
    List<String> urls = new ArrayList<>();
    urls.add(url);
    request.setUrls(urls);
    transUrlApi.resolveUrls(request, msgId);
  }

  /**
   * A null list sends nothing, but an empty list is still sent to the presenter.
   */
  private void transUrlsById(ArrayList<String> strings, String msgId) {
    if (transByIdApi == null) {
      transByIdApi = new MediaListPresenter(this);
    }
    if (strings == null) {
      return;
    }
    GetUrlIdsRequest request = new GetUrlIdsRequest();
    request.setIds(strings);
    transByIdApi.fetchUrlIds(request, msgId);
  }

  /**
   * Copies the first-stage upload details into the upload request and adds the local path and
   * media type; the presenter echoes channelUrl and msgId back to onUploadFileSucceeded or
   * onUploadFileFailed.
   */
  private void uploadFile(GetUploadInfoResponse response, String filePath, String channelUrl, int type,
      long msgId) {
    if (uploadFileApi == null) {
      uploadFileApi = new IMUploadFileModel(this);
    }
    LogUtil.log("[IM][UMS]", "开始上传文件：filePath=" + filePath);
    UploadFileRequest request = new UploadFileRequest();
    request.setContentType(response.getContentType());
    request.setFileName(response.getFileName());
    request.setUploadUrl(response.getUploadUrl());
    request.setUrl(response.getUrl());
    request.setPath(filePath);
    request.setType(type);
    uploadFileApi.uploadFile(request, channelUrl, msgId);
  }

  public IMMediaService() {
    super("IMMediaService");
  }

  /**
   * The path, channel url and type extras are read for every action but are used only by the
   * upload branch.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent != null) {
      final String action = intent.getAction();
      String filePath = intent.getStringExtra(EXTRA_PATH);
      String channelUrl = intent.getStringExtra(EXTRA_CHANNEL_URL);
      int type = intent.getIntExtra(EXTRA_TYPE, 0);
      // The action must not be null, because a switch on a null String throws
      // NullPointerException.
      switch (action) {
        case ACTION_UPLOAD_IM_MEDIA:
          long id = intent.getLongExtra(EXTRA_ID, 0);
          uploadMedia(type, filePath, channelUrl, id);
          break;
        case ACTION_TRANSFORMATION_IM_URL:
          String url = intent.getStringExtra(EXTRA_URL);
          String extraIdStr = intent.getStringExtra(EXTRA_ID);
          transUrl(url, extraIdStr);
          break;
        case ACTION_REPORT_IM_SCREENSHOT:
          int isTeam = intent.getIntExtra(EXTRA_IS_TEAM, 0);
          int mediaType = intent.getIntExtra(EXTRA_MEDIA_TYPE, 0);
          String imId = intent.getStringExtra(EXTRA_IM_ID);
          reportScreenshot(isTeam, mediaType, imId);
          break;
        case ACTION_TRANSFORMATION_IM_URL_BY_ID:
          ArrayList<String> arrayExtra = intent.getStringArrayListExtra(EXTRA_LIST);
          String extraId = intent.getStringExtra(EXTRA_ID);
          transUrlsById(arrayExtra, extraId);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Only an existing file yields a name, and without a name no request is sent, so a missing file
   * or an empty path ends with no event.
   */
  private void uploadMedia(int type, String filePath, String channelUrl, long id) {
    if (uploadInfoApi == null) {
      uploadInfoApi = new ImUploadPresenter(this);
    }
    if (!TextUtils.isEmpty(filePath)) {
      // Type 1 media is compressed before upload
      if (type == 1) {
        filePath = compressMedia(filePath);
      }
      LogUtil.log("[IM][UMS]", "获取上传凭证：filePath=" + filePath);
      GetIMUploadFileInfoRequest request = new GetIMUploadFileInfoRequest();
      String fileName = "";
      // This runs on the path after any compression, so for type 1 the name is that of the
      // compressed output.
      File file = new File(filePath);
      if (file.exists()) {
        fileName = file.getName();
      }
      request.setType(type);
      request.setFilePath(filePath);
      LogUtil.log("[IM][UMS]", "获取上传凭证：fileName=" + fileName + ",mediaType=" + type);
      if (!TextUtils.isEmpty(fileName)) {
        request.setFileName(fileName);
        uploadInfoApi.uploadImFile(request, channelUrl, id);
      }
    }
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void responseFailure(int code, String errorMsg) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Result of the first stage: passes the stored path, which may be compressed, and the type from
   * the original request on to uploadFile. A null response detaches without uploading or posting
   * any event.
   */
  @Override
  public void onImUploadInfoLoaded(GetUploadInfoResponse response, GetIMUploadFileInfoRequest request,
      String channelUrl, long id) {
    if (response != null) {
      LogUtil.log("[IM][UMS]", "获取上传凭证成功：" + response);
      final int type = request.getType();
      uploadFile(response, request.getFilePath(), channelUrl, type, id);
    }
    if (uploadInfoApi != null) {
      uploadInfoApi.detachView();
    }
  }

  /**
   * The failure event keeps the local path and message id so that listeners can match it to the
   * pending message.
   */
  @Override
  public void onImUploadInfoFailed(int code, String msg, GetIMUploadFileInfoRequest request,
      String channelUrl, long id) {
    if (uploadInfoApi != null) {
      uploadInfoApi.detachView();
    }
    IMMediaUploadEvent event = new IMMediaUploadEvent();
    event.setType(request.getType());
    event.setLocalPath(request.getFilePath());
    event.setSuccess(false);
    event.setMsgId(id);
    event.setChannelUrl(channelUrl);
    EventBus.getDefault().post(event);
  }

  /**
   * The success event carries the remote url together with the local path, message id and channel
   * url; a null request detaches without posting.
   */
  @Override
  public void onUploadFileSucceeded(UploadFileRequest request, String channelUrl, long id) {
    if (request != null) {
      LogUtil.log("[IM][UMS]", "上传文件成功！！！" + request.toString());
      final String localPath = request.getPath();
      request.getPos();
      final int type = request.getType();
      String url = request.getUrl();
      IMMediaUploadEvent event = new IMMediaUploadEvent();
      event.setType(request.getType());
      event.setSuccess(true);
      event.setMediaUrl(url);
      event.setType(type);
      event.setMsgId(id);
      event.setLocalPath(localPath);
      event.setChannelUrl(channelUrl);
      EventBus.getDefault().post(event);
    }
    if (uploadFileApi != null) {
      uploadFileApi.detachView();
    }
  }

  /**
   * Unlike the first-stage failure, this event sets no local path.
   */
  @Override
  public void onUploadFileFailed(int code, String msg, UploadFileRequest request, String channelUrl,
      long id) {
    if (uploadFileApi != null) {
      uploadFileApi.detachView();
    }
    IMMediaUploadEvent event = new IMMediaUploadEvent();
    event.setType(request.getType());
    event.setSuccess(false);
    event.setMsgId(id);
    event.setChannelUrl(channelUrl);
    EventBus.getDefault().post(event);
  }

  /**
   * Pairs the original url, the only entry transUrl put at index 0, with the resolved one; an
   * empty response posts nothing.
   */
  @Override
  public void onUrlsResolved(UrlArrayRequest request, String response, String id) {
    if (transUrlApi != null) {
      transUrlApi.detachView();
    }
    if (request != null && !TextUtils.isEmpty(response)) {
      List<String> urls = request.getUrls();
      if (urls != null) {
        IMTransUrlEvent event = new IMTransUrlEvent();
        event.setUrl(urls.get(0));
        event.setNewUrl(response);
        event.setMsgId(id);
        EventBus.getDefault().post(event);
      }
    }
  }

  /**
   * Posts one IMIdTransUrlEvent per MediaBean, all with the same message id; a null or empty list
   * posts nothing.
   */
  @Override
  public void onMediaUrlsLoaded(GetUrlIdsRequest request, ArrayList<MediaBean> response, String id) {
    if (transByIdApi != null) {
      transByIdApi.detachView();
    }
    if (response != null && !response.isEmpty()) {
      for (MediaBean bean : response) {
        IMIdTransUrlEvent event = new IMIdTransUrlEvent();
        event.setMediaBean(bean);
        event.setMsgId(id);
        EventBus.getDefault().post(event);
      }
    }
  }

  /**
   * The failure event has a null bean, which is what tells listeners it is not a success.
   */
  @Override
  public void onMediaUrlsFailed(int code, String msg, String id) {
    if (transByIdApi != null) {
      transByIdApi.detachView();
    }
    IMIdTransUrlEvent event = new IMIdTransUrlEvent();
    event.setMediaBean(null);
    event.setMsgId(id);
    EventBus.getDefault().post(event);
  }

  @Override
  public void onReportScreenshotSucceeded(IMReportScreenshotRequest request) {
    if (screenshotApi != null) {
      screenshotApi.detachView();
    }
  }

  @Override
  public void onReportScreenshotFailed(int code, String msg) {
    if (screenshotApi != null) {
      screenshotApi.detachView();
    }
  }

  /**
   * A failed URL resolution posts no event; only the presenter is detached.
   */
  @Override
  public void onUrlsFailed(int code, String msg, UrlArrayRequest request) {
    if (transUrlApi != null) {
      transUrlApi.detachView();
    }
  }
}
