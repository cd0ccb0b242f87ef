/*
 * Observable history of scanned products; initialize loads it and addRecentScan records a scan.
 */
package com.zalnotro.core.controller;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.Product;

import java.util.List;

public interface RecentScansStore {
    Observable<List<Product>> getRecentScans();

    void addRecentScan(Product product);

    void initialize();
}
