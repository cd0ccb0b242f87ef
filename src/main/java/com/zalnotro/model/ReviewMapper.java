/*
 * Maps "reviews" resources to and from JSON:API. writeFields emits the attributes, readObject
 * builds a new Review from them, and populateResource then sets the id from the resource
 * identifier, since the attributes do not carry it. Reviews have no relationships in either
 * direction, and newListConverter wraps this mapper so lists use the same rules.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Converts product reviews of JSON:API type "reviews". The date is written as yyyy-MM-dd.
 */
public class ReviewMapper extends ResourceConverter<ResourceDetails> {
    @Override
    public ResourceIdentifier<ResourceDetails> toIdentifier(ResourceDetails element) {
        // The identifier pairs the fixed type name with the element's own id, so an element with a
        // null id gives an identifier with a null id.
        return new KeyImpl<ResourceDetails>(getTypeName(), element.getId());
    }

    @Override
    public Class<ResourceDetails> getResourceClass() {
        return ResourceDetails.class;
    }

    @Override
    public String getTypeName() {
        return "reviews";
    }

    @Override
    protected void populateResource(ResourceIdentifier<ResourceDetails> resourceIdentifier, ResourceDetails resource) {
        ((Review) resource).setId(resourceIdentifier.getId());
    }

    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, ResourceDetails resource) {

    }

    @Override
    protected Map<String, RelationshipData> toRelationships(ResourceDetails element) {
        return new LinkedHashMap<String, RelationshipData>();
    }

    @Override
    protected void writeFields(ResourceDetails review, JsonWriter writer) {
        // id is omitted because it travels in the identifier, and mostHelpful is neither written
        // nor read, so it is false after a round trip.
        writer.put("key", review.getKey());
        writer.put("title", review.getTitle());
        // A null date is written as JSON null rather than being formatted.
        writer.put("date", review.getDate() == null ? null : dateFormat().format(review.getDate()));
        writer.put("amount", review.getAmount());
        writer.put("url", review.getUrl());
        writer.put("active", review.isActive());
    }

    @Override
    protected ResourceDetails readObject(JsonObject objectData) {
        Review review = new Review();
        review.setKey(objectData.getString("key"));
        review.setTitle(objectData.getString("title"));
        String date = objectData.getString("date");
        try {
            review.setDate(date == null ? null : dateFormat().parse(date));
        } catch (ParseException e) {
            review.setDate(null);
        }
        review.setAmount(objectData.getDouble("amount"));
        review.setUrl(objectData.getString("url"));
        review.setActive(objectData.getBoolean("active"));
        return review;
    }

    private static SimpleDateFormat dateFormat() {
        // A new instance on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII whatever the device locale is, while the default time zone still
        // applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public ListConverter newListConverter() {
        return new ReviewRequest(this);
    }

    public static class ReviewRequest extends ListConverter<ResourceDetails> {
        public ReviewRequest() {
            // The no-argument form creates its own mapper, so it behaves the same as
            // newListConverter().
            super(new ReviewMapper());
        }

        public ReviewRequest(ReviewMapper converter) {
            super(converter);
        }
    }
}
