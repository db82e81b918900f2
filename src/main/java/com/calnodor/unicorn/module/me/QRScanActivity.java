/*
 * Shows a camera barcode scanner under a top bar with a close icon on the left and a torch switch
 * on the right button. onCreate builds a ZXing CaptureManager around the bound scanner view,
 * configures it from the launching intent and any saved state, and starts decoding; the lifecycle
 * and permission callbacks below then forward to that manager. The back key takes the same path as
 * the left button. The theme mode from the user session is applied at the end of init.
 */
package com.calnodor.unicorn.module.me;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;
import util.DisplayUtils;
import util.ResourceUtil;

public class QRScanActivity extends BaseActivity {

    @BindView(R.id.top_bar) TopBar mTopBar;
    @BindView(R.id.layout_root) RelativeLayout mLayoutRoot;
    @BindView(R.id.zxing_barcode_scanner) DecoratedBarcodeView mBarcodeView;

    /**
     * Created in onCreate; every forwarding callback checks it for null, so a callback that
     * arrives before creation is ignored.
     */
    private CaptureManager captureManager;
    /**
     * Tracks the torch state last requested; false at start, so the first right click turns the
     * torch on.
     */
    private boolean torchOn = false;

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);

        mTopBar.setTopBarListener(this);
        mTopBar.setLeftIcon(R.drawable.close_w);
        // The close icon is drawn 14 dp square, converted to pixels for the current screen
        // density.
        mTopBar.setLeftIconSize(DisplayUtils.dipToPixel(this, 14), DisplayUtils.dipToPixel(this, 14));
        mTopBar.setTitleTextColor(ResourceUtil.getColorById(R.color.color_f5f));
    }

    @Override
    public void init() {
        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_qr_code_scan;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        toggleTorch();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same handler as the top bar's left button.
        onLeftClick();
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);

    }

    private void getData() {}

    private void initData() {
        Bundle bundle = getIntent().getExtras();
    }

    @Override
    public void detachView() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    private void toggleTorch() {
        try {
            // The flag is flipped before the call, so it names the state being requested; any
            // exception from the camera is printed and swallowed.
            this.torchOn = !this.torchOn;
            if (this.torchOn) {
                this.mBarcodeView.setTorchOn();
            } else {
                this.mBarcodeView.setTorchOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Needs mBarcodeView already assigned when super.onCreate returns, since the manager is
        // bound to that view here.
        captureManager = new CaptureManager(this, this.mBarcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Begins decoding from the camera preview.
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.captureManager != null) {
            this.captureManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.captureManager != null) {
            this.captureManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.captureManager != null) {
            this.captureManager.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (this.captureManager != null) {
            this.captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (this.captureManager != null) {
            // Passes the permission answer on so the scanner can react to its camera permission
            // request.
            this.captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
