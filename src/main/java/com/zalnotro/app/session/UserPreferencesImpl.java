/*
 * App settings kept in a KeyValueStore. Each setter reads the whole map with getAll, changes one
 * key and writes the whole map back with setAll, and each getter reads the map again. The
 * preferred store id is the exception: it is read once in the constructor, cached in a field, and
 * updated by setPreferredStore alongside storage. An onboarding flag counts as viewed as soon as
 * its key exists, whatever its value.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.core.controller.AppSettings;

import java.util.Map;

public class UserPreferencesImpl implements AppSettings {
    private String preferredStore;
    private KeyValueStore storage;

    public UserPreferencesImpl(KeyValueStore storage) {
        this.storage = storage;
        // Null when no preferred store has been saved, since Map.get returns null for a missing
        // key.
        this.preferredStore = (String) storage.getAll().get("preferred_store");
    }

    @Override
    public void setProductListSpanCount(int spanCount) {
        Map<String, Object> preferences = storage.getAll();
        preferences.put("product_list_span_count", spanCount);
        // The whole map is written back, so every other key is saved again along with the changed
        // one.
        storage.setAll(preferences);
    }

    @Override
    public void setPreferredStore(String preferredStore) {
        this.preferredStore = preferredStore;
        Map<String, Object> preferences = storage.getAll();
        preferences.put("preferred_store", preferredStore);
        storage.setAll(preferences);
    }

    @Override
    public boolean shouldShowOnboarding() {
        // Stays true until setOnboardingViewed stores the key; only the key's presence matters.
        return !storage.getAll().containsKey("onboarding_viewed");
    }

    @Override
    public void setOnboardingViewed() {
        Map<String, Object> preferences = storage.getAll();
        preferences.put("onboarding_viewed", "true");
        storage.setAll(preferences);
    }

    @Override
    public boolean shouldShowRegistryOnboarding() {
        return !storage.getAll().containsKey("registry_onboarding_viewed");
    }

    @Override
    public void setRegistryOnboardingViewed() {
        Map<String, Object> preferences = storage.getAll();
        preferences.put("registry_onboarding_viewed", "true");
        storage.setAll(preferences);
    }

    @Override
    public int getProductListSpanCount() {
        if (storage.getAll().containsKey("product_list_span_count")) {
            // The cast expects the Integer stored by setProductListSpanCount; without that key the
            // span count defaults to 2.
            return (int) storage.getAll().get("product_list_span_count");
        }
        return 2;
    }

    @Override
    public String getPreferredStore() {
        return preferredStore;
    }
}
