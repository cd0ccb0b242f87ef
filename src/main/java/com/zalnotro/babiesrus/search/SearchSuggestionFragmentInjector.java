/*
 * Fills SearchFragment's two controller fields from the injection context by type with no
 * qualifier. searchSuggestionController receives the WishlistRepository instance and
 * recentSearchController receives the RecentSearchesStore. The BaseFragment injector then runs on
 * the same fragment.
 */
package com.zalnotro.babiesrus.search;

import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.RecentSearchesStore;
import com.zalnotro.core.controller.WishlistRepository;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class SearchSuggestionFragmentInjector extends TypeInjector<SearchFragment> {
    public SearchSuggestionFragmentInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final SearchFragment fragment) {
        fragment.searchSuggestionController = injectionContext.findInstance(TypeKey.of(WishlistRepository.class), NoQualifier.get());
        fragment.recentSearchController = injectionContext.findInstance(TypeKey.of(RecentSearchesStore.class), NoQualifier.get());

        injectionContext.getInjector(BaseFragment.class).inject(fragment);
    }
}
