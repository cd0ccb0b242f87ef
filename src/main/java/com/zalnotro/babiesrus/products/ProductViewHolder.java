/*
 * Holds the views of one product row in a RecyclerView list. They are found by id through
 * ButterKnife when the holder is built, so the adapter fills name, prices, image and rating
 * without repeated lookups.
 */
package com.zalnotro.babiesrus.products;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.content_view)
    View contentView;

    @BindView(R.id.product_name)
    TextView tvProductName;

    @BindView(R.id.product_price)
    TextView tvProductPrice;

    @BindView(R.id.product_sale_price)
    TextView tvProductSalePrice;

    @BindView(R.id.product_image)
    ImageView ivProductImage;

    @BindView(R.id.product_rating)
    RatingBar rbProductRating;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // itemView is passed as the source because a ViewHolder is not itself a view.
        ButterKnife.bind(this, itemView);
    }
}
