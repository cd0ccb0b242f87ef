/*
 * Keeps up to ten recently scanned products, newest first, and publishes the list on one
 * observable. Only product ids are stored, comma-joined under one settings key. On first use,
 * initialize either starts an empty list or reloads the products for the saved ids from the
 * server. Each change goes through insertScan, which moves or adds a product to the front, trims
 * the list, writes the ids back to settings and publishes.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.Joiner;
import com.dralanor.scratch.core.Strings;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.model.Product;
import com.zalnotro.service.StoreApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class RecentScansStoreImpl implements RecentScansStore {

  private final StoreApi api;
  /**
   * Returned by getRecentScans; publish emits on it each time the list changes or is reloaded.
   */
  BehaviorObservable<List<Product>> scansSubject = new BehaviorObservable<List<Product>>(true);
  KeyValueStore settings;
  /**
   * Null until initialize creates it or a server load ends; insertScan needs it non-null.
   */
  private List<Product> scans;

  public RecentScansStoreImpl(KeyValueStore settings, StoreApi api) {
    this.settings = settings;
    this.api = api;
  }

  private String joinCodes(List<String> codes) {
    return Joiner.on(",").join(codes);
  }

  private void loadScansFromServer(String productIds) {
    Operation<ResourceDocument<Product>> task = api.fetchProductsByIds(productIds);
    task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<ResourceDocument<Product>>>() {
      @Override
      public void emit(Observable.Subscription subscription, EventData<ResourceDocument<Product>> evt) {
        if (evt.isSuccess()) {
          // The list is taken as the server returns it, and insertScan with null then saves its
          // ids and publishes, so ids the server did not return drop out of the saved history. An
          // event with neither success nor errors changes nothing.
          scans = evt.getData().getDataValues();
          insertScan(null);
        } else if (evt.hasErrors()) {
          // Without the saved products the history starts empty, so subscribers still get a list.
          scans = new ArrayList<Product>();
          publish();
        }
      }
    });
    task.start();
  }

  private void insertScan(Product product) {
    if (product != null) {
      // Drops any earlier entry with the same id first, so a rescanned product moves to the front
      // instead of being listed twice; for example, [A, B, C] plus B gives [B, A, C].
      removeScanByCode(product.getId());
      scans.add(0, product);
      trimToLimit();
    }
    List<String> codes = scanCodes();
    // The whole settings map is read, changed and written back.
    Map<String, Object> all = settings.getAll();
    all.put(SETTINGS_VALUE_NAME, joinCodes(codes));
    settings.setAll(all);
    publish();
  }

  /**
   * Removes every entry whose id equals the code.
   */
  private void removeScanByCode(String code) {
    for (Iterator<Product> it = scans.iterator(); it.hasNext(); ) {
      if (it.next().getId().equals(code)) {
        it.remove();
      }
    }
  }

  private String savedScanIds() {
    String historyString = "";
    // An absent key gives an empty string, which initialize treats as no history.
    if (settings.getAll().containsKey(SETTINGS_VALUE_NAME)) {
      historyString = (String) settings.getAll().get(SETTINGS_VALUE_NAME);
    }
    return historyString;
  }

  private void publish() {
    // Emits a read-only view over the same list rather than a copy, so the view reflects later
    // changes.
    scansSubject.emit(Collections.unmodifiableList(scans));
  }

  private List<String> scanCodes() {
    List<String> codes = new ArrayList<>();
    for (Product scan : scans) {
      codes.add(scan.getId());
    }
    return codes;
  }

  private void trimToLimit() {
    // Removes one entry from the end. This is enough because insertScan adds one product at a
    // time, so the list never passes ten; an eleventh scan drops the oldest.
    if (scans.size() > SCAN_HISTORY_SIZE) {
      scans.remove(scans.size() - 1);
    }
  }

  private final static int SCAN_HISTORY_SIZE = 10;
  private final static String SETTINGS_VALUE_NAME = "recent_scans";

  @Override
  public Observable<List<Product>> getRecentScans() {
    return scansSubject;
  }

  @Override
  public void addRecentScan(final Product product) {
    // The first add waits for the list to exist: it initializes and then inserts the product from
    // an emitter on the scans observable.
    if (scans == null) {
      initialize();
      scansSubject.sequential().subscribe(new Observable.Emitter<List<Product>>() {
        @Override
        public void emit(Observable.Subscription subscription, List<Product> products) {
          insertScan(product);
        }
      });
    } else {
      insertScan(product);
    }
  }

  @Override
  public void initialize() {
    // Only the first call loads anything; later calls just publish the current list again.
    if (scans == null) {
      String historyString = savedScanIds();
      if (!Strings.isBlank(historyString)) {
        // Publishing happens once the saved scans are loaded
        loadScansFromServer(historyString);
        return;
      } else {
        scans = new ArrayList<Product>();
      }
    }
    publish();
  }
}
