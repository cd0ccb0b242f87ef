/*
 * RecyclerView adapter showing a list of products that callers grow with addProducts or empty with
 * clear. Neither method notifies the RecyclerView, so the caller must do so afterwards. Each row
 * is inflated from one layout into a ProductViewHolder, then filled with name, image, rating and
 * price labels. Tapping a row opens the product screen for that product's id.
 */
package com.zalnotro.babiesrus.products;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.PriceFormatter;
import com.zalnotro.babiesrus.adapters.PriceLabelBinder;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.model.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * addProducts copies elements into this list, so later changes to the caller's list do not
     * show here.
     */
    private List<Product> products = new ArrayList<>();
    private LayoutInflater inflater;
    private final PriceFormatter priceFormatter;

    public ProductsAdapter(Activity activity, PriceFormatter priceFormatter) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.priceFormatter = priceFormatter;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ProductViewHolder instances,
        // whatever the view type.
        bindProduct((ProductViewHolder) holder, position);
    }

    public void bindProduct(ProductViewHolder holder, final int position) {
        // Final so the click listener opens the product bound at this moment, not whatever later
        // occupies the position.
        final Product product = products.get(position);
        holder.tvProductName.setText(product.getName());
        // Picasso shows the placeholder until loading finishes, and cancels an earlier request
        // into the same ImageView when the holder is reused.
        Picasso.with(activity).load(product.getImageUrl()).placeholder(R.drawable.placeholder).into(holder.ivProductImage);
        holder.rbProductRating.setRating((float) product.getRating());
        PriceLabelBinder.bindPriceLabels(product, holder.tvProductPrice, holder.tvProductSalePrice, priceFormatter);
        // Each bind installs a new listener that replaces the previous one, so a recycled row
        // never opens its old product.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startProductActivity = ProductActivity.createIntent(activity, product.getId());
                activity.startActivity(startProductActivity);
            }
        });
    }

    public void addProducts(List<? extends Product> products) {
        this.products.addAll(products);
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. parent is still
        // passed so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.view_product, parent, false);
        return new ProductViewHolder(view);
    }

    public void clear() {
        // Like addProducts, this leaves notifying the RecyclerView to the caller.
        products.clear();
    }
}
