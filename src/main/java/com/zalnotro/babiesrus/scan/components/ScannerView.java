/*
 * Swaps the camera preview's on-screen framing overlay for CameraScannerView while keeping all
 * ZBar scanning behaviour. Both constructors only pass through to ZBarScannerView.
 */
package com.zalnotro.babiesrus.scan.components;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScannerView extends ZBarScannerView {

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new CameraScannerView(context);
    }
}
