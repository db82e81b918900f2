/*
 * Loads one photo, given as a content Uri or a file path in the launching intent's extras, and
 * downsamples it so neither side needs to exceed about 1024 pixels. It then hands the photo to an
 * IMGView for cropping, rotating and adding emoji stickers. init runs initData first, which either
 * shows the bitmap and enters CLIP mode or finishes the activity. Mode changes go through
 * switchMode, which keeps the bottom-sheet emoji panel in step with the view's mode, and the
 * sheet's own callback puts the view back into CLIP whenever the sheet becomes hidden. Tapping OK
 * snapshots the edited image after a delay, writes it under the app's image directory and posts a
 * MediaEditFinishEvent with the file path, while closing may post a BackFinishEvent instead.
 */
package com.calnodor.unicorn.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.camera.adapter.EmojiGridAdapter;
import com.calnodor.unicorn.camera.image.core.IMGEmoji;
import com.calnodor.unicorn.camera.image.core.IMGMode;
import com.calnodor.unicorn.camera.image.core.emoji.EmojiRes;
import com.calnodor.unicorn.camera.image.core.file.IMGDecoder;
import com.calnodor.unicorn.camera.image.core.file.IMGFileDecoder;
import com.calnodor.unicorn.camera.image.core.util.IMGUtils;
import com.calnodor.unicorn.camera.image.view.IMGView;
import com.calnodor.unicorn.common.decoration.GridMarginDecoration;
import com.calnodor.unicorn.entity.event.BackFinishEvent;
import com.calnodor.unicorn.entity.event.ErrorEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import util.DisplayUtils;
import util.LogUtil;
import util.PhotoUtils;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪、编辑
 */
