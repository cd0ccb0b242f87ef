package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.b_2;
import com.dralanor.scratch.data.json.api.f;
import com.dralanor.scratch.data.json.api.i;
import com.dralanor.scratch.core.g.c_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps Address resources of type addresses. The id never goes into the written fields; it travels
 * in the identifier instead.
 */
public class AddressAdapter extends f {
    @Override
    public Class<Address> a() {
        return Address.class;
    }

    /**
     * Identifier made from the type name returned by b() and the address id. data must not be
     * null.
     */
    public b_2<Address> setRegistry(final Address data) {
        return new com.dralanor.scratch.c.a.a.a.c_2<Address>(b(), data.getId());
    }

    @Override
    public b_2 b(Object data) {
        return setRegistry((Address) data);
    }

    /**
     * data must be an Address2; any other Address subtype throws ClassCastException here. This is
     * where the id left out by readMeta is restored.
     */
    protected void assignId(final b_2<Address> identifier, final Address data) {
        ((Address2)data).setId(identifier.c());
    }

    @Override
    protected void a(b_2 identifier, Object data) {
        assignId(identifier, (Address) data);
    }

    protected void addAttributes(final i result, final Map<String, com.dralanor.scratch.c.a.a.h> relationships, final Address data) {
    }

    @Override
    protected void a(i result, Map relationships, Object data) {
        addAttributes(result, relationships, (Address) data);
    }

    /**
     * Writes every field except id, which setRegistry carries.
     */
    protected void writeFields(final Address data, final com.dralanor.scratch.core.g.h meta) {
        meta.a("address1", data.getAddress1());
        meta.a("address2", data.getAddress2());
        meta.a("city", data.getCity());
        meta.a("zipcode", data.getZipcode());
        meta.a("phone", data.getPhone());
        meta.a("state_code", data.getStateCode());
    }

    @Override
    protected void a(Object data, com.dralanor.scratch.core.g.h meta) {
        writeFields((Address) data, meta);
    }

    @Override
    protected Object f(c_2 object) {
        return readMeta(object);
    }

    /**
     * Leaves id unset; assignId fills it from the identifier.
     */
    protected Address readMeta(final c_2 object) {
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
    protected Map<String, com.dralanor.scratch.c.a.a.h> createMap(final Address data) {
        return new LinkedHashMap<String, com.dralanor.scratch.c.a.a.h>();
    }

    @Override
    protected Map c(Object data) {
        return createMap((Address) data);
    }

    @Override
    public f.a_2 c() {
        return newBuilder();
    }

    public AddressAdapterBuilder newBuilder() {
        return new AddressAdapterBuilder(this);
    }

    /**
     * The no-argument form wraps a fresh adapter; newBuilder() wraps the adapter it is called on.
     */
    public static class AddressAdapterBuilder extends f.a_2<Address> {
        public AddressAdapterBuilder() {
            super(new AddressAdapter());
        }

        public AddressAdapterBuilder(final AddressAdapter converter) {
            super(converter);
        }
    }
}
