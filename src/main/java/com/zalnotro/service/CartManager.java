/*
 * Declares the cart operations the app relies on: observables for lines, subtotal, item count,
 * status, store id, club number and its validity, plus calls that change the cart, location or
 * club number. Results come through the observables, except setClubNumber's validity and
 * submitOrder's task.
 */
package com.zalnotro.service;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.operation.Task;
import com.zalnotro.model.CartBase;
import com.zalnotro.model.CartItemBase;
import com.zalnotro.model.Product;

import java.util.List;

public interface CartManager {
    Observable<String> getStoreId();
    Observable<List<CartItemBase>> getCartLines();
    Observable<Double> getSubtotal();
    Observable<Boolean> isClubNumberValid();
    Observable<Integer> getItemCount();
    Observable<CartStatus> getStatus();
    Observable<String> getOrderNumber();

    void addItem( Product product );
    void setQuantity( Product product, int quantity );
    void updateLocation( Double latitude, Double longitude );
    boolean setClubNumber( String clubNumber );
    void resetIfStale();
    void removeItem( Product product );
    void clear();
    Task<ResourceDocument<CartBase>> submitOrder();
}
