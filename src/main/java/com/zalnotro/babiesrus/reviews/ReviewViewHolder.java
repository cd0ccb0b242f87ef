/*
 * Row holder for the reviews list that binds its single ProductReview view from the item view at
 * construction, so ReviewsAdapter can use it as soon as the holder exists.
 */
package com.zalnotro.babiesrus.reviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnotro.babiesrus.views.ProductReview;

public class ReviewViewHolder extends RecyclerView.ViewHolder {

    @BindView
    ProductReview productReview;

    public ReviewViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
