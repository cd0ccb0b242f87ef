package com.zalnotro.service;

import com.dralanor.c.a.e_2;
import com.dralanor.scratch.data.json.api.i;
import com.dralanor.scratch.core.f.l;
import com.dralanor.scratch.core.operation.retry.c_2;
import com.dralanor.scratch.core.operation.j;
import com.dralanor.scratch.core.operation.m;
import com.dralanor.scratch.core.operation.o;
import com.dralanor.scratch.core.operation.p;
import com.zalnotro.model.AccessToken;
import com.zalnotro.api.model.AccessTokenMapper;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.api.model.AvailabilityWindowMapper;
import com.zalnotro.model.CartBase;
import com.zalnotro.api.model.CartBaseMapper;
import com.zalnotro.model.Category;
import com.zalnotro.model.CategoryMapper;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.api.model.ChecklistSectionMapper;
import com.zalnotro.model.LogoutToken;
import com.zalnotro.api.model.LogoutTokenMapper;
import com.zalnotro.api.model.ProductReview;
import com.zalnotro.api.model.ProductReviewMapper;
import com.zalnotro.api.model.ProductSuggestion;
import com.zalnotro.api.model.ProductSuggestionMapper;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.api.model.RegistryItemMapper;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.api.model.ResourceDetailsMapper;
import com.zalnotro.model.Store;
import com.zalnotro.api.model.StoreMapper;
import com.zalnotro.model.UserBase;
import com.zalnotro.api.model.UserBaseMapper;

import java.util.List;

/**
 * Each method follows one pattern. It builds a request from a path template, three fixed headers
 * and optional named bindings and body, then a task from collaborators looked up in
 * serviceLocator. All tasks use USE_PROTOCOL_CACHE_POLICY, and none overrides it.
 */
public final class ShopApiClient implements StoreApi {

    /**
     * Every method and every helper dereferences serviceLocator, so it has to be non-null from
     * construction on.
     */
    private final e_2 serviceLocator;
    /**
     * Read on every request build, so each task uses the value held when its method runs.
     */
    private String endpoint;

    /**
     * Neither argument is checked here. A null serviceLocator only surfaces on the first method
     * call.
     */
    public ShopApiClient(e_2 serviceLocator, String endpoint) {
        this.serviceLocator = serviceLocator;
        this.endpoint = endpoint;
    }

    // Each helper prefers an injected instance and falls back to a new one.
    private ProductSuggestionMapper.ListParser getSuggestionParser() {
        // The fallback instance is made on each call and not stored, so repeated calls without a
        // binding get distinct instances. A bound instance is returned as the locator gives it.
        ProductSuggestionMapper.ListParser parser = serviceLocator.b(ProductSuggestionMapper.ListParser.class);
        return parser != null ? parser : new ProductSuggestionMapper.ListParser();
    }

    private RegistryItemMapper.ListParser getRegistryItemsParser() {
        RegistryItemMapper.ListParser parser = serviceLocator.b(RegistryItemMapper.ListParser.class);
        return parser != null ? parser : new RegistryItemMapper.ListParser();
    }

    private AccessTokenMapper.ListParser getAccessTokenParser() {
        AccessTokenMapper.ListParser parser = serviceLocator.b(AccessTokenMapper.ListParser.class);
        return parser != null ? parser : new AccessTokenMapper.ListParser();
    }

    /**
     * CartBaseMapper writes cart bodies, while responses go through CartBaseMapper.DocumentParser
     * from getCartParser. The two are looked up separately and can come from different bindings.
     */
    private CartBaseMapper getCartSerializer() {
        CartBaseMapper serializer = serviceLocator.b(CartBaseMapper.class);
        return serializer != null ? serializer : new CartBaseMapper();
    }

    private ResourceDetailsMapper getProductParser() {
        ResourceDetailsMapper parser = serviceLocator.b(ResourceDetailsMapper.class);
        return parser != null ? parser : new ResourceDetailsMapper();
    }

