/*
 * Adapts Address objects to a JSON resource converter under the type name "addresses". The id
 * travels in the resource identifier that keyOf builds, while writeFields and readObject handle
 * the six plain fields. On reading, readObject builds a MutableAddress without an id, and
 * populateResource then sets that id from the identifier through assignId, so both must run before
 * the object is complete. This adapter writes no relationships and ignores incoming ones. The
 * untyped overrides that take data cast it to Address and delegate to a typed protected method.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddressAdapter extends ResourceConverter {
    @Override
    public Class<Address> getResourceClass() {
        return Address.class;
    }

    /**
     * Identifier made from the type name returned by getTypeName() and the address id. data must not be
     * null.
     */
    public ResourceIdentifier<Address> keyOf(final Address data) {
        return new com.dralanor.scratch.jsonapi.impl.KeyImpl<Address>(getTypeName(), data.getId());
    }

    @Override
    public ResourceIdentifier toIdentifier(Object data) {
        // A non-Address argument fails here with ClassCastException before keyOf runs.
        return keyOf((Address) data);
    }

    /**
     * data must be a MutableAddress; any other Address subtype throws ClassCastException here. This is
     * where the id left out by readObject is restored.
     */
    protected void assignId(final ResourceIdentifier<Address> identifier, final Address data) {
        ((MutableAddress)data).setId(identifier.getId());
    }

    @Override
    protected void populateResource(ResourceIdentifier identifier, Object data) {
        assignId(identifier, (Address) data);
    }

    /**
     * Addresses carry no relationships, so any incoming relationship data is dropped without being
     * read.
     */
    protected void readReferences(final ResourceDocument result, final Map<String, com.dralanor.scratch.data.json.api.RelationshipData> relationships, final Address data) {
    }

    @Override
    protected void populateRelationships(ResourceDocument result, Map relationships, Object data) {
        readReferences(result, relationships, (Address) data);
    }

    /**
     * Writes every field except id, which keyOf carries.
     */
    protected void writeFields(final Address data, final com.dralanor.scratch.core.json.JsonWriter meta) {
        meta.put("address1", data.getAddress1());
        meta.put("address2", data.getAddress2());
        meta.put("city", data.getCity());
        meta.put("zipcode", data.getZipcode());
        meta.put("phone", data.getPhone());
        meta.put("state_code", data.getStateCode());
    }

    @Override
    protected void writeFields(Object data, com.dralanor.scratch.core.json.JsonWriter meta) {
        writeFields((Address) data, meta);
    }

    /**
     * Reads the same six keys that writeFields writes, under the same names such as "state_code",
     * so a write followed by a read keeps every field except id.
     */
    protected Address readObject(final JsonObject object) {
        MutableAddress result = new MutableAddress();
        result.setAddress1(object.getString("address1"));
        result.setAddress2(object.getString("address2"));
        result.setCity(object.getString("city"));
        result.setZipcode(object.getString("zipcode"));
        result.setPhone(object.getString("phone"));
        result.setStateCode(object.getString("state_code"));
        return result;
    }

    @Override
    public String getTypeName() {
        return "addresses";
    }

    protected Map<String, com.dralanor.scratch.data.json.api.RelationshipData> createMap(final Address data) {
        // Returns a fresh empty map on each call, so no relationships are written for any address.
        return new LinkedHashMap<String, com.dralanor.scratch.data.json.api.RelationshipData>();
    }

    @Override
    protected Map toRelationships(Object data) {
        return createMap((Address) data);
    }

    @Override
    public ListConverter newListConverter() {
        // The returned builder wraps this same adapter instance, not a new one.
        return newBuilder();
    }

    public AddressAdapterBuilder newBuilder() {
        return new AddressAdapterBuilder(this);
    }

    public static class AddressAdapterBuilder extends ListConverter<Address> {
        public AddressAdapterBuilder() {
            // The no-argument form creates its own AddressAdapter instead of sharing an existing
            // one.
            super(new AddressAdapter());
        }

        public AddressAdapterBuilder(final AddressAdapter converter) {
            super(converter);
        }
    }
}
