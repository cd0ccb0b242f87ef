package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps Address resources of type addresses. The id never goes into the written fields; it travels
 * in the identifier instead.
 */
public class AddressAdapter extends ResourceConverter {
    @Override
    public Class<Address> a() {
        return Address.class;
    }

    /**
     * Identifier made from the type name returned by b() and the address id. data must not be
     * null.
     */
    public ResourceIdentifier<Address> setRegistry(final Address data) {
        return new com.dralanor.scratch.jsonapi.impl.KeyImpl<Address>(b(), data.getId());
    }

    @Override
    public ResourceIdentifier b(Object data) {
        return setRegistry((Address) data);
    }

    /**
     * data must be an Address2; any other Address subtype throws ClassCastException here. This is
     * where the id left out by readMeta is restored.
     */
    protected void assignId(final ResourceIdentifier<Address> identifier, final Address data) {
        ((Address2)data).setId(identifier.c());
    }

    @Override
    protected void a(ResourceIdentifier identifier, Object data) {
        assignId(identifier, (Address) data);
    }

    protected void addAttributes(final ResourceDocument result, final Map<String, com.dralanor.scratch.data.json.api.RelationshipData> relationships, final Address data) {
    }

    @Override
    protected void a(ResourceDocument result, Map relationships, Object data) {
        addAttributes(result, relationships, (Address) data);
    }

    /**
     * Writes every field except id, which setRegistry carries.
     */
    protected void writeFields(final Address data, final com.dralanor.scratch.core.json.JsonWriter meta) {
        meta.a("address1", data.getAddress1());
        meta.a("address2", data.getAddress2());
        meta.a("city", data.getCity());
        meta.a("zipcode", data.getZipcode());
        meta.a("phone", data.getPhone());
        meta.a("state_code", data.getStateCode());
    }

    @Override
    protected void a(Object data, com.dralanor.scratch.core.json.JsonWriter meta) {
        writeFields((Address) data, meta);
    }

    @Override
    protected Object f(JsonObject object) {
        return readMeta(object);
    }

    /**
     * Leaves id unset; assignId fills it from the identifier.
     */
    protected Address readMeta(final JsonObject object) {
        Address2 result = new Address2();
        result.setAddress1(object.b("address1"));
        result.setAddress2(object.b("address2"));
        result.setCity(object.b("city"));
        result.setZipcode(object.b("zipcode"));
        result.setPhone(object.b("phone"));
        result.setStateCode(object.b("state_code"));
        return result;
    }

    @Override
    public String b() {
        return "addresses";
    }

    /**
     * Always empty, so addresses carry no relationships. LinkedHashMap keeps insertion order if
     * entries are added.
     */
    protected Map<String, com.dralanor.scratch.data.json.api.RelationshipData> createMap(final Address data) {
        return new LinkedHashMap<String, com.dralanor.scratch.data.json.api.RelationshipData>();
    }

    @Override
    protected Map c(Object data) {
        return createMap((Address) data);
    }

    @Override
    public ListConverter c() {
        return newBuilder();
    }

    public AddressAdapterBuilder newBuilder() {
        return new AddressAdapterBuilder(this);
    }

    /**
     * The no-argument form wraps a fresh adapter; newBuilder() wraps the adapter it is called on.
     */
    public static class AddressAdapterBuilder extends ListConverter<Address> {
        public AddressAdapterBuilder() {
            super(new AddressAdapter());
        }

        public AddressAdapterBuilder(final AddressAdapter converter) {
            super(converter);
        }
    }
}
