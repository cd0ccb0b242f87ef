/*
 * Runs the toolbar base binding first through super, then finds the review RecyclerView by id and
 * assigns it to the activity's field.
 */
package com.zalnotro.babiesrus.reviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity_ViewBinding;

public class ReviewsActivity_ViewBinding extends BaseWithToolbarActivity_ViewBinding {
    private ReviewsActivity target;

    public ReviewsActivity_ViewBinding(ReviewsActivity target, View source) {
        super(target, source);
        this.target = target;

        target.productReviewList = Utils.findRequiredViewAsType(source, R.id.product_review_list, "field 'productReviewList'", RecyclerView.class);
    }
}
