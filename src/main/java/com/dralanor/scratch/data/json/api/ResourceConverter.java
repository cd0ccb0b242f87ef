/*
 * Parsing starts at the document root: parseDocumentNode reads links, then included resources,
 * then meta, then each primary data entry, and wraps them all in a ResponseImpl. Primary
 * resources, and included ones with a registered converter, go through readResource for
 * identifier, links and relationships, then readIncluded, which calls the hooks readObject,
 * populateResource and populateRelationships before attaching the result. Serialization runs the
 * other way through writeResource and the write hooks, using the JSON factory from
 * ScratchConfiguration, so configure must have been called. DocumentConverter and ListConverter
 * adapt one converter to other parser shapes.
 */
package com.dralanor.scratch.data.json.api;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.core.json.ArrayNode;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.core.json.MutableJsonObject;
import com.dralanor.scratch.core.json.ObjectNode;
import com.dralanor.scratch.core.parser.Converter;
import com.dralanor.scratch.core.parser.DocumentParser;
import com.dralanor.scratch.data.LifecycleHolder;
import com.dralanor.scratch.jsonapi.impl.JsonApiDataImpl;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;
import com.dralanor.scratch.jsonapi.impl.RelationshipImpl;
import com.dralanor.scratch.jsonapi.impl.ResourceFactoryImpl;
import com.dralanor.scratch.jsonapi.impl.ResponseImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts JSON:API documents to and from resources of type T.
 */
public abstract class ResourceConverter<T> extends Converter<T> implements Serializable {

    /**
     * Exposes the owner's full ResourceDocument, with links, meta and included entries, whereas
     * the owner's own parse returns just the primary resource.
     */
    public static class DocumentConverter<T> extends DocumentParser {

        private final ResourceConverter<T> owner;

        public DocumentConverter(ResourceConverter<T> owner) {
            this.owner = owner;
        }

        @Override
        public Object parse(JsonDocument document) {
            return parseDocument(document);
        }

        public ResourceDocument<T> parseDocument(JsonDocument document) {
            return owner.parseDocument(document);
        }
    }

    /**
     * Adapts the owner to a list result: parse returns every primary resource in order through the
     * owner's parseList.
     */
    public static class ListConverter<LT> extends Converter {

        private final ResourceConverter<LT> owner;

        protected ListConverter(ResourceConverter<LT> owner) {
            this.owner = owner;
        }

        @Override
        public Object parse(JsonDocument document) {
            return parseList(document);
        }

        @Override
        public String serialize(Object resource) {
            return serializeList((List) resource);
        }

        public String serializeList(List<LT> resource) {
            return null;
        }

        public List<LT> parseList(JsonDocument document) {
            return owner.parseList(document);
        }
    }

    /**
     * Built during field initialization with this converter as owner, so parsing through it runs
     * this converter's hooks.
     */
    protected DocumentConverter<T> documentConverter = new DocumentConverter<>(this);
    protected ResourceFactory factory = new ResourceFactoryImpl();

    /**
     * Null until setRegistry is called; while it is null, included entries keep their identifier,
     * links and relationships but get no attributes object.
     */
    protected ConverterRegistry registry;

    /**
     * A null document gives null; otherwise the document's single data entry is unwrapped, and a
     * null entry also gives null.
     */
    private T extractPrimary(ResourceDocument<T> document) {
        return document == null ? null : extractPrimary(document.getSingleData());
    }

    private T extractPrimary(ResourceObject<T> data) {
        return data == null ? null : data.getResource();
    }

    /**
     * Returns only the primary resource; links, meta and included entries are read but dropped.
     */
    @Override
    public T parse(JsonDocument document) {
        return extractPrimary(parseDocument(document));
    }

    /**
     * Produces a body shaped like {"data": {"type", "id", "attributes": {...}, "relationships":
     * {...}}}; no links, meta or included section is written.
     */
    @Override
    public String serialize(T resource) {
        ObjectNode root = ScratchConfiguration.getJsonFactory().newObject();
        ObjectNode data = ScratchConfiguration.getJsonFactory().newObject();
        writeResource(data, resource);
        root.put("data", data);

        return root.toString();
    }

