/*
 * Abstract checklist group that exposes its children as a map and derives two views from it: the
 * children sorted by position, and the number completed.
 */
package com.zalnotro.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class ChecklistGroup {
    public abstract String getId();

    public abstract String getName();

    public abstract int getPosition();

    public abstract Map<String, ChecklistChild> getChildren();

    public List<ChecklistChild> getSortedChildren() {
        if (getChildren() == null) {
            return Collections.emptyList();
        }
        // Sorting a fresh list leaves the map untouched. Collections.sort is stable, so children
        // with equal positions keep the order in which the map's values came.
        List<ChecklistChild> sortedChildren = new ArrayList<>(getChildren().values());

        Collections.sort(sortedChildren, new Comparator<ChecklistChild>() {
            @Override
            public int compare(ChecklistChild o1, ChecklistChild o2) {
                return Double.compare(o1.getPosition(), o2.getPosition());
            }
        });

        return sortedChildren;
    }

    /**
     * Counts completed children; an empty or null map gives 0.
     */
    public int countCompleted() {
        int sum = 0;
        if (getChildren() == null) {
            return sum;
        }

        for (ChecklistChild item : getChildren().values()) {
            if (item.isCompleted()) {
                sum++;
            }
        }

        return sum;
    }

}
