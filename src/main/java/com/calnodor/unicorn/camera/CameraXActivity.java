/*
 * Runs a camera screen that takes a photo on a tap and, outside verify mode, records up to 15
 * seconds of video while the shutter is held, driving the camera through the CameraProxy owned by
 * the CameraSurfaceView. A photo goes from takePicture into mPictureCallback, which picks a
 * timestamped path in the cache image folder; ImageSaveTask then decodes, rotates and writes it
 * off the UI thread before startCropActivity opens either the sign-up verification screen or the
 * photo editor. A video goes through startRecord, which creates the target file and starts
 * MediaRecorder plus a countdown that fills the progress ring, to stopRecord, which drops clips
 * under 1.2 seconds and hands longer ones to the video editor. mIsStartRecord and mIsRecordFinish
 * decide what a shutter tap does, and the screen finishes itself when an EventBus event reports
 * that editing or verification is done.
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

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.camera.view.FocusImageView;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.entity.event.RefreshEvent;
import com.calnodor.unicorn.entity.event.VerifyPhotoTakeSuccessEvent;
import com.calnodor.unicorn.module.signup.SignUpVerificationActivity;
import com.calnodor.unicorn.widgets.custom.SectorProgressView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import contract.ActivityView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.CopyGestureDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import statusbar.StatusBarUtils;

import util.LogUtil;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

/**
 * Implements ActivityView so the ActivityPresenter built in initPresenter can call back into it;
 * responseSuccess does nothing and responseFailure defers to the base class.
 */
