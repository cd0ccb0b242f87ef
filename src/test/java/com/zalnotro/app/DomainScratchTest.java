package com.zalnotro.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.network.client.DefaultHttpClient;
import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.platform.DefaultConfigurator;
import com.dralanor.scratch.core.http.HttpClient;
import com.dralanor.scratch.core.request.client.RequestFactory;
import com.dralanor.scratch.core.network.ConnectivityProvider;
import com.dralanor.scratch.core.network.ConnectivityReceiver;
import com.dralanor.scratch.core.operation.*;
import com.dralanor.scratch.core.provider.AuthProvider;
import com.dralanor.scratch.core.provider.RequestProvider;
import com.dralanor.scratch.core.provider.impl.DefaultAuthProvider;
import com.dralanor.scratch.core.provider.impl.DefaultRequestProvider;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.storage.*;
import com.dralanor.scratch.core.timer.TimerFactory;
import com.dralanor.scratch.core.paging.PagedResult;
import com.zalnotro.app.injection.AppProviders;
import com.zalnotro.app.injection.ServiceBindings;
import com.zalnotro.babiesrus.providers.PreferencesStore;
import com.zalnotro.babiesrus.providers.StringResolver;
import com.zalnotro.config.environment.EnvironmentConfig;
import com.zalnotro.config.environment.ProductionConfig;
import com.zalnotro.core.controller.*;
import com.zalnotro.core.search.ProductSearchRequest;
import com.zalnotro.model.*;
import com.zalnotro.result.Registry;
import com.zalnotro.service.*;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DomainScratchTest {
    static ShopServer server;

    @BeforeClass public static void up() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("production.api_url", server.getBaseUrl());
    }
    @AfterClass public static void down() { server.stop(); }

    static <T> T get(Class<T> c) { return AppModule.getInstance().get(TypeKey.of(c), NoQualifier.get()); }

    static void waitFor(java.util.function.BooleanSupplier s) throws Exception {
        for (int i = 0; i < 200 && !s.getAsBoolean(); i++) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle(); }
    }

    @Before public void bind() {
        final Application app = RuntimeEnvironment.getApplication();
        ScratchConfiguration.configure(new DefaultConfigurator());
        final EnvironmentConfig env = new ProductionConfig();
        ServiceBindings.bindAll(new AppProviders() {
            public NetworkQueue getLocationProvider() { return new ThreadPoolQueue(4, "NetworkQueue"); }
            public OperationQueue getSessionProvider() { return new ThreadPoolQueue(2, "OperationQueue"); }
            public DispatchQueue getConfigProvider() { return new ThreadPoolQueue(2, "DispatchQueue"); }
            public HttpClient getHttpClientProvider() { return new RequestFactory(new DefaultHttpClient()); }
            public TimerFactory.Builder getCacheProvider() { return new DefaultConfigurator(new ThreadPoolQueue(1, "T")).newTimerFactory(); }
            public RequestProvider getRequestProvider() { return new DefaultRequestProvider(); }
            public AuthProvider getAuthProvider() { return new DefaultAuthProvider(); }
            public KeyValueStore getClockProvider() { return new SharedPreferencesStore(app.getSharedPreferences(env.getAppId(), 0)); }
            public ConnectivityProvider getLoggerProvider() { return new ConnectivityReceiver(app); }
            public Storage getStorageProvider() { return new PreferencesStore(app, env.getAppId()); }
            public String getApiContext() { return "bru"; }
            public LocaleProvider getEndpointProvider() { return new com.zalnotro.babiesrus.providers.LocaleProvider(); }
            public EnvironmentConfig getEnvironment() { return env; }
            public TextLocalizer getAppConfig() { return new StringResolver(app); }
        });
    }

    @Test public void allBindingsResolve() {
        for (Class<?> c : new Class<?>[]{SessionManager.class, ShoppingCart.class, CartRepository.class, ProductApi.class, ProductRepository.class,
                ReviewRepository.class, WishlistRepository.class, StoreRepository.class, AppSettings.class, RecentSearchesStore.class,
                RecentScansStore.class, LifecycleListener.class, SessionStore.class, ChecklistSource.class, CartManager.class, StoreApi.class,
                com.zalnotro.errors.mapping.ErrorKeyMapper.class, EnvironmentConfig.class, LocaleProvider.class, TextLocalizer.class}) {
            assertNotNull(c.getName(), get(c));
        }
    }

    @Test public void signInLoadsRegistry() throws Exception {
        final SessionManager sessions = get(SessionManager.class);
        sessions.login("anna@example.com", "secret123").run();
        waitFor(sessions::isLoggedIn);
        assertTrue(sessions.isLoggedIn());
        final ShoppingCart cart = get(ShoppingCart.class);
        waitFor(() -> cart.getActiveCart() != null);
        assertNotNull(cart.getActiveCart());
        final AtomicReference<Registry> summary = new AtomicReference<>();
        cart.getCartSummary(cart.getActiveCart()).subscribe((s, r) -> summary.set(r));
        waitFor(() -> summary.get() != null);
        assertNotNull(summary.get());
        System.out.println("REGISTRY ITEMS " + summary.get().getItems().size() + " counts " + summary.get().countsByFilter());
    }

    @Test public void productSearch() throws Exception {
        ProductApi api = get(ProductApi.class);
        ProductSearchRequest req = api.createProductRequest(null, "bottle", null, "");
        final List<Product> got = new ArrayList<>();
        final boolean[] done = {false};
        req.getResults().subscribe((s, page) -> { done[0] = true; got.addAll(page.getItems()); });
        req.load();
        waitFor(() -> done[0]);
        assertTrue(done[0]);
        System.out.println("SEARCH " + got.size() + " of " + req.getRecordCount() + " genders " + req.getGenders() + " price " + req.getPriceStats());
        assertFalse(got.isEmpty());
    }

    @Test public void refusedSignUpMapsFieldError() throws Exception {
        SessionStore form = get(SessionStore.class);
        final AtomicReference<Map<String, String>> errors = new AtomicReference<>();
        form.validateRegistry(UserImpl.builder().firstName("A").lastName("B").email("anna@example.com").password("x").build())
                .subscribe((s, m) -> errors.set(m));
        waitFor(() -> errors.get() != null);
        System.out.println("SIGNUP ERRORS " + errors.get());
        assertNotNull(errors.get());
        assertFalse(errors.get().isEmpty());
    }
}
