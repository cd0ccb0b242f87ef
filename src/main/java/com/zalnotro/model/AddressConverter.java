/*
 * Converts a SerializableModel address to and from a flat JSON object with the keys address1,
 * address2, city, zipcode, phone, state_code and id. Unlike in AddressAdapter, id is written and
 * read here as an ordinary field, and reading always yields an AddressAttributes. parse and
 * serialize are the untyped entry points; they go through fromSource and toJson to the static
 * readAddress and writeAddress.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.parser.Converter;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.core.Preconditions;

public class AddressConverter extends Converter {
    public static JsonObject writeAddress(SerializableModel m, JsonWriter builder) {
        Preconditions.checkNotNull(builder);
        // builder is checked before this test, so it is checked even when m is null.
        if (m == null) {
            return null;
        } else {
            builder.put("address1", m.getAddress1());
            builder.put("address2", m.getAddress2());
            builder.put("city", m.getCity());
            builder.put("zipcode", m.getZipcode());
            builder.put("phone", m.getPhone());
            builder.put("state_code", m.getStateCode());
            builder.put("id", m.getId());
            return builder;
        }
    }

    public static SerializableModel readAddress(JsonObject object) {
        if (object == null) {
            return null;
        } else {
            AddressAttributes m = new AddressAttributes();
            m.setAddress1(object.getString("address1"));
            m.setAddress2(object.getString("address2"));
            m.setCity(object.getString("city"));
            m.setZipcode(object.getString("zipcode"));
            m.setPhone(object.getString("phone"));
            m.setStateCode(object.getString("state_code"));
            m.setId(object.getString("id"));
            return m;
        }
    }

    public static JsonObject toData(SerializableModel m) {
        return writeAddress(m, com.dralanor.scratch.ScratchConfiguration.getJsonFactory().newObject());
    }

    @Override
    public Object parse(JsonDocument value) {
        return fromSource(value);
    }

    public String toJson(SerializableModel m) {
        // m must not be null: toData returns null for it, and calling toString on that throws
        // NullPointerException.
        return toData(m).toString();
    }

    @Override
    public String serialize(Object m) {
        return toJson((SerializableModel) m);
    }

    public SerializableModel fromSource(JsonDocument value) {
        // If getRoot returns null, readAddress's null branch makes the result null.
        return readAddress(value.getRoot());
    }
}
