/*
 * Keeps a shopping cart in memory and mirrors it to a key-value store. It publishes the lines,
 * subtotal, item count, status, saved cart barcode and club number through behavior observables.
 * The constructor restores the saved cart and club number. After that, addItem, setQuantity,
 * removeItem and clear each change cartLines, call recalculateTotals to emit new values, then call
 * persistCart to save. Status comes from the location given to updateLocation (via a nearby-store
 * lookup) together with whether any lines exist. submitOrder sends the cart as a create or an
 * update and, on success, adopts the server's cart id and barcode.
 */
package com.zalnotro.registry.account;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.CompositeSubscription;
import com.dralanor.scratch.core.Strings;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.Cart;
import com.zalnotro.model.CartBase;
import com.zalnotro.model.CartItem;
import com.zalnotro.model.CartItemBase;
import com.zalnotro.model.LocalCart;
import com.zalnotro.model.LocalCartSerializer;
import com.zalnotro.model.MutableLocalCart;
import com.zalnotro.model.Product;
import com.zalnotro.model.Store;
import com.zalnotro.service.CartManager;
import com.zalnotro.service.CartStatus;
import com.zalnotro.service.StoreApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartManagerImpl implements CartManager {
    private final com.dralanor.scratch.core.storage.KeyValueStore storage;
    private final StoreApi api;

    /**
     * Id of the registry last emitted by ShoppingCart, or null when none; buildOrder sends it as
     * the order's store id.
     */
    private String storeNumber;
    /**
     * Id of the nearest store when it qualifies in updateStore, else null; updateStatus only
     * checks it for null.
     */
    private String storeLocationId;
    private String clubNumber;
    /**
     * Null until updateLocation is first called. It is then true when both coordinates were given
     * and false otherwise, which decides the first two branches of updateStatus.
     */
    private Boolean locationAllowed = null;
    /**
     * Server cart id; while null, the next submitOrder creates a cart instead of updating one.
     */
    private String cartId;
    /**
     * Time of the last persistCart, or the saved creation time after a restore; resetIfStale
     * compares it with today.
     */
    private Date lastUpdated;

    /**
     * Lines keyed by UPC in insertion order, so a UPC has at most one line; recalculateTotals
     * reverses this order for display.
     */
    private Map<String, CartItem> cartLines = new LinkedHashMap<String, CartItem>();
    private final BehaviorObservable<List<CartItemBase>> cartLinesObservable = new BehaviorObservable<List<CartItemBase>>( true );
    private final BehaviorObservable<Double> subtotalObservable = new BehaviorObservable<Double>( true );
    private final BehaviorObservable<String> storeIdObservable = new BehaviorObservable<String>( true );
    private final BehaviorObservable<Integer> itemCountObservable = new BehaviorObservable<Integer>( true );
    private final BehaviorObservable<CartStatus> cartStatusObservable = new BehaviorObservable<CartStatus>( true );
    private final BehaviorObservable<String> orderNumberObservable = new BehaviorObservable<String>( true );
    private final BehaviorObservable<Boolean> clubNumberValidObservable = new BehaviorObservable<Boolean>( true );
    /**
     * Collects the registry, nearby-store and submit subscriptions made by this instance.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public CartManagerImpl( com.dralanor.scratch.core.storage.KeyValueStore storage,
                            StoreApi api,
                            ShoppingCart shoppingCart ) {
        this.storage = storage;
        this.api = api;

        // Keeps storeNumber in step with the registry ShoppingCart publishes, so buildOrder sends
        // the most recent one.
        subscriptions.add( shoppingCart.getRegistry(), new Observable.Emitter<AvailabilityWindow>() {
            @Override
            public void emit( Observable.Subscription subscription, AvailabilityWindow value ) {
                storeNumber = value == null ? null : value.getId();
            }
        });

        // Reads both saved values from storage during construction. When the restored cart has
        // UPCs, its totals are published later, after the product fetch.
        restoreCart();
        loadClubNumber();
    }

    /**
     * Receives null when coordinates are missing or the lookup fails or finds no store;
     * updateStatus then yields noLocation or outside.
     */
    private void updateStore( Store store ) {
        // only a store within a distance of 2 counts as the one the user is in
        storeLocationId = store != null && store.getDistance() <= 2
                ? store.getId()
                : null;
        updateStatus();
    }

    /**
     * Attaches fresh product data to lines with a matching UPC. Products not in the cart are
     * ignored, and lines without a matching product keep whatever product they had.
     */
    private void refreshLines( List<Product> products ) {
        for ( Product product : products ) {
            if ( cartLines.containsKey( product.getUpc() ) ) {
                cartLines.get( product.getUpc() ).setProduct( product );
            }
        }
        // Drops lines still lacking a product before totals are computed, because
        // recalculateTotals reads each line's product price.
        removeUnavailable();
        recalculateTotals();
    }

    /**
     * skus is a comma-separated UPC list as built in restoreCart. Only a successful result is
     * applied; a failed one leaves cartLines untouched.
     */
    private void loadProducts( final String skus ) {
        Task<ResourceDocument<Product>> task = api.fetchProductsByUpc( skus );
        task.getObservable()
                .sequential()
                .subscribe( new Observable.Emitter<EventData<ResourceDocument<Product>>>() {
                    @Override
                    public void emit( Observable.Subscription subscription, EventData<ResourceDocument<Product>> value ) {
                        if ( value.isSuccess() ) {
                            List<Product> products = value.getData().getDataValues();
                            refreshLines( products );
                        }
                    }
                } );
        task.start();
    }

    /**
     * Snapshots the lines into an order. The club number goes along only when the last validity
     * value is TRUE, so a null or false value sends null.
     */
    private CartBase buildOrder() {
        List<CartItemBase> items = new ArrayList<CartItemBase>( cartLines.values() );

        return Cart.newBuilder()
                .withId( cartId )
                .withStoreId( storeNumber )
                .withCartItems( items )
                .withRClubMembershipNumber(
                    Boolean.TRUE.equals( clubNumberValidObservable.getValue() )
                        ? clubNumber
                        : null )
                .build();
    }

    /**
     * Reads the number saved under R_CLUB_NUMBER, publishes it (null when nothing was saved) and
     * then publishes its validity.
     */
    private void loadClubNumber() {
        clubNumber = (String) storage.getAll().get( "R_CLUB_NUMBER" );
        orderNumberObservable.emit( clubNumber );
        validateClubNumber();
    }

    /**
     * Example: "1234567890123" passes, while "123456789012", or any value containing a space or
     * letter, fails. The result is both emitted and returned.
     */
    private boolean validateClubNumber() {
        // a valid club number has at least 13 digits
        boolean isValid = clubNumber != null && clubNumber.matches( "^[0-9]{13,}$" );
        clubNumberValidObservable.emit( isValid );
        return isValid;
    }

    /**
     * Saves the cart under the CART key. The whole map is read and written back, so other stored
     * keys such as R_CLUB_NUMBER are carried along.
     */
    private void persistCart() {
        // Stamping the time of saving as the creation time means a cart changed today survives
        // resetIfStale until the calendar day changes.
        lastUpdated = new Date();
        List<CartItemBase> items = new ArrayList<CartItemBase>( cartLines.values() );
        String cartData = new LocalCartSerializer().toJson(
                MutableLocalCart.builder()
                    .setId( cartId )
                    .setBarCode( storeIdObservable.getValue() )
                    .setCreatedAt( lastUpdated )
                    .setItems( items )
                    .build() );

        Map<String, Object> values = storage.getAll();
        values.put( "CART", cartData );
        storage.setAll( values );
    }

    /**
     * Rebuilds cartLines from the saved JSON and skips items without a UPC, since the UPC is the
     * map key.
     */
    private void restoreCart() {
        String cartData = (String) storage.getAll().get( "CART" );
        if ( Strings.notBlank( cartData ) ) {
            LocalCart cart = new LocalCartSerializer().readFrom( new com.dralanor.scratch.core.json.impl.JsonDocument( cartData ) );
            cartId = cart.getId();

            storeIdObservable.emit( cart.getBarCode() );

            lastUpdated = cart.getCreatedAt();

            List<String> upcs = new ArrayList<String>();
            for ( CartItemBase item : cart.getItems() ) {
                if ( item.getUpc() != null ) {
                    cartLines.put( item.getUpc(), CartItem.builderFrom( item ).build() );
                    upcs.add( item.getUpc() );
                }
            }

            // Clears the cart if it was saved on an earlier calendar day; clear itself recomputes
            // totals and persists.
            resetIfStale();

            // Totals are not computed here when UPCs exist, because refreshLines recomputes them
            // once the product fetch succeeds.
            if ( !upcs.isEmpty() ) {
                loadProducts( com.dralanor.scratch.core.Joiner.on( "," ).join( upcs ) );
                return;
            }
        }
        // Reached when nothing was saved or no saved item had a UPC; cartLines is then empty and
        // zero totals are published.
        recalculateTotals();
    }

    /**
     * Example: lines priced 2.5 × 2 and 1.0 × 3 give a subtotal of 8.0 and an item count of 5.
     */
    private void recalculateTotals() {
        List<CartItemBase> lines = new ArrayList<CartItemBase>( cartLines.values() );
        // Reversed so the most recently added or re-added line comes first in the emitted list.
        Collections.reverse( lines );
        cartLinesObservable.emit( lines );

        double subtotal = 0;
        int quantity = 0;
        for ( CartItemBase line : lines ) {
            subtotal += line.getProduct().getPrice() * line.getQuantity();
            quantity += line.getQuantity();
        }

        subtotalObservable.emit( subtotal );
        itemCountObservable.emit( quantity );
        // Status depends on whether cartLines is empty, so it is refreshed together with the
        // totals.
        updateStatus();
    }

    /**
     * Chosen by precedence: a null locationAllowed gives none, false gives noLocation, no nearby
     * store gives outside, no lines gives empty, and anything else gives shopping.
     */
    private void updateStatus() {
        (locationAllowed == null
                ? cartStatusObservable
                : Boolean.FALSE.equals( locationAllowed )
                    ? cartStatusObservable
                    : storeLocationId == null
                        ? cartStatusObservable
                        : cartLines.isEmpty()
                            ? cartStatusObservable
                            : cartStatusObservable )
                .setValue(
                    locationAllowed == null
                        ? CartStatus.none
                        : Boolean.FALSE.equals( locationAllowed )
                            ? CartStatus.noLocation
                            : storeLocationId == null
                                ? CartStatus.outside
                                : cartLines.isEmpty()
                                    ? CartStatus.empty
                                    : CartStatus.shopping );
    }

    /**
     * Removes through the iterator so entries can be dropped while iterating, and saves only when
     * at least one line was removed.
     */
    private void removeUnavailable() {
        boolean changed = false;
        Iterator<Map.Entry<String, CartItem>> lines = cartLines.entrySet().iterator();
        while ( lines.hasNext() ) {
            if ( lines.next().getValue().getProduct() == null ) {
                lines.remove();
                changed = true;
            }
        }

        if ( changed ) {
            persistCart();
        }
    }

    /**
     * Empties the cart and forgets the server cart id and barcode, so the next submitOrder creates
     * a new cart.
     */
    @Override
    public void clear() {
        cartLines.clear();
        cartId = null;
        storeIdObservable.setValue( (String) null );
        recalculateTotals();
        persistCart();
    }

    /**
     * Example: adding A, then B, then A again leaves A with quantity 2 placed after B, so the
     * emitted list shows A first.
     */
    @Override
    public void addItem( Product product ) {
        CartItem item;
        String id = product.getUpc();
        if ( cartLines.containsKey( id ) ) {
            // Removing before the put below moves the line to the end of the insertion order.
            item = cartLines.remove( id );
            item.setQuantity( item.getQuantity() + 1 );
        } else {
            item = CartItem.newBuilder()
                    .withUpc( id )
                    .withQuantity( 1 )
                    .withProduct( product )
                    .build();
        }

        cartLines.put( id, item );
        recalculateTotals();
        persistCart();
    }

    /**
     * Does nothing for a product not in the cart. The quantity is stored exactly as given, and
     * zero leaves the line in place.
     */
    @Override
    public void setQuantity( Product product, int quantity ) {
        String id = product.getUpc();
        if ( cartLines.containsKey( id ) ) {
            CartItem item = cartLines.get( id );
            item.setQuantity( quantity );

            recalculateTotals();
            persistCart();
        }
    }

    /**
     * Both coordinates are needed; if either is missing, the status becomes noLocation without any
     * request.
     */
    @Override
    public void updateLocation( Double latitude, Double longitude ) {
        if ( latitude != null && longitude != null ) {
            locationAllowed = true;
            Task<List<Store>> req = api.fetchNearbyStores( latitude, longitude );

            subscriptions.add( req.getObservable()
                    .sequential()
                    .subscribe( new Observable.Emitter<EventData<List<Store>>>() {
                        @Override
                        public void emit( Observable.Subscription subscription, EventData<List<Store>> value ) {
                            // Only the first store returned is used. A failure or an empty list
                            // passes null, which gives outside status.
                            updateStore( value.isSuccess() && value.getData().size() > 0 ? value.getData().get( 0 ) : null );
                        }
                    } ) );

            req.start();
        } else {
            locationAllowed = false;
            updateStore( null );
        }
    }

    /**
     * Saves and publishes the number whether or not it is valid; the return value is the validity
     * computed from it.
     */
    @Override
    public boolean setClubNumber( String clubNumber ) {
        Map<String, Object> values = storage.getAll();
        values.put( "R_CLUB_NUMBER", clubNumber );
        storage.setAll( values );

        this.clubNumber = clubNumber;
        orderNumberObservable.setValue( this.clubNumber );

        return validateClubNumber();
    }

    /**
     * Compares day of year and year in the default calendar. A cart saved at 23:59 is cleared at
     * 00:01 the next day, while one saved at 00:01 lasts until midnight. A null lastUpdated skips
     * the check.
     */
    @Override
    public void resetIfStale() {
        if (lastUpdated != null) {
            Calendar today = GregorianCalendar.getInstance();
            Calendar cartDate = GregorianCalendar.getInstance();
            cartDate.setTime( lastUpdated );

            if ( ( today.get( Calendar.DAY_OF_YEAR ) != cartDate.get( Calendar.DAY_OF_YEAR ) )
                    || ( today.get( Calendar.YEAR ) != cartDate.get( Calendar.YEAR ) ) ) {
                clear();
            }
        }
    }

    @Override
    public void removeItem( Product product ) {
        cartLines.remove( product.getUpc() );
        recalculateTotals();
        persistCart();
    }

    /**
     * Returns the task without starting it. On success the first returned cart's id and barcode
     * are adopted and saved; on failure both are cleared, so the next call creates a new cart.
     */
    @Override
    public Task<ResourceDocument<CartBase>> submitOrder() {
        CartBase cart = buildOrder();
        Task<ResourceDocument<CartBase>> task = cartId == null
                ? api.createCart( cart )
                : api.updateCart( cartId, cart );

        subscriptions.add(
                task.getObservable()
                        .sequential()
                        .subscribe( new Observable.Emitter<EventData<ResourceDocument<CartBase>>>() {
                            @Override
                            public void emit( Observable.Subscription subscription, EventData<ResourceDocument<CartBase>> value ) {
                                if ( value.isSuccess() ) {
                                    List<CartBase> carts = value.getData().getDataValues();
                                    if (!carts.isEmpty()) {
                                        CartBase cart = carts.get( 0 );
                                        cartId = cart.getId();
                                        storeIdObservable.setValue( cart.getBarCode() );
                                        persistCart();
                                    }
                                } else {
                                    cartId = null;
                                    storeIdObservable.setValue( (String) null );
                                }
                            }
                        } ) );

        return task;
    }

    /**
     * Each getter returns its behavior observable field itself.
     */
    @Override
    public Observable<List<CartItemBase>> getCartLines() {
        return cartLinesObservable;
    }

    @Override
    public Observable<Double> getSubtotal() {
        return subtotalObservable;
    }

    @Override
    public Observable<String> getStoreId() {
        return storeIdObservable;
    }

    @Override
    public Observable<Integer> getItemCount() {
        return itemCountObservable;
    }

    @Override
    public Observable<CartStatus> getStatus() {
        return cartStatusObservable;
    }

    @Override
    public Observable<Boolean> isClubNumberValid() {
        return clubNumberValidObservable;
    }

    @Override
    public Observable<String> getOrderNumber() {
        return orderNumberObservable;
    }
}
