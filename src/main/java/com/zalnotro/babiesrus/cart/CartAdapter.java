/*
 * Shows the cart lines in the cart RecyclerView using the registry item layout and
 * RegistryItemViewHolder. Each row is bound from the line's product, the line itself and the
 * shared PriceFormatter. setItems replaces the whole list and redraws every row.
 */
package com.zalnotro.babiesrus.cart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.registry.RegistryItemViewHolder;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.model.CartItemBase;

import java.util.List;

class CartAdapter extends RecyclerView.Adapter {
  private final PriceFormatter priceFormatter;
  private List<CartItemBase> items;

  public CartAdapter(PriceFormatter priceFormatter) {
    this.priceFormatter = priceFormatter;
  }

  private void bindItem(RegistryItemViewHolder viewHolder, CartItemBase cartLine) {
    viewHolder.bindCartItem(cartLine.getProduct(), cartLine, this.priceFormatter);
  }

  @Override
  public int getItemCount() {
    // Before the first setItems the list is null and the adapter reports no rows.
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_my_registry_item, viewGroup, false);
    return new RegistryItemViewHolder(itemView, itemView.getContext());
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    // The cast holds because onCreateViewHolder creates only RegistryItemViewHolder.
    bindItem((RegistryItemViewHolder) viewHolder, this.items.get(i));
  }

  public void setItems(List<CartItemBase> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
