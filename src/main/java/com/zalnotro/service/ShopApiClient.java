/*
 * Implements StoreApi by turning each call into a configured network operation against the base
 * URL in endpoint, for categories, products, reviews, stores, carts, registries and their items,
 * checklist sections, users and OAuth tokens. Every method follows one path: it builds an
 * ApiRequest from a path template, three shared headers, values bound to named placeholders and
 * sometimes a serialized body, then hands it to ApiOperation.builder() together with queues, an
 * HTTP client, a header provider, an error mapper and a response converter. All of these come from
 * the shared InjectionContext, and the converters come through private helpers that fall back to a
 * new default instance. When a RetryPolicy is bound, methods returning ApiOperation attach it to
 * the built operation, while methods returning Operation wrap a request-building factory in
 * RetryableOperation.
 */
package com.zalnotro.service;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.http.HttpClient;
import com.dralanor.scratch.core.operation.retry.RetryPolicy;
import com.dralanor.scratch.core.operation.ApiOperation;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.NetworkQueue;
import com.dralanor.scratch.core.operation.RetryableOperation;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.parser.Converter;
import com.dralanor.scratch.core.request.header.HeaderProvider;
import com.zalnotro.model.AccessToken;
import com.zalnotro.model.AccessTokenConverter;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.RegistrySerializer;
import com.zalnotro.model.CartBase;
import com.zalnotro.model.CartMapper;
import com.zalnotro.model.Category;
import com.zalnotro.model.CategoryMapper;
import com.zalnotro.model.ChecklistSection;
import com.zalnotro.model.ChecklistSectionConverter;
import com.zalnotro.model.LogoutToken;
import com.zalnotro.api.model.LogoutTokenMapper;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.ReviewMapper;
import com.zalnotro.model.SearchSuggestionModel;
import com.zalnotro.model.SearchSuggestionMapper;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.model.RegistryItemSerializer;
import com.zalnotro.model.Product;
import com.zalnotro.model.ProductMapper;
import com.zalnotro.model.Store;
import com.zalnotro.model.StoreConverter;
import com.zalnotro.model.UserBase;
import com.zalnotro.model.UserConverter;

import java.util.List;

/**
 * Holds no per-request state: each public method builds a new ApiRequest and a new operation from
 * the two fields and from fresh lookups in the locator. Two calls with the same arguments
 * therefore yield two separate operations that share no request object. Any builder object, such
 * as a queue or client, that they share comes only from what the locator returns. Being final, the
 * class cannot be subclassed, so changing one endpoint means editing its method here.
 */
public final class ShopApiClient implements StoreApi {

    /**
     * Source of every collaborator. It supplies the queues, HTTP client, header provider, error
     * mapper and retry policy through lookups qualified with NoQualifier. It supplies the
     * converters through the unqualified one-argument findInstance used by the helpers. It also
     * provides the placeholder resolver that expands every header value and the base URL. Each
     * request chain also hands it to fillTemplate as its last step, after all values and the body
     * are set.
     */
    private final InjectionContext serviceLocator;
    /**
     * Base URL template for every operation. It is read only when an operation is built, and each
     * build passes it through the placeholder resolver again. The expanded base URL therefore
     * reflects the resolver at build time, not at construction time. In the retrying branches,
     * where building happens inside create(), the expansion is repeated on each create() call.
     */
    private String endpoint;

    /**
     * Stores both arguments without any check. A null serviceLocator is not detected here; the
     * first public method or helper that calls into it would throw a NullPointerException instead.
     * A null endpoint is likewise kept as is and handed to the resolver's expand at the first
     * build.
     */
    public ShopApiClient(InjectionContext serviceLocator, String endpoint) {
        this.serviceLocator = serviceLocator;
        this.endpoint = endpoint;
    }

    // Each helper prefers an injected instance and falls back to a new one.
    private SearchSuggestionMapper.SearchSuggestionRequest getSuggestionParser() {
        SearchSuggestionMapper.SearchSuggestionRequest parser = serviceLocator.findInstance(SearchSuggestionMapper.SearchSuggestionRequest.class);
        return parser != null ? parser : new SearchSuggestionMapper.SearchSuggestionRequest();
    }

    /**
     * Reader for addRegistryItem, whose result is declared as List<RegistryItem>. The paged fetch
     * reads the same kind of records through RegistryItemSerializerBuilder into a ResourceDocument
     * instead. The two registry-item reads can therefore be bound to different instances without
     * affecting each other.
     */
    private RegistryItemSerializer.RegistryItemSerializerFactory getRegistryItemsParser() {
        RegistryItemSerializer.RegistryItemSerializerFactory parser = serviceLocator.findInstance(RegistryItemSerializer.RegistryItemSerializerFactory.class);
        return parser != null ? parser : new RegistryItemSerializer.RegistryItemSerializerFactory();
    }