public class EditPhotoActivity extends BaseActivity implements ActivityView {
    /**
     * Last rotation read back from mImgView after each rotateByAngle call, so it follows the
     * view's own value rather than a sum of the requested angles.
     */
    private int mCurRotateAngle;
    /**
     * Created lazily by getBottomSheetBehavior; always reach it through that method so the hide
     * callback is attached.
     */
    private BottomSheetBehavior behavior;
    private Bitmap bitmapOrg,bitmap;

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.iv_rotate)
    ImageView mIvRotate;
    @BindView(R.id.layout_rotate)
    FrameLayout mLayoutRotate;
    @BindView(R.id.iv_undo)
    ImageView mIvUndo;
    @BindView(R.id.layout_op_corp)
    RelativeLayout mLayoutOpCorp;
    @BindView(R.id.layout_emoji)
    FrameLayout mLayoutEmoji;
    @BindView(R.id.layout_ok)
    FrameLayout mLayoutOk;
    @BindView(R.id.image_canvas)
    IMGView mImgView;
    @BindView(R.id.layout_emoji_list)
    LinearLayout mLayoutEmojiList;
    @BindView(R.id.emoji_recycler_view)
    RecyclerView mEmojiRecyclerView;

    @BindView(R.id.iv_crop)
    ImageView mIvCrop;
    @BindView(R.id.iv_emoji)
    ImageView mIvEmoji;
    @BindView(R.id.layout_crop)
    FrameLayout mLayoutCrop;
    private String mImagePath;
    private List<IMGEmoji> mIMGEmojiList;
    private EmojiGridAdapter mEmojiGridAdapter;
    public Presenter mPresenter;
    /**
     * Set while the error dialog is open so that repeated ErrorEvents of type 1 do not stack
     * dialogs; both dialog buttons clear it.
     */
    private boolean mIsShowErrorDlg = false;

    //保存处理后的文件
    private String mImageSavePath;
    //图片是否来自于相册
    private boolean mIsFromGallery;

    /**
     * Shared bound for every decode here: the rounded ratio of each side to this value goes
     * through IMGUtils.inSampleSize, and the larger result is used as the sample size.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;
    /**
     * Content Uri from the extras; when present it is decoded before mImagePath is tried.
     */
    private Uri mUri;


    @Override
    public void init() {
        // initData must run before the rest because it binds the bitmap; if it calls finish(), the
        // remaining steps still execute on the finishing activity.
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());

    }

    private void initData() {
        // Missing extras leave both sources unset, and the check below turns that into a toast and
        // finish().
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mImagePath = bundle.getString("path","");
            mIsFromGallery = bundle.getBoolean("is_from_gallery",false);
            mUri = bundle.getParcelable("uri");
        }


        // Either source is enough; only an empty path together with an absent Uri leaves nothing
        // to decode.
        if (TextUtils.isEmpty(mImagePath) && mUri == null) {
            LogUtil.logTag("路径为空！！！");
            ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
            finish();
            return;
        }

        LogUtil.logTag("mImagePath = " + mImagePath);

        Bitmap bitmap = null;
        if (mUri != null) {
            LogUtil.logMessage("[PATH]编辑图片：uri=" + mUri.toString());
            try {
                // The stream is read once for bounds, then decoded with MAX_WIDTH and MAX_HEIGHT
                // sampling. Any failure is toasted, and the path below is tried instead.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                InputStream in = getContentResolver().openInputStream(mUri);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                // Example: a 4000 x 3000 photo gives a width ratio of 4000/1024 = 3.9, rounded to
                // 4, and a height ratio of 2.9, rounded to 3; each goes through
                // IMGUtils.inSampleSize and the larger result is kept.
                if (options.outWidth > MAX_WIDTH) {
                    options.inSampleSize = IMGUtils.inSampleSize(Math.round(options.outWidth * 1.0f / MAX_WIDTH));
                }
                if (options.outHeight > MAX_HEIGHT) {
                    options.inSampleSize = Math.max(options.inSampleSize,
                            IMGUtils.inSampleSize(Math.round(options.outHeight * 1.0f / MAX_HEIGHT)));
                }
                options.inJustDecodeBounds = false;
                in = getContentResolver().openInputStream(mUri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (Exception e) {
                ToastUtils.showToast(e.getMessage());
                e.printStackTrace();
            }
        }
        LogUtil.logMessage("编辑图片：path=" + mImagePath);

        // Reached when there is no Uri or when its decode threw or returned null; getBitmap
        // returns null for an empty or missing path.
        if (bitmap == null) {
            LogUtil.logMessage("[PATH]编辑图片：path=" + mImagePath);
            bitmap = getBitmap(mImagePath);
        }

        // The emoji grid and the initial CLIP mode are set up only once an image is shown, so a
        // failed load simply finishes.
        if (bitmap != null) {
            mImgView.setImageBitmap(bitmap);
            initEmoji();
            switchMode(IMGMode.CLIP);
        } else {
            LogUtil.logTag("编辑图片 bitmap is null");
            finish();
        }
    }

    public Bitmap getBitmap(Uri uri) {
        if (null == uri) {
            return null;
        }
        IMGDecoder decoder = new IMGFileDecoder(uri);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        decoder.decode(options);
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize =
                    IMGUtils.inSampleSize(Math.round(options.outWidth * 1.0f / MAX_WIDTH));
        }
        if (options.outHeight > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize,
                    IMGUtils.inSampleSize(Math.round(options.outHeight * 1.0f / MAX_HEIGHT)));
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decoder.decode(options);
        if (null == bitmap) {
            return null;
        }
        return bitmap;
    }

    /**
     * Decodes a local file at a reduced sample size, then corrects it for the EXIF orientation
     * tag; returns null for an empty path or a file that does not exist.
     */
    public Bitmap getBitmap(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }
        File file = new File(pathName);
        if (!file.exists()) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(pathName, options);
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize = IMGUtils.inSampleSize(Math.round(options.outWidth * 1.0f / MAX_WIDTH));
        }
        if (options.outHeight > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize,
                    IMGUtils.inSampleSize(Math.round(options.outHeight * 1.0f / MAX_HEIGHT)));
        }
        options.inJustDecodeBounds = false;
        LogUtil.logMessage("[SDCARD]path：" + pathName);
        LogUtil.logMessage("[SDCARD]SD卡的根目录：" + StorageUtils.getExternalStoragePath());
        LogUtil.logMessage("[SDCARD]获取内部存储File目录的路径：" + StorageUtils.getInternalFilesPath(AppApplication.getInstance()));

        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        // Orientation is read from the file's EXIF data after decoding; a 90 or 270 degree result
        // swaps the width and height of the returned bitmap.
        int digree = getBitmapDegree(pathName);
        LogUtil.logMessage("图片旋转角度：" + digree);
        if (digree != 0) {

            // rotateBitmapByDegree recycles the decoded bitmap when it produces a new one, so only
            // the returned bitmap may be used afterwards.
            return rotateBitmapByDegree(bitmap, digree);
        } else {

            return bitmap;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Returns a rotated copy and recycles bm, or returns bm itself if createBitmap throws
        // OutOfMemoryError or hands back the same instance; callers must not touch bm unless it is
        // the result, and bm must be non-null because its size is read.
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Falling back to the input gives the caller an unrotated image instead of null when
        // memory runs out.
        if (returnBm == null) {
            returnBm = bm;
        }
        // Recycling only when a distinct bitmap was created avoids freeing the one being returned.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Works like the two-argument form, except that isFront == 0 first mirrors the image top to
     * bottom and then rotates it; any other value only rotates.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree, int isFront) {
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        if (isFront == 0) {
            matrix.postScale(1, -1); //镜像垂直翻转
        }
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; every other tag value, including
     * mirrored orientations or a missing tag, yields 0, as does a file that cannot be read.
     */
    private int getBitmapDegree(String file) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(file);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;

                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private void getData() {
    }

    private void initView() {
    }

    @Override
    protected void setStatusBar() {
        //设置透明状态栏
        StatusBarUtils.setTranslucent(this,null);
        //设置状态栏浅色模式
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_photo;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new ActivityPresenter(this);
    }


    @Override
    public void onBackPressed() {
        // Hardware back follows the same rules as the left button, including being ignored in
        // EMOJI mode.
        onLeftClick();
    }

    /**
     * The first press hides the emoji sheet and reports false, so the caller may leave only once
     * the sheet is already hidden; once the sheet reaches the hidden state, its callback sets the
     * view back to CLIP.
     */
    private boolean canExit() {
        if (getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_HIDDEN) {
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            return false;
        }
        return true;
    }

    private void createSavePath() {
        mImageSavePath = StorageUtils.getOrCreateDir(AppApplication.getInstance(), "image").getAbsolutePath()
                + File.separator + "image_edit_" + System.currentTimeMillis() + ".jpg";
        File file = new File(mImageSavePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.layout_close, R.id.layout_rotate, R.id.layout_crop,
            R.id.layout_emoji, R.id.layout_ok})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_close:

                if (canExit()) {

                    // BackFinishEvent is posted only when the photo came from the gallery, and
                    // always before this activity finishes.
                    if (mIsFromGallery) {
                        BackFinishEvent event = new BackFinishEvent();
                        EventBus.getDefault().post(event);
                    }

                    finish();
                }
                break;
            case R.id.layout_rotate:
                // Each tap turns the image a further 90 degrees, and mCurRotateAngle is refreshed
                // from the view afterwards.
                rotateByAngle(90);
                break;
            case R.id.layout_crop:
                switchMode(IMGMode.CLIP);
                break;
            case R.id.layout_emoji:
                switchMode(IMGMode.EMOJI);
                break;
            case R.id.layout_ok:
                done();
                break;
        }
    }

    private void resetRotation() {
        if (mCurRotateAngle >= 90) {
            rotateByAngle(-90);
        }
    }

    /**
     * 裁剪完成
     */
    private void done() {
        // Switching to NONE hides the emoji sheet before the snapshot; while the view is homing,
        // switchMode ignores this and the snapshot is taken in the current mode.
        switchMode(IMGMode.NONE);

        // The app's image folder plus an image_edit subpath; the value returned by
        // compressBitmapToDir is treated as the written file's path.
        final String dir = StorageUtils.getOrCreateDir(AppApplication.getInstance(), "image").getAbsolutePath()
                + File.separator + "image_edit";

        if (!TextUtils.isEmpty(dir)) {
            showProgress();

            // The snapshot runs 2000 ms later on a Handler bound to the UI thread's looper, with
            // the progress tip showing in the meantime; the null check covers views cleared by
            // unbind before then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == mImgView) {
                        return;
                    }
                    Bitmap bitmap = mImgView.saveBitmap();
                    if (null != bitmap) {
                        // A null snapshot or an empty returned path leaves the activity open, and
                        // only the progress is hidden.
                        final String pathName = PhotoUtils.compressBitmapToDir(dir, bitmap,150);
                        LogUtil.logMessage("保存图片：" + pathName);

                        if (!TextUtils.isEmpty(pathName)) {
                            // Only a path that StorageUtils confirms as a file is announced;
                            // otherwise the activity still finishes but posts nothing.
                            if (StorageUtils.isFilePath(pathName)) {
                                //通知图片编辑完成
                                MediaEditFinishEvent event = new MediaEditFinishEvent();
                                event.setType(1);
                                event.setLocalPath(pathName);
                                EventBus.getDefault().post(event);
                                finish();

                            } else {
                                LogUtil.logMessage("照片文件不存在：" + pathName);
                                finish();
                            }
                        }
                    }
                    // Runs on every path through the callback, including after finish() has been
                    // called.
                    hideProgress();
                }
            },2000);



        }
    }


    /**
     * 返回
     */
    private void doCancel() {
        mImgView.setMode(IMGMode.CLIP);
    }

    /**
     * Builds one IMGEmoji for each entry of EmojiRes.EMOJI_RES and shows them in a 4-column grid;
     * the same 1 dp padding, converted to pixels, goes to both the adapter and the item
     * decoration.
     */
    private void initEmoji() {
        int padding = DisplayUtils.dipToPixel(this, 1);

        mIMGEmojiList = new ArrayList<>();
        for (int i = 0, len = EmojiRes.EMOJI_RES.length; i < len; ++i) {
            mIMGEmojiList.add(new IMGEmoji(EmojiRes.EMOJI_RES[i]));
        }
        mEmojiGridAdapter = new EmojiGridAdapter(this, mIMGEmojiList, padding);
        mEmojiGridAdapter.setOnEmojiListener(new EmojiGridAdapter.OnEmojiListener() {
            @Override
            public void onEmojiClick(IMGEmoji emoji) {
                addEmoji(emoji);
                // After each sticker is added, the sheet is set back to its collapsed state.
                showEmojiPanel();
            }
        });
        mEmojiRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mEmojiRecyclerView.setAdapter(mEmojiGridAdapter);
        mEmojiRecyclerView.addItemDecoration(new GridMarginDecoration(this, padding));
    }

    private void addEmoji(IMGEmoji emoji) {
        // Does nothing once the view has been unbound.
        if (null != mImgView) {
            mImgView.addStickerEmoji(emoji);
        }
    }

    private void rotateByAngle(int angle) {

        mImgView.doRotate(angle);
        // Rotation itself is done by the view; reading getCurRotate back keeps mCurRotateAngle
        // equal to the view's current value.
        mCurRotateAngle = (int) mImgView.getCurRotate();

    }

    private void switchMode(IMGMode mode) {
        // Mode requests are dropped while mImgView.isHoming() is true; asking again for the
        // current mode changes nothing except reopening the sheet for EMOJI.
        if (mImgView.isHoming()) {
            return;
        }
        if (mImgView.getMode() == mode) {
            if (IMGMode.EMOJI == mode) {
                showEmojiPanel();
            }
            return;
        }

        mImgView.setMode(mode);


        // After a real change the sheet is shown only for EMOJI and hidden for CLIP and NONE.
        if (IMGMode.CLIP == mode) {
            hideEmojiPanel();

        } else if (IMGMode.EMOJI == mode) {

            showEmojiPanel();

        } else {
            hideEmojiPanel();

        }
    }

    private void showEmojiPanel() {


        // The sheet is made visible and set to collapsed every time, so showing it twice leaves it
        // in the same state.
        mLayoutEmojiList.setVisibility(View.VISIBLE);
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    private BottomSheetBehavior getBottomSheetBehavior() {
        // Lazy creation needs mLayoutEmojiList to be bound already; the callback is attached only
        // on this first call.
        if (behavior == null) {
            behavior = BottomSheetBehavior.from(mLayoutEmojiList);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // Any route to the hidden state, whether a swipe, canExit or hideEmojiPanel,
                    // resets the view to CLIP, overriding a NONE or EMOJI mode set by switchMode
                    // once the sheet finishes hiding.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        mImgView.setMode(IMGMode.CLIP);
                    }


                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }

        return behavior;


    }

    private void hideEmojiPanel() {
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    @Override
    public void onLeftClick() {
        // While the view is in EMOJI mode, back and the left button do nothing until the mode
        // changes, for example when the sheet is swiped away.
        if (mImgView.getMode() == IMGMode.EMOJI) {
            return;
        }
        if (canExit()) {
            if (mIsFromGallery) {
                BackFinishEvent event = new BackFinishEvent();
                EventBus.getDefault().post(event);
            }

            finish();
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        String tip = ResourceUtil.getStringById(R.string.common_processing);

        showProgressWithTip(tip);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void detachView() {
        // Releases the presenter created in initPresenter, and does nothing if that has not run.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int taskId, String error) {
        super.responseFailure(taskId, error);
    }


    @Subscribe
    public void onEventMainThread(ErrorEvent event) {
        LogUtil.logMessage("######ErrorEvent事件接收:########\n" + event.toString());
        int type = event.getType();
        // Only type 1 opens a dialog; other types are only logged.
        if (type == 1) {

            // Prevents a second dialog while one is already open.
            if (mIsShowErrorDlg) {
                return;
            }
            mIsShowErrorDlg = true;

            String title = ResourceUtil.getStringById(R.string.common_upload_incomplete);
            String message = ResourceUtil.getStringById(R.string.my_profile_the_photo_is_too_large_to_be_uploaded_please_try_a_smaller_picture);
            String ok = ResourceUtil.getStringById(R.string.common_ok);
            String cancel = "";

            showAlertDialog(this, title, message, ok, cancel, false, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    mIsShowErrorDlg = false;
                    // Confirming leaves through the same path as back, which does nothing if the
                    // view is in EMOJI mode.
                    onLeftClick();
                }

                @Override
                public void onCancel() {
                    mIsShowErrorDlg = false;
                }
            });
        }
    }

}
