package com.zalnotro.babiesrus.search;

import com.dralanor.c.a.a_2;
import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.RecentSearchesStore;
import com.zalnotro.core.controller.WishlistRepository;

public final class SearchSuggestionFragmentInjector extends a_2<SearchFragment> {
    public SearchSuggestionFragmentInjector(final e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(final SearchFragment fragment) {
        // searchSuggestionController receives a WishlistRepository and recentSearchController a
        // RecentSearchesStore; their types must match the fields in SearchFragment.
        fragment.searchSuggestionController = b.b(com.dralanor.c.a.d.a_2.a(WishlistRepository.class), com.dralanor.c.a.c.a_2.a());
        fragment.recentSearchController = b.b(com.dralanor.c.a.d.a_2.a(RecentSearchesStore.class), com.dralanor.c.a.c.a_2.a());

        // The shared BaseFragment members are set after the fragment's own fields.
        b.c(BaseFragment.class).a(fragment);
    }
}
