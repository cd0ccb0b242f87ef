/*
 * Supplies the checklist view asynchronously through an observable.
 */
package com.zalnotro.service;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.result.Checklist;

public interface ChecklistSource {
    Observable<Checklist> getChecklist();
}
