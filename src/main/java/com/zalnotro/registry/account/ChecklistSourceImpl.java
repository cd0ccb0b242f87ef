package com.zalnotro.registry.account;

import com.dralanor.scratch.core.reactive.h;
import com.dralanor.scratch.core.reactive.k;
import com.dralanor.scratch.core.operation.f;
import com.dralanor.scratch.core.operation.g;
import com.dralanor.scratch.core.operation.p;
import com.dralanor.scratch.core.operation.q;
import com.dralanor.scratch.core.operation.v;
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

/**
 * Builds the checklist from cached groups, then marks as completed the entries covered by products
 * in the active registry cart.
 */
public class ChecklistSourceImpl implements ChecklistSource {
    private CartRepository cache;
    private ShoppingCart cartService;
    private p requestFactory;
    private g scheduler;

    public ChecklistSourceImpl( CartRepository cache, ShoppingCart cartService, p requestFactory, g scheduler ) {
        this.cache = cache;
        this.cartService = cartService;
        this.requestFactory = requestFactory;
        this.scheduler = scheduler;
    }

    /**
     * An empty group map is passed on as an error object with code 300 instead of a checklist.
     */
    private void loadChecklist( final f.a_2<Checklist> output ) {
        cache.getCartItemMap()
                .d()
                .b( new h.a_2<Map<String, ChecklistGroup>>() {
                    @Override
                    public void a( h.j subscription, Map<String, ChecklistGroup> value ) {
                        if ( value.isEmpty() ) {
                            output.a( new com.dralanor.scratch.core.j.h( 300, "Checklist error" ) );
                        } else {
                            output.a(ChecklistViewData.builder()
                                    .setGroups( value )
                                    .build() );
                        }
                    }
                } );
    }

    /**
     * Without an active cart, the checklist passes through unchanged. Otherwise each registry
     * product's checklist sections mark the matching child in their group as completed.
     */
    private void resolveItems( final Checklist checklist, final f.a_2<Checklist> output ) {
        if ( cartService.getActiveCart() == null ) {
            output.a( checklist );
            return;
        }

        cartService.getCartLines( cartService.getActiveCart() )
                .d()
                .b( new h.a_2<List<RegistryItem>>() {
                    @Override
                    public void a( h.j subscription, List<RegistryItem> value ) {
                        // A null line list leaves the checklist unchanged but still passes it on.
                        if ( value != null ) {
                            for ( RegistryItem item : value ) {
                                if ( item.getProduct().c().getChecklistSections().isEmpty() ) {
                                    continue;
                                }

                                // mark every checklist entry that a registry product covers as completed
                                for ( int k = 0; k < item.getProduct().c().getChecklistSections().size(); k++ ) {
                                    ChecklistSection section = item.getProduct().c().getChecklistSections().get( k ).c();
                                    // A section belongs to its parent's group, or to its own id
                                    // when it has no parent.
                                    String groupSectionId = section.getParent().c() != null
                                            ? ((ChecklistSection) section.getParent().c()).getId()
                                            : section.getId();
                                    // Every section's group id must be one of the checklist
                                    // groups; otherwise the next line throws NullPointerException.
                                    ChecklistGroup group = checklist.getGroups().get( groupSectionId );
                                    ChecklistChild child = group.getChildren().get( section.getId() );

                                    // Sections without a matching child are skipped. The child is
                                    // replaced by a completed copy rather than changed in place.
                                    if ( child != null ) {
                                        group.getChildren().put( section.getId(),
                                                ChecklistChildViewData.builderFrom( child )
                                                    .setCompleted( true )
                                                    .build() );
                                    }
                                }
                            }
                        }

                        output.a( checklist );
                    }
                } );
    }

    @Override
    public h<Checklist> getChecklist() {
        final k<Checklist> observable = new k<Checklist>( true );

        new v<Checklist>( Checklist.class, requestFactory, scheduler )
                .a( new f<Void, Checklist>() {
                    @Override
                    public void a( q<Void> result, f.a_2<Checklist> output ) {
                        loadChecklist( output );
                    }
                } )
                .a( new f<Checklist, Checklist>() {
                    @Override
                    public void a( q<Checklist> result, f.a_2<Checklist> output ) {
                        resolveItems( result.d(), output );
                    }
                } )
                .a( new f<Checklist, Checklist>() {
                    @Override
                    public void a( q<Checklist> result, f.a_2<Checklist> output ) {
                        observable.a( result.d() );
                    }
                } )
                .b( new f<Checklist, Checklist>() {
                    @Override
                    public void a( q<Checklist> result, f.a_2<Checklist> output ) {
                        observable.a( (Checklist) null );
                    }
                } )
                .b();

        return observable;
    }
}
