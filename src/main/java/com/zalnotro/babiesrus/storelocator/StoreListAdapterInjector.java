/*
 * Fills StoreListAdapter's userPreferenceController with AppSettings and its storeController with
 * StoreRepository, each looked up by type with no qualifier. Unlike the activity injectors, it
 * does not chain to any other injector.
 */
package com.zalnotro.babiesrus.storelocator;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.StoreRepository;

public final class StoreListAdapterInjector extends TypeInjector<StoreListAdapter> {
    public StoreListAdapterInjector(InjectionContext iContext) {
        super(iContext);
    }

    @Override
    public void inject(StoreListAdapter adapter) {
        adapter.userPreferenceController = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
        adapter.storeController = injectionContext.findInstance(TypeKey.of(StoreRepository.class), NoQualifier.get());
    }
}
