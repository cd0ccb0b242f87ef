/*
 * RecyclerView adapter over a fixed list of stores that inflates one store row per item and marks
 * the row matching the saved preferred store. The constructor asks the injector registry to fill
 * userPreferenceController and storeController. Selecting a store saves it through the repository,
 * rebinds every row so the preferred mark is re-read, then notifies the listener. The map button
 * only notifies the listener.
 */
package com.zalnotro.babiesrus.storelocator;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.InjectorRegistry;
import com.zalnotro.babiesrus.R;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.model.Store;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Adapter for the stores list
 */
public final class StoreListAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor, read directly by getItemCount and bindStore.
     */
    private final List<Store> stores;
    public AppSettings userPreferenceController;
    public StoreRepository storeController;
    /**
     * Optional; both button handlers skip the callback while it is null.
     */
    private StoreSelectionListener listener;

    public StoreListAdapter(List<? extends Store> stores) {
        super();
        Intrinsics.checkParameterIsNotNull(stores, "stores");
        this.stores = (List)stores;
        // Fills userPreferenceController and storeController during construction, before any row
        // can be bound.
        InjectorRegistry.getInstance().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same store row from createStoreViewHolder.
        return (RecyclerView.ViewHolder) createStoreViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStore((StoreViewHolder) holder, position);
    }

    public void bindStore(StoreViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        final Store store = this.stores.get(position);
        // Flag the store matching the saved preference
        String preferredStoreId = this.userPreferenceController.getPreferredStore();
        // The id match ignores case, and a null preference marks no row; for example, a saved
        // "ab12" marks the store whose id is "AB12".
        holder.bind(store, preferredStoreId != null && StringsKt.equals(preferredStoreId, store.getId(), true));

        // Listeners are replaced on each bind so they capture the store now at this position,
        // because holders are reused for other positions.
        holder.itemView.findViewById(AppIds.ViewIds.selectStoreButton).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getStoreController().selectStore(store);
                // Rebinds all rows, so bindStore re-reads the preferred id for each one.
                StoreListAdapter.this.notifyDataSetChanged();
                StoreSelectionListener listener = StoreListAdapter.getListener(StoreListAdapter.this);
                if (listener != null) {
                    listener.onStoreSelected(store);
                }
            }
        }));
        holder.itemView.findViewById(AppIds.ViewIds.viewMapButton).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StoreSelectionListener listener = StoreListAdapter.getListener(StoreListAdapter.this);
                if (listener != null) {
                    listener.onViewMapClicked(store);
                }

            }
        }));
    }

    @Override
    public int getItemCount() {
        return this.stores.size();
    }

    /**
     * Throws the uninitialized-property exception instead of returning null when injection never
     * set storeController.
     */
    public final StoreRepository getStoreController() {
        StoreRepository repository = this.storeController;
        if(repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storeController");
        }

        return repository;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_store_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "view");
        return new StoreViewHolder(v);
    }

    /**
     * Read by the click handlers when a click happens, so a listener set after binding still
     * receives events.
     */
    public static final StoreSelectionListener getListener(StoreListAdapter $this) {
        return $this.listener;
    }

    public final void setListener(StoreSelectionListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }
}
