/*
 * Abstract view that pairs one product with its positive and critical review lists. isValid is
 * true only when the product and both lists are non-null, even if the lists are empty.
 */
package com.zalnotro.result;

import com.zalnotro.model.Product;
import com.zalnotro.model.ResourceDetails;

import java.util.List;

public abstract class ProductView {
    public abstract Product getProduct();
    public abstract List<ResourceDetails> getPositiveReviews();
    public abstract List<ResourceDetails> getCriticalReviews();

    public boolean isValid() {
        return getProduct() != null
                && getPositiveReviews() != null
                && getCriticalReviews() != null;
    }
}
