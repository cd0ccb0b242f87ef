/*
 * Expandable list group of SuggestionItem children whose title comes from a ChecklistGroup; a null
 * group yields an empty title and a group id of zero.
 */
package com.zalnotro.babiesrus.checklist.list.section;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.zalnotro.result.ChecklistGroup;

import java.util.List;

public class ChecklistSection extends ExpandableGroup<SuggestionItem> {

    private int groupId;

    public ChecklistSection(ChecklistGroup group, List<SuggestionItem> items) {
        super(group == null ? "" : group.getName(), items);
        groupId = group == null ? 0 : group.countCompleted();
    }

    public int getGroupId() {
        return groupId;
    }
}