    public ListConverter<T> newListConverter() {
        return new ListConverter<>(this);
    }

    /**
     * A null document gives null rather than an empty list.
     */
    public List<T> parseList(JsonDocument document) {
        return extractList(parseDocument(document));
    }

    private List<T> extractList(ResourceDocument<T> document) {
        return document == null ? null : extractList(document.getDataList());
    }

    /**
     * Copies each entry's resource in order, null resources included, into a new mutable list.
     */
    private List<T> extractList(List<ResourceObject<T>> dataCollection) {
        if (dataCollection == null) {
            return null;
        }

        List<T> resources = new ArrayList<>();

        for (ResourceObject<T> entry : dataCollection) {
            resources.add(entry.getResource());
        }

        return resources;
    }

    public ResourceDocument<T> parseDocument(JsonDocument document) {
        if (document == null) {
            return null;
        }

        JsonNode node = document.getRoot();

        return parseDocumentNode(node);
    }

    /**
     * An array "data" gives one entry per element. Anything else is read as one object and wrapped
     * in a one-element list; a null or absent "data" gives no entries.
     */
    public ResourceDocument<T> parseDocumentNode(JsonNode node) {
        List<JsonNode> data;

        if (node.getType("data") == JsonNode.Type.ARRAY) {
            data = node.getArray("data");
        } else if (node.getObject("data") != null) {
            data = Collections.singletonList(node.getObject("data"));
        } else {
            data = Collections.emptyList();
        }

        ResponseImpl<T> response = new ResponseImpl<T>();

        response.setLinks(readLinks(node));
        // Included resources are parsed before the primary entries, so populateRelationships for a
        // primary resource receives a document whose included list is already set; while the
        // included entries themselves are being read, setIncluded has not been called yet.
        response.setIncluded(parseIncluded(node, response));
        response.setMeta(readMeta(node));

        List<ResourceObject<T>> resources = new ArrayList<>();

        // Each entry is parsed with this converter, so every primary entry is built as T whatever
        // its "type" field says.
        for (JsonNode entry : data) {
            ResourceObject<T> resource = parseResource(entry, response);
            resources.add(resource);
        }

        response.setData(Collections.unmodifiableList(resources));

        return response;
    }

    private JsonNode readMeta(JsonNode node) {
        return node.getObject("meta");
    }

    /**
     * Each included entry is read for identifier, links and relationships, and a converter found
     * by its type then builds and attaches its attributes object. Entries whose type has no
     * converter, or all entries when no registry is set, are still added without attributes, and
     * the list keeps the array order.
     */
    protected List<ResourceObject<?>> parseIncluded(JsonNode node, ResourceDocument document) {

        List<JsonNode> included = node.getArray("included");

        List<ResourceObject<?>> include = new ArrayList<>();

        for (JsonNode entry : included) {
            JsonApiDataImpl resource = readResource(entry);
            ResourceConverter converter = null;

            if (registry != null) {
                converter = registry.getConverter(resource.getIdentifier().getType());
            }

            if (converter != null) {
                // The private readIncluded is called on the converter that was found and given
                // that converter again, so the hooks run with its own resource type rather than T.
                converter.readIncluded(entry, document, resource, converter);
            }

            include.add(resource);
        }

        return include;
    }

    /**
     * readResource must run first because resource.getIdentifier and getRelationships are read
     * here; the object is attached only after all hooks and the lifecycle pass have run.
     */
    private <D> void readIncluded(JsonNode entry, ResourceDocument document, JsonApiDataImpl<D> resource, ResourceConverter<D> converter) {
        JsonNode attributes = entry.getObject("attributes");
        D object = converter.readObject(attributes);
        converter.populateResource(resource.getIdentifier(), object);
        converter.populateRelationships(document, resource.getRelationships(), object);

        // Lifecycle-aware resources get one start/stop pass once populated.
        if (object instanceof LifecycleHolder) {
            LifecycleHolder lifecycleHolder = (LifecycleHolder) object;
            lifecycleHolder.getLifecycle().start();
            lifecycleHolder.getLifecycle().stop();
        }

        resource.setAttributes(object);
    }

