/*
 * Shows a vertical list of reviews handed over in the starting intent, titled positive or critical
 * by the sentiment passed with them. createIntent packs both extras, and onCreate reads them back,
 * builds a ReviewsAdapter and sets the toolbar title.
 */
package com.zalnotro.babiesrus.reviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.ReviewSentiment;

import java.util.ArrayList;
import java.util.List;

public class ReviewsActivity extends BaseWithToolbarActivity {

    private ReviewsAdapter adapter;

    @BindView
    RecyclerView productReviewList;

    public static Intent createIntent(Context fromContext, List<ResourceDetails> reviews, ReviewSentiment type) {
        Intent intent = new Intent(fromContext, ReviewsActivity.class);
        // When reviews is null neither extra is written, so onCreate reads null for the list and
        // the adapter falls back to an empty one.
        if (reviews != null) {
            // Copying into an ArrayList gives putExtra a Serializable list, which onCreate reads
            // back through getSerializableExtra.
            intent.putExtra("reviews", new ArrayList<>(reviews));
            intent.putExtra("review_type", type.getValue());
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reviews;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<ResourceDetails> reviews = (List<ResourceDetails>) getIntent().getSerializableExtra("reviews");
        String type = getIntent().getStringExtra("review_type");
        adapter = new ReviewsAdapter(this, reviews);
        productReviewList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        LinearLayoutManager lManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productReviewList.setLayoutManager(lManager);

        // Only a type that fromValue maps to positive gets the positive title; every other result
        // gets the critical title.
        setToolbarTitleRes(ReviewSentiment.positive == ReviewSentiment.fromValue(type) ? R.string.product_positive_reviews :
                R.string.product_critical_reviews);

        setDisplayHomeAsUp(false);
    }
}
