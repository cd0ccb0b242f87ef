package com.zalnotro.model;

import com.dralanor.scratch.core.f.e_2;
import com.dralanor.scratch.core.g.c_2;
import com.dralanor.scratch.core.g.f;
import com.dralanor.scratch.core.g.h;
import com.dralanor.scratch.core.h_2;

/**
 * Maps a SerializableModel to and from a keyed record. The writer and reader must use the same
 * keys. stateCode travels under state_code.
 */
public class AddressConverter extends e_2 {
    public static c_2 writeAddress(SerializableModel m, h builder) {
        h_2.a(builder);
        // A null model gives null here, so toJson(null) ends in a NullPointerException from
        // toString().
        if (m == null) {
            return null;
        } else {
            builder.a("address1", m.getAddress1());
            builder.a("address2", m.getAddress2());
            builder.a("city", m.getCity());
            builder.a("zipcode", m.getZipcode());
            builder.a("phone", m.getPhone());
            builder.a("state_code", m.getStateCode());
            builder.a("id", m.getId());
            return builder;
        }
    }

    /**
     * Always builds an AddressAttributes, whatever type was written. Null input gives null.
     */
    public static SerializableModel readAddress(c_2 object) {
        if (object == null) {
            return null;
        } else {
            AddressAttributes m = new AddressAttributes();
            m.setAddress1(object.b("address1"));
            m.setAddress2(object.b("address2"));
            m.setCity(object.b("city"));
            m.setZipcode(object.b("zipcode"));
            m.setPhone(object.b("phone"));
            m.setStateCode(object.b("state_code"));
            m.setId(object.b("id"));
            return m;
        }
    }

    public static c_2 toData(SerializableModel m) {
        return writeAddress(m, com.dralanor.scratch.a_2.a().b());
    }

    @Override
    public Object a(f value) {
        return fromSource(value);
    }

    public String toJson(SerializableModel m) {
        return toData(m).toString();
    }

    @Override
    public String a(Object m) {
        return toJson((SerializableModel) m);
    }

    public SerializableModel fromSource(f value) {
        return readAddress(value.a());
    }
}