public class CameraXActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.layout_camera_close)
    FrameLayout mLayoutCameraClose;
    @BindView(R.id.iv_camera_arrow_down)
    ImageView mIvCameraArrowDown;
    @BindView(R.id.layout_camera_flip)
    FrameLayout mLayoutCameraFlip;
    @BindView(R.id.tv_tip_take_photo_or_record)
    FontMediueTextView mTvTipTakePhotoOrRecord;
    @BindView(R.id.surfaceView)
    CameraSurfaceView mCameraView;
    @BindView(R.id.focus_view)
    FocusImageView mFocusImageView;
    @BindView(R.id.spv_start)
    SectorProgressView mSpvStart;
    @BindView(R.id.layout_camera_start)
    FrameLayout mLayoutCameraStart;
    @BindView(R.id.layout_verify_tip)
    FrameLayout mLayoutVerifyTip;
    public Presenter mPresenter;
    /**
     * Fetched from mCameraView in initCamera; capture, camera switching, preview restarts and
     * release all go through this proxy.
     */
    private CameraProxy mCameraProxy;
    /**
     * Read from the is_verify extra. When true the screen only takes photos, toggles the camera at
     * start-up and sends the result to SignUpVerificationActivity.
     */
    private boolean mIsVerify;

    /**
     * Gesture id from the extras, defaulting to 1; it is shown in the gesture dialog and passed on
     * as "type" to the verification screen.
     */
    private int mGesture;
    private Uri mDestinationUri; // 图片截取后的位置
    /**
     * Crop size derived in initData from the screen width with integer arithmetic, e.g. 1080 px
     * wide gives 1080 * 4 / 3 = 1440 high.
     */
    private float crop_width;
    private float crop_height;
    private File mRecordFile;
    private CountDownTimer mCountDownTimer;
    /**
     * Counts countdown ticks, so each tick is one percent of the ring and also stands for
     * COUNTDOWN_INTERVAL milliseconds of recording.
     */
    private int mCurSpvPercent = 0;// 当前的进度
    /**
     * 15 000 ms; the same limit bounds both the countdown and MediaRecorder.setMaxDuration.
     */
    private int MAX_DUR_TIME = 15 * 1000;
    private long MILLIS_IN_FUTURE = MAX_DUR_TIME;
    private long mCurRecordTime;
    /**
     * 15 000 / 100 = 150 ms, so roughly 100 ticks span the full recording; onFinish forces the
     * ring to 100 in case the last tick is skipped.
     */
    private long COUNTDOWN_INTERVAL = MAX_DUR_TIME / 100;
    private MediaRecorder mMediaRecorder;
    /**
     * True from a successful entry into startRecord until stopRecord; it blocks a second start and
     * turns the next shutter tap into a stop.
     */
    private boolean mIsStartRecord;
    /**
     * Set when the countdown runs out and cleared again in onStart, so after returning from the
     * editor a tap takes a photo again.
     */
    private boolean mIsRecordFinish;

    /**
     * Written by mPictureCallback before ImageSaveTask starts; the task writes the image there and
     * onPostExecute forwards the same path.
     */
    private String mImgPath;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceHolder.Callback mSurfaceHolderCallback;
    private CopyGestureDialog mCopyGestureDialog;
    private boolean mShowHelp;
    private boolean mIsFromDiscover;
    /**
     * Read from the "id" extra; -1 when the extra is absent.
     */
    private long mId;

    /**
     * Returns true only when the camera permission is already held; otherwise it asks for it and
     * returns false so callers can bail out, with the outcome arriving later through
     * onPermissionsGranted or onPermissionsDenied.
     */
    private boolean checkCameraPermission() {
        if (hasCameraPermission()) {
            return true;
        } else {
            requestCameraPermission();
            return false;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_camerax;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ActivityPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * onStart runs on every return to the foreground, so registration is guarded against
     * registering twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIsRecordFinish = false;
    }

    /**
     * initCamera must run before initData because initData may call switchCamera, which silently
     * returns while mCameraProxy is null; initView comes after initData because it reads mIsVerify
     * and mShowHelp. The permission result is ignored here, since a later grant re-runs
     * initCamera.
     */
    @Override
    public void init() {
        checkCameraPermission();
        initCamera();
        initData();
        initView();
        getData();
    }

    /**
     * Missing extras leave the fields at their declared defaults, so without a bundle the screen
     * runs in normal photo/video mode.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getLong("id", -1);
            mIsVerify = bundle.getBoolean("is_verify", false);
            mGesture = bundle.getInt("gesture", 1);
            mShowHelp = bundle.getBoolean("show_help", false);
            mIsFromDiscover = bundle.getBoolean("is_from_discover", false);
        }
        mDestinationUri = Uri.fromFile(new File(getExternalCacheDir(), getString(R.string.ysq_album_zoom)));
        int width = getResources().getDisplayMetrics().widthPixels;
        crop_width = width;
        crop_height = width * 4 / 3;
        // Verify mode toggles to the other camera once at start-up.
        if (mIsVerify) {
            switchCamera();
        }

    }

    private void getData() {
    }

    private void initView() {
        if (!mIsVerify) {
            mLayoutVerifyTip.setVisibility(View.GONE);
            mTvTipTakePhotoOrRecord.setVisibility(View.VISIBLE);
            // Returning false leaves the long press unconsumed, so lifting the finger still
            // delivers a click to onClick, which sees mIsStartRecord and stops the recording.
            mSpvStart.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startRecord();
                    return false;
                }
            });
        } else {
            // No long-press listener is set in verify mode, so recording can never start there.
            mLayoutVerifyTip.setVisibility(View.GONE);
            mTvTipTakePhotoOrRecord.setVisibility(View.GONE);
            mIvCameraArrowDown.setImageResource(R.drawable.ic_question);
            LogUtil.logMessage("[Ver] mGesture=" + mGesture);
            if (mShowHelp) {
                showCopyGestureDlg(mGesture);
            }
        }
    }

    private void initCamera() {
        mCameraProxy = mCameraView.getCameraProxy();
    }

    @OnClick({R.id.layout_camera_flip, R.id.layout_camera_close, R.id.spv_start, R.id.layout_verify_tip})
    public void onClick(View view) {
        // The shutter tap depends on state: while recording, or after the timer finished, it goes
        // to stopRecord; otherwise, and always in verify mode, it takes a photo.
        switch (view.getId()) {
            case R.id.layout_camera_flip:
                switchCamera();
                break;
            case R.id.layout_camera_close:
                // In verify mode the close button reopens the gesture help dialog instead of
                // leaving the screen.
                if (mIsVerify) {
                    showCopyGestureDlg(mGesture);
                } else {
                    finish();
                }
                break;
            case R.id.spv_start:
                if (!mIsVerify) {
                    if (mIsStartRecord || mIsRecordFinish) { // 录制视频
                        stopRecord();
                    } else { // 拍照
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }

                break;
            case R.id.layout_verify_tip:
                showCopyGestureDlg(mGesture);
                break;
        }
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int flag, String msg) {
        super.responseFailure(flag, msg);
    }

    @Override
    public void detachView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /** 开始录制 */
    private void startRecord() {
        // Ignores repeated long presses while a recording is in progress.
        if (mIsStartRecord) {
            LogUtil.logMessage("正在录视频：。。。。");
            return;
        }
        if (!checkCameraPermission()) {
            return;
        }
        // Controls are hidden before recording starts; stopRecord shows them again.
        hideOp();
        LogUtil.logMessage("开始录视频：。。。。");
        mIsStartRecord = true;
        mCurSpvPercent = 0;
        // Drops any timer left from an earlier recording so two timers never advance the same
        // ring.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long l) {
                // Each tick moves the ring one percent; the count also feeds the minimum-length
                // check in stopRecord.
                mCurSpvPercent++;
                mSpvStart.setPercent(mCurSpvPercent);
            }

            @Override
            public void onFinish() {
                mSpvStart.setPercent(100);
                recordFinish();
            }
        };
        // createRecordDir must precede initRecord, which writes to mRecordFile. The timer starts
        // only when the recorder has started.
        createRecordDir();
        initRecord();
        if (mMediaRecorder != null) {
            mCountDownTimer.start();
        }
    }

    /** 停止录制 */
    public void stopRecord() {
        // Controls are restored before the guard, so a tap with nothing recording still brings
        // them back.
        showOp();
        if (!mIsStartRecord) {
            return;
        }
        LogUtil.logMessage("停止录视频：完成！ ");
        // The timer is cancelled before the recorder is released so onFinish cannot call
        // recordFinish on a stopped recorder.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mIsStartRecord = false;
        releaseRecord();
        // Approximates the recorded length from the tick count: 7 ticks give 7 * 150 = 1050 ms,
        // below 1200, so the clip is dropped and the camera stays open; 8 ticks give 1200 ms and
        // the clip is kept.
        if (mCurSpvPercent * COUNTDOWN_INTERVAL < 1200) {
            LogUtil.logMessage("停止录视频：时间太短！ ");
            mCurSpvPercent = 0;
            mSpvStart.setPercent(100);
            return;
        }
        mCurSpvPercent = 0;
        // The camera is released before the editor opens; the file path goes to EditVideoActivity
        // under "path".
        releaseCamera();
        mSpvStart.setPercent(100);
        Bundle bundle = new Bundle();
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String name = mRecordFile.getName();
        bundle.putString("path", mRecordFile.getAbsolutePath());

        startActivity(EditVideoActivity.class, bundle);
    }

    /** 录制完成 */
    private void recordFinish() {
        LogUtil.logMessage("录视频：完成!!!! ");
        // The flag makes later shutter taps route to stopRecord, which then only restores the
        // controls because mIsStartRecord is already false.
        mIsRecordFinish = true;
        ToastUtils.showToast("录制完成：path:" + mRecordFile.getAbsolutePath());
        // mIsStartRecord is still true here, so stopRecord runs the full path and opens the
        // editor.
        stopRecord();
    }

    /** called after createRecordDir() */
    private void initRecord() {
        try {
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }

            if (mCameraProxy != null) {
                // The camera is unlocked so MediaRecorder can take it over; it is locked again in
                // the catch block if setup fails.
                mCameraProxy.unlockCamera();
                mMediaRecorder.setCamera(mCameraProxy.getCamera());
            }

            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogUtil.logTag("onError what=" + what);
                }
            });
            // The setters below follow MediaRecorder's required order: source, then output format,
            // then encoder and other settings, then prepare and start.
            mMediaRecorder.reset();

            //从摄像头采集视频
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置输出视频的编码格式
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            //设置输出视频的方向
            // 90° for the back camera, the sensor orientation for the front camera.
            int orientationHint = 90;
            // Reads the front sensor's orientation from the framework; the back camera keeps the
            // fixed 90.
            if (mCameraProxy.isFrontCamera()) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
                orientationHint = info.orientation;
            }
            mMediaRecorder.setOrientationHint(orientationHint);
            LogUtil.logMessage("mMediaRecorder VideoSize:" + mCameraProxy.getPreviewWidth() + " x " +
                    mCameraProxy.getPreviewHeight());
            //设置录制视频的宽和高
            mMediaRecorder.setVideoSize(mCameraProxy.getPreviewWidth(), mCameraProxy.getPreviewHeight());
            //设置视频编码比特率
            mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            //设置录制持续时间
            mMediaRecorder.setMaxDuration(MAX_DUR_TIME);
            //设置保存录像
            LogUtil.logDebug("mMediaRecorder Path:", mRecordFile.getAbsolutePath());
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            //准备、开始
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // Any setup failure lands here; releaseRecord nulls mMediaRecorder, which is what
            // stops startRecord from starting the countdown.
            e.printStackTrace();
            LogUtil.logDebug("mMediaRecorder ERROR :", mRecordFile.getAbsolutePath());
            releaseRecord();
            if (mCameraProxy != null && mCameraProxy.getCamera() != null) {
                try {
                    // Relocks the camera so the app's own preview and capture can use it again;
                    // lock can itself throw, hence the inner catch.
                    mCameraProxy.getCamera().lock();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled first so a pending onFinish cannot run after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The recorder is released before the camera because it holds the unlocked camera.
        releaseRecord();
        releaseCamera();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void releaseCamera() {
        if (mCameraProxy != null) {
            mCameraProxy.releaseCamera();
        }
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured,
                // for example when it is stopped right after start. The inner catch absorbs it.
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Clears the recorder's state, preview surface and listener before release, all
                // inside the outer catch so a failure here still reaches the null assignment.
                mMediaRecorder.reset();
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulled in every case, so the next initRecord builds a fresh recorder and callers can
        // treat null as "no active recorder".
        mMediaRecorder = null;
    }

    /** 创建视频文件夹 createRecordDir() */
    private void createRecordDir() {
        // Videos go under a "video" folder in the app cache path; the result of mkdirs is not
        // checked.
        String sampleDir = StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "video";
        File dir = new File(sampleDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();

        try {
            // A millisecond timestamp names each clip, so every recording gets its own .mp4 file.
            mRecordFile = new File(path + File.separator + System.currentTimeMillis() + ".mp4");
            LogUtil.logDebug("createRecordDir Path:", mRecordFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideOp() {
        mLayoutCameraClose.setVisibility(View.GONE);
        mLayoutCameraFlip.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the tip's space in the layout while recording.
        mTvTipTakePhotoOrRecord.setVisibility(View.INVISIBLE);
    }

    private void showOp() {
        mLayoutCameraClose.setVisibility(View.VISIBLE);
        mLayoutCameraFlip.setVisibility(View.VISIBLE);
        mTvTipTakePhotoOrRecord.setVisibility(View.VISIBLE);
    }

    private void takePhoto() {
        LogUtil.logMessage("拍照：。。。。");
        // Clearing the flag keeps a later shutter tap from treating the camera as recording.
        mIsStartRecord = false;
        if (mCameraProxy != null) {
            mCameraProxy.takePicture(mPictureCallback);
        }
    }

    private void switchCamera() {
        if (mCameraProxy == null || mCameraView == null) {
            return;
        }
        mCameraProxy.switchCamera();
        // The preview is restarted on the surface's holder right after the switch.
        mCameraProxy.startPreview(mCameraView.getHolder());
    }

    /**
     * Runs when the camera delivers JPEG bytes; the slow decode, rotation and save are left to
     * ImageSaveTask on a background thread.
     */
    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // 通过 data（byte[]）就可以保存到本地了

            mCameraProxy.startPreview(mCameraView.getHolder());

            // 文件名
            String fileName = ImageUtils.DATE_FORMAT.format(new Date(System.currentTimeMillis())) + ".jpg";
            // 目录
            String sampleDir = StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "image";
            File dir = new File(sampleDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = dir.getAbsolutePath();
            // Stored in a field because both the background save and onPostExecute need the same
            // path.
            mImgPath = path + File.separator + fileName;
            new ImageSaveTask().execute(data);

        }
    };

    /**
     * Despite its name this does not set an activity result; it turns the saved path into a Uri
     * and forwards both to startCropActivity.
     */
    private void setResult(String path) {
        File file = new File(path);
        startCropActivity(getUri(file), path);
    }

    private Uri getUri(File image) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(image);
        } else {
            imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".file.provider", image);
        }
        return imageUri;
    }

    /**
     * An empty or null path does nothing. Verify mode opens SignUpVerificationActivity with the
     * gesture as "type"; otherwise EditPhotoActivity opens with request code 4003. This screen
     * stays open until an EventBus event finishes it.
     */
    public void startCropActivity(Uri uri, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (mIsVerify) {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putInt("type", mGesture);
            bundle.putBoolean("is_from_discover", mIsFromDiscover);
            startActivity(SignUpVerificationActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putBoolean("from_edit_profile", false);
            startActivityForResult(EditPhotoActivity.class, 4003, bundle);
        }
    }

    /**
     * The dialog is built once and reused; each call refreshes its text for the current theme mode
     * and sets the gesture before showing it.
     */
    private void showCopyGestureDlg(int gesture) {
        if (mCopyGestureDialog == null) {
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

    // 拍照保存
    private class ImageSaveTask extends AsyncTask<byte[], Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(byte[]... params) {
            long s = System.currentTimeMillis();
            Bitmap bitmap = BitmapFactory.decodeByteArray(params[0], 0, params[0].length);
            LogUtil.logDebug("unicorn_tag", "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - s));
            android.hardware.Camera.CameraInfo info = new Camera.CameraInfo();

            if (mCameraProxy.isFrontCamera()) {
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            } else {
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            }

            // The proxy's most recent rotation and whether the front camera is active are passed
            // to ImageUtils.rotateBitmap before the result is saved to mImgPath.
            int rotation = mCameraProxy.getLatestRotation();
            LogUtil.logDebug("unicorn_tag", "rotation: " + rotation);
            long start = System.currentTimeMillis();
            Bitmap rotatedRevertedImg = ImageUtils.rotateBitmap(bitmap, rotation, mCameraProxy.isFrontCamera(), true);
            LogUtil.logDebug("unicorn_tag", "rotateBitmap time: " + (System.currentTimeMillis() - start));
            s = System.currentTimeMillis();
            ImageUtils.saveBitmap(rotatedRevertedImg, mImgPath);
            LogUtil.logDebug("unicorn_tag", "saveBitmap time: " + (System.currentTimeMillis() - s));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            hideProgress();
            setResult(mImgPath);
        }
    }

    /**
     * Publishes a video file through MediaStore. The row gets the display name and a MIME type
     * guessed from the file extension, and from Android Q on also a relative path of
     * DCIM/outPutPath. Below Q the bytes are copied in 4096-byte chunks and true means an output
     * stream was opened; from Q on FileUtils.copy does the copy and any IOException yields false.
     */
    public static boolean saveVideoWithAndroidQ(Context context, File sourceFile, String videoFileName, String outPutPath) {

        // 设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        // 设置文件名
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFileName);
        String mimeType = getMimeType(sourceFile);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + outPutPath);
        }

        // 获取ContentResolver
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Uri item = contentResolver.insert(contentUri, contentValues);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            BufferedInputStream bufferedInputStream = null;
            OutputStream os = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(sourceFile));
                if (item != null) {
                    os = contentResolver.openOutputStream(item);
                }
                if (os != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = bufferedInputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                }
                return os != null;
            } catch (IOException e) {
                return false;
            } finally {
                try {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                OutputStream outputStream = contentResolver.openOutputStream(item);
                FileInputStream inputStream = new FileInputStream(sourceFile);
                FileUtils.copy(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Looks the type up by file-name extension in the JDK's file name map; an unknown extension
     * gives null.
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }

    /**
     * Only logs the event.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each case only logs except the camera grant, which re-runs initCamera to fetch the proxy
        // now that the camera can be used.
        switch (requestCode) {
            case 106:
                LogUtil.logMessage("[Permissions] 已获取STORAGE_AND_RECORD_CAMERA权限");
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已获取WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                break;
            case 103:
                LogUtil.logMessage("[Permissions] 已获取CAMERA权限");
                initCamera();
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Storage-and-camera denials keep an empty tip, so the settings dialog for them shows no
        // custom rationale.
        String tip = "";
        switch (requestCode) {
            case 103:
                LogUtil.logMessage("[Permissions] 已拒绝CAMERA权限");
                tip = ResourceUtil.getStringById(R.string.permission_camera_custom);
                break;
            case 102:
                LogUtil.logMessage("[Permissions] 已拒绝WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限");
                tip = ResourceUtil.getStringById(R.string.permission_photos_custom);
                break;
            case 106:
                LogUtil.logMessage("[Permissions] 已拒绝STORAGE_AND_RECORD_CAMERA权限");
                break;

        }
        // Only when a permission is permanently denied does the user get sent to the app settings
        // screen, since a plain denial can be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(tip)
                    .build()
                    .show();
        }
    }

    @Subscribe
    public void onEventMainThread(MediaEditFinishEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }

    @Subscribe
    public void onEventMainThread(VerifyPhotoTakeSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        finish();
    }
}
