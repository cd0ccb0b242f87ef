/*
 * Tests the injection context in three ways. The first checks that AppModule returns one shared
 * ProductApiImpl for ProductApi and null for an unbound type. The second uses Registry, which
 * attaches the module and registers one injector per class, with Screen's injector filling its own
 * field and then delegating to BaseScreen's. The third checks placeholder expansion through a
 * bound PlaceholderResolver.
 */
package com.dralanor.inject.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.app.AppModule;
import com.zalnotro.app.session.ProductApiImpl;
import com.zalnotro.core.controller.ProductApi;

import org.junit.Test;

/**
 * The real AppModule, and a registry shaped like InjectorRegistry (which does not compile yet):
 * it attaches the module and its injectors chain to the base-class injector.
 */
public class InjectionContextTest {
    static class BaseScreen { ProductApi base; }
    static class Screen extends BaseScreen { ProductApi own; }
    /**
     * SubScreen has no injector of its own; the second test expects injection of a SubScreen to go
     * through the Screen injector.
     */
    static class SubScreen extends Screen { }

    static final class Registry extends InjectionContext {
        @Override
        protected void configure() {
            bind(AppModule.getInstance());
            bindInternal(BaseScreen.class, new TypeInjector<BaseScreen>(this) {
                @Override
                public void inject(BaseScreen s) { s.base = injectionContext.findInstance(TypeKey.of(ProductApi.class), NoQualifier.get()); }
            });
            bindInternal(Screen.class, new TypeInjector<Screen>(this) {
                @Override
                public void inject(Screen s) {
                    s.own = injectionContext.findInstance(TypeKey.of(ProductApi.class), NoQualifier.get());
                    // Chaining to the base-class injector is what fills base; without this line
                    // the base field would stay null.
                    injectionContext.getInjector(BaseScreen.class).inject(s);
                }
            });
        }
    }

    @Test
    public void appModuleFactoryWithScopeFlagGivesOneInstanceAndUnboundIsNull() {
        AppModule module = AppModule.getInstance();
        ProductApi api = module.findInstance(ProductApi.class);
        assertTrue(api instanceof ProductApiImpl);
        // The same instance with and without an explicit NoQualifier shows that the factory is
        // scoped to a single instance.
        assertSame(api, module.findInstance(ProductApi.class, NoQualifier.get()));
        assertNull(module.findInstance(Integer.class));
    }

    @Test
    public void attachedModuleIsVisibleAndInjectionChainsToBaseClassInjector() {
        SubScreen screen = new SubScreen();
        new Registry().inject(screen);
        assertSame(AppModule.getInstance().findInstance(ProductApi.class), screen.own);
        // Both fields come from the same module lookup, so both hold the one scoped instance.
        assertSame(screen.own, screen.base);
    }

    @Test
    public void placeholderResolverReplacesBoundNames() {
        InjectionContext context = new InjectionContext() {
            @Override
            protected void configure() {
                bindInstance(PlaceholderResolver.class, PlaceholderResolver.builder()
                        .put("apiBaseUrl", "http://127.0.0.1:8080").put("apiContext", "bru").build());
            }
        };
        assertEquals("http://127.0.0.1:8080", context.getPlaceholderResolver().expand("{apiBaseUrl}"));
        assertEquals("bru", context.getPlaceholderResolver().expand("{apiContext}"));
        // Text without a {name} placeholder comes back unchanged.
        assertEquals("application/vnd.api+json", context.getPlaceholderResolver().expand("application/vnd.api+json"));
    }
}
