/*
 * Maps checklist sections between JSON:API documents and ChecklistSection objects. On reading,
 * readObject creates a ChecklistSectionData holding the attributes, populateResource sets its id,
 * and populateRelationships links its category, parent, children and products. On writing,
 * writeFields emits the attributes and toRelationships the links, while toIdentifier names a
 * section by type and id. newListConverter hands out a list reader built around this converter.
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
 * Converts checklist sections of JSON:API type "checklist_sections", with relationships category,
 * parent, children and products.
 */
public class ChecklistSectionConverter extends ResourceConverter<ChecklistSection> {
    @Override
    public ResourceIdentifier<ChecklistSection> toIdentifier(ChecklistSection element) {
        return new KeyImpl<ChecklistSection>(getTypeName(), element.getId());
    }

    @Override
    public Class<ChecklistSection> getResourceClass() {
        return ChecklistSection.class;
    }

    @Override
    public String getTypeName() {
        return "checklist_sections";
    }

    /**
     * The cast means every section passed in must be the ChecklistSectionData that readObject
     * creates.
     */
    @Override
    protected void populateResource(ResourceIdentifier<ChecklistSection> resourceIdentifier, ChecklistSection resource) {
        ((ChecklistSectionData) resource).setId(resourceIdentifier.getId());
    }

    @Override
    protected void populateRelationships(ResourceDocument document, Map<String, RelationshipData> parameters, ChecklistSection resource) {
        ChecklistSectionData section = (ChecklistSectionData) resource;
        // Only relationships present in the payload are set; a missing key leaves that field of
        // the section as it was.
        if (parameters.containsKey("category")) {
            section.setCategory(ItemListMapper.<Category>resolveToOne(parameters.get("category").getIdentifier(), document));
        }
        if (parameters.containsKey("parent")) {
            section.setParent(ItemListMapper.<ChecklistSection>resolveToOne(parameters.get("parent").getIdentifier(), document));
        }
        if (parameters.containsKey("children")) {
            // To-many links go through readItems, which gives null when the identifiers list is
            // null; to-one links are resolved against the same document.
            section.setChildren(ItemListMapper.<ChecklistSection>readItems(parameters.get("children").getIdentifiers(), document));
        }
        if (parameters.containsKey("products")) {
            section.setProducts(ItemListMapper.<Product>readItems(parameters.get("products").getIdentifiers(), document));
        }
    }

    @Override
    protected Map<String, RelationshipData> toRelationships(ChecklistSection element) {
        // A LinkedHashMap keeps the relationships in the order category, parent, children,
        // products.
        Map<String, RelationshipData> parameters = new LinkedHashMap<String, RelationshipData>();
        // All four keys are put even when the section's value is null.
        parameters.put("category", wrapToOne(element.getCategory()));
        parameters.put("parent", wrapToOne(element.getParent()));
        parameters.put("children", wrapToMany(element.getChildren()));
        parameters.put("products", wrapToMany(element.getProducts()));
        return parameters;
    }

    @Override
    protected void writeFields(ChecklistSection section, JsonWriter writer) {
        // The attribute names are snake_case and match the keys that readObject reads back.
        writer.put("name", section.getName());
        writer.put("keywords", section.getKeywords());
        writer.put("image_url", section.getImageUrl());
        writer.put("position", section.getPosition());
    }

    @Override
    protected ChecklistSection readObject(JsonObject objectData) {
        // Sets only the attributes; the id and relationships come from populateResource and
        // populateRelationships.
        ChecklistSectionData section = new ChecklistSectionData();
        section.setName(objectData.getString("name"));
        section.setKeywords(objectData.getString("keywords"));
        section.setImageUrl(objectData.getString("image_url"));
        section.setPosition(objectData.getInt("position"));
        return section;
    }

    @Override
    public ListConverter newListConverter() {
        return new ChecklistSectionReader(this);
    }

    /**
     * List reader for section arrays. The no-argument constructor builds its own converter; the
     * other reuses one, as newListConverter does with this converter.
     */
    public static class ChecklistSectionReader extends ListConverter<ChecklistSection> {
        public ChecklistSectionReader() {
            super(new ChecklistSectionConverter());
        }

        public ChecklistSectionReader(ChecklistSectionConverter converter) {
            super(converter);
        }
    }
}
