/*
 * Cart states that CartManagerImpl picks from location permission, nearby store and line count.
 */
package com.zalnotro.service;

public enum CartStatus {
    none,
    empty,
    shopping,
    outside,
    noLocation
}
