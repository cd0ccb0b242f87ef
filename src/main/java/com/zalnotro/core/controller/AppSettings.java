package com.zalnotro.core.controller;

/**
 * Local settings: whether onboarding and registry onboarding are still to be shown, the preferred
 * store and the column count of the product list.
 */
public interface AppSettings {
    boolean shouldShowOnboarding();

    void setPreferredStore(String preferredStore);

    void setProductListSpanCount(int spanCount);

    void setOnboardingViewed();

    boolean shouldShowRegistryOnboarding();

    void setRegistryOnboardingViewed();

    int getProductListSpanCount();

    String getPreferredStore();
}
