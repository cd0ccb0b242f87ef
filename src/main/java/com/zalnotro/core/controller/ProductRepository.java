/*
 * Category and subcategory reads, each returning an observable of raw task events so callers see
 * failures as well as data.
 */
package com.zalnotro.core.controller;

import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.operation.EventData;
import com.zalnotro.model.Category;

import java.util.List;

public interface ProductRepository {
    Observable<EventData<List<Category>>> fetchCategories();

    Observable<EventData<List<Category>>> fetchSubcategories(String parentId);
}
