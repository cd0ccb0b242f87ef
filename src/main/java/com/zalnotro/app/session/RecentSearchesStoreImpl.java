/*
 * Keeps up to ten recent search strings, oldest first, as one comma-joined value under the
 * "recent_searches" settings key. Each call reads the stored value again and builds a new list,
 * and only addRecentSearch writes to settings.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.Joiner;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.core.controller.RecentSearchesStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RecentSearchesStoreImpl implements RecentSearchesStore {
    KeyValueStore settings;

    public RecentSearchesStoreImpl(KeyValueStore settings) {
        this.settings = settings;
    }

    private void trimHistory(List<String> history) {
        // Drops the oldest entry, at index 0, when the list is full, making room for the entry
        // appended next.
        if (history.size() >= SEARCH_HISTORY_SIZE) {
            history.remove(0);
        }
    }

    private String joinSearches(List<String> searches) { return Joiner.on(",").join(searches); }

    private List<String> loadSearches() {
        String historyString = (String) settings.getAll().get("recent_searches");
        // Splits on commas and drops any whitespace around them, so "shoes , hats" gives ["shoes",
        // "hats"].
        List<String> searches = new ArrayList<>(Arrays.asList(historyString.split("\\s*,\\s*")));
        return searches;
    }

    private static final int SEARCH_HISTORY_SIZE = 10;

    @Override
    public List<String> getRecentSearches() {
        List<String> result;
        if (settings.getAll().containsKey("recent_searches")) {
            result = loadSearches();
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public List<String> addRecentSearch(String searchString) {
        List<String> searches = getRecentSearches();
        // Removing an existing copy first moves a repeated search to the end. With ten stored and
        // a new string, the first entry is dropped and the list stays at ten. With a repeat, the
        // list falls to nine and nothing is trimmed.
        searches.remove(searchString);
        trimHistory(searches);
        searches.add(searchString);
        Map<String, Object> all = settings.getAll();
        all.put("recent_searches", joinSearches(searches));
        settings.setAll(all);
        return searches;
    }
}
