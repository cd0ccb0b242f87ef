/*
 * Barcode scanning screen: the scanner view decodes a code, handleResult looks the product up, and
 * the outcome opens the product, offers a keyword search or shows a network error. The camera runs
 * between onResume and onPause. After a failed lookup the scanner is resumed through
 * restartScanner if the user stays on this screen. A toolbar flash button toggles the torch, with
 * flashOn tracking the last state sent to the scanner.
 */
package com.zalnotro.babiesrus.scan;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import kotlin.Unit;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.babiesrus.scan.components.ScannerView;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.app.session.BaseProductResponse;
import com.zalnotro.model.Product;

public class ScanActivity extends BaseWithToolbarActivity implements ZBarScannerView.ResultHandler {

    /**
     * Filled by ScanActivityInjector, as is productHistory.
     */
    public ProductApi productSearcher;

    RecentScansStore productHistory;

    @BindView
    ScannerView scannerView;
    /**
     * Starts false to match the flash being forced off in onCreate.
     */
    private boolean flashOn = false;

    private void showScanErrorDialog() {
        // The dialog's button resumes scanning, so the user can try the same code or another one
        // again.
        DialogHelper.showNetworkErrorDialog(this, (dialog, i) -> {
            restartScanner();
        });
    }

    protected void openProduct(Product product) {
        // The scan is recorded before the product screen opens, so it is in the recent list even
        // if the user backs out.
        productHistory.addRecentScan(product);
        startActivity(ProductActivity.createIntent(this, product.getId()));
    }

    @Override
    public void handleResult(Result result) {
        // The progress dialog stays up until the lookup emits, and emit dismisses it on every
        // outcome.
        showProgressDialog(R.string.searching, this);
        final String barcode = result.getContents();

        subscribeOnIo(searchProduct(barcode), new Observable.Emitter<BaseProductResponse>() {
            @Override
            public void emit(Observable.Subscription subscription, BaseProductResponse response) {
                dismissProgressDialog();
                // A product wins over any error code; with no product, code 404 means no match,
                // and any other code is treated as a network error.
                if (response.getProduct() != null) {
                    openProduct(response.getProduct());
                } else if (response.getErrorCode() == 404){
                    showNoResultsDialog();
                } else {
                    showScanErrorDialog();
                }
            }
        });
    }

    /**
     * Returns the lookup stream without subscribing to it; handleResult subscribes to it through
     * subscribeOnIo.
     */
    protected Observable<BaseProductResponse> searchProduct(final String barcode) {
        return productSearcher.loadProductSummary(barcode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getResources().getString(R.string.scan_view_title));
        setDisplayHomeAsUp(false);

        // force flash off for every new activity start
        scannerView.setFlash(false);

        showFlashButton();
    }

    @OnClick
    public void onFlashClick() {
        // Each click flips the state and pushes it both to the scanner and to setFlashOn.
        flashOn = !flashOn;

        scannerView.setFlash(flashOn);
        setFlashOn(flashOn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the camera on pause releases it while the screen is hidden; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The handler is set before the camera starts, so the first decoded frame already has a
        // receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    protected void showNoResultsDialog() {

        DialogHelper.showConfirmationDialog(
                this,
                getString(R.string.scan_no_results_found_title),
                getString(R.string.scan_no_results_found_message),
                getString(R.string.scan_no_results_scan_again),
                getString(R.string.scan_no_results_keywords_search),
                false,
                yesClicked -> {
                    if (yesClicked) {
                        // Choosing keyword search ends this screen with RESULT_OK and
                        // RETURN_TO_SEARCH set to true on its own intent; the other choice keeps
                        // scanning.
                        setResult(RESULT_OK, getIntent().putExtra("RETURN_TO_SEARCH", true));
                        finish();
                    } else {
                        restartScanner();
                    }

                    // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
    }

    protected void restartScanner() {
        // Hands this activity back as the result handler and resumes the preview, so scanning
        // continues after a dialog closes.
        scannerView.resumeCameraPreview(this);
    }
}
