/*
 * Scanner screen that returns a non-empty barcode as the MEMBERSHIP_NUMBER extra with RESULT_OK
 * and closes; an empty reading is ignored and the screen stays open.
 */
package com.zalnotro.babiesrus.checkout;

import com.zalnotro.babiesrus.scan.ScanActivity;

import me.dm7.barcodescanner.zbar.Result;

public class MembershipScanActivity extends ScanActivity {

    @Override
    public void handleResult(Result barcode) {
        if (!barcode.getContents().isEmpty()) {
            setResult(RESULT_OK, getIntent().putExtra("MEMBERSHIP_NUMBER", barcode.getContents()));
            finish();
        }
    }
}
