package com.zalnotro.babiesrus.checklist.list.section;

/**
 * One checklist item of a section: its title, the category its products are listed under, and
 * whether the registry already covers it.
 */
public class SuggestionItem {
    private final String title;
    private final String categoryId;
    private final String categoryName;
    private final boolean completed;

    public SuggestionItem(String title, String categoryId, String categoryName, boolean completed) {
        this.title = title;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.completed = completed;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isCompleted() {
        return completed;
    }
}
