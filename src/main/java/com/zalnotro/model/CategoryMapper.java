/*
 * Converts "categories" resources between JSON and CategoryData objects. readObject reads name,
 * image_url and has_subcategories into a new CategoryData, and populateResource then sets its id
 * from the resource key. writeFields writes those three keys back, while toIdentifier carries type
 * and id. No relationships are read or written. CategoryReader and CategoryWriter pass either a
 * new or a given mapper to the base converters.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryMapper extends ResourceConverter<Category> {

    @Override
    public ResourceConverter.ListConverter<Category> newListConverter() {
        // The writer reuses this mapper rather than constructing another.
        return newCategoriesWriter();
    }

    public CategoryWriter newCategoriesWriter() {
        return new CategoryWriter(this);
    }

    @Override
    public Class<Category> getResourceClass() {
        return Category.class;
    }

    @Override
    public String getTypeName() {
        return "categories";
    }

    @Override
    public ResourceIdentifier<Category> toIdentifier(Category category) {
        return new KeyImpl<Category>(getTypeName(), category.getId());
    }

    /**
     * The cast holds for categories from readObject, which always creates CategoryData. Any other
     * Category subclass passed here throws ClassCastException.
     */
    @Override
    protected void populateResource(ResourceIdentifier<Category> key, Category stream) {
        ((CategoryData)stream).setId(key.getId());
    }

    @Override
    protected Map<String, RelationshipData> toRelationships(Category stream) {
        // Fresh empty map on each call, so entries a caller adds stay with that call.
        return new LinkedHashMap<>();
    }

    @Override
    protected void populateRelationships(ResourceDocument doc, Map<String, RelationshipData> relations, Category category) {

    }

    /**
     * The id is not read from the attributes; populateResource assigns it from the resource key.
     */
    protected Category readObject(JsonNode stream) {
        // Building CategoryData here is what lets populateResource cast and call setId.
        CategoryData category = new CategoryData();
        category.setName(stream.getString("name"));
        category.setImageUrl(stream.getString("image_url"));
        category.setHasSubcategories(stream.getBoolean("has_subcategories"));

        return category;
    }

    @Override
    protected void writeFields(Category category, JsonWriter stream) {
        // Keys mirror those readObject reads, so renaming one side alone drops that field on a
        // round trip. The id is left to the resource key.
        stream.put("name", category.getName());
        stream.put("image_url", category.getImageUrl());
        stream.put("has_subcategories", category.getHasSubcategories());
    }

    public static class CategoryReader extends ResourceConverter.DocumentConverter<Category> {
        public CategoryReader() {
            super(new CategoryMapper());
        }

        public CategoryReader(CategoryMapper mapper) {
            super(mapper);
        }
    }

    public static class CategoryWriter extends ResourceConverter.ListConverter<Category> {
        public CategoryWriter() {
            super(new CategoryMapper());
        }

        public CategoryWriter(CategoryMapper mapper) {
            super(mapper);
        }
    }
}
