/*
 * Captures a photo or a short video from the camera, saves it under the app cache, and opens the
 * next screen with the saved file's path. init reads the intent extras and gets a CameraProxy from
 * the surface view. It then sets up one of two modes: verify mode (switches camera, shows a
 * gesture to copy, photo only) or normal mode (tap for a photo, long-press to record). A photo
 * goes from takePicture to mPictureCallback, then to ImageSaveTask off the main thread, then to
 * setResult and startCropActivity. A video goes from startRecord (timer plus MediaRecorder) to
 * stopRecord, which runs on tap or when the timer ends, and then to EditVideoActivity; EventBus
 * events from later screens finish this activity.
 */
package com.calnodor.unicorn.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.RefreshEvent;
import com.calnodor.unicorn.entity.event.VerifyPhotoTakeSuccessEvent;
import com.calnodor.unicorn.module.signup.SignUpVerificationActivity;
import com.calnodor.unicorn.widgets.custom.CircleProgressBar;
import com.calnodor.unicorn.widgets.custom.SectorProgressView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import contract.ActivityView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.CopyGestureDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import statusbar.StatusBarUtils;

import util.LogUtil;
import util.ResourceUtil;
import util.StorageUtils;

/**
 * The presenter is created in initPresenter and detached in detachView; responseSuccess and the
 * RefreshEvent handler do nothing beyond logging.
 */
public class CameraActivity extends BaseActivity implements ActivityView {
    @BindView(R.id.cpb)
    CircleProgressBar mCPB;
    @BindView(R.id.card_view_gesture)
    CardView mCardViewGesture;
    @BindView(R.id.iv_gesture)
    ImageView mIvGesture;
    @BindView(R.id.iv_camera_arrow_down)
    ImageView mIvCameraArrowDown;
    @BindView(R.id.layout_verify_tip)
    FrameLayout mLayoutVerifyTip;
    @BindView(R.id.view_frame_normal)
    View mViewFrameNormal;
    @BindView(R.id.tv_tip_take_photo_or_record)
    FontSemiBoldTextView mTvTipTakePhotoOrRecord;
    @BindView(R.id.layout_camera_close)
    FrameLayout mLayoutCameraClose;
    @BindView(R.id.layout_camera_flip)
    FrameLayout mLayoutCameraFlip;
    @BindView(R.id.spv_start)
    SectorProgressView mSpvStart;
    @BindView(R.id.layout_camera_start)
    FrameLayout mLayoutCameraStart;
    @BindView(R.id.surfaceView)
    CameraSurfaceView mCameraView;
    /**
     * Taken from the surface view in initCamera; photo capture, camera switching and recording all
     * go through it, so it must be set before any of them runs.
     */
    private CameraProxy mCameraProxy;
    private long mCurRecordTime;
    /**
     * Set on the main thread in mPictureCallback before ImageSaveTask starts, then read by
     * doInBackground to write the file and by onPostExecute to pass it on.
     */
    private String mImgPath;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceHolder.Callback mSurfaceHolderCallback;

    /**
     * True from a successful startRecord guard until stopRecord; it blocks a second long-press
     * from starting another recorder and makes a tap on the start button stop the clip instead of
     * taking a photo.
     */
    private boolean mIsStartRecord;
    private boolean mIsVerify;
    /**
     * Read from the "gesture" extra (default 1); initGestureTip maps 1, 2, 4 and 8 to drawables,
     * and any other value leaves the gesture image unchanged.
     */
    private int mGesture;
    private boolean mShowHelp;
    private CopyGestureDialog mCopyGestureDialog;

