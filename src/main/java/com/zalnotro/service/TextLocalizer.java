/*
 * Turns a lookup key into the text to show.
 */
package com.zalnotro.service;

public interface TextLocalizer {
    String localize(String key);
}