    private AccessTokenConverter.AccessTokenConverterLoaderFactory getAccessTokenParser() {
        AccessTokenConverter.AccessTokenConverterLoaderFactory parser = serviceLocator.findInstance(AccessTokenConverter.AccessTokenConverterLoaderFactory.class);
        return parser != null ? parser : new AccessTokenConverter.AccessTokenConverterLoaderFactory();
    }

    /**
     * CartMapper writes cart bodies, while responses go through CartMapper.CartReader
     * from getCartParser. The two are looked up separately and can come from different bindings.
     */
    private CartMapper getCartSerializer() {
        CartMapper serializer = serviceLocator.findInstance(CartMapper.class);
        return serializer != null ? serializer : new CartMapper();
    }

    /**
     * Used where the declared result is a single Product, by fetchProduct and fetchProductByUpc.
     * Every call that returns ResourceDocument<Product> goes through getProductListParser instead.
     * A binding for ProductMapper therefore changes only the two single-item fetches.
     */
    private ProductMapper getProductParser() {
        ProductMapper parser = serviceLocator.findInstance(ProductMapper.class);
        return parser != null ? parser : new ProductMapper();
    }

    /**
     * Writes the body for addRegistryItem and updateRegistryItem and is never placed in the parser
     * position. addRegistryItem reads its reply with getRegistryItemsParser, and
     * updateRegistryItem passes no parser at all. A bound RegistryItemSerializer therefore affects
     * what is sent but not what either call returns.
     */
    private RegistryItemSerializer getRegistryItemSerializer() {
        RegistryItemSerializer serializer = serviceLocator.findInstance(RegistryItemSerializer.class);
        return serializer != null ? serializer : new RegistryItemSerializer();
    }

    private AccessTokenConverter getAccessTokenSerializer() {
        AccessTokenConverter serializer = serviceLocator.findInstance(AccessTokenConverter.class);
        return serializer != null ? serializer : new AccessTokenConverter();
    }

    /**
     * Shared by createCart and updateCart in both their retrying and direct branches, so one
     * binding for CartMapper.CartReader reaches all four build sites. In the retrying branches the
     * lookup is repeated each time create() runs, not done once per method call.
     */
    private CartMapper.CartReader getCartParser() {
        CartMapper.CartReader parser = serviceLocator.findInstance(CartMapper.CartReader.class);
        return parser != null ? parser : new CartMapper.CartReader();
    }

    /**
     * Reader for fetchRegistries, the only call declared as List<AvailabilityWindow>. The
     * single-registry calls, createRegistry and updateRegistry, read their reply with
     * RegistrySerializer itself, so these two bindings are independent of each other.
     */
    private RegistrySerializer.RegistrySerializerFactory getRegistryListParser() {
        RegistrySerializer.RegistrySerializerFactory parser = serviceLocator.findInstance(RegistrySerializer.RegistrySerializerFactory.class);
        return parser != null ? parser : new RegistrySerializer.RegistrySerializerFactory();
    }

    private RegistrySerializer getRegistrySerializer() {
        RegistrySerializer serializer = serviceLocator.findInstance(RegistrySerializer.class);
        return serializer != null ? serializer : new RegistrySerializer();
    }

    /**
     * Shared by fetchNearbyStores and fetchStoresByAddress, both declared as List<Store>. In their
     * retrying branches this lookup runs inside create(), so it is repeated each time the factory
     * is asked for a task rather than once per method call.
     */
    private StoreConverter.StoreConverterFactory getStoreListParser() {
        StoreConverter.StoreConverterFactory parser = serviceLocator.findInstance(StoreConverter.StoreConverterFactory.class);
        return parser != null ? parser : new StoreConverter.StoreConverterFactory();
    }

    /**
     * Sits in the parser position for fetchCategories and fetchSubcategories, both declared as
     * List<Category>, and is used nowhere else. Whatever it returns must be a list of Category for
     * the declared result to hold at run time.
     */
    private CategoryMapper.CategoryWriter getCategoryListParser() {
        CategoryMapper.CategoryWriter parser = serviceLocator.findInstance(CategoryMapper.CategoryWriter.class);
        return parser != null ? parser : new CategoryMapper.CategoryWriter();
    }

    /**
     * Only writes the revoke body. revokeAccessToken passes no response parser, so nothing else
     * from LogoutTokenMapper is consulted for that call.
     */
    private LogoutTokenMapper getTokenRevocationSerializer() {
        LogoutTokenMapper serializer = serviceLocator.findInstance(LogoutTokenMapper.class);
        return serializer != null ? serializer : new LogoutTokenMapper();
    }

    /**
     * Shared by both checklist-section fetches. Their include lists differ only in products, so
     * this one reader must accept replies with and without included products.
     */
    private ChecklistSectionConverter.ChecklistSectionReader getChecklistSectionsParser() {
        ChecklistSectionConverter.ChecklistSectionReader parser = serviceLocator.findInstance(ChecklistSectionConverter.ChecklistSectionReader.class);
        return parser != null ? parser : new ChecklistSectionConverter.ChecklistSectionReader();
    }

