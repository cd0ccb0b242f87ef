/*
 * Tracks the session's active registry and runs registry and registry-item calls through a
 * StoreApi. The constructor follows the session: a token triggers reloadRegistry, which makes the
 * first fetched registry active, and a null token clears it. Every change of the active registry
 * is emitted on registryChanges, which getRegistry exposes. Item update, delete and add calls use
 * the active registry's id. loadRegistryItems follows a CategoryRequest page by page, and
 * getRegistryView groups the items by checklist section into a sorted view. Most calls return a
 * BehaviorObservable that gets one outcome when the task ends.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.error.ApiError;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.paging.PagedResult;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.core.search.CategoryRequest;
import com.zalnotro.model.AccessToken;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.model.Product;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.model.RegistryItemImpl;
import com.zalnotro.result.Registry;
import com.zalnotro.result.RegistryItemGroupViewData;
import com.zalnotro.result.RegistryItemView;
import com.zalnotro.result.RegistryItemViewData;
import com.zalnotro.result.RegistryViewData;
import com.zalnotro.service.StoreApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartImpl implements ShoppingCart {
    /**
     * Fed by setActiveRegistry and by createRegistry, and handed out by getRegistry; it also gets
     * null when the session ends.
     */
    private final BehaviorObservable<AvailabilityWindow> registryChanges = new BehaviorObservable<>(true);
    private final StoreApi api;
    /**
     * Null until a fetch, create or update succeeds, and null again after logout;
     * updateRegistryItem and deleteRegistryItem end with false while it is null.
     */
    private AvailabilityWindow activeRegistry;

    public ShoppingCartImpl(StoreApi api, SessionManager sessionManager) {
        this.api = api;
        // A non-null token reloads the registry list; null clears the active registry and emits
        // null to observers.
        sessionManager.getSession().subscribe(new Observable.Emitter<AccessToken>() {
            @Override
            public void emit(Observable.Subscription subscription, AccessToken token) {
                if (token != null) {
                    reloadRegistry();
                } else {
                    setActiveRegistry(null);
                }
            }
        });
    }

    /**
     * Gives the shared group "0" for items whose product has no checklist section. It creates the
     * group on first use with an empty name and position 999, and the empty name moves it to the
     * end in the second sort.
     */
    private RegistryItemGroupViewData defaultSummary(Map<String, RegistryItemGroupViewData> summaries) {
        if (summaries.containsKey("0")) {
            return summaries.get("0");
        }
        RegistryItemGroupViewData summary = RegistryItemGroupViewData.builder()
                .withId("0")
                .withName("")
                .withPosition(999)
                .build();
        summaries.put("0", summary);
        return summary;
    }

    /**
     * Picks the group from the product's first checklist section, going up one level to that
     * section's parent when there is one. For example, an item in section 12 whose parent is 4
     * goes to group 4. Each group is created once per id and then reused from the map.
     */
    private RegistryItemGroupViewData summaryFor(Map<String, RegistryItemGroupViewData> summaries, RegistryItem registryItem) {
        if (registryItem.getProduct().getResource().getChecklistSections().isEmpty()) {
            return defaultSummary(summaries);
        }
        ChecklistSection section = registryItem.getProduct().getResource().getChecklistSections().get(0).getResource();
        if (section.getParent().getResource() != null) {
            section = section.getParent().getResource();
        }
        if (summaries.containsKey(section.getId())) {
            return summaries.get(section.getId());
        }
        RegistryItemGroupViewData summary = RegistryItemGroupViewData.builder()
                .withId(section.getId())
                .withName(section.getName())
                .withPosition(section.getPosition())
                .build();
        summaries.put(section.getId(), summary);
        return summary;
    }


    /**
     * Builds one view entry per item, linked to its group, and adds the item's requested and
     * purchased quantities onto that group's totals. For example, two items requesting 2 and 3 in
     * one group add 5 to it.
     */
    private Registry buildRegistryView(List<RegistryItem> registryItems) {
        List<RegistryItemView> items = new ArrayList<>();
        final HashMap<String, RegistryItemGroupViewData> summaries = new HashMap<>();
        for (RegistryItem registryItem : registryItems) {
            RegistryItemGroupViewData summary = summaryFor(summaries, registryItem);
            items.add(RegistryItemViewData.builder()
                    .withGroup(summary)
                    .withRegistryItem(registryItem)
                    .build());

            summary.setQuantityRequested(summary.getQuantityRequested() + registryItem.getQuantityRequested());
            summary.setQuantityPurchased(summary.getQuantityPurchased() + registryItem.getQuantityPurchased());
        }

        // Orders entries by group position; Collections.sort is stable, so items with equal
        // positions keep their input order.
        Collections.sort(items, new Comparator<RegistryItemView>() {
            @Override
            public int compare(RegistryItemView lhs, RegistryItemView rhs) {
                return Double.compare(lhs.getGroup().getPosition(), rhs.getGroup().getPosition());
            }
        });
        // A second stable sort moves groups with an empty name, such as "0", to the end and keeps
        // the position order among the rest, because false sorts before true.
        Collections.sort(items, new Comparator<RegistryItemView>() {
            @Override
            public int compare(RegistryItemView lhs, RegistryItemView rhs) {
                return Boolean.compare(lhs.getGroup().getName().isEmpty(), rhs.getGroup().getName().isEmpty());
            }
        });

        return RegistryViewData.builder()
                .withItems(items)
                .build();
    }

    /**
     * A change to the active registry made elsewhere must also emit on registryChanges, or
     * observers of getRegistry miss it.
     */
    private void setActiveRegistry(AvailabilityWindow registry) {
        this.activeRegistry = registry;
        this.registryChanges.emit(registry);
    }

    @Override
    public Observable<List<RegistryItem>> loadRegistryItems(AvailabilityWindow registry) {
        // Gathers items across pages; the emitter below runs once for each loaded page.
        final List<RegistryItem> items = new ArrayList<>();
        final CategoryRequest request = new CategoryRequest(api, registry);
        final BehaviorObservable<List<RegistryItem>> observable = new BehaviorObservable<>(true);

        request.getResults().subscribe(new Observable.Emitter<PagedResult<RegistryItem>>() {
            @Override
            public void emit(Observable.Subscription subscription, PagedResult<RegistryItem> result) {
                // A page without hasMore ends the load with null rather than the gathered list.
                // Otherwise its items are added, and the next page is asked for while
                // request.hasNext() holds.
                if (result.hasMore()) {
                    items.addAll(result.getItems());

                    // Keep loading pages until the request has none left
                    if (request.hasNext()) {
                        // The return skips the emit, so observers get a single list, after the
                        // last page.
                        request.load();
                        return;
                    }
                    observable.emit(items);
                } else {
                    observable.emit(null);
                }
            }
        });
        // Loads the first page only after the emitter is subscribed.
        request.load();
        return observable;
    }

    @Override
    public Observable<Boolean> updateRegistryItem(RegistryItem registryItem) {
        final BehaviorObservable<Boolean> result = new BehaviorObservable<>(true);
        // With no active registry there is no id to send, so the call ends at once with false and
        // no request is made.
        if (activeRegistry == null) {
            result.emit(false);
            return result;
        }
        Task<Void> item = api.updateRegistryItem(registryItem, activeRegistry.getId(), registryItem.getId());
        // Emits the task's success as true or false; the task is started only after this
        // subscription is in place.
        item.getObservable().sequential().subscribe(new Observable.Emitter<EventData<Void>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<Void> data) {
                result.emit(data.isSuccess());
            }
        });
        item.start();
        return result;
    }

    @Override
    public Task<List<RegistryItem>> addRegistryItem(Product product) {
        // Builds an item that requests one unit of the product and returns the api task adding it
        // to the active registry; the task is not started here.
        RegistryItemImpl item  = RegistryItemImpl.builder()
        .productId(product.getId())
        .quantityRequested(1)
                .build();
        return api.addRegistryItem(item, activeRegistry.getId());
    }

	@Override
	public boolean hasActiveRegistry() {
		return activeRegistry != null;
	}

	@Override
	public boolean isProductNotAvailable(List<OperationError> errors) {
		// Checks only the first error, and only if it is an ApiError whose message equals one of
		// two exact texts. An empty list gives false.
		if (errors.size()>0 && errors.get(0) instanceof ApiError) {
			ApiError apiError = (ApiError) errors.get(0);
			if (apiError.getMessage().equals("Product Product Not Available") || apiError.getMessage().equals("produit Produit non disponible")) {
				return true;
			}
		}
		return false;
	}

    @Override
    public Observable<AvailabilityWindow> getRegistry() {
        return registryChanges;
    }

    @Override
    public Observable<Registry> getRegistryView(AvailabilityWindow registry) {
        // A null list from loadRegistryItems, emitted when loading stops early, passes on as a
        // null view.
        final BehaviorObservable<Registry> summary = new BehaviorObservable<>(true);
        loadRegistryItems(registry).sequential().subscribe(new Observable.Emitter<List<RegistryItem>>() {
            @Override
            public void emit(Observable.Subscription subscription, List<RegistryItem> data) {
                summary.emit(data != null ? buildRegistryView(data) : null);
            }
        });
        return summary;
    }

    @Override
    public Observable<Boolean> deleteRegistryItem(RegistryItem registryItem) {
        final BehaviorObservable<Boolean> result = new BehaviorObservable<>(true);
        // Same guard as updateRegistryItem: no active registry means false and no request.
        if (activeRegistry == null) {
            result.emit(false);
            return result;
        }
        Task<Void> item = api.deleteRegistryItem(activeRegistry.getId(), registryItem.getId());
        item.getObservable().sequential().subscribe(new Observable.Emitter<EventData<Void>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<Void> data) {
                result.emit(data.isSuccess());
            }
        });
        item.start();
        return result;
    }

    @Override
    public AvailabilityWindow getActiveRegistry() {
        return activeRegistry;
    }

    @Override
    public Observable<List<OperationError>> createRegistry(AvailabilityWindow registry) {
        // Gets an empty list on success, so an empty list means no errors; on failure it gets the
        // task's errors.
        final BehaviorObservable<List<OperationError>> observable = new BehaviorObservable<>(true);
        Task<AvailabilityWindow> task = api.createRegistry(registry);
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<AvailabilityWindow>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<AvailabilityWindow> data) {
                if (data.isSuccess()) {
                    // Sets the field and emits directly, which has the same effect as
                    // setActiveRegistry.
                    ShoppingCartImpl.this.activeRegistry = data.getData();
                    registryChanges.emit(activeRegistry);
                    observable.emit(Collections.<OperationError>emptyList());
                } else {
                    observable.emit(data.getErrors());
                }
            }
        });
        task.start();
        return observable;
    }

    @Override
    public Task<AvailabilityWindow> updateRegistry(AvailabilityWindow registry) {
        // Only a successful update replaces the active registry. The task is returned unstarted,
        // so the emitter is in place before the caller starts it.
        Task<AvailabilityWindow> task = api.updateRegistry(registry.getId(), registry);
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<AvailabilityWindow>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<AvailabilityWindow> data) {
                if (data.isSuccess()) {
                    setActiveRegistry(data.getData());
                }
            }
        });
        return task;
    }

    /**
     * Fetches all registries and makes the first one active; an empty or failed fetch leaves the
     * current active registry as it is.
     */
    public void reloadRegistry() {
        Task<List<AvailabilityWindow>> task = api.fetchRegistries();
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<AvailabilityWindow>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<AvailabilityWindow>> data) {
                if (data.isSuccess() && !data.getData().isEmpty()) {
                    setActiveRegistry(data.getData().get(0));
                }
            }
        });
        task.start();
    }
}
