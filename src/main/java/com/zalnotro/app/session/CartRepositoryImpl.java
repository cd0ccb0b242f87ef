/*
 * Turns checklist sections fetched through StoreApi into observable maps of view data.
 * getChecklistGroups starts a fetch and converts each event into a map of groups keyed by section
 * id, with each group's children built by toChecklistChildren. It emits that map on a fresh
 * observable that it returns at once. getChecklistSections returns the task from a different fetch
 * call without starting it.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.result.ChecklistChild;
import com.zalnotro.result.ChecklistChildViewData;
import com.zalnotro.result.ChecklistGroup;
import com.zalnotro.result.ChecklistGroupViewData;
import com.zalnotro.service.StoreApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads checklist sections from StoreApi and turns them into checklist groups keyed by section id.
 */
public class CartRepositoryImpl implements CartRepository {
    private final StoreApi service;

    public CartRepositoryImpl(StoreApi service) {
        this.service = service;
    }

    /**
     * Keys each child by its resource id, so two children with the same id leave only the later
     * one in the map; every child starts as not completed, and its category is read from the
     * child's category relationship.
     */
    private Map<String, ChecklistChild> toChecklistChildren(ToManyRelationship<ChecklistSection> relationship) {
        Map<String, ChecklistChild> children = new HashMap<>();
        for (ToOneRelationship<ChecklistSection> child : relationship) {
            children.put(
                child.getResource().getId(),
                ChecklistChildViewData.builder()
                    .withName(child.getResource().getName())
                    .withCompleted(false)
                    .withCategory(child.getResource().getCategory().getResource())
                    .withPosition(child.getResource().getPosition())
                    .build()
            );
        }
        return children;
    }

    @Override
    public Task<List<ChecklistSection>> getChecklistSections() {
        // This does not call execute, unlike getChecklistGroups; the caller runs the task.
        return service.fetchChecklistSectionsWithChildren();
    }

    @Override
    public Observable<Map<String, ChecklistGroup>> getChecklistGroups() {
        final Task<List<ChecklistSection>> request = service.fetchChecklistSections();
        final BehaviorObservable<Map<String, ChecklistGroup>> result = new BehaviorObservable<>(true);
        request.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<ChecklistSection>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<ChecklistSection>> response) {
                // Each event builds a new map, and a failed event emits an empty map rather than
                // nothing, so subscribers get one emission per event.
                Map<String, ChecklistGroup> items = new HashMap<>();
                if (response.isSuccess()) {
                    for (ChecklistSection section : response.getData()) {
                        // Example: a section with id "s1" and children "c1" and "c2" becomes group
                        // "s1" whose children map has the keys "c1" and "c2".
                        Map<String, ChecklistChild> children = toChecklistChildren(section.getChildren());
                        items.put(
                                section.getId(),
                                ChecklistGroupViewData.builder()
                                        .withId(section.getId())
                                        .withName(section.getName())
                                        .withPosition(section.getPosition())
                                        .withChildren(children)
                                        .build());
                    }
                }
                result.emit(items);
            }
        });
        // The emitter is attached before start, so it is in place from the first event the task
        // produces.
        request.start();
        // Returned before any event need arrive; results only come through this observable.
        return result;
    }

}
