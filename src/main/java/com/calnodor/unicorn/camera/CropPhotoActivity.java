/*
 * Lets the user crop an image inside a UCropView, rotate it in 90-degree steps or undo the
 * rotation, and send the cropped bitmap on to EditPhotoActivity. init runs initView first, which
 * sets up the top bar and crop view and then reads the intent extras and loads the input Uri. It
 * then runs initData, which only reads a "path" extra, and getData, which is empty. Load and crop
 * errors are returned through setResult with code 96 and the throwable in an Error extra, and load
 * errors also finish the activity. When EditPhotoActivity returns RESULT_OK for request 4002, the
 * image at mImagePath is loaded into the crop view again.
 */
package com.calnodor.unicorn.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.PhotoUtils;
import util.StorageUtils;

import java.io.File;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import statusbar.StatusBarUtils;

public class CropPhotoActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.crop_view)
    UCropView mUCropView;
    @BindView(R.id.iv_rotate)
    ImageView mIvRotate;
    @BindView(R.id.layout_rotate)
    FrameLayout mLayoutRotate;
    @BindView(R.id.iv_undo)
    ImageView mIvUndo;
    @BindView(R.id.layout_undo)
    FrameLayout mLayoutUndo;
    @BindView(R.id.layout_crop)
    FrameLayout mLayoutCrop;
    @BindView(R.id.layout_emoji)
    FrameLayout mLayoutEmoji;
    @BindView(R.id.layout_ok)
    FrameLayout mLayoutOk;
    @BindView(R.id.layout_op_corp)
    RelativeLayout mLayoutOpCorp;

    /**
     * Created in initPresenter and detached in detachView.
     */
    public Presenter mPresenter;

    /**
     * Static, so the most recent crop is shared by every instance of this activity, not kept per
     * instance.
     */
    private static Bitmap croppedBitmap;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private String mFilePath;

    /**
     * Holds the color last given to the overlay, so ACTION_MOVE can skip setting and redrawing
     * when nothing changed.
     */
    private int mCurDimmedColor;
    /**
     * 编辑图片
     */
    private Uri mInputUri;
    private Uri mOutputUri;
    private String mImageSavePath;
    private String mImagePath;

    @Override
    public void init() {
        // initView has to come first because it reads the intent, which loads the image into the
        // bound crop view.
        initView();
        initData();
        getData();
    }

    @Override
    public void detachView() {
        // Copied to a local and checked, since detachView may be called when no presenter was
        // created.
        MvpPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the "path" extra is missing, mFilePath becomes an empty string; when there are
            // no extras at all, it stays null.
            mFilePath = bundle.getString("path", "");
        }
    }

    /**
     * Needs mGestureCropImageView, which initView assigns, so this can only run after initView.
     */
    protected void initListener() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // The crop view is made visible and the image is fitted to the crop bounds when the
            // fade-in starts, so the first frame shown already has the fitted image.
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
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
            mUCropView.startAnimation(fadeIn);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // The error is stored as the result before finish, so the caller receives it in
            // onActivityResult.
            setResultException(e);
            finish();
        }

    };

    private void resetRotation() {
        // Rotating by the negative of the current angle brings it back to zero, e.g. at 90 degrees
        // this posts -90; undo is then disabled by passing 0.
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds();

        updateRotateUndoBtn(0);
    }

    private void rotateByAngle(int angle) {
        // Each press adds 90 degrees, e.g. 0 then 90 then 180, and the new angle enables undo
        // through updateRotateUndoBtn.
        mGestureCropImageView.postRotate(angle);
        mGestureCropImageView.setImageToWrapCropBounds();

        updateRotateUndoBtn(mGestureCropImageView.getCurrentAngle());

    }

    private void initView() {
        mTopBar.setTopBarListener(this);
        mTopBar.setLeftIcon(R.drawable.arrow_back_w);
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        // Both child views must be taken from the UCropView before initCropView configures them.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        initCropView();

        UserSessionStore.isAlwaysAllowed();
    }

    private void setImageData(Intent intent) {
        mImagePath = intent.getStringExtra("datingorhookup.theunicorn.threesomechat.ImagePath");
        mInputUri = intent.getParcelableExtra("datingorhookup.theunicorn.threesomechat.InputUri");
        mOutputUri = intent.getParcelableExtra("datingorhookup.theunicorn.threesomechat.OutputUri");

        // Loading needs both Uris; if either is missing, a NullPointerException is returned as the
        // error and the activity finishes.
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

        // The ratio is applied only when the flag extra is true, e.g. X=4 and Y=3 gives 4/3 ≈
        // 1.333; if either value is not positive, 0 is passed instead.
        if (intent.getBooleanExtra("datingorhookup.theunicorn.threesomechat.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("datingorhookup.theunicorn.threesomechat.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("datingorhookup.theunicorn.threesomechat.AspectRatioY", 0);

            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0);
            }
        }

        if (intent.getBooleanExtra("datingorhookup.theunicorn.threesomechat.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("datingorhookup.theunicorn.threesomechat.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("datingorhookup.theunicorn.threesomechat.MaxSizeY", 0);

            // Both limits must be positive; otherwise only a warning is logged and the view's
            // limits stay as they were.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("unicorn_tag", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void setResultException(Throwable throwable) {
        // The throwable goes in the Error extra, so the caller must use that key to read it.
        setResult(96, new Intent().putExtra("datingorhookup.theunicorn.threesomechat.Error", throwable));
    }

    private void setResultUri(Uri uri, float resultAspectRatio) {
        // Returns the output Uri together with the aspect ratio of the crop under two extras.
        setResult(RESULT_OK, new Intent()
                .putExtra("datingorhookup.theunicorn.threesomechat.OutputUri", uri)
                .putExtra("datingorhookup.theunicorn.threesomechat.CropAspectRatio", resultAspectRatio));
    }


    private void initCropView() {
        // Pinch scaling stays on, but rotation by gesture is off, so rotation comes only from the
        // rotate button.
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
        mGestureCropImageView.setGestureCropImageViewListener(new GestureCropImageView.GestureCropImageViewListener() {
            @Override
            public void onTouch(int event) {
                // Each touch phase sets the same dimmed color; ACTION_MOVE first compares it with
                // the current one, so a drag does not redraw the overlay on every move event.
                switch (event) {
                    case MotionEvent.ACTION_DOWN:
                        mCurDimmedColor = Color.parseColor("#66000000");
                        mOverlayView.setDimmedColor(mCurDimmedColor);
                        mOverlayView.postInvalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mCurDimmedColor != Color.parseColor("#66000000")) {
                            mCurDimmedColor = Color.parseColor("#66000000");
                            mOverlayView.setDimmedColor(mCurDimmedColor);
                            mOverlayView.postInvalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mCurDimmedColor = Color.parseColor("#66000000");
                        mOverlayView.setDimmedColor(mCurDimmedColor);
                        mOverlayView.postInvalidate();
                        break;
                    default:
                        break;
                }

            }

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
        });

        // The dimmed layer is set up before the image loads, with a rectangular (non-oval) layer,
        // a crop frame and a grid.
        mCurDimmedColor = Color.parseColor("#66000000");
        mOverlayView.setDimmedColor(mCurDimmedColor);
        mOverlayView.setOvalDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(true);

        // Runs last, once the listener and the overlay are configured, because it starts loading
        // the image.
        setImageData(getIntent());
    }

    private void editPhotoFinish() {
    }

    private void getData() {

    }

    private void updateRotateUndoBtn(float angle) {
        // Math.abs makes a negative angle enable undo too; only exactly 0 disables it.
        if (Math.abs(angle) > 0) {
            UserSessionStore.isAlwaysAllowed();
            mIvUndo.setEnabled(true);
        } else {
            mIvUndo.setEnabled(false);
        }
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }


    @Override
    public void initPresenter() {
        mPresenter = new ActivityPresenter(this);
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(int error, String msg) {
        super.responseFailure(error, msg);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    private void cropAndSaveImage() {
        try {
            showProgress();
            // Cropping runs between showProgress and hideProgress, and finally hides the progress
            // even if cropImage throws; a null bitmap is reported as a NullPointerException.
            croppedBitmap = mGestureCropImageView.cropImage();
            if (croppedBitmap != null) {
                handleCropResult(croppedBitmap);
            } else {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setResultException(e);
        } finally {
            hideProgress();
        }
    }

    private void handleCropResult(Bitmap bitmap) {
        // The bitmap is saved in the app's "temp" directory; an empty returned path means nothing
        // was saved, and then no screen is opened.
        String savedPath = PhotoUtils.saveBitmapToFile(StorageUtils.getOrCreateDir(AppApplication.getInstance(), "temp").getAbsolutePath() + File.separator, bitmap);
        if (!TextUtils.isEmpty(savedPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("path", savedPath);
            bundle.putBoolean("from_edit_profile", false);
            // Request code 4002 is the one onActivityResult checks before it reloads the image.
            startActivityForResult(EditPhotoActivity.class, 4002, bundle);
        }
    }

    private Uri getUri(File file) {
        Uri fileUri;
        // Below Android N this builds a file Uri; from N on it builds a content Uri from
        // FileProvider with the authority package name + ".file.provider", which must match a
        // provider declared for the app.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(file);
        } else {
            fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".file.provider", file);
        }
        return fileUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, or results that are not OK, are ignored.
        if (resultCode == RESULT_OK && requestCode == 4002) {
            resetImage(mImagePath);
        }

    }

    private void resetImage(String filePath) {
        LogUtil.logMessage("resetImage path=" + filePath);
        Uri uri = getUri(new File(filePath));
        // On success the loaded image replaces mInputUri; a load failure returns the error and
        // finishes the activity, the same as the first load.
        if (uri != null) {
            mInputUri = uri;
            try {
                mGestureCropImageView.setImageUri(mInputUri);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_corp_photo;
    }

    @OnClick({R.id.layout_crop, R.id.layout_emoji, R.id.layout_ok, R.id.layout_rotate, R.id.layout_undo})
    public void onClick(View view) {
        // Rotate adds 90 degrees, undo resets to 0, and both emoji and ok start the same crop and
        // save.
        if (view.getId() == R.id.layout_rotate) {
            rotateByAngle(90);
        } else if (view.getId() == R.id.layout_undo) {
            resetRotation();
        } else if (view.getId() == R.id.layout_emoji || view.getId() == R.id.layout_ok) {
            cropAndSaveImage();
        }
    }

}
