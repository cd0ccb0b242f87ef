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
 * The signed-in user's registry: the active registry, its items and its grouped view.
 */
public interface ShoppingCart {
    /**
     * Reads return observables to subscribe to; updating the registry and adding a product to it
     * return tasks.
     */
    Observable<List<RegistryItem>> loadRegistryItems(AvailabilityWindow present);

    Observable<Boolean> deleteRegistryItem(RegistryItem registryItem);

    Task<List<RegistryItem>> addRegistryItem(Product product);

    boolean hasActiveRegistry();

    boolean isProductNotAvailable(List<OperationError> target);

    Observable<AvailabilityWindow> getRegistry();

    Observable<Registry> getRegistryView(AvailabilityWindow activeCart);

    Observable<Boolean> updateRegistryItem(RegistryItem line);

    Observable<List<OperationError>> createRegistry(AvailabilityWindow activeCart);

    AvailabilityWindow getActiveRegistry();

    Task<AvailabilityWindow> updateRegistry(AvailabilityWindow availabilityWindow);
}
