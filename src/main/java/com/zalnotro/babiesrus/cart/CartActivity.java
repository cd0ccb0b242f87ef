/*
 * Runs the cart screen: after setup, onCreate subscribes to four CartManager streams (cart lines,
 * subtotal, item count and status) and redraws the list, the totals and one of the state panels as
 * each value arrives. User actions go back into CartManager: context-menu quantity edits and
 * deletes, and the clear that follows a confirmed checkout. Location fixes from LocationHelper are
 * forwarded to CartManager.updateLocation, and locationFallback decides whether a missing fix is
 * sent as a null position. Each time the screen returns to the foreground, onResume resets a stale
 * cart and requests location again.
 */
package com.zalnotro.babiesrus.cart;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.checkout.LoyaltyActivity;
import com.zalnotro.babiesrus.registry.EditQuantityDialogFragment;
import com.zalnotro.babiesrus.adapters.LocationHelper;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.babiesrus.views.ContextMenuRecyclerView;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.model.CartItemBase;
import com.zalnotro.service.CartManager;
import com.zalnotro.service.CartStatus;
import com.zalnotro.service.LocaleProvider;

import java.util.List;

import kotlin.Unit;

public class CartActivity extends BaseWithToolbarActivity implements LocationListener {

  /**
   * Set by CartActivityInjector; onCreate reads cartManager and localeService right after
   * super.onCreate, so both must be injected by then.
   */
  CartManager cartManager;
  LocaleProvider localeService;
  StoreRepository storeController;

