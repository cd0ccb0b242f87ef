package com.zalnotro.babiesrus.scan.components;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import me.dm7.barcodescanner.core.IViewFinder;

/**
 * Returned from ScannerView.createViewFinderView(Context), so it must keep implementing IViewFinder
 * for that override to compile.
 */
public class CameraScannerView extends ViewGroup implements IViewFinder {

    public CameraScannerView(Context context) {
        super(context);
    }

    @Override
    public void setupViewFinder() {}

    public Rect getFramingRect() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}
}
