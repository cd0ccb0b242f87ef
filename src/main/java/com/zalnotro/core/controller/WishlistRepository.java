package com.zalnotro.core.controller;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.SearchSuggestionModel;

import java.util.List;

public interface WishlistRepository {
    Observable<List<SearchSuggestionModel>> getWishlistItems();

    /**
     * Removes a single wishlist entry by its favorite id.
     */
    void removeWishlistItem(String favoriteId);
}
