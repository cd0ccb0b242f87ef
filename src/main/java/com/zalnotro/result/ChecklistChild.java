/*
 * Read-only contract for one checklist entry: its name, category, completion flag and sort
 * position.
 */
package com.zalnotro.result;

import com.zalnotro.model.Category;

public abstract class ChecklistChild {
    public abstract String getName();

    public abstract Category getCategory();

    public abstract boolean isCompleted();

    public abstract int getPosition();

}
