/*
 * Binds CheckoutActivity's barcode image and code text fields to their views and routes clicks on
 * button_close to onCloseButtonClick.
 */
package com.zalnotro.babiesrus.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
    private CheckoutActivity target;

    private View closeButton;

    /**
     * target is final so the anonymous listener can call it; a missing id or wrong view type fails
     * here with the quoted description.
     */
    public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
        this.target = target;

        target.checkoutBarCode = Utils.findRequiredViewAsType(source, R.id.checkout_barcode, "field 'checkoutBarCode'", ImageView.class);
        target.checkoutCode = Utils.findRequiredViewAsType(source, R.id.checkout_code, "field 'checkoutCode'", TextView.class);

        closeButton = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseButtonClick'");
        // DebouncingOnClickListener drops taps that follow too closely, so a double tap does not
        // call onCloseButtonClick twice.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseButtonClick();
            }
        });
    }
}
