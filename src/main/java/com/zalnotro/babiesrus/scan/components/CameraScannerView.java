package com.zalnotro.babiesrus.scan.components;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import me.a.a.a.g;

/**
 * Returned from ScannerView.a(Context), so it must keep implementing g for that override to
 * compile.
 */
public class CameraScannerView extends ViewGroup implements g {

    public CameraScannerView(Context context) {
        super(context);
    }

    @Override
    public void a() {}

    public Rect getFramingRect() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}
}