    /**
     * Reader for every call declared as ResourceDocument<Product>: searchProducts,
     * fetchCategoryProducts, fetchProductsByIds and fetchProductsByUpc. Changing what it yields
     * changes the run-time result of all four. The compiler checks none of them, because each
     * builder chain is used through the raw ApiOperation type.
     */
    private ProductMapper.ProductMapperReader getProductListParser() {
        ProductMapper.ProductMapperReader parser = serviceLocator.findInstance(ProductMapper.ProductMapperReader.class);
        return parser != null ? parser : new ProductMapper.ProductMapperReader();
    }

    private RegistryItemSerializer.RegistryItemSerializerBuilder getRegistryItemsPageParser() {
        RegistryItemSerializer.RegistryItemSerializerBuilder parser = serviceLocator.findInstance(RegistryItemSerializer.RegistryItemSerializerBuilder.class);
        return parser != null ? parser : new RegistryItemSerializer.RegistryItemSerializerBuilder();
    }

    /**
     * Used only by fetchProductReviews, whose result is declared as List<ResourceDetails>.
     */
    private ReviewMapper.ReviewRequest getProductReviewListParser() {
        ReviewMapper.ReviewRequest parser = serviceLocator.findInstance(ReviewMapper.ReviewRequest.class);
        return parser != null ? parser : new ReviewMapper.ReviewRequest();
    }

    /**
     * Used by three calls as the body writer: validateUserRegistration, changePassword and
     * updateUser. For updateUser it also sits in the parser position. A bound UserConverter
     * therefore shapes what all three send, and for updateUser also the UserBase that comes back.
     */
    private UserConverter getUserSerializer() {
        UserConverter serializer = serviceLocator.findInstance(UserConverter.class);
        return serializer != null ? serializer : new UserConverter();
    }

