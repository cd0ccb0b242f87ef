package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.b_2;
import com.dralanor.scratch.data.json.api.h;
import com.dralanor.scratch.data.json.api.i;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handles a bare Resource under the type name resources. It writes no attributes and reads no
 * relationships, so only the id from the reference carries data.
 */
public class ResourceSerializer extends com.dralanor.scratch.c.a.a.f {

    public b_2<Resource> reference(final Resource model) {
        return new com.dralanor.scratch.c.a.a.a.c_2<>(this.b(), model.getId());
    }

    @Override
    public Class<Resource> a() {
        return Resource.class;
    }

    /**
     * resource must be a ResourceImpl, or the cast throws ClassCastException.
     */
    protected void applyReferenceId(final b_2<Resource> ref, final Resource resource) {
        ((ResourceImpl)resource).setId(ref.c());
    }

    @Override
    protected void a(final b_2 ref, final Object resource) {
        applyReferenceId(ref, (Resource)resource);
    }

    protected void readReferences(final i document, final Map<String, h> data, final Resource result) {

    }

    @Override
    protected void a(final i document, final Map data, final Object result) {
        readReferences(document, data, (Resource)result);
    }

    protected void writeFields(final Resource model, final com.dralanor.scratch.core.g.h generator) {

    }

    @Override
    protected void a(final Object model, final com.dralanor.scratch.core.g.h generator) {
        writeFields((Resource)model, generator);
    }

    @Override
    public b_2 b(final Object model) {
        return reference((Resource)model);
    }

    protected Map<String, h> referenceMap(final Resource model) {
        final Map<String, h> references = new LinkedHashMap<String, h>();

        return references;
    }

    @Override
    protected Map c(final Object model) {
        return referenceMap((Resource)model);
    }

    @Override
    public com.dralanor.scratch.c.a.a.f.a_2 c() {
        return this.builder();
    }

    /**
     * Here builder() returns the class named ResourceSerializerBuilder. It extends f.a_2, the same
     * base as the Factory classes in the other serializers, which is the type c() must return.
     */
    public ResourceSerializerBuilder builder() {
        return new ResourceSerializerBuilder(this);
    }

    @Override
    public String b() {
        return "resources";
    }

    @Override
    protected Object f(final com.dralanor.scratch.core.g.c_2 meta) {
        return readMeta(meta);
    }

    /**
     * Returns a ResourceImpl with a null id; applyReferenceId supplies the id.
     */
    protected Resource readMeta(final com.dralanor.scratch.core.g.c_2 meta) {
        final ResourceImpl instance = new ResourceImpl();

        return instance;
    }

    public static class ResourceSerializerBuilder extends com.dralanor.scratch.c.a.a.f.a_2<Resource>
    {
        public ResourceSerializerBuilder() {
            super(new ResourceSerializer());
        }

        public ResourceSerializerBuilder(final ResourceSerializer converter) {
            super(converter);
        }
    }
}
