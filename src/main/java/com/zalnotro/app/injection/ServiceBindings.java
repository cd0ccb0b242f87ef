package com.zalnotro.app.injection;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.PlaceholderResolver;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.NetworkQueue;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.zalnotro.app.AppModule;
import com.zalnotro.app.ErrorResponseMapper;
import com.zalnotro.app.ProcessorFactory;
import com.zalnotro.config.environment.EnvironmentConfig;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.LifecycleListener;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ProductRepository;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.core.controller.WishlistRepository;
import com.zalnotro.errors.mapping.ErrorKeyMapper;
import com.zalnotro.headers.RequestHeaderProvider;
import com.zalnotro.model.AccessTokenConverter;
import com.zalnotro.model.CategoryMapper;
import com.zalnotro.model.ChecklistSectionConverter;
import com.zalnotro.model.ImageConverter;
import com.zalnotro.model.ProductMapper;
import com.zalnotro.model.RegistryItemSerializer;
import com.zalnotro.model.RegistrySerializer;
import com.zalnotro.model.ReviewMapper;
import com.zalnotro.model.SearchSuggestionMapper;
import com.zalnotro.model.UserConverter;
import com.zalnotro.service.CartManager;
import com.zalnotro.service.ChecklistSource;
import com.zalnotro.service.LocaleProvider;
import com.zalnotro.service.SessionStore;
import com.zalnotro.service.StoreApi;
import com.zalnotro.service.TextLocalizer;

/**
 * Fills the AppModule singleton with three groups: the converter chain, the converters' nested
 * readers and builders, and the objects supplied by AppProviders.
 */
