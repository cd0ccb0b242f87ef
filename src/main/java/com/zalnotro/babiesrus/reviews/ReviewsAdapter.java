/*
 * Adapter for the reviews RecyclerView with a single row type: each row is a ReviewViewHolder
 * around a ProductReview, filled from one ResourceDetails. The activity supplies both the inflater
 * and the highlight text, and a null list behaves as an empty one, giving zero rows.
 */
package com.zalnotro.babiesrus.reviews;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotro.babiesrus.R;
import com.zalnotro.model.ResourceDetails;

import java.util.ArrayList;
import java.util.List;

public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The constructor replaces this empty list with the one passed in, unless that is null.
     */
    private List<ResourceDetails> reviews = new ArrayList<>();

    public ReviewsAdapter(Activity activity, List<ResourceDetails> reviews) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.reviews = reviews != null ? reviews : this.reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReviewViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createReviewViewHolder.
        bindReview((ReviewViewHolder) holder, position);
    }

    public void bindReview(ReviewViewHolder holder, int position) {
        ResourceDetails review = reviews.get(position);
        holder.productReview.setReviewData(review);
        // Reviews flagged active get the most-helpful label; all others are given null.
        holder.productReview.setHighlightedTitle(review.isActive() ? activity.getString(R.string.product_review_most_helpful) : null);
    }

    public ReviewViewHolder createReviewViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving it to RecyclerView to attach the row.
        View view = inflater.inflate(R.layout.view_product_review_container, parent, false);
        return new ReviewViewHolder(view);
    }
}
