package com.zalnotro.babiesrus.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.zalnotro.babiesrus.R;

/**
 * Binds the bar code image, the code text and the close button of activity_checkout by id.
 */
public class CheckoutActivity_ViewBinding implements Unbinder {
    private CheckoutActivity target;

    private View closeButton;

    public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
        this.target = target;

        target.checkoutBarCode = b_2.b(source, R.id.checkout_barcode, "field 'checkoutBarCode'", ImageView.class);
        target.checkoutCode = b_2.b(source, R.id.checkout_code, "field 'checkoutCode'", TextView.class);

        // The close button is looked up only to attach its click handler. No activity field holds
        // it.
        closeButton = b_2.a(source, R.id.button_close, "method 'onCloseButtonClick'");
        closeButton.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onCloseButtonClick();
            }
        });
    }
}
