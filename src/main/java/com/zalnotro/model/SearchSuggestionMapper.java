/*
 * Maps "suggestions" resources to and from JSON:API. readObject builds a SearchSuggestionModel
 * from the text attribute alone, populateResource then copies the id from the resource identifier,
 * and writeFields emits only the text. Relationships are never read, and an empty map is written,
 * so suggestions stand alone. newListConverter wraps this mapper for lists.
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
 * Converts search suggestions of JSON:API type "suggestions" (attribute text, no relationships).
 */
public class SearchSuggestionMapper extends ResourceConverter<SearchSuggestionModel> {
    @Override
    public ResourceIdentifier<SearchSuggestionModel> toIdentifier(SearchSuggestionModel element) {
        // Uses the element's id as stored, so a suggestion that was never populated has a null id
        // in its identifier.
        return new KeyImpl<SearchSuggestionModel>(getTypeName(), element.getId());
    }

    @Override
    public Class<SearchSuggestionModel> getResourceClass() {
        return SearchSuggestionModel.class;
    }

    @Override
    public String getTypeName() {
        return "suggestions";
    }

    @Override
    protected void populateResource(ResourceIdentifier<SearchSuggestionModel> resourceIdentifier, SearchSuggestionModel resource) {
        // The id is set here rather than in readObject, because the attributes contain only text.
        resource.setId(resourceIdentifier.getId());
    }

    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, SearchSuggestionModel resource) {

    }

    @Override
    protected Map<String, RelationshipData> toRelationships(SearchSuggestionModel element) {
        // A new, empty map on each call, so no relationships are ever emitted.
        return new LinkedHashMap<String, RelationshipData>();
    }

    @Override
    protected void writeFields(SearchSuggestionModel suggestion, JsonWriter writer) {
        writer.put("text", suggestion.getText());
    }

    @Override
    protected SearchSuggestionModel readObject(JsonObject objectData) {
        SearchSuggestionModel suggestion = new SearchSuggestionModel();
        // A missing "text" attribute leaves the text as whatever getString returns for it.
        suggestion.setText(objectData.getString("text"));
        return suggestion;
    }

    @Override
    public ListConverter newListConverter() {
        return new SearchSuggestionRequest(this);
    }

    public static class SearchSuggestionRequest extends ListConverter<SearchSuggestionModel> {
        public SearchSuggestionRequest() {
            // The no-argument form creates its own mapper, so it behaves the same as
            // newListConverter().
            super(new SearchSuggestionMapper());
        }

        public SearchSuggestionRequest(SearchSuggestionMapper converter) {
            super(converter);
        }
    }
}
