/*
 * Hosts a crop screen for one image. It loads the image from intent extras and applies an optional
 * aspect ratio and maximum output size. Users can zoom, turn the image in 90-degree steps and undo
 * the rotation. The emoji and OK buttons crop the image, save the bitmap to a temp folder and open
 * EditPhotoActivity with request code 4002. A successful return reloads the image from mImagePath.
 * Load and crop failures are put in the result intent as a throwable under the Error extra.
 */
package com.calnodor.unicorn.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import co.kevin.crop.view.GestureCropImageView;
import co.kevin.crop.view.OverlayView;
import co.kevin.crop.view.TransformImageView;
import co.kevin.crop.view.UCropView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.LogUtil;
import util.PhotoUtils;
import util.StorageUtils;

import java.io.File;

public class CropPhotoActivityOrg extends BaseActivity implements ActivityView {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.layout_crop)
    FrameLayout mLayoutCrop;
    @BindView(R.id.layout_emoji)
    FrameLayout mLayoutEmoji;
    @BindView(R.id.layout_ok)
    FrameLayout mLayoutOk;
    @BindView(R.id.iv_rotate)
    ImageView mIvRotate;
    @BindView(R.id.layout_rotate)
    FrameLayout mLayoutRotate;
    @BindView(R.id.iv_undo)
    ImageView mIvUndo;
    @BindView(R.id.layout_undo)
    FrameLayout mLayoutUndo;
    @BindView(R.id.layout_op_corp)
    RelativeLayout mLayoutOpCorp;
    @BindView(R.id.crop_view)
    UCropView mUCropView;

    /**
     * Holds the dim color last given to the overlay, so the ACTION_MOVE branch can skip a redraw
     * when nothing changed.
     */
    private int mCurDimmedColor;

    public Presenter mPresenter;
    private String mFilePath;
    private String mImageSavePath;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them. It
     * is assigned before the null check, so after a failed crop it is null.
     */
    private static Bitmap croppedBitmap;

    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    /**
     * Set from the InputUri extra, then replaced by resetImage with the Uri of the reloaded file.
     */
    private Uri mInputUri;
    /**
     * In the shown code it is only checked for presence and never written to.
     */
    private Uri mOutputUri;
    /**
     * Read from the ImagePath extra; onActivityResult reloads this path after the edit screen
     * returns OK.
     */
    private String mImagePath;
    /**
     * onLoadComplete fades the crop view in. onLoadFailure stores the error as the result and
     * closes the screen.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility and the snap to the crop bounds happen at the animation's start,
                    // so the first visible frame already shows the image covering the crop frame.
                    mUCropView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(fadeInAnimation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            setResultException(e);
            finish();
        }

    };


    /**
     * Progress is shown before the crop and hidden in finally, so it is cleared on success, on a
     * null bitmap and on an exception. On failure only the result is set and the activity stays
     * open.
     */
    private void cropAndSaveImage() {
        try {
            showProgress();
            Bitmap bitmap;
            // 剪切图片
            bitmap = mGestureCropImageView.cropImage();
            croppedBitmap = bitmap;

            if (bitmap != null) {
                handleCropResult(bitmap);
            } else {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
            }

        } catch (Exception e) {
            setResultException(e);
        } finally {
            hideProgress();
        }
    }

    /**
     * Below API 24 a plain file Uri is returned. From API 24 on, a content Uri comes from
     * FileProvider, whose authority is the package name plus ".file.provider". If no provider is
     * declared with that authority, getUriForFile throws IllegalArgumentException.
     */
    private Uri getUri(File f) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(f);
        } else {
            return FileProvider.getUriForFile(this, getPackageName() + ".file.provider", f);
        }
    }

    /**
     * Writes the bitmap into the "temp" folder under app storage. If the save returns an empty or
     * null path, nothing is launched and the user stays on the crop screen.
     */
    private void handleCropResult(Bitmap bitmap) {
        File dir = StorageUtils.getOrCreateDir(AppApplication.getInstance(), "temp");
        String path = PhotoUtils.saveBitmapToFile(dir.getAbsolutePath() + File.separator, bitmap);
        if (!TextUtils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putBoolean("from_edit_profile", false);
            // Request code 4002 is the one onActivityResult matches to reload the image.
            startActivityForResult(EditPhotoActivity.class, 4002, bundle);
        }
    }

    /**
     * Zooming is on and rotate gestures are off, so the angle changes only through the rotate and
     * undo buttons. setImageData runs last, so the overlay is already set up when the image starts
     * loading.
     */
    private void initCropView() {
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
        mGestureCropImageView.setGestureCropImageViewListener(new GestureCropImageView.GestureCropImageViewListener() {
            @Override
            public void onScroll() {
            }

            @Override
            public void onScale() {
            }

            @Override
            public void onRotation() {
            }

            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onTouch(int motionEvent) {
                // Every branch sets the same color. DOWN and UP always redraw. MOVE redraws only
                // when the stored color differs; after a DOWN they match, so a stream of MOVE
                // events causes no further invalidation.
                switch (motionEvent) {
                    case MotionEvent.ACTION_UP:    // 抬起事件
                        mCurDimmedColor = Color.parseColor("#66000000");
                        mOverlayView.setDimmedColor(mCurDimmedColor);
                        mOverlayView.postInvalidate();
                        break;
                    case MotionEvent.ACTION_DOWN:  // 按下事件
                        mCurDimmedColor = Color.parseColor("#66000000");
                        mOverlayView.setDimmedColor(mCurDimmedColor);
                        mOverlayView.postInvalidate();
                        break;
                    case MotionEvent.ACTION_MOVE: // 移动事件
                        if (mCurDimmedColor != Color.parseColor("#66000000")) {
                            mCurDimmedColor = Color.parseColor("#66000000");
                            mOverlayView.setDimmedColor(mCurDimmedColor);
                            mOverlayView.postInvalidate();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets the starting color so mCurDimmedColor matches the overlay before the first touch.
        mCurDimmedColor = Color.parseColor("#66000000");
        mOverlayView.setDimmedColor(mCurDimmedColor);
        // A rectangular dimmed area is used instead of an oval.
        mOverlayView.setOvalDimmedLayer(false);

        mOverlayView.setShowCropFrame(true);   // 是否显示裁切框画线
        mOverlayView.setShowCropGrid(true);   // 是否显示裁切框里面的格子线

        setImageData(getIntent());
    }

    /**
     * With no extras mFilePath stays null; with extras but no "path" key it becomes the empty
     * string.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFilePath = bundle.getString("path", "");
        }
    }

    private void initView() {
        mTopBar.setTopBarListener(this);
        mTopBar.setLeftIcon(R.drawable.arrow_back_w);

        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        // The inner image view and overlay must be fetched before initCropView, which uses both.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        initCropView();

        UserSessionStore.isAlwaysAllowed();
    }

    private void editPhotoFinish() {
    }

    private void getData() {

    }
    /**
     * path must not be null, because new File(null) throws NullPointerException before the try
     * block. Only setImageUri's failure is caught, and it records the error and closes the screen.
     */
    private void resetImage(String path) {
        LogUtil.logMessage("resetImage path=" + path);
        Uri u = getUri(new File(path));

        if (u != null) {
            mInputUri = u;
            try {
                mGestureCropImageView.setImageUri(u);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        }
    }

    /**
     * Turns by the negative of the current angle to bring it back to zero; for example, at 180
     * degrees it calls postRotate(-180). It then re-fits the image and disables undo.
     */
    private void resetRotation() {
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds();
        updateRotateUndoBtn(0);
    }

    /**
     * From zero, one press of rotate by 90 leaves the angle at 90, so updateRotateUndoBtn enables
     * undo.
     */
    private void rotateByAngle(int angle) {
        mGestureCropImageView.postRotate(angle);
        mGestureCropImageView.setImageToWrapCropBounds();
        updateRotateUndoBtn(mGestureCropImageView.getCurrentAngle());
    }

    /**
     * Both the input and output Uri are required. If either is missing, an error result is set and
     * finish() is called, but the aspect-ratio and max-size code below still runs in this call.
     */
    private void setImageData(Intent intent) {
        mImagePath = intent.getStringExtra("datingorhookup.theunicorn.threesomechat.ImagePath");
        mInputUri = intent.getParcelableExtra("datingorhookup.theunicorn.threesomechat.InputUri");
        mOutputUri = intent.getParcelableExtra("datingorhookup.theunicorn.threesomechat.OutputUri");

        if (mInputUri != null && mOutputUri != null) {
            try {
                mGestureCropImageView.setImageUri(mInputUri);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        } else {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }


        if (intent.getBooleanExtra("datingorhookup.theunicorn.threesomechat.AspectRatioSet", false)) {
            float x = intent.getFloatExtra("datingorhookup.theunicorn.threesomechat.AspectRatioX", 0);
            float y = intent.getFloatExtra("datingorhookup.theunicorn.threesomechat.AspectRatioY", 0);
            // For example, X=4 and Y=3 give a target ratio of 1.333. A missing or non-positive
            // side passes 0 instead.
            if (x > 0 && y > 0) {
                mGestureCropImageView.setTargetAspectRatio(x / y);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0);
            }
        }

        if (intent.getBooleanExtra("datingorhookup.theunicorn.threesomechat.MaxSizeSet", false)) {
            int mX = intent.getIntExtra("datingorhookup.theunicorn.threesomechat.MaxSizeX", 0);
            int mY = intent.getIntExtra("datingorhookup.theunicorn.threesomechat.MaxSizeY", 0);
            // Both limits must be positive to be applied; otherwise only a warning is logged and
            // the view keeps its current limits.
            if (mX > 0 && mY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(mX);
                mGestureCropImageView.setMaxResultImageSizeY(mY);
            } else {
                Log.w("unicorn_tag", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }

        }


    }

    /**
     * Only sets the result code 96 and the Error extra. Each caller decides whether to call
     * finish().
     */
    private void setResultException(Throwable throwable) {
        Intent intent = new Intent();
        intent.putExtra("datingorhookup.theunicorn.threesomechat.Error", throwable);
        setResult(96, intent);
    }

    /**
     * Packs the output Uri and the final crop aspect ratio into a RESULT_OK intent.
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        Intent intent = new Intent();
        intent.putExtra("datingorhookup.theunicorn.threesomechat.OutputUri", uri);
        intent.putExtra("datingorhookup.theunicorn.threesomechat.CropAspectRatio", resultAspectRatio);
        setResult(Activity.RESULT_OK, intent);
    }

    private void updateRotateUndoBtn(float angle) {
        // Any non-zero angle enables undo, negative ones included; for example, 90 enables it and
        // 0 disables it.
        if (Math.abs(angle) > 0) {
            UserSessionStore.isAlwaysAllowed();
            mIvUndo.setEnabled(true);
        } else {
            mIvUndo.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_corp_photo;
    }

    @Override
    public void detachView() {
        // mPresenter is assigned only in initPresenter, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Without this listener, onLoadComplete never runs and the crop view is not faded in.
     */
    protected void initListener() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ActivityPresenter(this);
    }

    @Override
    public void responseFailure(int requestCode, String msg) {
        super.responseFailure(requestCode, msg);

    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void init() {
        // initView already loads the image from the intent extras; initData afterwards only fills
        // mFilePath, which the load does not use.
        initView();
        initData();
        getData();
    }


    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 4002 reloads the image; any other code or result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4002:
                    resetImage(mImagePath);
                    break;
            }

        }
    }

    /**
     * The crop layout does nothing. Emoji and OK both crop and save, rotate adds 90 degrees and
     * undo returns the angle to zero.
     */
    @OnClick({R.id.layout_crop, R.id.layout_emoji, R.id.layout_ok, R.id.layout_rotate, R.id.layout_undo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_crop:

                break;
            case R.id.layout_emoji:
                cropAndSaveImage();
                break;
            case R.id.layout_ok:
                cropAndSaveImage();
                break;
            case R.id.layout_rotate:
                rotateByAngle(90);
                break;
            case R.id.layout_undo:
                resetRotation();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }
}
