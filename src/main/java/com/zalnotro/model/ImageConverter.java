/*
 * Maps image resources between JSON:API and Image objects. Only url is read and written, the id
 * comes from the resource identifier, and relationships are ignored on read and empty on write.
 * ImageReader wraps a converter as a DocumentConverter.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts product images of JSON:API type "images" (attribute url, no relationships).
 */
public class ImageConverter extends ResourceConverter<Image> {
    @Override
    public ResourceIdentifier<Image> toIdentifier(Image element) {
        return new KeyImpl<Image>(getTypeName(), element.getId());
    }

    @Override
    public Class<Image> getResourceClass() {
        return Image.class;
    }

    @Override
    public String getTypeName() {
        return "images";
    }

    @Override
    protected void populateResource(ResourceIdentifier<Image> resourceIdentifier, Image resource) {
        resource.setId(resourceIdentifier.getId());
    }

    /**
     * Images have no links, so any incoming relationships are ignored.
     */
    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, Image resource) {

    }

    @Override
    protected Map<String, RelationshipData> toRelationships(Image element) {
        // Returns an empty map rather than null.
        return new LinkedHashMap<String, RelationshipData>();
    }

    @Override
    protected void writeFields(Image image, JsonWriter writer) {
        writer.put("url", image.getUrl());
    }

    @Override
    protected Image readObject(JsonObject objectData) {
        // Leaves the id unset; populateResource supplies it from the identifier.
        Image image = new Image();
        image.setUrl(objectData.getString("url"));
        return image;
    }

    /**
     * Extends DocumentConverter, unlike the checklist section reader, which extends ListConverter.
     */
    public static class ImageReader extends DocumentConverter<Image> {
        public ImageReader() {
            super(new ImageConverter());
        }

        public ImageReader(ImageConverter converter) {
            super(converter);
        }
    }
}