  /**
   * Bound by CartActivity_ViewBinding from activity_cart; every lookup is required, so a layout
   * without one of these ids fails at bind time.
   */
  @BindView(R.id.cart_item_list) ContextMenuRecyclerView cartItemList;
  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.not_in_store_view) View notInStoreView;
  @BindView(R.id.no_location_view) View noLocationView;
  @BindView(R.id.subtotalLayout) View subtotalLayout;
  @BindView(R.id.subtotalValue) TextView subtotalValue;
  @BindView(R.id.item_count) TextView itemCount;
  @BindView(R.id.checkout_button) Button checkoutButton;

  private LinearLayoutManager layoutManager;
  private CartAdapter cartAdapter;
  private PriceFormatter priceFormatter;

  /**
   * The same list instance last given to cartAdapter, so a context-menu position indexes the row
   * that was pressed; null until the first cart-lines emission.
   */
  private List<CartItemBase> cartItems;

  private LocationHelper locationTracker;
  /**
   * When true, a null fix is still reported to CartManager as (null, null). It starts as the
   * negation of checkAndRequestLocationPermission() and becomes true after any answer to the
   * location permission request.
   */
  private boolean locationFallback = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cart;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 3, the checkout flow, is handled; the scanner's request 1 and any other
    // code return here. The confirmation is shown whatever resultCode LoyaltyActivity gave.
    if (requestCode != 3) {
      return;
    }
    DialogHelper.showConfirmationDialog(this, getString(R.string.cart_checkout_confirm_message), null, getString(R.string.no), getString(R.string.yes), false,
        confirmed -> {
      // The cart is cleared only on a true confirmation; the lambda returns Unit because the
      // listener is a Kotlin function type.
      if (confirmed) {
        cartManager.clear();
      }
      return Unit.INSTANCE;
    });
  }

  @OnClick(R.id.checkout_button)
  public void onCheckoutButtonClick() {
    final Intent loyaltyDialog = new Intent(this, LoyaltyActivity.class);
    startActivityForResult(loyaltyDialog, 3);
  }


  @Override
  public boolean onContextItemSelected(MenuItem item) {
    ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
    // info.getPosition() is the adapter position of the long-pressed row; for example, position 2
    // reads cartItems.get(2), which matches because cartItems and the adapter share one list.
    CartItemBase cartItem = cartItems.get(info.getPosition());

    switch (item.getItemId()) {
      case R.id.context_menu_cart_item_edit_quantity:
        showEditQuantityDialog(cartItem);
        break;
      case R.id.context_menu_cart_item_delete:
        // Removal is by product and does not touch the adapter here; the row changes only when
        // getCartLines() emits again.
        cartManager.removeItem(cartItem.getProduct());
        break;
    }

    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setToolbarTitleRes(R.string.cart_title);

    locationTracker = new LocationHelper(this);
    locationFallback = !locationTracker.checkAndRequestLocationPermission();

    priceFormatter = new PriceFormatter(localeService);

    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    cartItemList.setLayoutManager(layoutManager);
    cartAdapter = new CartAdapter(priceFormatter);
    cartItemList.setAdapter(cartAdapter);
    // Without this, a long press on a row would not open the menu built in onCreateContextMenu or
    // reach onContextItemSelected.
    registerForContextMenu(cartItemList);

    toolbarHelpButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent help = new Intent(CartActivity.this, CartHelpActivity.class);
        startActivity(help);
      }
    });

    setupCheckoutButton();

    // cartItems and the adapter are given the same emitted list together, which keeps context-menu
    // positions aligned with the drawn rows.
    subscribe(cartManager.getCartLines(), new Observable.Emitter<List<CartItemBase>>() {
      @Override
      public void emit(Observable.Subscription subscription, List<CartItemBase> item) {
        cartItems = item;
        cartAdapter.setItems(item);
      }
    });

    subscribe(cartManager.getSubtotal(), new Observable.Emitter<Double>() {
      @Override
      public void emit(Observable.Subscription subscription, Double item) {
        // A null subtotal is shown as a formatted 0 instead of being skipped.
        subtotalValue.setText(priceFormatter.format(item == null ? 0 : item));
      }
    });

    subscribe(cartManager.getItemCount(), new Observable.Emitter<Integer>() {
      @Override
      public void emit(Observable.Subscription subscription, Integer item) {
        // Null counts as 0. The count is both the plural selector and the format argument, so 1
        // picks the singular form filled with 1.
        int count = item == null ? 0 : item;
        itemCount.setText(getResources().getQuantityString(R.plurals.cart_item_count, count, count));
      }
    });

    subscribe(cartManager.getStatus(), new Observable.Emitter<CartStatus>() {
      @Override
      public void emit(Observable.Subscription subscription, CartStatus item) {
        showState(item);
      }
    });
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.context_menu_cart_item, menu);
  }

  @Override
  public void onLocationChanged(Location location) {
    // A real fix always updates the position; a null fix clears it only while locationFallback is
    // true and is ignored otherwise.
    if (location != null) {
      cartManager.updateLocation(location.getLatitude(), location.getLongitude());
    } else if (locationFallback){
      cartManager.updateLocation(null, null);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }

  @OnClick(R.id.open_settings_button)
  public void onOpenSettingsClick() {
    locationTracker.openAppSettings();
  }

  @OnClick(R.id.refresh_location_button)
  public void onRefreshLocationClick() {
    startLocationUpdates();
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      // Location permission request
      case 222:
      {
        // Set whether or not permission was granted, so from now on a null fix is sent as (null,
        // null); updates start only when the grant succeeded.
        locationFallback = true;
        if (LocationHelper.isPermissionGranted(grantResults)) {
          startLocationUpdates();
        }
        break;
      }

      // Camera permission request
      case 2:
      {
        // Code 2 is the request startScan makes. The scanner opens with request 1 only when the
        // first result is granted; a denial or an empty grantResults shows the error dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent scan = new Intent(this, CartScanActivity.class);
          startActivityForResult(scan, 1);

        } else {
          DialogHelper.showMessageDialog(CartActivity.this, getString(R.string.network_alert_general_title), getString(R.string.scan_camera_permission_error));
        }

        break;
      }

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, before location is requested again.
    cartManager.resetIfStale();
    startLocationUpdates();
  }

  private void startLocationUpdates() {
    // requestLocation can throw SecurityException or IllegalArgumentException; both are caught
    // here and the method returns normally.
    try {
      locationTracker.requestLocation(this);
    } catch (SecurityException e) {
    } catch (IllegalArgumentException e) {
    }
  }

  @OnClick(R.id.scan_button)
  public void onScanButtonClick() {
    startScan();
  }

  @OnClick(R.id.start_scan_button)
  public void onStartScanClick() {
    startScan();
  }

  private boolean hasCameraPermission() {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The list, subtotal and checkout button always change together, and the toolbar help button
   * follows them: it is shown only for VISIBLE and hidden for any other value.
   */
  private void setContentVisibility(int visibility) {
    cartItemList.setVisibility(visibility);
    subtotalLayout.setVisibility(visibility);
    checkoutButton.setVisibility(visibility);

    if (visibility == View.VISIBLE) {
      showHelpButton();
    } else {
      hideHelpButton();
    }
  }

  private void showEditQuantityDialog(final CartItemBase cartItem) {
    final EditQuantityDialogFragment fragment = new EditQuantityDialogFragment();
    fragment.configure(getString(R.string.registry_edit_quantity_title),
        cartItem.getProduct().getName(),
        cartItem.getQuantity(),
        new EditQuantityDialogFragment.QuantityListener() {
          @Override
          public void onQuantitySelected(int quantity) {
            // The chosen quantity is applied by product; the adapter is not touched here.
            cartManager.setQuantity(cartItem.getProduct(), quantity);
          }
        });
    fragment.show(getSupportFragmentManager(), "edit_quantity");
  }

  private void showState(CartStatus status) {
    // Everything is hidden first so that at most one panel, or the shopping content, ends up
    // visible. For example, outside hides all of it and then shows notInStoreView; a status not
    // listed leaves everything hidden.
    emptyView.setVisibility(View.GONE);
    noLocationView.setVisibility(View.GONE);
    notInStoreView.setVisibility(View.GONE);
    setContentVisibility(View.GONE);

    View view;

    switch (status) {
      case empty:
        view = emptyView;
        break;
      case outside:
        view = notInStoreView;
        break;
      case shopping:
        // shopping shows the list, subtotal and checkout button instead of a panel, and returns
        // before the shared setVisibility below.
        setContentVisibility(View.VISIBLE);
        return;
      case noLocation:
        view = noLocationView;
        break;
      default:
        return;
    }

    view.setVisibility(View.VISIBLE);
  }

  private void startScan() {
    // If the camera permission is already held, the scanner opens at once; otherwise the request
    // made with code 2 continues in onRequestPermissionsResult.
    if (hasCameraPermission()) {
      Intent scan = new Intent(this, CartScanActivity.class);
      startActivityForResult(scan, 1);
    } else {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
    }
  }


  private void setupCheckoutButton() {
    // Leading spaces leave room for the cart icon drawn over the first character
    String cartButtonTitle = "     " + getString(R.string.cart_show_code);
    SpannableString spannable = new SpannableString(cartButtonTitle);
    Drawable drawable = getResources().getDrawable(R.drawable.icn_cart_white);
    // ImageSpan sizes itself from the drawable's bounds, so the bounds are set to its intrinsic
    // size before the span is built.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
    // The span covers only index 0, so the icon replaces the first of the five spaces and the
    // other four keep the text clear of it.
    spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    checkoutButton.setText(spannable);
  }
}
