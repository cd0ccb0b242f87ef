/*
 * Abstract checklist section with scalar attributes and relationships to a category, a parent,
 * child sections and products, all stored by subclasses. Its one concrete method picks a small
 * random sample of products that have images.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.Strings;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public abstract class ChecklistSection extends Resource implements Serializable {

    public abstract String getName();
    public abstract String getKeywords();
    public abstract String getImageUrl();
    public abstract int getPosition();

    public abstract ToOneRelationship<Category> getCategory();
    public abstract ToOneRelationship<ChecklistSection> getParent();
    public abstract ToManyRelationship<ChecklistSection> getChildren();

    public abstract ToManyRelationship<Product> getProducts();

    /**
     * Returns an immutable empty list when products are null or empty. Otherwise it returns up to
     * three image-bearing products in random order, a new pick on each call.
     */
    public List<Product> getRandomProducts() {
        if (getProducts() == null || getProducts().size() == 0) {
            return Collections.emptyList();
        }
        ToManyRelationship<Product> products = (ToManyRelationship<Product>) getProducts().copy();

        // remove products without images
        for (ListIterator<ToOneRelationship<Product>> it = products.listIterator(); it.hasNext(); ) {
            ToOneRelationship<Product> product = it.next();
            if (Strings.isEmpty(product.getResource().getImageUrl())) {
                it.remove();
            }
        }

        // take up to 3 random products
        int count = Math.min(products.size(), 3);
        Collections.shuffle(products);
        List<Product> res = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            res.add(products.get(i).getResource());
        }
        return res;
    }

}
