/*
 * Connects DrawerFragment to its inflated layout. The constructor looks up each required view by
 * id, stores four of them in the fragment's fields and gives eleven buttons a click listener that
 * calls the matching fragment method. Each clickable view is kept in a field of its own so that
 * unbind can later remove its listener. unbind reverses this work once; a second call fails.
 */
package com.zalnotro.babiesrus.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DrawerFragment target;

  private View loginView;

  private View logoutView;

  private View createRegistryView;

  private View closeView;

  private View homeView;

  private View myChecklistView;

  private View discoverProductsView;

  private View storeLocatorView;

  private View searchView;

  private View scanView;

  private View myRegistryView;

  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLoginButtonClick'");
    // Fails if the found view is not a Button, so the field type and the layout must agree.
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", Button.class);
    loginView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in the same frame as one
    // already handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_logout, "field 'logoutButton' and method 'onLogoutButtonClick'");
    target.logoutButton = Utils.castView(view, R.id.button_logout, "field 'logoutButton'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLogoutButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_create_registry, "field 'createRegistryButton' and method 'onCreateRegistryClick'");
    target.createRegistryButton = Utils.castView(view, R.id.button_create_registry, "field 'createRegistryButton'", Button.class);
    createRegistryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCreateRegistryClick();
      }
    });
    // The welcome text has no click handler, so only the typed field is assigned and no view is
    // kept for unbind.
    target.welcomeText = Utils.findRequiredViewAsType(source, R.id.text_welcome, "field 'welcomeText'", TextView.class);
    // From here on the buttons have no field in the fragment; only the view is kept so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'closeDrawer'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_home, "method 'onHomeButtonClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onHomeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_my_checklist, "method 'onMyChecklistButtonClick'");
    myChecklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMyChecklistButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_discover_products, "method 'onDiscoverProductsButtonClick'");
    discoverProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiscoverProductsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_store_locator, "method 'onStoreLocatorButtonClick'");
    storeLocatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStoreLocatorButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_search, "method 'onSearchButtonClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearchButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_scan, "method 'onScanClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_my_registry, "method 'onMyRegistryClick'");
    myRegistryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMyRegistryClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be nulled before the rest of the teardown.
    DrawerFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields, so the fragment holds no views once its view is gone.
    target.loginButton = null;
    target.logoutButton = null;
    target.createRegistryButton = null;
    target.welcomeText = null;

    // Removes each listener, which would otherwise keep the fragment reachable from the view, then
    // drops the kept reference.
    loginView.setOnClickListener(null);
    loginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    createRegistryView.setOnClickListener(null);
    createRegistryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    myChecklistView.setOnClickListener(null);
    myChecklistView = null;
    discoverProductsView.setOnClickListener(null);
    discoverProductsView = null;
    storeLocatorView.setOnClickListener(null);
    storeLocatorView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    myRegistryView.setOnClickListener(null);
    myRegistryView = null;
  }
}
