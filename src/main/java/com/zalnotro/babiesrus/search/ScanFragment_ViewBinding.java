/*
 * Connects ScanFragment's layout to its fields and click handler. It stores the recycler in
 * recentScanList and routes start-button clicks to onStartScanClick. It must run before
 * onViewCreated, which uses recentScanList.
 */
package com.zalnotro.babiesrus.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class ScanFragment_ViewBinding implements Unbinder {
    private ScanFragment target;

    private View startScanButton;

    public ScanFragment_ViewBinding(ScanFragment target, View source) {
        this.target = target;

        // Butterknife's findRequired helpers throw if the id is absent from the layout, and the
        // quoted text names the field or method in that error.
        target.recentScanList = Utils.findRequiredViewAsType(source, R.id.recent_scan_list, "field 'recentScanList'", RecyclerView.class);
        startScanButton = Utils.findRequiredView(source, R.id.button_start_scan, "method 'onStartScanClick'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not launch two scans.
        startScanButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStartScanClick();
            }
        });
    }
}
