/*
 * Finds the product review view by id in the row and assigns it to the holder's field, failing
 * with an error that names the field if the id is missing or the type differs.
 */
package com.zalnotro.babiesrus.reviews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.views.ProductReview;

public class ReviewViewHolder_ViewBinding implements Unbinder {
    private ReviewViewHolder target;

    public ReviewViewHolder_ViewBinding(ReviewViewHolder target, View source) {
        this.target = target;

        target.productReview = Utils.findRequiredViewAsType(source, R.id.product_review, "field 'productReview'", ProductReview.class);
    }
}