    private RegistryItemMapper getRegistryItemSerializer() {
        RegistryItemMapper serializer = serviceLocator.b(RegistryItemMapper.class);
        return serializer != null ? serializer : new RegistryItemMapper();
    }

    private AccessTokenMapper getAccessTokenSerializer() {
        AccessTokenMapper serializer = serviceLocator.b(AccessTokenMapper.class);
        return serializer != null ? serializer : new AccessTokenMapper();
    }

    private CartBaseMapper.DocumentParser getCartParser() {
        CartBaseMapper.DocumentParser parser = serviceLocator.b(CartBaseMapper.DocumentParser.class);
        return parser != null ? parser : new CartBaseMapper.DocumentParser();
    }

    private AvailabilityWindowMapper.ListParser getRegistryListParser() {
        AvailabilityWindowMapper.ListParser parser = serviceLocator.b(AvailabilityWindowMapper.ListParser.class);
        return parser != null ? parser : new AvailabilityWindowMapper.ListParser();
    }

    /**
     * The same instance type serves as both body serializer and response parser in createRegistry
     * and updateRegistry, each use doing its own lookup.
     */
    private AvailabilityWindowMapper getRegistrySerializer() {
        AvailabilityWindowMapper serializer = serviceLocator.b(AvailabilityWindowMapper.class);
        return serializer != null ? serializer : new AvailabilityWindowMapper();
    }

    private StoreMapper.ListParser getStoreListParser() {
        StoreMapper.ListParser parser = serviceLocator.b(StoreMapper.ListParser.class);
        return parser != null ? parser : new StoreMapper.ListParser();
    }

    private CategoryMapper.ListParser getCategoryListParser() {
        CategoryMapper.ListParser parser = serviceLocator.b(CategoryMapper.ListParser.class);
        return parser != null ? parser : new CategoryMapper.ListParser();
    }

    private LogoutTokenMapper getTokenRevocationSerializer() {
        LogoutTokenMapper serializer = serviceLocator.b(LogoutTokenMapper.class);
        return serializer != null ? serializer : new LogoutTokenMapper();
    }

    private ChecklistSectionMapper.ListParser getChecklistSectionsParser() {
        ChecklistSectionMapper.ListParser parser = serviceLocator.b(ChecklistSectionMapper.ListParser.class);
        return parser != null ? parser : new ChecklistSectionMapper.ListParser();
    }

    private ResourceDetailsMapper.DocumentParser getProductListParser() {
        ResourceDetailsMapper.DocumentParser parser = serviceLocator.b(ResourceDetailsMapper.DocumentParser.class);
        return parser != null ? parser : new ResourceDetailsMapper.DocumentParser();
    }

    private RegistryItemMapper.DocumentParser getRegistryItemsPageParser() {
        RegistryItemMapper.DocumentParser parser = serviceLocator.b(RegistryItemMapper.DocumentParser.class);
        return parser != null ? parser : new RegistryItemMapper.DocumentParser();
    }

    private ProductReviewMapper.ListParser getProductReviewListParser() {
        ProductReviewMapper.ListParser parser = serviceLocator.b(ProductReviewMapper.ListParser.class);
        return parser != null ? parser : new ProductReviewMapper.ListParser();
    }

    /**
     * Used for the body in updateUser, validateUserRegistration and changePassword, and also in
     * the parser position in updateUser.
     */
    private UserBaseMapper getUserSerializer() {
        UserBaseMapper serializer = serviceLocator.b(UserBaseMapper.class);
        return serializer != null ? serializer : new UserBaseMapper();
    }