public class ServiceBindings
{
    /**
     * Each getter of providers is called once here, and its result is passed straight to a.
     */
    public static void bindAll(
        AppProviders providers
    )
    {
        InjectionContext injectionContext = AppModule.getInstance();

        ProcessorFactory processorFactory = new ProcessorFactory();
        // This must run before the lookups below. Each nested reader or builder is built from a
        // converter fetched by class, and bindChain is where those converters get bound.
        processorFactory.bindChain(injectionContext);

        // Bind the nested converters of the model converters
        injectionContext.a(
            AccessTokenConverter.AccessTokenConverterFactory.class,
            new AccessTokenConverter.AccessTokenConverterFactory
                (injectionContext.b(AccessTokenConverter.class))
        );
        injectionContext.a(
            CategoryMapper.CategoryReader.class,
            new CategoryMapper.CategoryReader
                (injectionContext.b(CategoryMapper.class))
        );
        injectionContext.a(
            ChecklistSectionConverter.ChecklistSectionReader.class,
            new ChecklistSectionConverter.ChecklistSectionReader(
                injectionContext.b(ChecklistSectionConverter.class)
            )
        );
        injectionContext.a(
            ImageConverter.ImageReader.class,
            new ImageConverter.ImageReader
                (injectionContext.b(ImageConverter.class))
        );
        injectionContext.a(
            ProductMapper.ProductMapperReader.class,
            new ProductMapper.ProductMapperReader
                (injectionContext.b(ProductMapper.class))
        );
        injectionContext.a(
            RegistrySerializer.RegistrySerializerBuilder.class,
            new RegistrySerializer.RegistrySerializerBuilder
                (injectionContext.b(RegistrySerializer.class))
        );
        injectionContext.a(
            RegistryItemSerializer.RegistryItemSerializerBuilder.class,
            new RegistryItemSerializer.RegistryItemSerializerBuilder
                (injectionContext.b(RegistryItemSerializer.class))
        );
        injectionContext.a(
            ReviewMapper.ReviewRequest.class,
            new ReviewMapper.ReviewRequest
                (injectionContext.b(ReviewMapper.class))
        );
        injectionContext.a(
            SearchSuggestionMapper.SearchSuggestionRequest.class,
            new SearchSuggestionMapper.SearchSuggestionRequest
                (injectionContext.b(SearchSuggestionMapper.class))
        );
        injectionContext.a(
            UserConverter.UserConverterFactory.class,
            new UserConverter.UserConverterFactory
                (injectionContext.b(UserConverter.class))
        );

        injectionContext.a(
            ErrorKeyMapper.class,
            injectionContext.b(ErrorKeyMapper.class)
        );

        // Binds delegates and providers
        injectionContext.a(
            EnvironmentConfig.class, providers.getEnvironment()
        );
        // This reads back the EnvironmentConfig bound just above, so that binding must stay first.
        // The "apiBaseUrl" key matches the placeholder passed to ShopApiClient in AppModule.
        // "apiContext" takes the string from providers.getApiContext().
        injectionContext.a(
            PlaceholderResolver.class,
            PlaceholderResolver.builder()
                .put
                    (
                        "apiBaseUrl",
                        injectionContext.b(EnvironmentConfig.class).getApiUrl()
                    )
                .put("apiContext", providers.getApiContext())
                .build()
        );
        // getEndpointProvider fills LocaleProvider, and further down getAppConfig fills
        // TextLocalizer. The getter names differ from the types they are bound under.
        injectionContext.a(
            LocaleProvider.class, providers.getEndpointProvider()
        );
        injectionContext.a(
            NetworkQueue.class, providers.getLocationProvider()
        );
        injectionContext.a(
            OperationQueue.class, providers.getSessionProvider()
        );
        injectionContext.a(
            DispatchQueue.class, providers.getConfigProvider()
        );
        injectionContext.a(
            com.dralanor.scratch.core.http.HttpClient.class, providers.getHttpClientProvider()
        );
        injectionContext.a(
            com.dralanor.scratch.core.timer.TimerFactory.Builder.class, providers.getCacheProvider()
        );
        injectionContext.a(
            com.dralanor.scratch.core.provider.RequestProvider.class, providers.getRequestProvider()
        );
        injectionContext.a(
            com.dralanor.scratch.core.provider.AuthProvider.class, providers.getAuthProvider()
        );
        injectionContext
            .a(com.dralanor.scratch.core.storage.KeyValueStore.class, providers.getClockProvider());
        injectionContext.a(
            com.dralanor.scratch.core.storage.Storage.class, providers.getStorageProvider()
        );
        // The cast throws ClassCastException if the object held for HeaderProvider is not a
        // RequestHeaderProvider. In AppModule that type is paired with
        // RequestHeaderProviderFactory.
        injectionContext.a(
            RequestHeaderProvider.class,
            (RequestHeaderProvider)injectionContext.b(com.dralanor.scratch.core.request.header.HeaderProvider.class)
        );
        // The mapper is bound under the b_2 interface it implements.
        injectionContext.a(
            com.dralanor.scratch.core.request.header.HeaderBuilder.class, new ErrorResponseMapper()
        );

        injectionContext.a(
            StoreApi.class,
            injectionContext.b(StoreApi.class)
        );

        injectionContext.a(
            TextLocalizer.class, providers.getAppConfig()
        );
        injectionContext.a(
            com.dralanor.scratch.core.network.ConnectivityProvider.class, providers.getLoggerProvider()
        );
        injectionContext.a(
            SessionManager.class,
            injectionContext.b(SessionManager.class)
        );
        injectionContext.a(
            LifecycleListener.class,
            injectionContext.b(LifecycleListener.class)
        );
        injectionContext.a(
            ProductRepository.class,
            injectionContext.b(ProductRepository.class)
        );
        injectionContext.a(
            CartRepository.class,
            injectionContext.b(CartRepository.class)
        );
        injectionContext.a(
            AppSettings.class,
            injectionContext.b(AppSettings.class)
        );
        injectionContext.a(
            ProductApi.class,
            injectionContext.b(ProductApi.class)
        );
        injectionContext.a(
            WishlistRepository.class,
            injectionContext.b(WishlistRepository.class)
        );
        injectionContext.a(
            ShoppingCart.class,
            injectionContext.b(ShoppingCart.class)
        );
        injectionContext.a(
            SessionStore.class,
            injectionContext.b(SessionStore.class)
        );
        injectionContext.a(
            ChecklistSource.class,
            injectionContext.b(ChecklistSource.class)
        );
        injectionContext.a(
            CartManager.class,
            injectionContext.b(CartManager.class)
        );
    }
}
