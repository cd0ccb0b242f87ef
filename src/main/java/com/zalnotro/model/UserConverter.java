/*
 * Maps users to and from resource documents of type users, reading into UserImpl while typed as
 * UserBase. writeFields and readObject share four snake_case keys for the names, email and
 * password. The id travels on the resource identifier: toIdentifier builds it, and
 * populateResource copies it back. It offers a DocumentConverter wrapper and a ListConverter
 * wrapper, and newListConverter returns the list one bound to this instance.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceConverter;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.jsonapi.impl.KeyImpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserConverter extends ResourceConverter<UserBase> {
    /**
     * Pairs the users type name with the user's id; a null element throws NullPointerException.
     */
    public ResourceIdentifier<UserBase> toIdentifier(UserBase element) {
        return new KeyImpl<UserBase>(getTypeName(), element.getId());
    }

    @Override
    public Class<UserBase> getResourceClass() {
        return UserBase.class;
    }

    /**
     * The cast relies on readObject, which always creates a UserImpl; any other UserBase throws
     * ClassCastException.
     */
    @Override
    protected void populateResource(ResourceIdentifier<UserBase> resourceIdentifier, UserBase resource) {
        ((UserImpl) resource).setId(resourceIdentifier.getId());
    }

    /**
     * Empty because users have no relationships, matching the empty map from toRelationships.
     */
    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, UserBase resource) {

    }

    /**
     * Keys must match those read in readObject, or a written value will not read back.
     */
    @Override
    protected void writeFields(UserBase model, JsonWriter json) {
        json.put("first_name", model.getFirstName());
        json.put("last_name", model.getLastName());
        json.put("email", model.getEmail());
        json.put("password", model.getPassword());
    }

    public String getTypeName() {
        return "users";
    }

    @Override
    protected Map<String, RelationshipData> toRelationships(UserBase element) {
        return new LinkedHashMap<String, RelationshipData>();
    }

    /**
     * Goes through createFactory, so the list wrapper shares this converter.
     */
    public ListConverter newListConverter() {
        return createFactory();
    }

    public UserConverterLoaderFactory createFactory() {
        return new UserConverterLoaderFactory(this);
    }

    /**
     * The no-argument constructor makes its own UserConverter; the other wraps the one given.
     */
    public static class UserConverterFactory extends DocumentConverter<UserBase> {
        public UserConverterFactory() {
            super(new UserConverter());
        }

        public UserConverterFactory(UserConverter converter) {
            super(converter);
        }
    }

    /**
     * Returned by newListConverter, which passes this converter in.
     */
    public static class UserConverterLoaderFactory extends ListConverter<UserBase> {
        public UserConverterLoaderFactory() {
            super(new UserConverter());
        }

        public UserConverterLoaderFactory(UserConverter converter) {
            super(converter);
        }
    }

    @Override
    protected UserBase readObject(JsonObject jsonObject) {
        // The id is not read here; populateResource sets it from the identifier.
        UserImpl user = new UserImpl();
        user.setFirstName(jsonObject.getString("first_name"));
        user.setLastName(jsonObject.getString("last_name"));
        user.setEmail(jsonObject.getString("email"));
        user.setPassword(jsonObject.getString("password"));
        return user;
    }
}
