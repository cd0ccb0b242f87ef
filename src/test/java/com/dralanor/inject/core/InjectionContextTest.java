package com.dralanor.inject.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;

import java.util.Arrays;

import org.junit.Test;

/**
 * The container driven through the calls AppModule, ServiceBindings and InjectorRegistry make
 * (those classes do not compile yet, so small stand-ins of the same shape are used).
 */
public class InjectionContextTest {
    static class Repository {
        final String url;
        Repository(String url) { this.url = url; }
    }

    static class RepositoryProvider extends BaseProvider {
        @Override
        public Object get() {
            return new Repository(injector.<String>get(TypeKey.of(String.class), NoQualifier.instance()));
        }
    }

    /** Like AppModule: factories registered in the configure hook with the scope flag. */
    static final class Module extends InjectionContext {
        @Override
        protected void configure() {
            a(Arrays.asList(TypeKey.of(Repository.class)), new RepositoryProvider(), true, NoQualifier.get());
        }
    }

    static class BaseScreen { Repository base; }
    static class Screen extends BaseScreen { Repository own; }
    static class SubScreen extends Screen { }

    /** Like InjectorRegistry: attaches the module, injectors chain to the base-class injector. */
    static final class Registry extends InjectionContext {
        @Override
        protected void configure() {
            bindInternal(BaseScreen.class, new TypeInjector<BaseScreen>(this) {
                @Override
                public void a(BaseScreen s) { s.base = b.b(TypeKey.of(Repository.class), NoQualifier.get()); }
            });
            bindInternal(Screen.class, new TypeInjector<Screen>(this) {
                @Override
                public void inject(Screen s) {
                    s.own = injectionContext.resolve(TypeKey.of(Repository.class), NoQualifier.getInstance());
                    injectionContext.getInjector(BaseScreen.class).injectMembers(s);
                }
            });
        }
    }

    @Test
    public void scopedFactoryMakesOneInstanceFromItsContextAndUnboundIsNull() {
        Module module = new Module();
        module.a(String.class, "http://127.0.0.1/api");
        Repository first = module.b(Repository.class);
        assertSame(first, module.b(Repository.class, NoQualifier.get()));
        assertEquals("http://127.0.0.1/api", first.url);
        assertNull(module.b(Integer.class));
        Repository rebound = new Repository("x");
        module.a(Repository.class, rebound);
        assertSame(rebound, module.b(Repository.class));
    }

    @Test
    public void attachedModuleIsVisibleAndInjectionChainsToBaseClassInjector() {
        Module module = new Module();
        module.a(String.class, "u");
        Registry registry = new Registry();
        registry.bind(module);
        SubScreen screen = new SubScreen();
        registry.inject(screen);
        assertNotNull(screen.own);
        assertSame(screen.own, screen.base);
        assertSame(screen.own, module.b(Repository.class));
    }

    @Test
    public void placeholderResolverReplacesBoundNames() {
        Module module = new Module();
        module.a(PlaceholderResolver.class, PlaceholderResolver.builder()
                .put("apiBaseUrl", "http://127.0.0.1:8080").put("apiContext", "bru").build());
        assertEquals("http://127.0.0.1:8080", module.b().a("{apiBaseUrl}"));
        assertEquals("bru", module.b().a("{apiContext}"));
        assertEquals("application/vnd.api+json", module.b().a("application/vnd.api+json"));
    }
}
