/*
 * Backs a RecyclerView with a list of Product objects, each shown in a RegistryItemViewHolder.
 * Creation and binding are delegated to public helpers so they can be called directly. The list
 * changes only through addItems and clearItems, and neither of them notifies the RecyclerView, so
 * callers such as ScanFragment must call notifyDataSetChanged themselves.
 */
package com.zalnotro.babiesrus.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.babiesrus.registry.RegistryItemViewHolder;
import com.zalnotro.model.Product;

import java.util.ArrayList;
import java.util.List;

public class RegistryItemAdapter extends RecyclerView.Adapter {

    private List<Product> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private final PriceFormatter itemHandler;

    public RegistryItemAdapter(Activity activity, PriceFormatter itemHandler) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.itemHandler = itemHandler;
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero. At density 2.0, 100
     * dp gives 200 px, and at 1.5, 15 dp gives 22 px rather than 23.
     */
    private int dpToPx(final int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        return createRegistryItemViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder only ever returns RegistryItemViewHolder
        // instances.
        bindItem((RegistryItemViewHolder) viewHolder, i);
    }

    /**
     * Each row gets a fresh layout with full width, 100 dp height and 20 dp left and right
     * margins. On a density-3.0 screen that is 300 px high with 60 px margins.
     */
    public void bindItem(RegistryItemViewHolder viewHolder, int i) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(100)
        );
        layoutParams.setMargins(dpToPx(20), 0, dpToPx(20), 0);

        viewHolder.bindProduct(
                items.get(i),
                layoutParams,
                itemHandler
        );
    }

    /**
     * Appends after any existing items and keeps duplicates. Call clearItems first to replace the
     * list.
     */
    public void addItems(List<? extends Product> newItems) {
        items.addAll(newItems);
    }

    public RegistryItemViewHolder createRegistryItemViewHolder(final ViewGroup viewGroup, final int i) {
        final View view = inflater.inflate(R.layout.view_my_registry_item, viewGroup, false);
        return new RegistryItemViewHolder(view, activity);
    }

    public void clearItems() {
        items.clear();
    }
}
