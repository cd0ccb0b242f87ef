/*
 * Collects an optional club number before checkout: the entry field and the membership scanner
 * both feed CartManager.setClubNumber, and OK or Skip submits the order through CartManager behind
 * a cancellable progress dialog. A successful submit opens CheckoutActivity with request code 1,
 * and a scan result comes back on request code 2.
 */
package com.zalnotro.babiesrus.checkout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.babiesrus.views.FormEditTextView;
import com.zalnotro.model.CartBase;
import com.zalnotro.service.CartManager;

public class LoyaltyActivity extends BaseActivity {

    /**
     * Set by LoyaltyActivityInjector.
     */
    CartManager cartManager;

    @BindView FormEditTextView loyaltyNumberField;
    @BindView Button nextButton;

    /**
     * Guards validateLoyaltyNumber; nothing resets it, so validation subscribes at most once per
     * activity.
     */
    private boolean validationRunning = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loyalty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pressing Done on the keyboard acts as the OK button; returning false leaves the event to
        // the default handling as well.
        loyaltyNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    onOkButtonClick();
                }
                return false;
            }
        });

        loyaltyNumberField.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke pushes the whole current text to the cart, so the cart's club
                // number tracks the field as it is typed.
                cartManager.setClubNumber(loyaltyNumberField.getText());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Text from getOrderNumber is copied into the field only when it differs, so a value the
        // field already holds is not written back and does not fire onTextChanged and
        // setClubNumber again.
        subscribe(cartManager.getOrderNumber(), new Observable.Emitter<String>() {
            @Override
            public void emit(Observable.Subscription subscription, String s) {
                if (!loyaltyNumberField.getText().equals(s)) {
                    loyaltyNumberField.setText(s);
                }
            }
        });
    }

    private void validateLoyaltyNumber() {
        if (!validationRunning) {
            validationRunning = true;
            subscribe(cartManager.isClubNumberValid(), new Observable.Emitter<Boolean>() {
                @Override
                public void emit(Observable.Subscription subscription, Boolean value) {
                    // true clears the field error; false shows loyalty_number_error.
                    loyaltyNumberField.setError(value ? null : getString(R.string.loyalty_number_error));
                }
            });
        }
    }

    @OnClick
    public void onOkButtonClick() {
        validateLoyaltyNumber();
        // Submitting is gated only by setClubNumber's boolean result, not by the validation
        // subscription above.
        if (cartManager.setClubNumber(loyaltyNumberField.getText())) {
            submitMembership();
        }
    }

    @OnClick
    public void onSkipButtonClick() {
        // Skipping stores an empty club number before submitting.
        cartManager.setClubNumber("");
        submitMembership();
    }

    @OnClick
    public void onScanClick() {
        startActivityForResult(new Intent(this, MembershipScanActivity.class), 2);
    }

    private void submitMembership() {
        // The task is created first so the progress dialog's cancel handler can cancel it, and the
        // emitter is subscribed before start() runs the task.
        final Task<ResourceDocument<CartBase>> operation = cartManager.submitOrder();

        showProgressDialog(R.string.cart_submitting, this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                operation.cancel();
            }
        });

        subscribeOnIo(operation.getObservable(), new Observable.Emitter<EventData<ResourceDocument<CartBase>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<ResourceDocument<CartBase>> eventData) {
                dismissProgressDialog();

                // A result that is neither success nor error only dismisses the dialog.
                if (eventData.isSuccess()) {
                    startActivityForResult(new Intent(LoyaltyActivity.this, CheckoutActivity.class), 1);
                } else if (eventData.hasErrors()) {
                    DialogHelper.showMessageDialog(LoyaltyActivity.this,
                            getString(R.string.network_alert_general_title),
                            getString(R.string.network_error_main_text));
                }
            }
        });

        operation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is checked without its result code, so any return from CheckoutActivity,
        // including backing out, also closes this screen.
        if (requestCode == 1) {
            finish();
        }

        // Only a successful scan is read, so data carries the MEMBERSHIP_NUMBER extra set by
        // MembershipScanActivity.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            cartManager.setClubNumber(data.getStringExtra("MEMBERSHIP_NUMBER"));
        }
    }
}
