package com.zalnotro.service;

/**
 * Interface for getting language related information
 */
public interface LocaleProvider {
    /**
     * Gets the current language
     */
    String getLanguage();
}