    public ResourceObject<T> parseResource(JsonNode node, ResourceDocument document) {
        JsonApiDataImpl<T> resource = readResource(node);

        readIncluded(node, document, resource, this);

        return resource;
    }

    private <D> JsonApiDataImpl<D> readResource(JsonNode node) {
        JsonApiDataImpl<D> data = new JsonApiDataImpl<>();

        ResourceIdentifier<D> key = readIdentifier(node);
        Map<String, RelationshipData> relationships = readRelationships(node);

        data.setKey(key);
        data.setLinks(readLinks(node));
        data.setRelationships(relationships);

        return data;
    }

    /**
     * Requires toIdentifier to return a non-null identifier, since writeIdentifier reads its type
     * and id, and toRelationships to return a non-null map, since writeRelationships iterates over
     * it.
     */
    protected void writeResource(ObjectNode node, T resource) {
        writeIdentifier(node, toIdentifier(resource));

        ObjectNode attributes = ScratchConfiguration.getJsonFactory().newObject();
        writeAttributes(resource, attributes);
        node.put("attributes", attributes);

        ObjectNode relationships = ScratchConfiguration.getJsonFactory().newObject();
        writeRelationships(relationships, toRelationships(resource));
        node.put("relationships", relationships);
    }

    // The hooks a subclass overrides; readObject(JsonNode) and writeAttributes pass the call on to
    // the narrower forms.
    protected T readObject(JsonNode attributes) { return readObject((JsonObject) attributes); }

    /**
     * Default parse hook returning null; a subclass overrides this to build T from the attributes
     * object, which may be null.
     */
    protected T readObject(JsonObject attributes) { return null; }

    protected Map<String, RelationshipData> toRelationships(T resource) { return null; }

