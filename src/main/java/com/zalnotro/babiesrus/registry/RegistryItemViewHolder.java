/*
 * Fills one RecyclerView row with a product's name, picture, rating and prices, in three variants:
 * a bare product, a cart entry with its quantity, or a registry entry with purchased and requested
 * counts and availability. Each bind method looks up the row's views by id on every call and sets
 * their text, images and visibility. RecyclerView reuses holders, so a bind must set every piece
 * of state it relies on rather than assume the layout defaults. Images load through Picasso with
 * the stored context, and prices go through PriceLabelBinder with the caller's formatter. Tapping
 * a row in the product and registry variants starts ProductActivity for the product's id.
 */
package com.zalnotro.babiesrus.registry;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dralanor.scratch.core.Strings;
import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.babiesrus.adapters.PriceLabelBinder;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.model.CartItemBase;
import com.zalnotro.model.Product;
import com.zalnotro.result.RegistryItemView;

import java.util.Arrays;

public final class RegistryItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set at construction and used to resolve string resources, to scope Picasso loads and to
     * start ProductActivity, so it must stay usable for as long as the holder is bound.
     */
    private final Context context;

    public RegistryItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * Binds a bare product. The status line is hidden because there is no quantity to report, the
     * caller's layout params are applied to the root, and the generic placeholder shows until
     * Picasso delivers the image.
     */
    public final void bindProduct(final Product product, RelativeLayout.LayoutParams rootLayoutParams, PriceFormatter currencyFormatter) {
        TextView registryItemCompletedStatus = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemCompletedStatus);
        registryItemCompletedStatus.setVisibility(View.GONE);

        TextView registryItemProductName = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductName);
        registryItemProductName.setText(product.getName());

        RelativeLayout registryItemRoot = (RelativeLayout) this.itemView.findViewById(AppIds.ViewIds.registryItemRoot);
        // Row sizing comes from the params the caller passes in rather than from the layout's own
        // values.
        registryItemRoot.setLayoutParams(rootLayoutParams);
        Picasso.with(this.context)
                .load(product.getImageUrl())
                .placeholder(R.drawable.placeholder)
                .into((ImageView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage));

        RatingBar registryItemProductRating = (RatingBar) this.itemView.findViewById(AppIds.ViewIds.registryItemProductRating);
        // RatingBar.setRating takes a float, so the product's rating is cast before it is applied.
        registryItemProductRating.setRating((float) product.getRating());

        // Building the regular and sale price texts is left to PriceLabelBinder; this holder only
        // supplies the two target views and the caller's formatter.
        PriceLabelBinder.bindPriceLabels(product, (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductPrice), (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemSalePrice), currencyFormatter);

        RelativeLayout registryItemRoot2 = (RelativeLayout) this.itemView.findViewById(AppIds.ViewIds.registryItemRoot);
        // The listener captures this call's product. setOnClickListener replaces any listener from
        // a previous bind, so a recycled row opens the product it currently shows.
        registryItemRoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProductActivity.Companion companion = ProductActivity.companion;
                Context context = RegistryItemViewHolder.this.context;
                String id = product.getId();
                // The intent is built by ProductActivity's companion from the context and the
                // product id alone, then started from the stored context.
                Intent intent = companion.createIntent(context, id);
                RegistryItemViewHolder.this.context.startActivity(intent);
            }
        });
    }

    /**
     * Binds a cart entry. The status line shows the quantity, the rating and not-available label
     * are hidden, and both price views are forced visible. This undoes any hiding left by bindItem
     * for an unavailable product when the holder is reused.
     */
    public final void bindCartItem(Product product, CartItemBase cartItem, PriceFormatter currencyFormatter) {
        // Integer.valueOf boxes the quantity as the single format argument of the cart_quantity
        // string resource; a quantity of 2 fills that resource's placeholder with 2.
        String quantityString = context.getString(R.string.cart_quantity, Integer.valueOf(cartItem.getQuantity()));

        TextView registryItemCompletedStatus = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemCompletedStatus);
        registryItemCompletedStatus.setText(quantityString);

        // With an empty image URL nothing is requested, and the placeholder replaces the picture
        // of the row's previous product.
        if (!Strings.isEmpty(product.getImageUrl())) {
            Picasso.with(this.context)
                    .load(product.getImageUrl())
                    .placeholder(R.drawable.category_placeholder)
                    .into((ImageView)this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage));
        } else {
            // Cancelling first stops a load still pending for the row's earlier product from
            // finishing later and overwriting the placeholder set on the next line.
            Picasso.with(this.context).cancelRequest((ImageView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage));
            ((ImageView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage)).setImageResource(R.drawable.category_placeholder);
        }

        TextView registryItemProductName = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductName);
        registryItemProductName.setText(product.getName());

        RelativeLayout registryItemRoot = (RelativeLayout) this.itemView.findViewById(AppIds.ViewIds.registryItemRoot);
        // Marks the root long-clickable so that long presses on the row are delivered to whatever
        // long-click handling is attached to it.
        registryItemRoot.setLongClickable(true);

        TextView registryItemProductNotAvailable = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductNotAvailable);
        registryItemProductNotAvailable.setVisibility(View.GONE);

        RatingBar registryItemProductRating = (RatingBar) this.itemView.findViewById(AppIds.ViewIds.registryItemProductRating);
        registryItemProductRating.setVisibility(View.GONE);

        TextView registryItemProductPrice = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductPrice);
        // Both price views are shown explicitly before binding, so prices stay visible after a
        // reuse that had hidden them.
        registryItemProductPrice.setVisibility(View.VISIBLE);

        TextView registryItemSalePrice = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemSalePrice);
        registryItemSalePrice.setVisibility(View.VISIBLE);

        PriceLabelBinder.bindPriceLabels(product, (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductPrice), (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemSalePrice), currencyFormatter);
    }

    /**
     * Binds a registry entry. The status text is chosen from purchased versus requested counts,
     * and the rating, price and not-available views are chosen from the product's availability.
     */
    public final void bindItem(final RegistryItemView item, PriceFormatter currencyFormatter) {
        TextView registryItemCompletedStatus;
        String text;
        // More purchased than requested: also show the surplus count
        if (item.getQuantityPurchased() > item.getQuantityRequested()) {
            registryItemCompletedStatus = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemCompletedStatus);
            String string = this.context.getString(R.string.registry_product_purchased_extra);
            Object[] objArr = {item.getQuantityPurchased(), item.getQuantityRequested(), item.getQuantityPurchased() - item.getQuantityRequested()};
            // Arrays.copyOf hands String.format a copy of the argument array as its varargs.
            // String.format uses the default locale for the numbers.
            text = String.format(string, Arrays.copyOf(objArr, objArr.length));
        } else {
            registryItemCompletedStatus = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemCompletedStatus);
            String string2 = this.context.getString(R.string.registry_product_purchased);
            Object[] objArr2 = {item.getQuantityPurchased(), item.getQuantityRequested()};
            text = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
        }
        registryItemCompletedStatus.setText(text);

        // With an empty image URL nothing is requested, and the placeholder replaces the picture
        // of the row's previous product.
        if (!Strings.isEmpty(item.getProduct().getImageUrl())) {
            Picasso.with(this.context)
                    .load(item.getProduct().getImageUrl())
                    .placeholder(R.drawable.category_placeholder)
                    .into((ImageView)this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage));
        } else {
            // As in bindCartItem, cancelling the pending request keeps a late image from an
            // earlier product off this row.
            Picasso.with(this.context).cancelRequest((ImageView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage));
            ((ImageView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductImage)).setImageResource(R.drawable.category_placeholder);
        }

        TextView registryItemProductName = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductName);
        registryItemProductName.setText(item.getProduct().getName());

        RelativeLayout registryItemRoot = (RelativeLayout) this.itemView.findViewById(AppIds.ViewIds.registryItemRoot);
        registryItemRoot.setLongClickable(true);
        // Both branches set the same four views, so the row never inherits state from what it
        // showed before recycling. Available shows the rating and prices and hides the
        // not-available label; unavailable does the reverse.
        if (item.getProduct().isAvailable()) {
            TextView registryItemProductNotAvailable = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductNotAvailable);
            registryItemProductNotAvailable.setVisibility(View.GONE);

            RatingBar registryItemProductRating = (RatingBar) this.itemView.findViewById(AppIds.ViewIds.registryItemProductRating);
            registryItemProductRating.setVisibility(View.VISIBLE);

            TextView registryItemProductPrice = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductPrice);
            registryItemProductPrice.setVisibility(View.VISIBLE);

            TextView registryItemSalePrice = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemSalePrice);
            registryItemSalePrice.setVisibility(View.VISIBLE);

            RatingBar registryItemProductRating2 = (RatingBar) this.itemView.findViewById(AppIds.ViewIds.registryItemProductRating);
            // The rating value is set only in the available branch; in the other branch the bar is
            // hidden and keeps whatever value it last had.
            registryItemProductRating2.setRating((float)item.getProduct().getRating());

            // Prices are formatted only for available products; unavailable rows leave both price
            // views hidden with their old text.
            PriceLabelBinder.bindPriceLabels(item.getProduct(), (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductPrice), (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemSalePrice), currencyFormatter);
        } else {
            TextView registryItemProductNotAvailable2 = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductNotAvailable);
            registryItemProductNotAvailable2.setVisibility(View.VISIBLE);

            RatingBar registryItemProductRating3 = (RatingBar) this.itemView.findViewById(AppIds.ViewIds.registryItemProductRating);
            registryItemProductRating3.setVisibility(View.GONE);

            TextView registryItemProductPrice2 = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemProductPrice);
            registryItemProductPrice2.setVisibility(View.GONE);

            TextView registryItemSalePrice2 = (TextView) this.itemView.findViewById(AppIds.ViewIds.registryItemSalePrice);
            registryItemSalePrice2.setVisibility(View.GONE);
        }

        RelativeLayout registryItemRoot2 = (RelativeLayout) this.itemView.findViewById(AppIds.ViewIds.registryItemRoot);
        // Works like bindProduct's listener, but item.getProduct() is read when the click happens,
        // from the item captured by this bind.
        registryItemRoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProductActivity.Companion companion = ProductActivity.companion;
                Context context = RegistryItemViewHolder.this.context;
                String id = item.getProduct().getId();
                Intent intent = companion.createIntent(context, id);
                RegistryItemViewHolder.this.context.startActivity(intent);
            }
        });
    }
}
