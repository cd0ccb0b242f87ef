package com.zalnotro.model;

/**
 * A search suggestion of type "suggestions": the text to search.
 */
public class SearchSuggestionModel extends Resource {
    String id;
    String text;

    public void setId(String id) { this.id = id; }
    public void setText(String text) { this.text = text; }

    @Override public String getId() { return id; }
    public String getText() { return text; }
    public String text() { return text; }
}
