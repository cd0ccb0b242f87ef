/*
 * Fills the AppModule singleton, in one pass of bindAll, with the objects the app resolves at run
 * time. The steps run in this order: the model converters and their registry through
 * ProcessorFactory; helper objects nested in ten of those converters; the platform objects from
 * AppProviders; and finally, as instances, the objects findInstance returns for types AppModule
 * registers by factory. The order matters because several steps read back with findInstance what
 * an earlier step bound.
 */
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

public class ServiceBindings
{
    /**
     * Reads every AppProviders getter exactly once and binds all results onto the singleton. The
     * providers object is not kept after the call returns.
     */
    public static void bindAll(
        AppProviders providers
    )
    {
        // The context is the shared AppModule, so every binding below lands on the same object
        // that every other AppModule.getInstance() caller receives.
        InjectionContext injectionContext = AppModule.getInstance();

        ProcessorFactory processorFactory = new ProcessorFactory();
        // Must come before the nested helpers below. Each helper looks up its outer converter by
        // class, and only this call binds those converters.
        processorFactory.bindChain(injectionContext);

        // Bind the nested converters of the model converters
        injectionContext.bindInstance(
            AccessTokenConverter.AccessTokenConverterFactory.class,
            new AccessTokenConverter.AccessTokenConverterFactory
                (injectionContext.findInstance(AccessTokenConverter.class))
        );
        injectionContext.bindInstance(
            CategoryMapper.CategoryReader.class,
            new CategoryMapper.CategoryReader
                (injectionContext.findInstance(CategoryMapper.class))
        );
        injectionContext.bindInstance(
            ChecklistSectionConverter.ChecklistSectionReader.class,
            new ChecklistSectionConverter.ChecklistSectionReader(
                injectionContext.findInstance(ChecklistSectionConverter.class)
            )
        );
        injectionContext.bindInstance(
            ImageConverter.ImageReader.class,
            new ImageConverter.ImageReader
                (injectionContext.findInstance(ImageConverter.class))
        );
        injectionContext.bindInstance(
            ProductMapper.ProductMapperReader.class,
            new ProductMapper.ProductMapperReader
                (injectionContext.findInstance(ProductMapper.class))
        );
        injectionContext.bindInstance(
            RegistrySerializer.RegistrySerializerBuilder.class,
            new RegistrySerializer.RegistrySerializerBuilder
                (injectionContext.findInstance(RegistrySerializer.class))
        );
        injectionContext.bindInstance(
            RegistryItemSerializer.RegistryItemSerializerBuilder.class,
            new RegistryItemSerializer.RegistryItemSerializerBuilder
                (injectionContext.findInstance(RegistryItemSerializer.class))
        );
        injectionContext.bindInstance(
            ReviewMapper.ReviewRequest.class,
            new ReviewMapper.ReviewRequest
                (injectionContext.findInstance(ReviewMapper.class))
        );
        injectionContext.bindInstance(
            SearchSuggestionMapper.SearchSuggestionRequest.class,
            new SearchSuggestionMapper.SearchSuggestionRequest
                (injectionContext.findInstance(SearchSuggestionMapper.class))
        );
        // These ten helpers are bound under their nested classes, and nothing else in this method
        // looks them up.
        injectionContext.bindInstance(
            UserConverter.UserConverterFactory.class,
            new UserConverter.UserConverterFactory
                (injectionContext.findInstance(UserConverter.class))
        );

        // AppModule.configure pairs this type with ErrorKeyMapperProvider, and the object
        // findInstance returns for it is bound directly under ErrorKeyMapper. The same
        // look-up-then-bind step is used for StoreApi and for the repositories and managers at the
        // end.
        injectionContext.bindInstance(
            ErrorKeyMapper.class,
            injectionContext.findInstance(ErrorKeyMapper.class)
        );

        // Binds delegates and providers
        injectionContext.bindInstance(
            EnvironmentConfig.class, providers.getEnvironment()
        );
        // EnvironmentConfig must be bound just above, because the apiBaseUrl value is read from it
        // with findInstance while the resolver is being built. That key matches the {apiBaseUrl}
        // text AppModule gives ShopApiClient, while apiContext comes straight from the providers.
        injectionContext.bindInstance(
            PlaceholderResolver.class,
            PlaceholderResolver.builder()
                .put
                    (
                        "apiBaseUrl",
                        injectionContext.findInstance(EnvironmentConfig.class).getApiUrl()
                    )
                .put("apiContext", providers.getApiContext())
                .build()
        );
        injectionContext.bindInstance(
            LocaleProvider.class, providers.getLocaleProvider()
        );
        // None of the calls from here through Storage reads another binding, so their order among
        // themselves is not relied on in this method.
        injectionContext.bindInstance(
            NetworkQueue.class, providers.getNetworkQueue()
        );
        injectionContext.bindInstance(
            OperationQueue.class, providers.getOperationQueue()
        );
        injectionContext.bindInstance(
            DispatchQueue.class, providers.getDispatchQueue()
        );
        injectionContext.bindInstance(
            com.dralanor.scratch.core.http.HttpClient.class, providers.getHttpClient()
        );
        injectionContext.bindInstance(
            com.dralanor.scratch.core.timer.TimerFactory.Builder.class, providers.getTimerFactoryBuilder()
        );
        injectionContext.bindInstance(
            com.dralanor.scratch.core.provider.RequestProvider.class, providers.getRequestProvider()
        );
        injectionContext.bindInstance(
            com.dralanor.scratch.core.provider.AuthProvider.class, providers.getAuthProvider()
        );
        injectionContext
            .bindInstance(com.dralanor.scratch.core.storage.KeyValueStore.class, providers.getKeyValueStore());
        injectionContext.bindInstance(
            com.dralanor.scratch.core.storage.Storage.class, providers.getStorage()
        );
        // The cast throws ClassCastException if the object held for HeaderProvider is not a
        // RequestHeaderProvider. In AppModule that type is paired with
        // RequestHeaderProviderFactory.
        injectionContext.bindInstance(
            RequestHeaderProvider.class,
            (RequestHeaderProvider)injectionContext.findInstance(com.dralanor.scratch.core.request.header.HeaderProvider.class)
        );
        // The mapper is bound under the HeaderBuilder interface it implements.
        injectionContext.bindInstance(
            com.dralanor.scratch.core.request.header.HeaderBuilder.class, new ErrorResponseMapper()
        );

        // StoreApi was bound as an instance in AppModule.configure. Here it is looked up and bound
        // again under the same class.
        injectionContext.bindInstance(
            StoreApi.class,
            injectionContext.findInstance(StoreApi.class)
        );

        injectionContext.bindInstance(
            TextLocalizer.class, providers.getTextLocalizer()
        );
        injectionContext.bindInstance(
            com.dralanor.scratch.core.network.ConnectivityProvider.class, providers.getConnectivityProvider()
        );
        // These eleven types are all paired with factories in AppModule.configure. Each is looked
        // up once and the result is bound as an instance under the same class. The lookups run
        // after every converter, helper, platform object and the PlaceholderResolver above has
        // been bound, so all of those bindings already exist when each lookup happens.
        injectionContext.bindInstance(
            SessionManager.class,
            injectionContext.findInstance(SessionManager.class)
        );
        injectionContext.bindInstance(
            LifecycleListener.class,
            injectionContext.findInstance(LifecycleListener.class)
        );
        injectionContext.bindInstance(
            ProductRepository.class,
            injectionContext.findInstance(ProductRepository.class)
        );
        injectionContext.bindInstance(
            CartRepository.class,
            injectionContext.findInstance(CartRepository.class)
        );
        injectionContext.bindInstance(
            AppSettings.class,
            injectionContext.findInstance(AppSettings.class)
        );
        injectionContext.bindInstance(
            ProductApi.class,
            injectionContext.findInstance(ProductApi.class)
        );
        injectionContext.bindInstance(
            WishlistRepository.class,
            injectionContext.findInstance(WishlistRepository.class)
        );
        injectionContext.bindInstance(
            ShoppingCart.class,
            injectionContext.findInstance(ShoppingCart.class)
        );
        injectionContext.bindInstance(
            SessionStore.class,
            injectionContext.findInstance(SessionStore.class)
        );
        injectionContext.bindInstance(
            ChecklistSource.class,
            injectionContext.findInstance(ChecklistSource.class)
        );
        // CartManager is the last lookup, so every other binding made by this method exists by the
        // time it runs.
        injectionContext.bindInstance(
            CartManager.class,
            injectionContext.findInstance(CartManager.class)
        );
    }
}
