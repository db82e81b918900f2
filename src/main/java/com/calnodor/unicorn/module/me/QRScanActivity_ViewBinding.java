/*
 * Binds the top bar, root layout and barcode scanner view of a QRScanActivity by id, each as a
 * required view cast to its declared type, and clears them again in unbind(). Unbinding drops the
 * activity reference first, so a second call throws instead of clearing twice.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class QRScanActivity_ViewBinding implements Unbinder {
    private QRScanActivity target;

    @UiThread
    public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        // QRScanActivity reads this field when it builds its CaptureManager, so it must be set by
        // then.
        target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'mBarcodeView'", DecoratedBarcodeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QRScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mLayoutRoot = null;
        target.mBarcodeView = null;
    }
}
