/*
 * Serializer for the bare Resource type under the name resources, with the same delegation layout
 * as the other serializers but nothing to carry beyond the id. writeFields writes nothing,
 * referenceMap returns an empty map, readReferences ignores its input, and readObject returns a
 * ResourceImpl with a null id. Only reference and applyReferenceId move data.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceSerializer extends com.dralanor.scratch.data.json.api.ResourceConverter {

    public ResourceIdentifier<Resource> reference(final Resource model) {
        return new com.dralanor.scratch.jsonapi.impl.KeyImpl<>(this.getTypeName(), model.getId());
    }

    @Override
    public Class<Resource> getResourceClass() {
        return Resource.class;
    }

    /**
     * Requires a ResourceImpl; any other Resource subclass throws ClassCastException.
     */
    protected void applyReferenceId(final ResourceIdentifier<Resource> ref, final Resource resource) {
        ((ResourceImpl)resource).setId(ref.getId());
    }

    @Override
    protected void populateResource(final ResourceIdentifier ref, final Object resource) {
        applyReferenceId(ref, (Resource)resource);
    }

    /**
     * Empty body: the relationship map is never read, so any keys in it are dropped.
     */
    protected void readReferences(final ResourceDocument document, final Map<String, RelationshipData> data, final Resource result) {

    }

    @Override
    protected void populateRelationships(final ResourceDocument document, final Map data, final Object result) {
        readReferences(document, data, (Resource)result);
    }

    /**
     * Writes no attributes, so this class contributes only the type and id of a Resource.
     */
    protected void writeFields(final Resource model, final com.dralanor.scratch.core.json.JsonWriter generator) {

    }

    @Override
    protected void writeFields(final Object model, final com.dralanor.scratch.core.json.JsonWriter generator) {
        writeFields((Resource)model, generator);
    }

    @Override
    public ResourceIdentifier toIdentifier(final Object model) {
        return reference((Resource)model);
    }

    /**
     * Returns a new empty map on each call rather than null.
     */
    protected Map<String, RelationshipData> referenceMap(final Resource model) {
        final Map<String, RelationshipData> references = new LinkedHashMap<String, RelationshipData>();

        return references;
    }

    @Override
    protected Map toRelationships(final Object model) {
        return referenceMap((Resource)model);
    }

    @Override
    public ListConverter newListConverter() {
        return this.builder();
    }

    /**
     * Here builder() returns the class named ResourceSerializerBuilder. It extends ListConverter,
     * the same base as the Factory classes in the other serializers, which is the type
     * newListConverter() must return.
     */
    public ResourceSerializerBuilder builder() {
        return new ResourceSerializerBuilder(this);
    }

    @Override
    public String getTypeName() {
        return "resources";
    }

    /**
     * Reads no keys; the returned ResourceImpl has a null id until applyReferenceId sets one.
     */
    protected Resource readObject(final com.dralanor.scratch.core.json.JsonObject meta) {
        final ResourceImpl instance = new ResourceImpl();

        return instance;
    }

    /**
     * The no-argument form creates its own ResourceSerializer, while builder() passes the current
     * instance.
     */
    public static class ResourceSerializerBuilder extends ListConverter<Resource>
    {
        public ResourceSerializerBuilder() {
            super(new ResourceSerializer());
        }

        public ResourceSerializerBuilder(final ResourceSerializer converter) {
            super(converter);
        }
    }
}