    /**
     * Same path and parser as fetchSubcategories, but with no parent_id filter.
     */
    @Override
    public j<List<Category>> fetchCategories() {
        // A fresh qualifier is created per call, and every lookup in this method uses that same
        // value. The collaborators and retryPolicy are therefore resolved against the same
        // qualified bindings.
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        // Every request in this class carries the same three headers, Content-Type included even
        // when no body is set. The values are passed through serviceLocator.b().a(...) rather than
        // used as literals.
        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/categories")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(serviceLocator);

        // Nothing is cached in the client. Every call repeats all locator lookups and the endpoint
        // read, and the task is assembled from whatever they return at that moment.
        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getCategoryListParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        // The policy is looked up after the task is built and attached only when bound. With no
        // binding, the task is returned without one. No code in this method rebuilds the request,
        // so the task holds only the single request built above.
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * AccessToken is both the serialized body and the element type of the returned list.
     * AccessTokenMapper writes the body, and AccessTokenMapper.ListParser reads the response.
     */
    @Override
    public j<List<AccessToken>> requestAccessToken(AccessToken token) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        // The body is serialized while this method runs, before the task exists.
        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/oauth/token")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(getAccessTokenSerializer().a( token, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getAccessTokenParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * The parser position gets null, matching the Void result type. LogoutTokenMapper is used here
     * only to serialize the body.
     */
    @Override
    public j<Void> revokeAccessToken(LogoutToken logoutToken) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/oauth/revoke")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(getTokenRevocationSerializer().a( logoutToken, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * getRegistrySerializer() is used twice: once to write the registry body and once in the
     * parser position. AvailabilityWindowMapper must therefore handle both directions. The include
     * list matches updateRegistry and fetchRegistries, so all three ask for the same related
     * records.
     */
    @Override
    public j<AvailabilityWindow> createRegistry(AvailabilityWindow registry) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/registries?include=user,registry_items,registrant_address,co_registrant_address")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(getRegistrySerializer().a( registry, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getRegistrySerializer())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Built with b_2.b and sends data as a serialized body, yet the result is read as a list by
     * RegistryItemMapper.ListParser. registryId fills the {registryId} placeholder by name.
     */
    @Override
    public j<List<RegistryItem>> fetchRegistryItems(RegistryItem data, String registryId) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/registries/{registryId}/registry_items")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("registryId", registryId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(getRegistryItemSerializer().a( data, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getRegistryItemsParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Two path placeholders, each filled by the binding of the same name. The parser position gets
     * null, matching the Void result type, so no response type is mapped here.
     */
    @Override
    public j<Void> updateRegistryItem(RegistryItem data, String registryId, String registryItemId) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.c("/registries/{registryId}/registry_items/{registryItemId}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("registryId", registryId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("registryItemId", registryItemId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(getRegistryItemSerializer().a( data, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Same factory, path and body serializer as updateUser. The dry_run=true query in the template
     * is the only difference in the request. Unlike updateUser, no parser is given and the result
     * is Void.
     */
    @Override
    public j<Void> validateUserRegistration(UserBase data) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/users?dry_run=true")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(getUserSerializer().a( data, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * pageSize and pageIndex go into page[size] and page[number] unchanged. Nothing here clamps or
     * shifts them, so pageIndex must already use the numbering the server expects. The response is
     * read by RegistryItemMapper.DocumentParser into i<RegistryItem>, unlike the plain list
     * returned by fetchRegistryItems. The include list pulls in each item's product, its checklist
     * sections and their parents.
     */
    @Override
    public j<i<RegistryItem>> fetchRegistryItemsPage(String registryId, int pageSize, int pageIndex) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/registries/{registryId}/registry_items?include=product,product.checklist_sections,product.checklist_sections.parent&page[size]={pageSize}&page[number]={pageIndex}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("registryId", registryId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("pageSize", pageSize, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("pageIndex", pageIndex, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getRegistryItemsPageParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * {filters} stands alone after '&' with no key in front of it, so the filters string has to
     * carry its own key=value text. Every other placeholder here sits behind a fixed key.
     */
    @Override
    public j<i<ResourceDetails>> searchProducts(String query, int pageSize, int pageIndex, String sort, String filters) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products?filter[query]={query}&page[size]={pageSize}&page[number]={pageIndex}&sort={sort}&{filters}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("query", query, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("pageSize", pageSize, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("pageIndex", pageIndex, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("sort", sort, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("filters", filters, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getProductListParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Uses b_2.d, which no other method in this class uses. The include list and mapper are the
     * same as createRegistry, and registryId fills the {registryId} placeholder in the path.
     */
    @Override
    public j<AvailabilityWindow> updateRegistry(String registryId, AvailabilityWindow registry) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.d("/registries/{registryId}?include=user,registry_items,registrant_address,co_registrant_address")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("registryId", registryId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(getRegistrySerializer().a( registry, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getRegistrySerializer())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * productId fills the path and feedbackType fills filter[feedback_type]. Both are bound by
     * name, so the names must match the placeholders.
     */
    @Override
    public j<List<ProductReview>> fetchProductReviews(String productId, String feedbackType) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products/{productId}/reviews?filter[feedback_type]={feedbackType}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("productId", productId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("feedbackType", feedbackType, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getProductReviewListParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Same request as searchProducts plus two fixed filters. filter[main_category_id] comes from
     * categoryId, and filter[available_online]=true is hard-coded, so callers cannot drop the
     * online filter through this method. It shares getProductListParser with searchProducts.
     */
    @Override
    public j<i<ResourceDetails>> fetchCategoryProducts(String categoryId, String query, int pageSize, int pageIndex, String sort, String filters) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products?filter[main_category_id]={categoryId}&filter[available_online]=true&filter[query]={query}&page[size]={pageSize}&page[number]={pageIndex}&sort={sort}&{filters}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("categoryId", categoryId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("query", query, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("pageSize", pageSize, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("pageIndex", pageIndex, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("sort", sort, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("filters", filters, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getProductListParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Two-branch shape as in createCart. These requests have no body, so the branches differ only
     * in when the request and task are built. latitude and longitude are bound as doubles, and
     * turning them into text is left to the request builder.
     */
    @Override
    public m<List<Store>> fetchNearbyStores(final double latitude, final double longitude) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            // The template, headers and parser here are repeated in the else branch, so the two
            // copies must be kept equal by hand.
            return new o<List<Store>>(new o.a_2<List<Store>>() {
                @Override
                public m<List<Store>> a() {
                    final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/stores?filter[coordinates]={latitude},{longitude}")
                            .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                            .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                            .a("X-Context", serviceLocator.b().a("{apiContext}"))
                            .a("latitude", latitude, com.dralanor.c.b.a_2.a_3.QUERY)
                            .a("longitude", longitude, com.dralanor.c.b.a_2.a_3.QUERY)
                            .a(serviceLocator);

                    return j.o()
                            .a(serviceLocator.b().a(endpoint))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                            .a(serviceLocator.b(p.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                            .a(serviceLocator.b(l.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                            .a(request)
                            .a(getStoreListParser())
                            .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                            .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                            .a();

                }
            }, retryPolicy);
        } else {
            final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/stores?filter[coordinates]={latitude},{longitude}")
                    .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                    .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                    .a("X-Context", serviceLocator.b().a("{apiContext}"))
                    .a("latitude", latitude, com.dralanor.c.b.a_2.a_3.QUERY)
                    .a("longitude", longitude, com.dralanor.c.b.a_2.a_3.QUERY)
                    .a(serviceLocator);

            return j.o()
                    .a(serviceLocator.b().a(endpoint))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                    .a(serviceLocator.b(p.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                    .a(serviceLocator.b(l.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                    .a(request)
                    .a(getStoreListParser())
                    .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                    .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                    .a();
        }
    }

    /**
     * Returns m rather than j because the retry branch yields an o. Both branches must stay
     * assignable to m<i<CartBase>>. cart is captured by the anonymous callback, so it must not be
     * reassigned in this method.
     */
    @Override
    public m<i<CartBase>> createCart(final CartBase cart) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();
        // retryPolicy is looked up before anything is built, because its presence decides whether
        // the build happens now or inside the callback.
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            // When retryPolicy is bound, the request and task are built inside a(), not here. Each
            // invocation of a() looks up the serializer and parser again and serializes cart
            // again. The unretried branch below serializes it once, at call time.
            return new o<i<CartBase>>(new o.a_2<i<CartBase>>() {
                @Override
                public m<i<CartBase>> a() {
                    final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/carts")
                            .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                            .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                            .a("X-Context", serviceLocator.b().a("{apiContext}"))
                            .a(getCartSerializer().a( cart, "application/vnd.api+json", false, true))
                            .a(serviceLocator);

                    return j.o()
                            .a(serviceLocator.b().a(endpoint))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                            .a(serviceLocator.b(p.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                            .a(serviceLocator.b(l.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                            .a(request)
                            .a(getCartParser())
                            .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                            .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                            .a();

                }
            }, retryPolicy);
        } else {
            // This branch copies the callback body. Any change to the template, headers, body or
            // parser must be made in both places, or retried and unretried calls will send
            // different requests.
            final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/carts")
                    .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                    .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                    .a("X-Context", serviceLocator.b().a("{apiContext}"))
                    .a(getCartSerializer().a( cart, "application/vnd.api+json", false, true))
                    .a(serviceLocator);

            return j.o()
                    .a(serviceLocator.b().a(endpoint))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                    .a(serviceLocator.b(p.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                    .a(serviceLocator.b(l.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                    .a(request)
                    .a(getCartParser())
                    .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                    .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                    .a();
        }
    }

    /**
     * searchQuery is free text placed under filter[address] via the {searchQuery} placeholder.
     * Like the other m-returning methods, it is rebuilt on each invocation of a() when retryPolicy
     * is bound.
     */
    @Override
    public m<List<Store>> fetchStoresByAddress(final String searchQuery) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            return new o<List<Store>>(new o.a_2<List<Store>>() {
                @Override
                public m<List<Store>> a() {
                    final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/stores?filter[address]={searchQuery}")
                            .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                            .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                            .a("X-Context", serviceLocator.b().a("{apiContext}"))
                            .a("searchQuery", searchQuery, com.dralanor.c.b.a_2.a_3.QUERY)
                            .a(serviceLocator);

                    return j.o()
                            .a(serviceLocator.b().a(endpoint))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                            .a(serviceLocator.b(p.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                            .a(serviceLocator.b(l.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                            .a(request)
                            .a(getStoreListParser())
                            .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                            .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                            .a();

                }
            }, retryPolicy);
        } else {
            final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/stores?filter[address]={searchQuery}")
                    .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                    .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                    .a("X-Context", serviceLocator.b().a("{apiContext}"))
                    .a("searchQuery", searchQuery, com.dralanor.c.b.a_2.a_3.QUERY)
                    .a(serviceLocator);

            return j.o()
                    .a(serviceLocator.b().a(endpoint))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                    .a(serviceLocator.b(p.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                    .a(serviceLocator.b(l.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                    .a(request)
                    .a(getStoreListParser())
                    .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                    .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                    .a();
        }
    }

    /**
     * Same two-branch shape as createCart. cartId and cart are captured by the callback, so every
     * invocation of a() fills {cartId} and serializes cart again.
     */
    @Override
    public m<i<CartBase>> updateCart(final String cartId, final CartBase cart) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            return new o<i<CartBase>>(new o.a_2<i<CartBase>>() {
                @Override
                public m<i<CartBase>> a() {
                    final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.c("/carts/{cartId}")
                            .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                            .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                            .a("X-Context", serviceLocator.b().a("{apiContext}"))
                            .a("cartId", cartId, com.dralanor.c.b.a_2.a_3.QUERY)
                            .a(getCartSerializer().a( cart, "application/vnd.api+json", false, true))
                            .a(serviceLocator);

                    return j.o()
                            .a(serviceLocator.b().a(endpoint))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                            .a(serviceLocator.b(p.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                            .a(serviceLocator.b(l.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                            .a(request)
                            .a(getCartParser())
                            .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                            .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                            .a();

                }
            }, retryPolicy);
        } else {
            final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.c("/carts/{cartId}")
                    .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                    .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                    .a("X-Context", serviceLocator.b().a("{apiContext}"))
                    .a("cartId", cartId, com.dralanor.c.b.a_2.a_3.QUERY)
                    .a(getCartSerializer().a( cart, "application/vnd.api+json", false, true))
                    .a(serviceLocator);

            return j.o()
                    .a(serviceLocator.b().a(endpoint))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                    .a(serviceLocator.b(p.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                    .a(serviceLocator.b(l.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                    .a(request)
                    .a(getCartParser())
                    .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                    .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                    .a();
        }
    }

    /**
     * Differs from fetchChecklistSections only by adding products to the include list. Both use
     * the same parser, so it has to accept responses with and without included products.
     */
    @Override
    public j<List<ChecklistSection>> fetchChecklistSectionsWithChildren() {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/checklist_sections?include=children,children.category,products")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getChecklistSectionsParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Uses the same b_2.b factory and /users path as validateUserRegistration, without dry_run.
     * UserBaseMapper both writes the body and sits in the parser position for the UserBase result.
     */
    @Override
    public j<UserBase> updateUser(UserBase data) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/users")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(getUserSerializer().a( data, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getUserSerializer())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * parentId fills filter[parent_id]. The result goes through the same category list parser as
     * fetchCategories.
     */
    @Override
    public j<List<Category>> fetchSubcategories(String parentId) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/categories?filter[parent_id]={parentId}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("parentId", parentId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getCategoryListParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Uses b_2.e, shared only with deleteUser. Both fill their ids from path placeholders and pass
     * null as the parser.
     */
    @Override
    public j<Void> deleteRegistryItem(String registryId, String registryItemId) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.e("/registries/{registryId}/registry_items/{registryItemId}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("registryId", registryId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a("registryItemId", registryItemId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Same parser as fetchChecklistSectionsWithChildren, with products left out of the include
     * list.
     */
    @Override
    public j<List<ChecklistSection>> fetchChecklistSections() {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/checklist_sections?include=children,children.category")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getChecklistSectionsParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * The whole UserBase is serialized as the body, with the same serializer as updateUser. No
     * parser is given, matching the Void result.
     */
    @Override
    public j<Void> changePassword(UserBase data) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.b("/users/password")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(getUserSerializer().a( data, "application/vnd.api+json", false, true))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * The template has a single {productIds} placeholder, so several ids must reach this method
     * already joined into one string. Nothing here splits, joins or counts them.
     */
    @Override
    public m<i<ResourceDetails>> fetchProductsByIds(final String productIds) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            return new o<i<ResourceDetails>>(new o.a_2<i<ResourceDetails>>() {
                @Override
                public m<i<ResourceDetails>> a() {
                    final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products?filter[ids]={productIds}")
                            .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                            .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                            .a("X-Context", serviceLocator.b().a("{apiContext}"))
                            .a("productIds", productIds, com.dralanor.c.b.a_2.a_3.QUERY)
                            .a(serviceLocator);

                    return j.o()
                            .a(serviceLocator.b().a(endpoint))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                            .a(serviceLocator.b(p.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                            .a(serviceLocator.b(l.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                            .a(request)
                            .a(getProductListParser())
                            .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                            .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                            .a();

                }
            }, retryPolicy);
        } else {
            final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products?filter[ids]={productIds}")
                    .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                    .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                    .a("X-Context", serviceLocator.b().a("{apiContext}"))
                    .a("productIds", productIds, com.dralanor.c.b.a_2.a_3.QUERY)
                    .a(serviceLocator);

            return j.o()
                    .a(serviceLocator.b().a(endpoint))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                    .a(serviceLocator.b(p.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                    .a(serviceLocator.b(l.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                    .a(request)
                    .a(getProductListParser())
                    .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                    .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                    .a();
        }
    }

    /**
     * No body and no parser. The Void result means nothing from the response is handed back to the
     * caller through this task's type.
     */
    @Override
    public j<Void> fetchTokenInfo() {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/oauth/token/info")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * include=images is fixed in the template. The same single-item parser is used by
     * fetchProductByUpc, so both return one ResourceDetails.
     */
    @Override
    public j<ResourceDetails> fetchProduct(String productId) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products/{productId}?include=images")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("productId", productId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getProductParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * The include list is the same as createRegistry and updateRegistry, so every registry read or
     * written here comes with the same related records.
     */
    @Override
    public j<List<AvailabilityWindow>> fetchRegistries() {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/registries?include=user,registry_items,registrant_address,co_registrant_address")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getRegistryListParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * query fills filter[query]. Suggestions use their own list parser rather than the product
     * list parser used by searchProducts.
     */
    @Override
    public j<List<ProductSuggestion>> fetchProductSuggestions(String query) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/products/suggestions?filter[query]={query}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("query", query, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getSuggestionParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Like deleteRegistryItem: b_2.e, no body, null parser and a Void result.
     */
    @Override
    public j<Void> deleteUser(String userId) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.e("/users/{userId}")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("userId", userId, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(null)
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * The bound name "upc" has to match the {upc} placeholder in the template, not the Java
     * parameter name productUPC. Renaming one without the other leaves the placeholder unfilled by
     * this binding.
     */
    @Override
    public j<ResourceDetails> fetchProductByUpc(String productUPC) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();

        final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/product_by_upc/{upc}?include=images")
                .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                .a("X-Context", serviceLocator.b().a("{apiContext}"))
                .a("upc", productUPC, com.dralanor.c.b.a_2.a_3.QUERY)
                .a(serviceLocator);

        final j task = j.o()
                .a(serviceLocator.b().a(endpoint))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                .a(serviceLocator.b(p.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                .a(serviceLocator.b(l.class, qualifier))
                .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                .a(request)
                .a(getProductParser())
                .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                .a();

        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            task.a(retryPolicy);
        }
        return task;
    }

    /**
     * Like fetchProductsByIds, all codes arrive in one productUPCs string. Unlike
     * fetchProductByUpc, they go in the upc query parameter rather than the path. Both ask for
     * include=images and use a parser that returns i<ResourceDetails> rather than a single
     * ResourceDetails.
     */
    @Override
    public m<i<ResourceDetails>> fetchProductsByUpc(final String productUPCs) {
        final com.dralanor.c.a.c.a_2 qualifier = com.dralanor.c.a.c.a_2.a();
        final c_2 retryPolicy = serviceLocator.b(c_2.class, qualifier);
        if (retryPolicy != null) {
            return new o<i<ResourceDetails>>(new o.a_2<i<ResourceDetails>>() {
                @Override
                public m<i<ResourceDetails>> a() {
                    final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/product_by_upc?upc={productUPCs}&include=images")
                            .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                            .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                            .a("X-Context", serviceLocator.b().a("{apiContext}"))
                            .a("productUPCs", productUPCs, com.dralanor.c.b.a_2.a_3.QUERY)
                            .a(serviceLocator);

                    return j.o()
                            .a(serviceLocator.b().a(endpoint))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                            .a(serviceLocator.b(p.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                            .a(serviceLocator.b(l.class, qualifier))
                            .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                            .a(request)
                            .a(getProductListParser())
                            .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                            .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                            .a();

                }
            }, retryPolicy);
        } else {
            final com.dralanor.c.b.b_2 request = com.dralanor.c.b.b_2.a("/product_by_upc?upc={productUPCs}&include=images")
                    .a("Accept", serviceLocator.b().a("application/vnd.api+json"))
                    .a("Content-Type", serviceLocator.b().a("application/vnd.api+json"))
                    .a("X-Context", serviceLocator.b().a("{apiContext}"))
                    .a("productUPCs", productUPCs, com.dralanor.c.b.a_2.a_3.QUERY)
                    .a(serviceLocator);

            return j.o()
                    .a(serviceLocator.b().a(endpoint))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.l.class, qualifier))
                    .a(serviceLocator.b(p.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.j.g.class, qualifier))
                    .a(serviceLocator.b(l.class, qualifier))
                    .a(serviceLocator.b(com.dralanor.scratch.core.b.a_2.class, qualifier))
                    .a(request)
                    .a(getProductListParser())
                    .a(serviceLocator.b(com.dralanor.scratch.core.f.a.b_2.class, qualifier))
                    .a(com.dralanor.scratch.core.f.a_2.a_3.USE_PROTOCOL_CACHE_POLICY)
                    .a();
        }
    }

}
