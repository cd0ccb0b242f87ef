/*
 * Runs the toolbar base binding, then binds the scanner view and wires the toolbar flash button to
 * onFlashClick.
 */
package com.zalnotro.babiesrus.scan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity_ViewBinding;
import com.zalnotro.babiesrus.scan.components.ScannerView;

public class ScanActivity_ViewBinding extends BaseWithToolbarActivity_ViewBinding {
    private ScanActivity target;

    private View flashButton;

    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        super(target, source);
        this.target = target;

        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scan_scanner_view, "field 'scannerView'", ScannerView.class);
        // The flash button is found by id and kept only as a View, since only its click is used.
        flashButton = Utils.findRequiredView(source, R.id.toolbarFlashButton, "method 'onFlashClick'");

        // Debouncing collapses a rapid double tap into one toggle, so the flash does not flip on
        // and straight back off.
        flashButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onFlashClick();
            }
        });
    }
}