    /**
     * For primary resources the document already carries links and included entries; relationships
     * is the map read from the entry, and it is empty when the entry has none.
     */
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> relationships, T object) { }

    protected void writeAttributes(T resource, ObjectNode attributes) { writeAttributes(resource, (MutableJsonObject) attributes); }

    protected void writeAttributes(T resource, MutableJsonObject attributes) { writeFields(resource, attributes); }

    /**
     * Last step of the writeAttributes chain; the default writes no fields, leaving "attributes"
     * as an empty object.
     */
    protected void writeFields(T resource, JsonWriter attributes) { }

    /**
     * Receives the identifier read from the entry's "type" and "id" before relationships are
     * populated.
     */
    protected void populateResource(ResourceIdentifier<T> identifier, T object) { }

    public ResourceIdentifier<T> toIdentifier(T resource) { return null; }

    public Class<T> getResourceClass() { return null; }

    public String getTypeName() { return null; }

    /**
     * For example, {"type": "users", "id": "7"} becomes a key with type "users" and id "7"; a null
     * node gives null.
     */
    protected <N> ResourceIdentifier<N> readIdentifier(JsonNode entry) {
        return entry == null ? null : new KeyImpl<N>(entry.getString("type"), entry.getString("id"));
    }

    /**
     * An absent "relationships" object gives an empty map; otherwise a LinkedHashMap keeps the
     * field order, and the result is unmodifiable.
     */
    protected Map<String, RelationshipData> readRelationships(JsonNode node) {
        JsonNode relationships = node.getObject("relationships");

        if (relationships == null) {
            return Collections.emptyMap();
        }

        Map<String, RelationshipData> data = new LinkedHashMap<>();

        for (String name : relationships.getFieldNames()) {
            RelationshipData relationship = readRelationship(relationships.getObject(name));

            data.put(name, relationship);
        }

        return Collections.unmodifiableMap(data);
    }

    /**
     * Same shape as readRelationships: an empty map when absent, otherwise each field read as a
     * string, in field order, in an unmodifiable map.
     */
    protected Map<String, String> readLinks(JsonNode node) {
        JsonNode links = node.getObject("links");

        if (links == null) {
            return Collections.emptyMap();
        }

        Map<String, String> data = new LinkedHashMap<>();

        for (String name : links.getFieldNames()) {
            data.put(name, links.getString(name));
        }

        return Collections.unmodifiableMap(data);
    }

    /**
     * A "data" object becomes the single identifier and leaves the list null; any other type is
     * read as an array into an unmodifiable list and leaves the single identifier null, so one of
     * the two is always null.
     */
    protected RelationshipData readRelationship(JsonNode node) {
        RelationshipImpl relationship = new RelationshipImpl();

        ResourceIdentifier<?> identifier = null;
        List<ResourceIdentifier> identifiers = null;

        if (node.getType("data") == JsonNode.Type.OBJECT) {
            identifier = readIdentifier(node.getObject("data"));
        } else {
            identifiers = new ArrayList<>();

            for (JsonNode current : node.getArray("data")) {
                identifiers.add(readIdentifier(current));
            }

            identifiers = Collections.unmodifiableList(identifiers);
        }

        relationship.setLinks(readLinks(node));
        relationship.setData(identifier);
        relationship.setDataList(identifiers);

        return relationship;
    }

    /**
     * The identifier must be non-null; its type and id are written as given.
     */
    protected void writeIdentifier(ObjectNode node, ResourceIdentifier identifier) {
        node.put("type", identifier.getType());
        node.put("id", identifier.getId());
    }

    protected RelationshipData wrapIdentifier(ResourceIdentifier key) {
        RelationshipImpl relationship = new RelationshipImpl();
        relationship.setData(key);

        return relationship;
    }

    protected RelationshipData wrapToOne(ToOneRelationship relationship) {
        ResourceIdentifier key = null;

        if (relationship != null) {
            key = relationship.getIdentifier();
        }

        return wrapIdentifier(key);
    }

    protected RelationshipData wrapToMany(ToManyRelationship relationship) {
        List<ResourceIdentifier> identifiers = null;

        if (relationship != null) {
            identifiers = relationship.getIdentifiers();
        }

        return wrapIdentifiers(identifiers);
    }

    protected RelationshipData wrapIdentifiers(List<ResourceIdentifier> identifiers) {
        RelationshipImpl relationship = new RelationshipImpl();
        relationship.setDataList(identifiers);

        return relationship;
    }

    /**
     * Entries with a null value are skipped, so that relationship name is left out of the output
     * entirely.
     */
    protected void writeRelationships(ObjectNode node, Map<String, RelationshipData> relationships) {
        for (Map.Entry<String, RelationshipData> entry : relationships.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            ObjectNode objectNode = ScratchConfiguration.getJsonFactory().newObject();
            writeRelationship(objectNode, entry.getValue());

            node.put(entry.getKey(), objectNode);
        }
    }

    /**
     * A non-null identifier list takes precedence: two identifiers give "data":
     * [{type,id},{type,id}], and an empty list gives "data": []. Without a list, the single
     * identifier is written, or a null object node when it is null.
     */
    protected void writeRelationship(ObjectNode node, RelationshipData relationship) {
        if (relationship.getIdentifiers() != null) {
            ArrayNode arrayNode = ScratchConfiguration.getJsonFactory().newArray();

            for (ResourceIdentifier current : relationship.getIdentifiers()) {
                ObjectNode objectNode = ScratchConfiguration.getJsonFactory().newObject();
                writeIdentifier(objectNode, current);
                arrayNode.add(objectNode);
            }

            node.put("data", arrayNode);
        } else {
            ObjectNode objectNode = null;

            if (relationship.getIdentifier() != null) {
                objectNode = ScratchConfiguration.getJsonFactory().newObject();
                writeIdentifier(objectNode, relationship.getIdentifier());
            }

            node.put("data", objectNode);
        }
    }

    public void setRegistry(ConverterRegistry registry) {
        this.registry = registry;
    }
}
