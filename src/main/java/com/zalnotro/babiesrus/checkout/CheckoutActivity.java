/*
 * Screen that shows the store id from CartManager as text and as a UPC-A barcode image. The
 * barcode is drawn to the ImageView's measured size, so loading waits for the first layout pass.
 * Closing returns RESULT_OK to the caller.
 */
package com.zalnotro.babiesrus.checkout;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.QrCodeBitmaps;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.service.CartManager;

public class CheckoutActivity extends BaseActivity {

    /**
     * Set by CheckoutActivityInjector, not by this class.
     */
    CartManager checkoutManager;

    @BindView ImageView checkoutBarCode;
    @BindView TextView checkoutCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Measured width and height are zero before layout, so the code is loaded on the first
        // layout change; the listener removes itself so later layouts do not encode the bitmap
        // again.
        checkoutBarCode.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                checkoutBarCode.removeOnLayoutChangeListener(this);

                loadCheckoutCode();
            }
        });
    }

    @OnClick
    public void onCloseButtonClick() {
        setResult(RESULT_OK);
        finish();
    }

    private void loadCheckoutCode() {
        subscribe(checkoutManager.getStoreId(), new Observable.Emitter<String>() {
            @Override
            public void emit(Observable.Subscription subscription, String value) {
                // A null store id closes the screen, since there is nothing to show.
                if (value != null) {
                    showCode(value);
                } else {
                    finish();
                }
            }
        });

    }

    private void showCode(String code) {
        checkoutCode.setText(code);

        final int imageWidth = checkoutBarCode.getMeasuredWidth();
        final int imageHeight = checkoutBarCode.getMeasuredHeight();

        try {
            // Three zeros are prepended before encoding, e.g. code 123456789 is encoded as
            // 000123456789, at the view's measured width and height.
            Bitmap bitmap = QrCodeBitmaps.encode("000" + code, com.google.zxing.BarcodeFormat.UPC_A, imageWidth, imageHeight);
            if (bitmap != null) {
                checkoutBarCode.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
        }
    }
}
