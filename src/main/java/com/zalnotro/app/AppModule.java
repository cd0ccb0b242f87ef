package com.zalnotro.app;

import com.dralanor.c.a.d.a_2;
import com.dralanor.c.a.e_2;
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
import com.zalnotro.app.session.CartProvider2;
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
 * Single injection context for the app. ServiceBindings gets it through getInstance and adds more
 * bindings to this same object.
 */
public final class AppModule extends e_2
{
    /**
     * The volatile field makes the double-checked locking below correct. Without it, another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile AppModule instance;

    /**
     * Private, so getInstance is the only way to create the module.
     */
    private AppModule()
    {
    }

    public static AppModule getInstance()
    {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a module.
        if (instance == null) {
            synchronized (AppModule.class) {
                if (instance == null) {
                    instance = new AppModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void a()
    {
        // Register the factory of each injectable type
        a(
            Arrays.asList(a_2.a(com.dralanor.scratch.core.b.a_2.class)), new RequestHeaderProviderFactory(), true,
            com.dralanor.c.a.c.a_2.a()
        );
        // Each entry here pairs one type with a new factory object, and all pass true with the
        // same c.a_2 value. A new injectable type follows the same shape.
        a(
            Arrays.asList(a_2.a(CartManager.class)), new CartManagerFactory(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(ChecklistSource.class)), new ChecklistSourceFactory(),
            true, com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(SessionStore.class)),
            new RegistryAccountPresenterProvider(), true, com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(RecentSearchesStore.class)), new CartProvider(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(RecentScansStore.class)), new RecentScansStoreFactory(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(LifecycleListener.class)), new LifecycleListenerFactory(),
            true, com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(CartRepository.class)), new CartRepositoryFactory(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(ShoppingCart.class)), new CartProvider2(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(StoreRepository.class)), new StoreLocatorProvider(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(ProductApi.class)), new ProductApiFactory(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(ProductRepository.class)), new ProductRepositoryFactory(),
            true, com.dralanor.c.a.c.a_2.a()
        );
        a(
            Arrays.asList(a_2.a(AppSettings.class)), new UserPreferencesProvider(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(SessionManager.class)), new AccountRepositoryProvider(),
            true, com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(ReviewRepository.class)), new ProductSearchProvider(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(WishlistRepository.class)), new StoreSearchProvider(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        a(
            Arrays.asList(a_2.a(ErrorKeyMapper.class)), new ErrorKeyMapperProvider(), true,
            com.dralanor.c.a.c.a_2.a()
        );

        // Unlike the entries above, StoreApi is paired with a client built directly, and the
        // client is handed this module. The name inside the braces matches the "apiBaseUrl" key
        // bound in ServiceBindings, so renaming one requires renaming the other.
        a(
            StoreApi.class, new ShopApiClient(this, "{apiBaseUrl}")
        );
    }
}
