package com.zalnotro.service;

import com.dralanor.scratch.data.json.api.i;
import com.dralanor.scratch.core.reactive.h;
import com.dralanor.scratch.core.operation.m;
import com.zalnotro.model.CartBase;
import com.zalnotro.model.CartItemBase;
import com.zalnotro.model.Product;

import java.util.List;

/**
 * Cart state is exposed as observable values. Mutators publish their effects through those values;
 * only setClubNumber and submitOrder return anything.
 */
public interface CartManager {
    h<String> getStoreId();
    h<List<CartItemBase>> getCartLines();
    h<Double> getSubtotal();
    h<Boolean> isClubNumberValid();
    h<Integer> getItemCount();
    h<CartStatus> getStatus();
    h<String> getOrderNumber();

    void addItem( Product product );
    void setQuantity( Product product, int quantity );
    void updateLocation( Double latitude, Double longitude );
    boolean setClubNumber( String clubNumber );
    void resetIfStale();
    void removeItem( Product product );
    void clear();
    m<i<CartBase>> submitOrder();
}
