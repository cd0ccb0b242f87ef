package com.zalnotro.core.controller;

import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.result.ChecklistGroup;

import java.util.List;
import java.util.Map;

/**
 * Checklist sections, either as a task or as a map of groups.
 */
public interface CartRepository {
    Task<List<ChecklistSection>> getChecklistSections();

    Observable<Map<String, ChecklistGroup>> getChecklistGroups();
}
