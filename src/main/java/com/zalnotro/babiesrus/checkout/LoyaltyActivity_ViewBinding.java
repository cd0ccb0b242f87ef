/*
 * Binds LoyaltyActivity's number field and next button, and routes clicks on the next, skip and
 * scan buttons to onOkButtonClick, onSkipButtonClick and onScanClick through debouncing listeners
 * that ignore rapid repeat taps.
 */
package com.zalnotro.babiesrus.checkout;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.views.FormEditTextView;

public class LoyaltyActivity_ViewBinding implements Unbinder {
    private LoyaltyActivity target;

    private View nextButtonView;
    private View skipButton;
    private View scanButton;

    public LoyaltyActivity_ViewBinding(final LoyaltyActivity target, View source) {
        this.target = target;

        target.loyaltyNumberField = Utils.findRequiredViewAsType(source, R.id.loyalty_number_field, "field 'loyaltyNumberField'", FormEditTextView.class);

        // next_button serves both as the nextButton field and as the OK click target, so it is
        // looked up once as a plain View, cast to Button for the field, and that same view gets
        // the listener.
        View view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onOkButtonClick'");
        target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
        nextButtonView = view;
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOkButtonClick();
            }
        });

        // Skip and scan have no fields in the activity, so they are only looked up to attach
        // listeners; the local view variable is reused for each.
        view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClick'");
        skipButton = view;
        skipButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkipButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.scan_membership_card_button, "method 'onScanClick'");
        scanButton = view;
        scanButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onScanClick();
            }
        });
    }
}
