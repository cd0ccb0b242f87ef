/*
 * Store lookup by coordinates or by zip code hands back the StoreApi operation as is. Choosing a
 * store records its id as the preferred store in AppSettings, the only state this class touches.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.operation.Operation;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.model.Store;
import com.zalnotro.service.StoreApi;

import java.util.List;

public class StoreLocatorRepositoryImpl implements StoreRepository {
    private final StoreApi api;
    private final AppSettings preferences;

    public StoreLocatorRepositoryImpl(StoreApi api, AppSettings preferences) {
        this.api = api;
        this.preferences = preferences;
    }

    @Override
    public Operation<List<Store>> findNearbyStores(double latitude, double longitude) {
        return api.fetchNearbyStores(latitude, longitude);
    }

    @Override
    public Operation<List<Store>> findStoresByZip(String zipCode) {
        return api.fetchStoresByAddress(zipCode);
    }

    @Override
    public void selectStore(Store store) {
        // A null store is ignored, so the previously preferred store is kept.
        if (store != null) {
            preferences.setPreferredStore(store.getId());
        }
    }
}
