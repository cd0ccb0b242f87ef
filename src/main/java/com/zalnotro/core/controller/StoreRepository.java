/*
 * Store lookup by coordinates or by zip code, returning operations, plus a way to record the
 * selected store.
 */
package com.zalnotro.core.controller;

import com.dralanor.scratch.core.operation.Operation;
import com.zalnotro.model.Store;

import java.util.List;

public interface StoreRepository {
    Operation<List<Store>> findNearbyStores(double latitude, double longitude);

    Operation<List<Store>> findStoresByZip(String zip);

    void selectStore(Store store);
}
