package com.zalnotro.babiesrus.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.zalnotro.babiesrus.R;

public class ScanFragment_ViewBinding implements Unbinder {
    private ScanFragment target;

    private View startScanButton;

    public ScanFragment_ViewBinding(ScanFragment target, View source) {
        this.target = target;

        target.recentScanList = b_2.b(source, R.id.recent_scan_list, "field 'recentScanList'", RecyclerView.class);
        startScanButton = b_2.a(source, R.id.button_start_scan, "method 'onStartScanClick'");
        // Clicks forward to onStartScanClick, so renaming that method needs a change here too.
        startScanButton.setOnClickListener(new a_2() {
            @Override
            public void a(View clickedView) {
                target.onStartScanClick();
            }
        });
    }
}
