/*
 * Fetches a product's reviews filtered by sentiment, delivered as an observable list.
 */
package com.zalnotro.core.controller;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.ReviewSentiment;

import java.util.List;

public interface ReviewRepository {
    Observable<List<ResourceDetails>> getReviews(String productId, ReviewSentiment sentiment);
}