    private long mId;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    /**
     * Counts timer ticks, not percent of time directly: one tick every COUNTDOWN_INTERVAL, so with
     * a 15000 ms run and a 150 ms interval about 100 ticks fill the progress circle.
     */
    private int mCurSpvPercent = 0;
    /**
     * Also given to MediaRecorder.setMaxDuration, so the recorder and the countdown share the same
     * 15 second limit.
     */
    private int MAX_DUR_TIME = 15 * 1000;
    private long MILLIS_IN_FUTURE = 15 * 1000;
    /**
     * 15000 / 100 = 150 ms; stopRecord multiplies ticks by this value to estimate clip length.
     */
    private long COUNTDOWN_INTERVAL = MILLIS_IN_FUTURE / 100;
    /**
     * Set when the countdown finishes and cleared in onStart; onClick uses it to route taps to
     * stopRecord.
     */
    private boolean mIsRecordFinish;
    private CountDownTimer mCountDownTimer;
    public Presenter mPresenter;
    private boolean mIsFromDiscover;
    private boolean mIsFromEdit;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_camera;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        // The permission result is ignored, so initCamera still runs; after a grant,
        // onPermissionsGranted (code 103) calls initCamera again. initData must follow initCamera
        // because verify mode calls switchCamera on mCameraProxy, and initView must follow
        // initData because it reads mIsVerify.
        checkCameraPermission();
        initCamera();
        initData();
        initView();
        getData();
    }

    private void getData() {

    }

    private void initCamera() {
        mCameraProxy = mCameraView.getCameraProxy();
    }

    private void initData() {
        // Without extras, every flag stays false and mGesture stays 0, so the screen runs in
        // normal mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getLong("id", -1);
            mIsVerify = bundle.getBoolean("is_verify", false);
            mGesture = bundle.getInt("gesture", 1);
            mShowHelp = bundle.getBoolean("show_help", false);
            mIsFromDiscover = bundle.getBoolean("is_from_discover", false);
            mIsFromEdit = bundle.getBoolean("is_from_edit", false);
        }
        mDestinationUri = Uri.fromFile(new File(getExternalCacheDir(), getString(R.string.ysq_album_zoom)));
        // Crop area is screen width by four thirds of it, for example 1080 px wide gives 1080 * 4
        // / 3 = 1440 px high.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        crop_width = screenWidth;
        crop_height = screenWidth * 4 / 3;
        // Verification always switches camera once and shows the gesture to copy.
        if (mIsVerify) {
            switchCamera();
            initGestureTip();
        }
    }

    private void initGestureTip() {
        // The numbering is not in drawable order: 2 shows ver_gestures_3 and 8 shows
        // ver_gestures_2.
        switch (mGesture) {
            case 1: {
                mIvGesture.setImageResource(R.drawable.ver_gestures_1);
            }
            break;
            case 2: {
                mIvGesture.setImageResource(R.drawable.ver_gestures_3);
            }
            break;
            case 4: {
                mIvGesture.setImageResource(R.drawable.ver_gestures_4);
            }
            break;
            case 8: {
                mIvGesture.setImageResource(R.drawable.ver_gestures_2);
            }
            break;
        }
    }

    private void initView() {
        if (!mIsVerify) {
            mLayoutVerifyTip.setVisibility(View.GONE);
            mTvTipTakePhotoOrRecord.setVisibility(View.VISIBLE);
            mCardViewGesture.setVisibility(View.GONE);
            // Long-press recording exists only in normal mode. Returning false leaves the long
            // press unconsumed, so lifting the finger also delivers a click; onClick then sees
            // mIsStartRecord and stops the recording.
            mSpvStart.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startRecord();
                    return false;
                }
            });
        } else {
            // Verify mode hides the close button and replaces the arrow with a question icon; the
            // help dialog opens at once only if the "show_help" extra is true.
            mLayoutVerifyTip.setVisibility(View.GONE);
            mCardViewGesture.setVisibility(View.VISIBLE);
            mTvTipTakePhotoOrRecord.setText(ResourceUtil.getStringById(R.string.verify_copy_this_pose_and_take_a_photo));
            mIvCameraArrowDown.setImageResource(R.drawable.ic_question);
            mLayoutCameraClose.setVisibility(View.GONE);
            LogUtil.logMessage("[Ver] mGesture=" + mGesture);
            if (mShowHelp) {
                showCopyGestureDlg(mGesture);
            }
        }
    }

    @Override
    public void detachView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new ActivityPresenter(this);
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts the request and
     * returns false, and the outcome arrives later in onPermissionsGranted or onPermissionsDenied.
     */
    private boolean checkCameraPermission() {//检查相机权限
        if (hasCameraPermission()) {
            return true;
        } else {
            requestCameraPermission();
        }
        return false;
    }

    private void releaseCamera() {
        if (mCameraProxy != null) {
            mCameraProxy.releaseCamera();
        }
    }

    /**
     * Hides the close, flip and tip views while recording; showOp restores them, and stopRecord
     * calls it first, even when nothing is recording.
     */
    private void hideOp() {
        mLayoutCameraClose.setVisibility(View.GONE);
        mLayoutCameraFlip.setVisibility(View.GONE);
        mTvTipTakePhotoOrRecord.setVisibility(View.INVISIBLE);
    }

    private void showOp() {
        mLayoutCameraClose.setVisibility(View.VISIBLE);
        mLayoutCameraFlip.setVisibility(View.VISIBLE);
        mTvTipTakePhotoOrRecord.setVisibility(View.VISIBLE);
    }

    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The Camera API stops the preview after a picture is taken, so it is restarted here
            // before the file is written.
            mCameraProxy.startPreview(mCameraView.getHolder());
            // 写文件
            String imgName = ImageUtils.DATE_FORMAT.format(new Date(System.currentTimeMillis())) + ".jpg";
            // create directory
            String path = StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "image";
            // The image folder under the app cache is created on first use; the file name is a
            // timestamp with a .jpg extension.
            File appDir = new File(path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            String imgDir = appDir.getAbsolutePath();
            mImgPath = imgDir + File.separator + imgName;

            // Decoding, rotating and saving run off the main thread, because decoding a full-size
            // JPEG is slow.
            new ImageSaveTask().execute(data);
        }

    };

    private void takePhoto() {
        LogUtil.logMessage("拍照：。。。。");
        mIsStartRecord = false;
        if (mCameraProxy != null) {
            mCameraProxy.takePicture(mPictureCallback);
        }
    }

    private class ImageSaveTask extends AsyncTask<byte[], Void, Void> {

        /**
         * The progress indicator shown here stays up until onPostExecute hides it once the file is
         * saved.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(byte[]... data) {
            // 处理旋转角度&镜像问题
            long start = System.currentTimeMillis();
            // The raw JPEG bytes from the camera are decoded into a Bitmap so they can be rotated
            // before saving.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
            LogUtil.logDebug("unicorn_tag", "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - start));

            Camera.CameraInfo info = new Camera.CameraInfo();
            if (mCameraProxy.isFrontCamera()) {
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            } else {
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            }

            int rotation = mCameraProxy.getLatestRotation();
            LogUtil.logDebug("unicorn_tag", "rotation: " + rotation);
            // Rotates by the proxy's last recorded device rotation and passes whether the front
            // camera was used, so the saved image matches what the preview showed.
            bitmap = ImageUtils.rotateBitmap(bitmap, rotation, mCameraProxy.isFrontCamera(), true);

            start = System.currentTimeMillis();
            LogUtil.logDebug("unicorn_tag", "rotateBitmap time: " + (System.currentTimeMillis() - start));

            start = System.currentTimeMillis();

            // Overwrites the Bitmap at mImgPath; onPostExecute then passes the same path on.
            ImageUtils.saveBitmap(bitmap, mImgPath);

            LogUtil.logDebug("unicorn_tag", "saveBitmap time: " + (System.currentTimeMillis() - start));
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            LogUtil.logDebug("okhttp", "onPostExecute");
            hideProgress();
            // This is the private String overload below, not Activity.setResult(int), so it opens
            // the next screen rather than setting a result code.
            setResult(mImgPath);
        }
    }

    private void switchCamera() {
        // Both the proxy and the view must exist; after the switch the preview is restarted on the
        // same surface holder.
        if (null != mCameraProxy && null != mCameraView) {
            mCameraProxy.switchCamera();
            mCameraProxy.startPreview(mCameraView.getHolder());
        }

    }

    private void setResult(String path) {
        // Both branches build a Uri and call startCropActivity with the same path; getUri already
        // returns a file Uri below Android N.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(new File(path));
            LogUtil.logDebug("okhttp", "img_path=" + mIsVerify);
            startCropActivity(uri, path);
        } else {
            Uri uri = getUri(new File(path));
            LogUtil.logDebug("okhttp", "img_path=" + mIsVerify);
            startCropActivity(uri, path);
        }
    }

    private float crop_height;//裁剪区域的宽度和高度

    private float crop_width;
    private Uri mDestinationUri;//裁切后的文件存放到哪

    public void startCropActivity(Uri uri, String path) {
        LogUtil.logDebug("okhttp", "mIsVerify=" + mIsVerify);
        // An empty path opens nothing, so the user stays on the camera.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Verification passes the gesture as "type" plus the source flags to
        // SignUpVerificationActivity; normal mode opens EditPhotoActivity for a result with
        // request code 4003.
        if (mIsVerify) {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putInt("type", mGesture);
            bundle.putBoolean("is_from_discover", mIsFromDiscover);
            bundle.putBoolean("is_from_edit", mIsFromEdit);
            startActivity(SignUpVerificationActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putBoolean("from_edit_profile", false);
            startActivityForResult(EditPhotoActivity.class, 4003, bundle);
        }
    }

    private void showCopyGestureDlg(int gesture) {
        // The dialog is built once and reused; its verify text is refreshed from the current theme
        // mode and its gesture is set again each time it is shown.
        if (null == mCopyGestureDialog) {
            mCopyGestureDialog = new CopyGestureDialog(this, new CopyGestureDialog.CopyGestureListener() {
                @Override
                public void takeAPhoto(int gesture) {
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        mCopyGestureDialog.updateVerifyText(UserSessionStore.getThemeMode());
        mCopyGestureDialog.setGesture(gesture);
        mCopyGestureDialog.show();
    }

    private void startRecord() {

        // Guards against a second long-press while a clip is running, which would otherwise build
        // another timer and recorder.
        if (mIsStartRecord) { //当前正在录制
            LogUtil.logMessage("正在录视频：。。。。");
            return;
        }
        // Without camera permission nothing is hidden or started; the permission request is
        // already underway.
        if (!checkCameraPermission()) {//拍照权限
            return;
        }
        hideOp();
        LogUtil.logMessage("开始录视频：。。。。");
        mIsStartRecord = true;
        mCurSpvPercent = 0;
        // Any earlier timer is cancelled so two countdowns never tick into mCurSpvPercent
        // together.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick advances the progress circle by one step, so the circle shows the
                // share of the 15 s limit used.
                mCurSpvPercent++;
                mCPB.setVisibility(View.VISIBLE);
                mCPB.setProgress(mCurSpvPercent);
                mViewFrameNormal.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Resets the progress UI, then recordFinish marks the clip as complete and stops
                // it through the normal stop path.
                mCPB.setProgress(0);
                mCPB.setVisibility(View.GONE);
                mViewFrameNormal.setVisibility(View.VISIBLE);
                recordFinish();
            }
        };
        // createRecordDir must run before initRecord, which writes to mRecordFile. The timer
        // starts only if initRecord did not fail and release the recorder.
        createRecordDir();
        // When initRecord fails, its catch block releases the recorder and relocks the camera,
        // leaving mMediaRecorder null.
        initRecord();
        if (mMediaRecorder != null) {
            mCountDownTimer.start();
        }
    }

    public void stopRecord() {
        // The controls come back before the guard, so a tap with nothing recording still restores
        // them.
        showOp();

        if (!mIsStartRecord) {
            return;
        }
        LogUtil.logMessage("停止录视频：完成！ ");
        // Cancelling before releaseRecord stops a late onFinish from calling stopRecord a second
        // time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mIsStartRecord = false;
        releaseRecord();
        // Clip length is estimated from ticks; for example 7 ticks * 150 = 1050 ms is too short
        // and discarded, while 8 ticks = 1200 ms is kept.
        long diffTime = mCurSpvPercent * COUNTDOWN_INTERVAL;
        if (diffTime < 1200) {
            LogUtil.logMessage("停止录视频：时间太短！ ");
            // A too-short clip keeps the camera open, so the user can record again at once.
            mCurSpvPercent = 0;
            mCPB.setProgress(0);
            mCPB.setVisibility(View.GONE);
            mViewFrameNormal.setVisibility(View.VISIBLE);
            return;
        }
        mCurSpvPercent = 0;
        // The camera is released before the editor opens, and the recorded file's path is passed
        // in the "path" extra.
        releaseCamera();
        mCPB.setProgress(0);
        mCPB.setVisibility(View.GONE);
        mViewFrameNormal.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + mRecordFile.getName();


        bundle.putString("path", mRecordFile.getAbsolutePath());
        startActivity(EditVideoActivity.class, bundle);
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            try {
                // stop() throws when the recorder is not recording or received no data; the inner
                // catch absorbs it so the recorder is still released. The field is cleared in every
                // case, so the next initRecord builds a new recorder.
                try {
                    // Called after a timeout, a stop tap, a failed initRecord or onDestroy.
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // After reset the preview display and error listener are cleared before release.
                mMediaRecorder.reset();
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.release();
            } catch (IllegalStateException iex) {
                iex.printStackTrace();
            } catch (RuntimeException rex) {
                rex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mMediaRecorder = null;
    }

    private void createRecordDir() {
        // create directory
        String path = StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "video";
        // Videos go in a "video" folder under the app cache, named by the current time in
        // milliseconds with an .mp4 extension; mRecordFile is replaced on each call.
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String videoDir = appDir.getAbsolutePath();
        try {
            mRecordFile = new File(videoDir + File.separator + System.currentTimeMillis() + ".mp4");
            LogUtil.logDebug("createRecordDir Path:", mRecordFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initRecord() {
        try {
            // A recorder is created only if none exists; releaseRecord sets the field to null, so
            // each recording normally gets a new one.
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }
            if (mCameraProxy != null) {
                // The camera must be unlocked before MediaRecorder can take it over; the catch
                // block relocks it if setup fails.
                mCameraProxy.unlockCamera();
                mMediaRecorder.setCamera(mCameraProxy.getCamera());
            }
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogUtil.logTag("onError what=" + what);
                }
            });
            mMediaRecorder.reset();
            // MediaRecorder needs this order: source, then output format, then encoder and its
            // settings, then output file, prepare and start; a different order throws
            // IllegalStateException.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // The hint is written as metadata: 90° for the back camera, the sensor orientation for
            // the front camera; it does not follow the device rotation.
            int orientationHint = 90;
            // The front camera uses its sensor orientation from CameraInfo; the back camera keeps
            // 90.
            if (mCameraProxy.isFrontCamera()) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
                orientationHint = info.orientation;
            }
            mMediaRecorder.setOrientationHint(orientationHint);
            LogUtil.logDebug("okhttp", "mMediaRecorder VideoSize:" + mCameraProxy.getPreviewWidth() + " x " + mCameraProxy.getPreviewHeight());
            // The video size follows the current preview size, so recording uses a size the camera
            // already supports for preview.
            mMediaRecorder.setVideoSize(mCameraProxy.getPreviewWidth(), mCameraProxy.getPreviewHeight());
            // 3 * 1024 * 1024 = 3,145,728 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            mMediaRecorder.setMaxDuration(MAX_DUR_TIME);
            LogUtil.logDebug("mMediaRecorder Path:", mRecordFile.getAbsolutePath());
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // Any failure in setup lands here; the recorder is released and the camera relocked so
            // the preview can go on using it.
            e.printStackTrace();
            LogUtil.logDebug("mMediaRecorder ERROR :", mRecordFile.getAbsolutePath());
            releaseRecord();
            if (mCameraProxy != null && mCameraProxy.getCamera() != null) {
                try {
                    mCameraProxy.getCamera().lock();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }
    }

    private void recordFinish() {
        LogUtil.logMessage("录视频：完成!!!! ");
        // The flag keeps taps routed to stopRecord until onStart clears it.
        mIsRecordFinish = true;
        LogUtil.logMessage("录制完成：path:" + mRecordFile.getAbsolutePath());
        stopRecord();
    }

    public static String getMimeType(File file) {
        // The type is guessed from the file name's extension only; an unknown extension gives
        // null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    // Copies the video into DCIM/<dirName> through the MediaStore
    public static boolean saveVideoWithAndroidQ(Context context, File file, String displayName, String dirName) {
        // Inserts a MediaStore video entry and copies the file's bytes into it.
        ContentValues values = new ContentValues();
        values.put("_display_name", displayName);
        values.put("mime_type", getMimeType(file));
        // relative_path exists only from Android Q; earlier versions store the entry in the
        // default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + dirName);
        }
        Uri externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Uri insertUri = contentResolver.insert(externalUri, values);
        // Below API 29, returns true only when insert gave a Uri whose stream took the copy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Copies in 4 KB chunks; when insert or openOutputStream gives null, nothing is
            // written and the method returns false.
            BufferedInputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                if (insertUri != null) {
                    outputStream = contentResolver.openOutputStream(insertUri);
                }
                if (outputStream != null) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                }
                return outputStream != null;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // From Android Q the copy uses android.os.FileUtils.copy, which is only available from
        // that version; an IOException returns false.
        try {
            OutputStream outputStream = contentResolver.openOutputStream(insertUri);
            FileInputStream inputStream = new FileInputStream(file);
            FileUtils.copy(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void responseSuccess() {

    }


    @Override
    public void responseFailure(int requestType, String errorMessage) {
        super.responseFailure(requestType, errorMessage);
    }

    @OnClick({R.id.layout_camera_close, R.id.layout_camera_flip, R.id.spv_start,R.id.layout_verify_tip})
    public void onClick(View view) {
        // The close button shows the gesture help in verify mode and otherwise finishes the
        // screen.
        switch (view.getId()) {
            case R.id.layout_camera_close: {
                if (mIsVerify) {
                    showCopyGestureDlg(mGesture);
                } else {
                    finish();
                }
            }
            break;
            case R.id.layout_verify_tip:{
                showCopyGestureDlg(mGesture);
            }
            break;
            case R.id.layout_camera_flip: {
                switchCamera();
            }
            break;
            case R.id.spv_start: {
                if (!mIsVerify) {
                    // mIsRecordFinish is set when a clip times out and cleared in onStart. Until
                    // then taps come this way instead of takePhoto, and stopRecord returns after
                    // showOp when nothing is recording.
                    if (mIsStartRecord || mIsRecordFinish) {
                        // A tap ends an ongoing clip; when the clip already ended by timeout,
                        // stopRecord just restores the controls.
                        stopRecord();
                    } else {
                        takePhoto();
                    }
                } else {
                    // Verify mode only ever takes photos; long-press recording is not set up
                    // there.
                    takePhoto();
                }

            }
            break;
        }
    }

    private Uri getUri(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        String authority = getPackageName() + ".file.provider";
        Uri fileUri = FileProvider.getUriForFile(this, authority, file);
        return fileUri;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so its onFinish cannot call stopRecord after the recorder
        // and camera are released.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        releaseRecord();
        releaseCamera();
        // Registration is checked because onStart registers on every start and this is the only
        // place that unregisters.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // 102 is storage, 103 is camera and 106 is storage plus recording and camera, as the
            // logs state; only the camera grant rebuilds the proxy.
            case 102:
                //已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            //已获取CAMERA权限
            case 103:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                initCamera();
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only 102 and 103 set rationale text; 106 leaves it empty.
        String tips = "";
        switch (requestCode) {
            case 102:
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                tips = ResourceUtil.getStringById(R.string.permission_photos_custom);
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                tips = ResourceUtil.getStringById(R.string.permission_camera_custom);
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
                break;
        }


        // The settings dialog appears only when a permission was permanently denied, since the
        // system no longer shows its own prompt then.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(tips)
                    .build()
                    .show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here lets the edit and verification screens finish this activity by posting
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clearing the flag when the user returns makes the next tap take a photo again instead of
        // calling stopRecord.
        mIsRecordFinish = false;
    }

    //视频录制完成跳转
    @Subscribe
    public void onEventMainThread(MediaEditFinishEvent event) {
        // Posted once video or photo editing is done, so the camera screen closes behind the
        // editor.
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }


    /**
     * A successful verification photo closes the camera screen.
     */
    @Subscribe
    public void onEventMainThread(VerifyPhotoTakeSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }
}
