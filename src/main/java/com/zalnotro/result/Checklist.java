/*
 * Abstract checklist made of groups kept in a map with string keys, plus a helper that returns
 * those groups in order of position.
 */
package com.zalnotro.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class Checklist {
    public abstract Map<String, ChecklistGroup> getGroups();

    public List<ChecklistGroup> getSortedGroups() {
        if (getGroups() == null) {
            return Collections.emptyList();
        }
        // The values are copied into a new list, so sorting never reorders the map. A null map
        // gives an immutable empty list instead.
        List<ChecklistGroup> sortedGroups = new ArrayList<>(getGroups().values());

        Collections.sort(sortedGroups, new Comparator<ChecklistGroup>() {
            @Override
            public int compare(ChecklistGroup o1, ChecklistGroup o2) {
                return Double.compare(o1.getPosition(), o2.getPosition());
            }
        });

        return sortedGroups;
    }
}
