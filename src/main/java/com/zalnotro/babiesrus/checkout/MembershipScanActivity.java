package com.zalnotro.babiesrus.checkout;

import com.zalnotro.babiesrus.scan.ScanActivity;

import me.a.a.b.b_2;

public class MembershipScanActivity extends ScanActivity {

    @Override
    public void a(b_2 barcode) {
        // An empty read is ignored and the screen stays open. Only a non-empty number is returned.
        if (!barcode.a().isEmpty()) {
            setResult(RESULT_OK, getIntent().putExtra("MEMBERSHIP_NUMBER", barcode.a()));
            finish();
        }
    }
}
