package com.zalnotro.babiesrus.scan.components;

import android.content.Context;
import android.util.AttributeSet;

import me.a.a.a.g;
import me.a.a.b.c_2;

/**
 * Each call returns a new CameraScannerView built with the given context.
 */
public class ScannerView extends c_2 {

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected g a(Context context) {
        return new CameraScannerView(context);
    }
}