    /**
     * Fetches the full category list with no bound values in the path. fetchSubcategories builds
     * the same kind of request with a parent_id filter and reads it with the same reader. Only the
     * filter separates the two.
     */
    @Override
    public ApiOperation<List<Category>> fetchCategories() {
        // Obtained once per method and passed to every infrastructure lookup below, the
        // RetryPolicy lookup included. The converter helpers call the one-argument findInstance
        // instead, so the qualifier applies to queues, client, header provider, error mapper and
        // retry policy but not to converters or serializers.
        final NoQualifier qualifier = NoQualifier.get();

        // Every request in this class carries the same three headers, Content-Type included even
        // when no body is set. The values are passed through the placeholder resolver rather than
        // used as literals.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/categories")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .fillTemplate(serviceLocator);

        // Declared with the raw ApiOperation type, so the builder result is assigned and returned
        // as ApiOperation<List<Category>> by unchecked conversion. The compiler therefore never
        // ties the parser to the declared element type; keeping them in step is up to each method.
        // Each lookup in the chain goes to the builder exactly as returned, null included. Every
        // operation in the class uses the same USE_PROTOCOL_CACHE_POLICY constant, so a cache
        // change must be repeated in each chain.
        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getCategoryListParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        // The retry lookup comes after the operation is built and only decides whether
        // setRetryPolicy is called on it. The request, body and parser are therefore fixed once,
        // for whatever retries the operation performs. The Operation-returning methods instead
        // pass the policy to RetryableOperation along with a factory that builds a new request
        // each time.
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * AccessToken is both the serialized body and the element type of the returned list.
     * AccessTokenConverter writes the body, and AccessTokenConverter.AccessTokenConverterLoaderFactory reads the response.
     */
    @Override
    public ApiOperation<List<AccessToken>> requestAccessToken(AccessToken token) {
        final NoQualifier qualifier = NoQualifier.get();

        // serialize(token) is evaluated while this method runs, before the operation exists. Any
        // exception from the serializer therefore reaches the caller of requestAccessToken instead
        // of surfacing when the operation runs. The same holds for every method here that builds
        // its body outside a factory.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/oauth/token")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .withBody(getAccessTokenSerializer().serialize(token))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getAccessTokenParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        // When no RetryPolicy is bound, the token request is returned without setRetryPolicy ever
        // being called. Retry behavior then is whatever the builder leaves in place.
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * POSTs the LogoutToken to the revoke path and declares a Void result. No response converter
     * is passed, so the caller receives no parsed body. Whether the call succeeded is reported
     * through the operation and the bound error mapper alone.
     */
    @Override
    public ApiOperation<Void> revokeAccessToken(LogoutToken logoutToken) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/oauth/revoke")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .withBody(getTokenRevocationSerializer().serialize(logoutToken))
                .fillTemplate(serviceLocator);

        // The cast gives the null argument the static type Converter<?>, and the builder receives
        // it as the parser. Each of the seven methods that declare Void uses this same argument:
        // revokeAccessToken, updateRegistryItem, validateUserRegistration, deleteRegistryItem,
        // changePassword, fetchTokenInfo and deleteUser.
        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * getRegistrySerializer() is used twice: once to write the registry body and once in the
     * parser position. RegistrySerializer must therefore handle both directions. The include
     * list matches updateRegistry and fetchRegistries, so all three ask for the same related
     * records.
     */
    @Override
    public ApiOperation<AvailabilityWindow> createRegistry(AvailabilityWindow registry) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/registries?include=user,registry_items,registrant_address,co_registrant_address")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .withBody(getRegistrySerializer().serialize(registry))
                .fillTemplate(serviceLocator);

        // getRegistrySerializer() is called here a second time, so a second lookup takes place.
        // With no binding, this means a second default RegistrySerializer, separate from the one
        // that wrote the body. Its output must be a single AvailabilityWindow, matching the
        // declared result.
        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getRegistrySerializer())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Built with ApiRequest.post and sends data as a serialized body, yet the result is read as a list by
     * RegistryItemSerializer.RegistryItemSerializerFactory. registryId fills the {registryId} placeholder by name.
     */
    @Override
    public ApiOperation<List<RegistryItem>> addRegistryItem(RegistryItem data, String registryId) {
        final NoQualifier qualifier = NoQualifier.get();

        // registryId is bound with Binding.QUERY even though its placeholder sits in the path.
        // Every id in this class is bound the same way, whatever its position in the template.
        // With registryId "r7", {registryId} receives "r7" and the serialized item is posted to
        // that registry's registry_items path.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/registries/{registryId}/registry_items")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("registryId", registryId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .withBody(getRegistryItemSerializer().serialize(data))
                .fillTemplate(serviceLocator);

        // Reads the reply with the factory reader into List<RegistryItem>. updateRegistryItem
        // sends the same kind of body through the same serializer but reads nothing back.
        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getRegistryItemsParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * PUTs one registry item, addressed by both ids, with the item serialized as the body. The
     * result is Void because no parser is set, so a caller that needs the stored item has to read
     * it again, for instance through fetchRegistryItemsPage.
     */
    @Override
    public ApiOperation<Void> updateRegistryItem(RegistryItem data, String registryId, String registryItemId) {
        final NoQualifier qualifier = NoQualifier.get();

        // Two placeholders are filled by name, so each bindValue name must match the brace text in
        // the template exactly. With registryId "r7" and registryItemId "i2", {registryId}
        // receives "r7" and {registryItemId} receives "i2". deleteRegistryItem binds the same two
        // names against the same template.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.put("/registries/{registryId}/registry_items/{registryItemId}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("registryId", registryId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("registryItemId", registryItemId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .withBody(getRegistryItemSerializer().serialize(data))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Sends the user through the same serializer and path as updateUser, but with dry_run=true
     * fixed in the template, and keeps no response body. The outcome reaches the caller only as
     * success or failure of the operation, with errors mapped by the HeaderBuilder found for
     * withErrorMapper.
     */
    @Override
    public ApiOperation<Void> validateUserRegistration(UserBase data) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/users?dry_run=true")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .withBody(getUserSerializer().serialize(data))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * pageSize and pageIndex go into page[size] and page[number] unchanged. Nothing here clamps or
     * shifts them, so pageIndex must already use the numbering the server expects. The response is
     * read by RegistryItemSerializer.RegistryItemSerializerBuilder into ResourceDocument<RegistryItem>, unlike the plain list
     * returned by addRegistryItem. The include list pulls in each item's product, its checklist
     * sections and their parents.
     */
    @Override
    public ApiOperation<ResourceDocument<RegistryItem>> fetchRegistryItemsPage(String registryId, int pageSize, int pageIndex) {
        final NoQualifier qualifier = NoQualifier.get();

        // Worked example: with registryId "r7", pageSize 25 and pageIndex 3, the three
        // placeholders receive "r7", 25 and 3. That gives r7's registry_items path with
        // page[size]=25 and page[number]=3 after the fixed include list. The two ints go to
        // bindValue as given, with no range check, so zero or negative values are sent unchanged.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/registries/{registryId}/registry_items?include=product,product.checklist_sections,product.checklist_sections.parent&page[size]={pageSize}&page[number]={pageIndex}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("registryId", registryId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("pageSize", pageSize, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("pageIndex", pageIndex, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getRegistryItemsPageParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Product search with paging and sort. query, sort and filters are bound as given. {filters}
     * stands after a bare & with no key of its own, so filters must already hold one or more
     * key=value pairs joined by &, such as a=1&b=2. searchProducts and fetchCategoryProducts share
     * the reader and the result type; only the fixed category and availability filters separate
     * them.
     */
    @Override
    public ApiOperation<ResourceDocument<Product>> searchProducts(String query, int pageSize, int pageIndex, String sort, String filters) {
        final NoQualifier qualifier = NoQualifier.get();

        // Five placeholders, five bindValue calls. pageSize and pageIndex pass through unchanged,
        // as in fetchRegistryItemsPage. No method here checks sort against a list of allowed
        // values, so any string the caller passes is placed after sort=.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products?filter[query]={query}&page[size]={pageSize}&page[number]={pageIndex}&sort={sort}&{filters}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("query", query, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("pageSize", pageSize, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("pageIndex", pageIndex, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("sort", sort, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("filters", filters, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getProductListParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Uses ApiRequest.patch, which no other method in this class uses. The include list and mapper are the
     * same as createRegistry, and registryId fills the {registryId} placeholder in the path.
     */
    @Override
    public ApiOperation<AvailabilityWindow> updateRegistry(String registryId, AvailabilityWindow registry) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.patch("/registries/{registryId}?include=user,registry_items,registrant_address,co_registrant_address")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("registryId", registryId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .withBody(getRegistrySerializer().serialize(registry))
                .fillTemplate(serviceLocator);

        // As in createRegistry, getRegistrySerializer() is looked up again for the parser. The
        // reply is therefore read by a RegistrySerializer into the same AvailabilityWindow type
        // the body was written from, with the same include list.
        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getRegistrySerializer())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * GETs the reviews of one product, filtered by feedback type. productId fills the path and
     * feedbackType the filter[feedback_type] value; with "p1" and "t", the two placeholders
     * receive those strings. The reply is read into List<ResourceDetails> by the review reader,
     * the only caller of getProductReviewListParser.
     */
    @Override
    public ApiOperation<List<ResourceDetails>> fetchProductReviews(String productId, String feedbackType) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products/{productId}/reviews?filter[feedback_type]={feedbackType}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("productId", productId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("feedbackType", feedbackType, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getProductReviewListParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Same query, paging, sort and free-form filters as searchProducts, plus two fixed filters.
     * main_category_id comes from categoryId, and available_online is written as true in the
     * template. A caller cannot turn the availability filter off through this method, and filters
     * cannot replace it, because it is part of the fixed text.
     */
    @Override
    public ApiOperation<ResourceDocument<Product>> fetchCategoryProducts(String categoryId, String query, int pageSize, int pageIndex, String sort, String filters) {
        final NoQualifier qualifier = NoQualifier.get();

        // Six placeholders are bound by name. {filters} again has no key and is inserted after a
        // bare &, so the rule from searchProducts applies here as well.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products?filter[main_category_id]={categoryId}&filter[available_online]=true&filter[query]={query}&page[size]={pageSize}&page[number]={pageIndex}&sort={sort}&{filters}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("categoryId", categoryId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("query", query, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("pageSize", pageSize, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("pageIndex", pageIndex, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("sort", sort, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("filters", filters, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getProductListParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Returns Operation so that either branch fits the declared type: a RetryableOperation when a
     * RetryPolicy is bound, or a plain ApiOperation built once otherwise. The two branches build
     * identical requests and operations. Any change to the path, headers, bindings or parser must
     * therefore be made in both.
     */
    @Override
    public Operation<List<Store>> fetchNearbyStores(final double latitude, final double longitude) {
        final NoQualifier qualifier = NoQualifier.get();
        // Here the retry lookup comes first, because its result decides how the operation is
        // built. The ApiOperation-returning methods look it up only after building.
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            // latitude and longitude are final so that the anonymous factory can capture them.
            // create() reads those captured values each time it runs, so every task it builds
            // carries the same coordinates.
            return new RetryableOperation<List<Store>>(new RetryableOperation.Factory<List<Store>>() {
                @Override
                public Task<List<Store>> create() {
                    // The template joins the two coordinates with a literal comma into one
                    // filter[coordinates] value. For latitude 48.1 and longitude 11.6, the bound
                    // values fill {latitude} and {longitude} on either side of that comma,
                    // latitude first. Both are doubles, so swapping the two names in bindValue
                    // would swap the coordinates without any compile error.
                    final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/stores?filter[coordinates]={latitude},{longitude}")
                            .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                            .bindValue("latitude", latitude, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                            .bindValue("longitude", longitude, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                            .fillTemplate(serviceLocator);

                    // The built ApiOperation is returned as the Task the factory must supply.
                    // setRetryPolicy is never called on it; the policy goes to the
                    // RetryableOperation constructor instead.
                    return ApiOperation.builder()
                            .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                            .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                            .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                            .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                            .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                            .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                            .withRequest(request)
                            .withParser(getStoreListParser())
                            .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                            .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                            .build();

                }
            }, retryPolicy);
        } else {
            // Direct branch: with no RetryPolicy bound, the request is built once at call time,
            // and the returned ApiOperation never has a retry policy set on it.
            final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/stores?filter[coordinates]={latitude},{longitude}")
                    .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                    .bindValue("latitude", latitude, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                    .bindValue("longitude", longitude, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                    .fillTemplate(serviceLocator);

            return ApiOperation.builder()
                    .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                    .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                    .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                    .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                    .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                    .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                    .withRequest(request)
                    .withParser(getStoreListParser())
                    .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                    .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                    .build();
        }
    }

    /**
     * Returns Task rather than ApiOperation because the retry branch yields a RetryableOperation. Both branches must stay
     * assignable to Task<ResourceDocument<CartBase>>. cart is captured by the anonymous callback, so it must not be
     * reassigned in this method.
     */
    @Override
    public Operation<ResourceDocument<CartBase>> createCart(final CartBase cart) {
        final NoQualifier qualifier = NoQualifier.get();
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            // When retryPolicy is bound, the request and task are built inside create(), not here.
            // Each invocation of create() looks up the serializer and parser again and serializes cart
            // again. The unretried branch below serializes it once, at call time.
            return new RetryableOperation<ResourceDocument<CartBase>>(new RetryableOperation.Factory<ResourceDocument<CartBase>>() {
                @Override
                public Task<ResourceDocument<CartBase>> create() {
                    // cart is serialized inside create(), so each factory call serializes the
                    // state the object has at that moment. Mutating cart after createCart returns
                    // therefore changes the bodies of later tasks but not of tasks already built.
                    final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/carts")
                            .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                            .withBody(getCartSerializer().serialize(cart))
                            .fillTemplate(serviceLocator);

                    // getCartParser() reads the reply into ResourceDocument<CartBase>. Both this
                    // branch and the direct one use that reader, and updateCart uses it too.
                    return ApiOperation.builder()
                            .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                            .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                            .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                            .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                            .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                            .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                            .withRequest(request)
                            .withParser(getCartParser())
                            .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                            .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                            .build();

                }
            }, retryPolicy);
        } else {
            // Direct branch: serialize(cart) runs now, so a serializer exception reaches the
            // caller of createCart. In the retrying branch, the same exception would arise inside
            // create() instead.
            final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/carts")
                    .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                    .withBody(getCartSerializer().serialize(cart))
                    .fillTemplate(serviceLocator);

            return ApiOperation.builder()
                    .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                    .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                    .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                    .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                    .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                    .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                    .withRequest(request)
                    .withParser(getCartParser())
                    .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                    .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                    .build();
        }
    }

    /**
     * searchQuery is free text placed under filter[address] via the {searchQuery} placeholder.
     * Like the other Task-returning methods, it is rebuilt on each invocation of create() when retryPolicy
     * is bound.
     */
    @Override
    public Operation<List<Store>> fetchStoresByAddress(final String searchQuery) {
        final NoQualifier qualifier = NoQualifier.get();
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            return new RetryableOperation<List<Store>>(new RetryableOperation.Factory<List<Store>>() {
                @Override
                public Task<List<Store>> create() {
                    // searchQuery is bound as given: no trimming, empty check or null check
                    // happens here. An empty or null searchQuery is passed straight to bindValue.
                    final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/stores?filter[address]={searchQuery}")
                            .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                            .bindValue("searchQuery", searchQuery, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                            .fillTemplate(serviceLocator);

                    return ApiOperation.builder()
                            .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                            .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                            .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                            .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                            .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                            .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                            .withRequest(request)
                            .withParser(getStoreListParser())
                            .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                            .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                            .build();

                }
            }, retryPolicy);
        } else {
            // Builds the same request as the factory above. Edits to the path, headers or binding
            // have to be applied to both.
            final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/stores?filter[address]={searchQuery}")
                    .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                    .bindValue("searchQuery", searchQuery, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                    .fillTemplate(serviceLocator);

            return ApiOperation.builder()
                    .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                    .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                    .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                    .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                    .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                    .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                    .withRequest(request)
                    .withParser(getStoreListParser())
                    .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                    .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                    .build();
        }
    }

    /**
     * Same two-branch shape as createCart. cartId and cart are captured by the callback, so every
     * invocation of create() fills {cartId} and serializes cart again.
     */
    @Override
    public Operation<ResourceDocument<CartBase>> updateCart(final String cartId, final CartBase cart) {
        final NoQualifier qualifier = NoQualifier.get();
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            return new RetryableOperation<ResourceDocument<CartBase>>(new RetryableOperation.Factory<ResourceDocument<CartBase>>() {
                @Override
                public Task<ResourceDocument<CartBase>> create() {
                    // PUTs the full cart to the cart's own path, unlike createCart, which POSTs to
                    // /carts without an id. With cartId "c9", {cartId} receives "c9" each time
                    // create() runs.
                    final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.put("/carts/{cartId}")
                            .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                            .bindValue("cartId", cartId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                            .withBody(getCartSerializer().serialize(cart))
                            .fillTemplate(serviceLocator);

                    return ApiOperation.builder()
                            .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                            .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                            .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                            .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                            .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                            .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                            .withRequest(request)
                            .withParser(getCartParser())
                            .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                            .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                            .build();

                }
            }, retryPolicy);
        } else {
            // Direct branch: cartId is bound and cart serialized once, at call time, so serializer
            // exceptions reach the caller of updateCart.
            final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.put("/carts/{cartId}")
                    .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                    .bindValue("cartId", cartId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                    .withBody(getCartSerializer().serialize(cart))
                    .fillTemplate(serviceLocator);

            return ApiOperation.builder()
                    .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                    .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                    .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                    .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                    .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                    .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                    .withRequest(request)
                    .withParser(getCartParser())
                    .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                    .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                    .build();
        }
    }

    /**
     * Differs from fetchChecklistSections only by adding products to the include list. Each
     * section therefore comes with its products as well as its children and their categories. Both
     * calls use the same reader and return List<ChecklistSection>.
     */
    @Override
    public ApiOperation<List<ChecklistSection>> fetchChecklistSectionsWithChildren() {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/checklist_sections?include=children,children.category,products")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getChecklistSectionsParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Uses the same ApiRequest.post factory and /users path as validateUserRegistration, without dry_run.
     * UserConverter both writes the body and sits in the parser position for the UserBase result.
     */
    @Override
    public ApiOperation<UserBase> updateUser(UserBase data) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/users")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .withBody(getUserSerializer().serialize(data))
                .fillTemplate(serviceLocator);

        // getUserSerializer() is looked up a second time for the parser. With no binding, this
        // yields a second UserConverter, separate from the one that wrote the body. Its output
        // must be a single UserBase.
        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getUserSerializer())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Lists the categories whose parent_id equals parentId; with "c1", {parentId} receives "c1".
     * It uses the same reader as fetchCategories, so both return List<Category> in the same shape.
     */
    @Override
    public ApiOperation<List<Category>> fetchSubcategories(String parentId) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/categories?filter[parent_id]={parentId}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("parentId", parentId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getCategoryListParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Uses ApiRequest.delete, shared only with deleteUser. Both fill their ids from path placeholders and pass
     * null as the parser.
     */
    @Override
    public ApiOperation<Void> deleteRegistryItem(String registryId, String registryItemId) {
        final NoQualifier qualifier = NoQualifier.get();

        // Binds both ids against the same path template as updateRegistryItem. Only the verb
        // differs, and this call sets no body.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.delete("/registries/{registryId}/registry_items/{registryItemId}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("registryId", registryId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .bindValue("registryItemId", registryItemId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Includes children and their categories but not products. fetchChecklistSectionsWithChildren
     * is the variant that also embeds products.
     */
    @Override
    public ApiOperation<List<ChecklistSection>> fetchChecklistSections() {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/checklist_sections?include=children,children.category")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getChecklistSectionsParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Posts the user, as written by UserConverter, to /users/password and reads no response. No
     * other value is bound or sent, so every field the request needs must already be inside data.
     */
    @Override
    public ApiOperation<Void> changePassword(UserBase data) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.post("/users/password")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .withBody(getUserSerializer().serialize(data))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * productIds is one String, bound whole into filter[ids]. This method neither splits nor joins
     * ids, so the caller must pass them already in the list form the request needs. Like the other
     * Operation-returning methods, it has a retrying branch and a direct branch that must stay
     * identical.
     */
    @Override
    public Operation<ResourceDocument<Product>> fetchProductsByIds(final String productIds) {
        final NoQualifier qualifier = NoQualifier.get();
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            return new RetryableOperation<ResourceDocument<Product>>(new RetryableOperation.Factory<ResourceDocument<Product>>() {
                @Override
                public Task<ResourceDocument<Product>> create() {
                    final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products?filter[ids]={productIds}")
                            .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                            .bindValue("productIds", productIds, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                            .fillTemplate(serviceLocator);

                    return ApiOperation.builder()
                            .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                            .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                            .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                            .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                            .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                            .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                            .withRequest(request)
                            .withParser(getProductListParser())
                            .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                            .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                            .build();

                }
            }, retryPolicy);
        } else {
            final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products?filter[ids]={productIds}")
                    .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                    .bindValue("productIds", productIds, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                    .fillTemplate(serviceLocator);

            return ApiOperation.builder()
                    .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                    .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                    .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                    .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                    .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                    .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                    .withRequest(request)
                    .withParser(getProductListParser())
                    .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                    .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                    .build();
        }
    }

    /**
     * GETs token information with no bound values and a null parser, so the Void result carries no
     * data and only success or failure reaches the caller. No token is bound or sent in a body
     * here. The request carries just the three shared headers plus whatever the bound
     * HeaderProvider adds.
     */
    @Override
    public ApiOperation<Void> fetchTokenInfo() {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/oauth/token/info")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * include=images is fixed in the template. The same single-item parser is used by
     * fetchProductByUpc, so both return one Product.
     */
    @Override
    public ApiOperation<Product> fetchProduct(String productId) {
        final NoQualifier qualifier = NoQualifier.get();

        // productId fills the path segment; with "p1", {productId} receives "p1", and
        // include=images stays fixed after it.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products/{productId}?include=images")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("productId", productId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getProductParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Lists registries with the same include list as createRegistry and updateRegistry. It reads
     * the reply with RegistrySerializerFactory into a list rather than with RegistrySerializer.
     */
    @Override
    public ApiOperation<List<AvailabilityWindow>> fetchRegistries() {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/registries?include=user,registry_items,registrant_address,co_registrant_address")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getRegistryListParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * query is bound as given into filter[query] on the suggestions path. The reply is read by
     * getSuggestionParser, the only caller of that helper, into List<SearchSuggestionModel>.
     */
    @Override
    public ApiOperation<List<SearchSuggestionModel>> fetchProductSuggestions(String query) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/products/suggestions?filter[query]={query}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("query", query, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getSuggestionParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Like deleteRegistryItem: ApiRequest.delete, no body, null parser and a Void result.
     */
    @Override
    public ApiOperation<Void> deleteUser(String userId) {
        final NoQualifier qualifier = NoQualifier.get();

        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.delete("/users/{userId}")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("userId", userId, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser((Converter<?>) null)
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    @Override
    public ApiOperation<Product> fetchProductByUpc(String productUPC) {
        final NoQualifier qualifier = NoQualifier.get();

        // The placeholder is named upc while the parameter is productUPC. The first argument of
        // bindValue, not the Java parameter name, is what must match the braces in the template.
        final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/product_by_upc/{upc}?include=images")
                .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                .bindValue("upc", productUPC, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                .fillTemplate(serviceLocator);

        final ApiOperation task = ApiOperation.builder()
                .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                .withRequest(request)
                .withParser(getProductParser())
                .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                .build();

        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            task.setRetryPolicy(retryPolicy);
        }
        return task;
    }

    /**
     * Like fetchProductsByIds, all codes arrive in one productUPCs string. Unlike
     * fetchProductByUpc, they go in the upc query parameter rather than the path. Both ask for
     * include=images and use a parser that returns ResourceDocument<Product> rather than a single
     * Product.
     */
    @Override
    public Operation<ResourceDocument<Product>> fetchProductsByUpc(final String productUPCs) {
        final NoQualifier qualifier = NoQualifier.get();
        final RetryPolicy retryPolicy = serviceLocator.findInstance(RetryPolicy.class, qualifier);
        if (retryPolicy != null) {
            return new RetryableOperation<ResourceDocument<Product>>(new RetryableOperation.Factory<ResourceDocument<Product>>() {
                @Override
                public Task<ResourceDocument<Product>> create() {
                    // productUPCs is bound under its own name into the upc query value. As with
                    // fetchProductsByIds, the string is passed whole, so any separator between
                    // codes comes from the caller.
                    final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/product_by_upc?upc={productUPCs}&include=images")
                            .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                            .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                            .bindValue("productUPCs", productUPCs, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                            .fillTemplate(serviceLocator);

                    return ApiOperation.builder()
                            .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                            .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                            .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                            .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                            .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                            .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                            .withRequest(request)
                            .withParser(getProductListParser())
                            .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                            .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                            .build();

                }
            }, retryPolicy);
        } else {
            // Direct branch, identical to the factory's request. Edits must be applied to both
            // branches.
            final com.dralanor.scratch.core.request.ApiRequest request = com.dralanor.scratch.core.request.ApiRequest.get("/product_by_upc?upc={productUPCs}&include=images")
                    .withHeader("Accept", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("Content-Type", serviceLocator.getPlaceholderResolver().expand("application/vnd.api+json"))
                    .withHeader("X-Context", serviceLocator.getPlaceholderResolver().expand("{apiContext}"))
                    .bindValue("productUPCs", productUPCs, com.dralanor.scratch.core.request.ApiRequest.Binding.QUERY)
                    .fillTemplate(serviceLocator);

            return ApiOperation.builder()
                    .withBaseUrl(serviceLocator.getPlaceholderResolver().expand(endpoint))
                    .withNetworkQueue(serviceLocator.findInstance(NetworkQueue.class, qualifier))
                    .withOperationQueue(serviceLocator.findInstance(OperationQueue.class, qualifier))
                    .withDispatchQueue(serviceLocator.findInstance(DispatchQueue.class, qualifier))
                    .withHttpClient(serviceLocator.findInstance(HttpClient.class, qualifier))
                    .withHeaderProvider(serviceLocator.findInstance(HeaderProvider.class, qualifier))
                    .withRequest(request)
                    .withParser(getProductListParser())
                    .withErrorMapper(serviceLocator.findInstance(com.dralanor.scratch.core.request.header.HeaderBuilder.class, qualifier))
                    .withCachePolicy(com.dralanor.scratch.core.request.Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY)
                    .build();
        }
    }

}
