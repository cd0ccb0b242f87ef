/*
 * Adapts the shared scanner to the cart: a scanned query is looked up by product id, and a found
 * product is added to the cart before the screen closes with RESULT_OK. A failed lookup shows a
 * dialog that either closes the screen with RESULT_CANCELED or restarts the scanner.
 */
package com.zalnotro.babiesrus.cart;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.scan.ScanActivity;
import com.zalnotro.app.session.BaseProductResponse;
import com.zalnotro.model.Product;
import com.zalnotro.service.CartManager;

import kotlin.Unit;

public class CartScanActivity extends ScanActivity {

  CartManager cartManager;

  @Override
  protected void openProduct(Product product) {
    cartManager.addItem(product);
    setResult(RESULT_OK);
    // CartActivity ignores results for request 1, so the added item reaches it only through
    // CartManager's streams.
    finish();
  }

  @Override
  protected Observable<BaseProductResponse> searchProduct(String query) {
    return productSearcher.getProductById(query);
  }

  @Override
  protected void showNoResultsDialog() {
    DialogHelper.showConfirmationDialog(this, getString(R.string.scan_no_results_found_title), getString(R.string.cart_scan_no_results_found_message), getString(R.string.scan_no_results_scan_again), getString(R.string.cancel), false, confirmed -> {
      if (confirmed) {
        setResult(RESULT_CANCELED);
        finish();
      } else {
        restartScanner();
      }
      return Unit.INSTANCE;
    });

  }
}
