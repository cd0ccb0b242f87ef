/*
 * Recent search strings; adding one returns the updated list.
 */
package com.zalnotro.core.controller;

import java.util.List;

public interface RecentSearchesStore {
    List<String> getRecentSearches();

    List<String> addRecentSearch(String search);
}
