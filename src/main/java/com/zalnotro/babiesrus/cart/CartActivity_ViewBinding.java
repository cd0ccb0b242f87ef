/*
 * Wires CartActivity to its inflated layout. The constructor looks up each @BindView id in the
 * source view, casts the typed ones and stores them in the activity's package-private fields. It
 * then attaches debounced click listeners that call the five @OnClick handlers and keeps each
 * clicked view in a field of its own. The superclass constructor runs first, so the toolbar
 * bindings from BaseWithToolbarActivity_ViewBinding are in place before these.
 */
package com.zalnotro.babiesrus.cart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity_ViewBinding;
import com.zalnotro.babiesrus.views.ContextMenuRecyclerView;

public class CartActivity_ViewBinding extends BaseWithToolbarActivity_ViewBinding {
  private CartActivity target;

  private View checkoutButtonView;
  private View startScanButtonView;
  private View scanButtonView;
  private View refreshLocationButtonView;
  private View openSettingsButtonView;

  public CartActivity_ViewBinding(final CartActivity target, View source) {
    super(target, source);

    this.target = target;

    // The findRequired calls throw when the id is missing from the layout, and the AsType variants
    // also fail when the view is not of the given class; the quoted text names the field in that
    // error.
    target.cartItemList = Utils.findRequiredViewAsType(source, R.id.cart_item_list, "field 'cartItemList'", ContextMenuRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.notInStoreView = Utils.findRequiredView(source, R.id.not_in_store_view, "field 'notInStoreView'");
    target.noLocationView = Utils.findRequiredView(source, R.id.no_location_view, "field 'noLocationView'");
    target.subtotalLayout = Utils.findRequiredView(source, R.id.subtotalLayout, "field 'subtotalLayout'");
    target.subtotalValue = Utils.findRequiredViewAsType(source, R.id.subtotalValue, "field 'subtotalValue'", TextView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'itemCount'", TextView.class);

    View view;
    // The checkout button is both a field and a click target, so it is looked up once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.checkout_button, "field 'checkoutButton' and method 'onCheckoutButtonClick'");
    target.checkoutButton = Utils.castView(view, R.id.checkout_button, "field 'checkoutButton'", Button.class);
    checkoutButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a rapid double tap starts LoyaltyActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCheckoutButtonClick();
      }
    });

    // The two scan buttons call separate handlers, and both lead to startScan.
    view = Utils.findRequiredView(source, R.id.start_scan_button, "method 'onStartScanClick'");
    startScanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartScanClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.scan_button, "method 'onScanButtonClick'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScanButtonClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.refresh_location_button, "method 'onRefreshLocationClick'");
    refreshLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRefreshLocationClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.open_settings_button, "method 'onOpenSettingsClick'");
    openSettingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenSettingsClick();
      }
    });
  }
}
