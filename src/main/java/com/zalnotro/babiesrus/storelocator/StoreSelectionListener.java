/*
 * Callbacks from a store row: one fires when the store is chosen, the other when its map button is
 * pressed.
 */
package com.zalnotro.babiesrus.storelocator;

import com.zalnotro.model.Store;

public interface StoreSelectionListener {
    void onStoreSelected(Store store);

    void onViewMapClicked(Store store);
}
