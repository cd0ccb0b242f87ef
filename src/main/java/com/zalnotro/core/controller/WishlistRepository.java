package com.zalnotro.core.controller;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.SearchSuggestionModel;

import java.util.List;

public interface WishlistRepository {
    Observable<List<SearchSuggestionModel>> getSuggestions();

    /**
     * Asks for the suggestions of a search text; they arrive on getSuggestions.
     */
    void requestSuggestions(String query);
}
