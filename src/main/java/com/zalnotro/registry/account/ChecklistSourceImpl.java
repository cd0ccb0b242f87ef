/*
 * Produces the checklist view through one observable by chaining three steps on a
 * SequentialOperation. The steps read the checklist groups from the cart repository, mark the
 * entries that the active registry's products cover as completed, and emit the result. Each step
 * hands its value to the next through a BlockFunction callback, and the chain runs on the given
 * operation and dispatch queues. getChecklist returns the observable immediately, and the
 * checklist arrives once the chain has run.
 */
package com.zalnotro.registry.account;

import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.operation.BlockFunction;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.dralanor.scratch.core.operation.SequentialOperation;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.result.Checklist;
import com.zalnotro.result.ChecklistChild;
import com.zalnotro.result.ChecklistChildViewData;
import com.zalnotro.result.ChecklistGroup;
import com.zalnotro.result.ChecklistViewData;
import com.zalnotro.service.ChecklistSource;

import java.util.List;
import java.util.Map;

public class ChecklistSourceImpl implements ChecklistSource {
    private CartRepository cache;
    private ShoppingCart cartService;
    /**
     * Used only as an argument to SequentialOperation, together with scheduler.
     */
    private OperationQueue requestFactory;
    private DispatchQueue scheduler;

    public ChecklistSourceImpl( CartRepository cache, ShoppingCart cartService, OperationQueue requestFactory, DispatchQueue scheduler ) {
        this.cache = cache;
        this.cartService = cartService;
        this.requestFactory = requestFactory;
        this.scheduler = scheduler;
    }

    /**
     * Wraps the repository's group map, keyed by group section id, into a checklist. An empty map
     * is reported as OperationError 300 instead of becoming an empty checklist.
     */
    private void loadChecklist( final BlockFunction.Callback<Checklist> output ) {
        cache.getChecklistGroups()
                .sequential()
                .subscribe( new Observable.Emitter<Map<String, ChecklistGroup>>() {
                    @Override
                    public void emit( Observable.Subscription subscription, Map<String, ChecklistGroup> value ) {
                        if ( value.isEmpty() ) {
                            output.onError( new OperationError( 300, "Checklist error" ) );
                        } else {
                            output.onValue(ChecklistViewData.builder()
                                    .withGroups( value )
                                    .build() );
                        }
                    }
                } );
    }

    /**
     * Changes the checklist's group child maps in place and passes the same instance on. With no
     * active registry, or with a null item list, the checklist passes through unchanged.
     */
    private void resolveItems( final Checklist checklist, final BlockFunction.Callback<Checklist> output ) {
        if ( cartService.getActiveRegistry() == null ) {
            output.onValue( checklist );
            return;
        }

        cartService.loadRegistryItems( cartService.getActiveRegistry() )
                .sequential()
                .subscribe( new Observable.Emitter<List<RegistryItem>>() {
                    @Override
                    public void emit( Observable.Subscription subscription, List<RegistryItem> value ) {
                        if ( value != null ) {
                            for ( RegistryItem item : value ) {
                                // Products with no checklist sections cannot complete any entry
                                // and are skipped.
                                if ( item.getProduct().getResource().getChecklistSections().isEmpty() ) {
                                    continue;
                                }

                                // mark every checklist entry that a registry product covers as completed
                                for ( int k = 0; k < item.getProduct().getResource().getChecklistSections().size(); k++ ) {
                                    ChecklistSection section = item.getProduct().getResource().getChecklistSections().get( k ).getResource();
                                    // Example: a section s2 whose parent is g1 marks child s2 in
                                    // group g1, while a section g1 without a parent looks up child
                                    // g1 inside group g1 itself.
                                    String groupSectionId = section.getParent().getResource() != null
                                            ? ((ChecklistSection) section.getParent().getResource()).getId()
                                            : section.getId();
                                    // A group id that is not among the checklist groups has no
                                    // child to mark.
                                    ChecklistGroup group = checklist.getGroups().get( groupSectionId );
                                    ChecklistChild child = group != null ? group.getChildren().get( section.getId() ) : null;

                                    if ( child != null ) {
                                        // The child is replaced with a completed copy built from
                                        // it rather than being changed in place.
                                        group.getChildren().put( section.getId(),
                                                ChecklistChildViewData.builderFrom( child )
                                                    .withCompleted( true )
                                                    .build() );
                                    }
                                }
                            }
                        }

                        // Called after all items are processed, and also when the item list is
                        // null.
                        output.onValue( checklist );
                    }
                } );
    }

    @Override
    public Observable<Checklist> getChecklist() {
        final BehaviorObservable<Checklist> observable = new BehaviorObservable<Checklist>( true );

        // Steps run in order, each receiving the previous step's value through result.getData().
        new SequentialOperation<Checklist>( Checklist.class, requestFactory, scheduler )
                .then( new BlockFunction<Void, Checklist>() {
                    @Override
                    public void run( EventData<Void> result, BlockFunction.Callback<Checklist> output ) {
                        loadChecklist( output );
                    }
                } )
                .then( new BlockFunction<Checklist, Checklist>() {
                    @Override
                    public void run( EventData<Checklist> result, BlockFunction.Callback<Checklist> output ) {
                        resolveItems( result.getData(), output );
                    }
                } )
                .then( new BlockFunction<Checklist, Checklist>() {
                    @Override
                    public void run( EventData<Checklist> result, BlockFunction.Callback<Checklist> output ) {
                        // The last step only emits and never calls output.
                        observable.emit( result.getData() );
                    }
                } )
                .thenOnEmpty( new BlockFunction<Checklist, Checklist>() {
                    @Override
                    public void run( EventData<Checklist> result, BlockFunction.Callback<Checklist> output ) {
                        // The block given to thenOnEmpty emits null to the same observable, so
                        // subscribers still receive a value when that block runs.
                        observable.emit( (Checklist) null );
                    }
                } )
                .start();

        // Returned before the chain finishes; each call creates a new operation and a new
        // observable.
        return observable;
    }
}
