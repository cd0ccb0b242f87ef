package com.zalnotro.core.controller;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.Product;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.result.Registry;

import java.util.List;

/**
 * Cart lines, the active cart and its summary and promotions.
 */
public interface ShoppingCart {
    /**
     * Reads return observables to subscribe to; saving the cart and loading lines for a product
     * return tasks.
     */
    Observable<List<RegistryItem>> getCartLines(AvailabilityWindow present);

    Observable<Boolean> removeLine(RegistryItem registryItem);

    Task<List<RegistryItem>> loadCartLines(Product product);

    boolean isCartEmpty();

    boolean checkout(List<OperationError> target);

    Observable<AvailabilityWindow> getCart();

    Observable<Registry> getCartSummary(AvailabilityWindow activeCart);

    Observable<Boolean> updateLine(RegistryItem line);

    Observable<List<OperationError>> getPromotions(AvailabilityWindow activeCart);

    AvailabilityWindow getActiveCart();

    Task<AvailabilityWindow> saveCart(AvailabilityWindow availabilityWindow);
}
