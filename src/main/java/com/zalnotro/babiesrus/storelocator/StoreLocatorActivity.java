/*
 * Screen that lists stores found by typed zip text, by the device location, or by the active
 * registry's registrant address. From the list the user can choose a preferred store or open a
 * store on a map. onCreate sets up the list, requests location permission, wires the search field
 * and clear button, and runs the first loadStores(true). Every search path ends in observeStores,
 * which cancels the previous pending operation, subscribes, and starts the new one; each result
 * builds a fresh adapter in showStores. Views are found once and cached by id in findCachedView.
 */
package com.zalnotro.babiesrus.storelocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dralanor.scratch.core.logging.Logger;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.LocationHelper;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.model.Address;
import com.zalnotro.model.Store;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreLocatorActivity extends BaseWithToolbarActivity {
    /**
     * Maps a view id to the View found for it; created on the first lookup.
     */
    private HashMap _$_findViewCache;

    private LocationHelper locationFeature;
    /**
     * The store search whose results may still arrive. Each observeStores call cancels it and
     * replaces it.
     */
    private Operation<List<Store>> pendingStores;
    public StoreRepository storeLocatorController;

    public ShoppingCart registryController;

    /**
     * Sets the field text and shows the clear button only for non-empty text. Once the watcher
     * from onCreate is attached, changing the text also runs onSearchChanged.
     */
    private final void setSearchText(String text) {
        EditText searchField = (EditText) this.findCachedView(AppIds.ViewIds.storeSearch);
        CharSequence searchText = (CharSequence)text;

        searchField.setText(searchText);
        Button clearButton = (Button) this.findCachedView(AppIds.ViewIds.clearSearchButton);
        Intrinsics.checkExpressionValueIsNotNull(clearButton, "clearSearchButton");
        // The null check short-circuits, so null text hides the button without reading its length.
        clearButton.setVisibility(text != null && searchText.length() != 0?View.VISIBLE:View.GONE);
    }

    /**
     * Called with the field's text after every edit. Non-empty text is searched as a zip through
     * the repository. Empty text falls back to loadStores(false), which restores the location,
     * registry or default search without writing a zip into the field.
     */
    private final void onSearchChanged(String search) {
        Button clearButton = (Button) this.findCachedView(AppIds.ViewIds.clearSearchButton);
        Intrinsics.checkExpressionValueIsNotNull(clearButton, "clearSearchButton");
        CharSequence searchText = (CharSequence)search;
        clearButton.setVisibility(searchText.length() == 0?View.GONE:View.VISIBLE);

        if(searchText.length() != 0) {
            StoreRepository repository = this.storeLocatorController;
            if(repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storeLocatorController");
            }

            Operation<List<Store>> storesOperation = repository.findStoresByZip(search);
            Intrinsics.checkExpressionValueIsNotNull(storesOperation, "storeLocatorController.fetchNearbyStores(search)");
            this.observeStores(storesOperation);
        } else {
            this.loadStores(false);
        }

    }

    /**
     * Cancels any earlier pending search before tracking the new one.
     */
    private final void observeStores(Operation<List<Store>> stores) {
        Operation previous = this.pendingStores;
        if(previous != null) {
            previous.cancel();
        }

        this.pendingStores = stores;
        this.subscribeOnIo(stores.getObservable(), (Observable.Emitter)(new Observable.Emitter<EventData< List<Store>>>() {
            @Override
            public final void emit(Observable.Subscription subscription, EventData<List<Store>> eventData) {
                // An error shows the general network alert. A success with data rebuilds the list,
                // and a success with null data leaves the list as it was.
                if(eventData.hasErrors()) {
                    StoreLocatorActivity activity = StoreLocatorActivity.this;
                    String title = activity.getString(R.string.network_alert_general_title);
                    Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.network_alert_general_title)");
                    String message = activity.getString(R.string.network_alert_message_string);
                    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.network_alert_message_string)");
                    DialogHelper.showDialog((Context)activity, title, message, null, 8, null);
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(eventData, "eventData");

                    if(eventData.getData() != null) {
                        StoreLocatorActivity activity = StoreLocatorActivity.this;
                        Object successValue = eventData.getData();
                        Intrinsics.checkExpressionValueIsNotNull(successValue, "eventData.successValue");
                        showStoresFor(activity, (List)successValue);
                    }

                }
            }
        }));
        stores.start();
    }

    /**
     * Chooses the search used when no text is typed. With location available, it searches near the
     * last known location and returns quietly if none is known. Otherwise, with an active
     * registry, it fetches the registrant address and searches its zip, or "Canada" if that fetch
     * fails. Without a registry it searches "Canada". updateSearchText only decides whether the
     * registry zip is written into the field.
     */
    private final void loadStores(final boolean updateSearchText) {
        LocationHelper helper = this.locationFeature;
        if(helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationFeature");
        }

        Operation<List<Store>> storesOperation;
        String description;
        if(helper.isLocationAvailable()) {
            helper = this.locationFeature;
            if(helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationFeature");
            }

            Location location = helper.getLastKnownLocation();
            if(location == null) {
                // With no known location, nothing is searched and the list stays as it is; a later
                // granted permission runs the nearby search in onRequestPermissionsResult.
                return;
            }

            StoreRepository repository = this.storeLocatorController;
            if(repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storeLocatorController");
            }

            storesOperation = repository.findNearbyStores(location.getLatitude(), location.getLongitude());
            // description only labels the not-null check done before observeStores at the end.
            description = "storeLocatorController.f…tude, location.longitude)";
        }
        else {
            ShoppingCart cart = this.registryController;
            if(cart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("registryController");
            }
            // This branch returns early because its store search starts inside the address
            // callback, after the address arrives.
            if (cart.getActiveRegistry() != null) {

                ShoppingCart cartController = this.registryController;
                if(cartController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registryController");
                }
                Operation<Address> addressOperation = cartController.getActiveRegistry().getRegistrantAddress().getRelatedLinks();
                this.subscribeOnIo(addressOperation.getObservable(), new Observable.Emitter<EventData<Address>>() {
                    @Override
                    public final void emit(Observable.Subscription subscription, EventData<Address> eventData) {
                        if (!eventData.hasErrors()) {
                            Intrinsics.checkExpressionValueIsNotNull(eventData, "eventData");
                            // The address from a successful event supplies the zip used both for
                            // the field and for the search.
                            String postalCode = eventData.getData().getZipcode();

                            // Only the first load from onCreate passes true; resetSearch passes
                            // false, so the field stays empty after a clear.
                            if (updateSearchText) {
                                setSearchTextFor(StoreLocatorActivity.this, postalCode);
                            }
                            Operation<List<Store>> storeOperation = getStoreLocatorController().findStoresByZip(postalCode);
                            Intrinsics.checkExpressionValueIsNotNull(storeOperation, "storeLocatorController.f…hNearbyStores(postalCode)");
                            observeStoresFor(StoreLocatorActivity.this, storeOperation);

                        } else {
                            // When the address fetch fails, the field shows "Canada" whatever
                            // updateSearchText is, and that same text is searched.
                            setSearchTextFor(StoreLocatorActivity.this, "Canada");

                            Operation<List<Store>> defaultOperation = getStoreLocatorController().findStoresByZip("Canada");
                            Intrinsics.checkExpressionValueIsNotNull(defaultOperation, "storeLocatorController.f…res(DEFAULT_SEARCH_QUERY)");
                            observeStoresFor(StoreLocatorActivity.this, defaultOperation);
                        }

                    }
                });
                addressOperation.start();
                return;
            }
            // The field is set before the search so it shows the query that produced the list.
            this.setSearchText("Canada");
            StoreRepository repository = this.storeLocatorController;
            if(repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storeLocatorController");
            }

            storesOperation = repository.findStoresByZip("Canada");
            description = "storeLocatorController.f…res(DEFAULT_SEARCH_QUERY)";
        }

        Intrinsics.checkExpressionValueIsNotNull(storesOperation, description);
        this.observeStores(storesOperation);
        return;
    }

    /**
     * Builds a new adapter for each result set instead of updating the old one, then attaches the
     * selection listener. The adapter reads the listener at click time, so setting it after
     * setAdapter still takes effect.
     */
    private final void showStores(List<? extends Store> stores) {
        StoreListAdapter adapter = new StoreListAdapter(stores);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(AppIds.ViewIds.storesRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "storesRecyclerView");
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener((StoreSelectionListener)(new StoreSelectionListener() {
            @Override
            public void onStoreSelected(Store store) {
                Intrinsics.checkParameterIsNotNull(store, "store");
                showPreferredStoreSnackbar(StoreLocatorActivity.this);
            }

            @Override
            public void onViewMapClicked(final Store store) {
                Intrinsics.checkParameterIsNotNull(store, "store");
                String storeName = store.getBusinessName();
                String query = storeName;
                try {
                    // Form-encodes the name for the URI query, so spaces become plus signs. If
                    // encoding throws, the raw name is used and the error is logged.
                    String encoded = URLEncoder.encode(storeName, "UTF-8");
                    query = encoded;
                } catch (Exception e) {
                    Logger.error(StoreLocatorActivity.TAG, e.getMessage());
                }

                // Builds geo:lat,lng?q=name, which opens a map at the store's coordinates and
                // searches for its name.
                Uri uri = Uri.parse("geo:" + store.getLatitude() + "," + store.getLongitude() + "?q=" + query);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Limits the intent to the maps package named here, so no app chooser is shown.
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            }
        }));
    }

    /**
     * Returns the cached view when present; otherwise it calls findViewById and caches the result.
     * A cached null reads as a miss, so that id is looked up again next time.
     */
    public View findCachedView(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    /**
     * Builds the intent that opens this screen; LAUNCHER holds the single shared instance.
     */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * The marker argument is ignored. This public constructor lets LAUNCHER be created while
         * the no-argument constructor stays private.
         */
        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, StoreLocatorActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_locator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitleRes(R.string.store_locator_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(AppIds.ViewIds.storesRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "storesRecyclerView");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
        this.locationFeature = new LocationHelper((Activity) this);
        LocationHelper helper = this.locationFeature;
        if(helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationFeature");
        }

        // Permission is requested before the first load. If it is granted later,
        // onRequestPermissionsResult runs the nearby search.
        helper.checkAndRequestLocationPermission();
        ((EditText) this.findCachedView(AppIds.ViewIds.storeSearch)).addTextChangedListener((TextWatcher)(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                // Every change, including those made by setSearchText, starts a new search.
                StoreLocatorActivity.searchStoresFor(StoreLocatorActivity.this, s.toString());
            }
        }));
        // Runs after the watcher is attached, so a zip or "Canada" written by loadStores also
        // reaches onSearchChanged.
        this.loadStores(true);
        ((Button) this.findCachedView(AppIds.ViewIds.clearSearchButton)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StoreLocatorActivity.clearSearchFromButton(StoreLocatorActivity.this);
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Only request code 222 is handled. Any other code, or a grant that is denied, does
        // nothing.
        switch(requestCode) {
            case 222:
                if(LocationHelper.isPermissionGranted(grantResults)) {
                    try {
                        LocationHelper helper = this.locationFeature;
                        if (helper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("locationFeature");
                        }

                        Location lastKnowLocation = helper.getLastKnownLocation();
                        if (lastKnowLocation != null) {
                            // Clearing the field fires onSearchChanged with empty text, which may
                            // start its own search through loadStores. The nearby search issued
                            // right after replaces that one in observeStores.
                            this.setSearchText("");
                            StoreRepository repository = this.storeLocatorController;
                            if (repository == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("storeLocatorController");
                            }

                            Operation<List<Store>> storesOperation = repository.findNearbyStores(lastKnowLocation.getLatitude(), lastKnowLocation.getLongitude());
                            Intrinsics.checkExpressionValueIsNotNull(storesOperation, "storeLocatorController.f…tude, location.longitude)");
                            observeStoresFor(this, storesOperation);
                        }
                    } catch (Exception e) {
                        Logger.error(StoreLocatorActivity.TAG, e.getMessage());
                    }
                }
            default:
        }
    }

    /**
     * Used from the address callback; throws the uninitialized-property exception if injection
     * never set the field.
     */
    public final StoreRepository getStoreLocatorController() {
        StoreRepository repository = this.storeLocatorController;
        if(repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storeLocatorController");
        }

        return repository;
    }

    private static final String TAG = StoreLocatorActivity.class.getSimpleName();
    public static final StoreLocatorActivity.IntentFactory LAUNCHER = new StoreLocatorActivity.IntentFactory((DefaultConstructorMarker)null);
    public static final String getTag() {
        return TAG;
    }

    /**
     * Shows the confirmation on rootLayout after a store is chosen. Like the static helpers below
     * it, it takes the activity as an explicit argument so the anonymous listeners can reach
     * private members.
     */
    public static final void showPreferredStoreSnackbar(StoreLocatorActivity $this) {
        LinearLayout view = (LinearLayout) $this.findCachedView(AppIds.ViewIds.rootLayout);
        Snackbar.make(view, R.string.preferred_store_updated_message, Snackbar.LENGTH_LONG).show();
    }

    public static final void clearSearchFromButton(StoreLocatorActivity $this) {
        $this.resetSearch();
    }

    public static final void observeStoresFor(StoreLocatorActivity $this, Operation stores) {
        $this.observeStores(stores);
    }

    public static final void searchStoresFor(StoreLocatorActivity $this, String searchText) {
        $this.onSearchChanged(searchText);
    }

    public static final void showStoresFor(StoreLocatorActivity $this, List stores) {
        $this.showStores(stores);
    }

    public static final void setSearchTextFor(StoreLocatorActivity $this, String searchText) {
        $this.setSearchText(searchText);
    }

    /**
     * Empties the field and reloads the default search without writing a registry zip into it. The
     * text change also reaches onSearchChanged, whose empty-text path calls loadStores as well;
     * observeStores keeps only the latest search.
     */
    private final void resetSearch() {
        setSearchText("");
        this.loadStores(false);
    }
}
