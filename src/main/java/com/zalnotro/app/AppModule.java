/*
 * Holds the application's single injection context and, in configure, pairs each injectable type
 * with the factory object that supplies it. getInstance creates the one AppModule lazily under a
 * class lock. ServiceBindings.bindAll takes that same instance, adds converters and platform
 * objects to it, and reads back through findInstance several of the types registered here, using
 * the same classes as keys. StoreApi is the one type bound as a ready object rather than a
 * factory, and that object receives the module itself.
 */
package com.zalnotro.app;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.LifecycleListener;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ProductRepository;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.core.controller.RecentSearchesStore;
import com.zalnotro.core.controller.ReviewRepository;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.core.controller.WishlistRepository;
import com.zalnotro.app.session.AccountRepositoryProvider;
import com.zalnotro.app.session.CartProvider;
import com.zalnotro.app.session.ShoppingCartProvider;
import com.zalnotro.app.session.CartRepositoryFactory;
import com.zalnotro.app.session.LifecycleListenerFactory;
import com.zalnotro.app.session.ProductApiFactory;
import com.zalnotro.app.session.ProductRepositoryFactory;
import com.zalnotro.app.session.ProductSearchProvider;
import com.zalnotro.app.session.RecentScansStoreFactory;
import com.zalnotro.app.session.StoreLocatorProvider;
import com.zalnotro.app.session.StoreSearchProvider;
import com.zalnotro.app.session.UserPreferencesProvider;
import com.zalnotro.errors.mapping.ErrorKeyMapper;
import com.zalnotro.errors.mapping.ErrorKeyMapperProvider;
import com.zalnotro.headers.RequestHeaderProviderFactory;
import com.zalnotro.service.CartManager;
import com.zalnotro.service.ChecklistSource;
import com.zalnotro.service.SessionStore;
import com.zalnotro.service.ShopApiClient;
import com.zalnotro.service.StoreApi;
import com.zalnotro.registry.account.CartManagerFactory;
import com.zalnotro.registry.account.ChecklistSourceFactory;
import com.zalnotro.registry.account.RegistryAccountPresenterProvider;

import java.util.Arrays;

/**
 * Extending InjectionContext means the bindFactory and bindInstance calls in configure, and the
 * findInstance calls in ServiceBindings, all act on this one object. The private constructor and
 * the final modifier leave getInstance as the only way to obtain it.
 */
public final class AppModule extends InjectionContext
{
    /**
     * volatile ensures that a thread seeing a non-null value here also sees the object fully
     * constructed, which the unlocked first null check in getInstance depends on.
     */
    private static volatile AppModule instance;

    private AppModule()
    {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from building two
     * modules. Every caller, ServiceBindings.bindAll included, gets the same object.
     */
    public static AppModule getInstance()
    {
        if (instance == null) {
            synchronized (AppModule.class) {
                if (instance == null) {
                    instance = new AppModule();
                }
            }
        }
        return instance;
    }

    /**
     * Registers seventeen types by factory, each under a one-element TypeKey list, then StoreApi
     * by instance. ServiceBindings depends on these keys: it casts the HeaderProvider object to
     * RequestHeaderProvider and looks up SessionManager, ProductApi, CartManager and others by the
     * same classes named here.
     */
    @Override
    protected void configure()
    {
        // Register the factory of each injectable type
        bindFactory(
            Arrays.asList(TypeKey.of(com.dralanor.scratch.core.request.header.HeaderProvider.class)), new RequestHeaderProviderFactory(), true,
            NoQualifier.get()
        );
        // Each entry here pairs one type with a new factory object, and all pass true with the
        // same NoQualifier value. A new injectable type follows the same shape.
        bindFactory(
            Arrays.asList(TypeKey.of(CartManager.class)), new CartManagerFactory(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(ChecklistSource.class)), new ChecklistSourceFactory(),
            true, NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(SessionStore.class)),
            new RegistryAccountPresenterProvider(), true, NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(RecentSearchesStore.class)), new CartProvider(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(RecentScansStore.class)), new RecentScansStoreFactory(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(LifecycleListener.class)), new LifecycleListenerFactory(),
            true, NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(CartRepository.class)), new CartRepositoryFactory(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(ShoppingCart.class)), new ShoppingCartProvider(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(StoreRepository.class)), new StoreLocatorProvider(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(ProductApi.class)), new ProductApiFactory(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(ProductRepository.class)), new ProductRepositoryFactory(),
            true, NoQualifier.get()
        );
        bindFactory(
            Arrays.asList(TypeKey.of(AppSettings.class)), new UserPreferencesProvider(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(SessionManager.class)), new AccountRepositoryProvider(),
            true, NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(ReviewRepository.class)), new ProductSearchProvider(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(WishlistRepository.class)), new StoreSearchProvider(), true,
            NoQualifier.get()
        );

        bindFactory(
            Arrays.asList(TypeKey.of(ErrorKeyMapper.class)), new ErrorKeyMapperProvider(), true,
            NoQualifier.get()
        );

        // ShopApiClient is built right away, with this module as its context and the text
        // {apiBaseUrl}. The name inside the braces matches the key ServiceBindings puts into the
        // PlaceholderResolver from EnvironmentConfig.getApiUrl(). ServiceBindings later looks this
        // object up and binds it again under StoreApi.
        bindInstance(
            StoreApi.class, new ShopApiClient(this, "{apiBaseUrl}")
        );
    }
}
