package com.dralanor.inject.core;

import com.dralanor.inject.core.factory.BaseFactory;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds instances and factories by type, the attached modules, and the injectors by class.
 * Subclasses register their bindings in {@link #configure()}, which runs on construction.
 */
public abstract class InjectionContext {
    private final Map<Class<?>, Object> bindings = new HashMap<>();
    private final Map<Class<?>, TypeInjector<?>> injectors = new HashMap<>();
    private final List<InjectionContext> modules = new ArrayList<>();

    protected InjectionContext() {
        configure();
    }

    protected abstract void configure();

    /** Binds an instance, replacing an earlier instance or factory of the type. */
    public synchronized <T> void bindInstance(Class<? extends T> type, T instance) {
        bindings.put(type, instance);
    }

    /** Makes the module's bindings visible through this context. */
    public synchronized void bind(InjectionContext module) {
        modules.add(module);
    }

    /** With {@code scoped} the first instance the factory makes is kept and reused. */
    public synchronized void bindFactory(List<? extends TypeKey<?>> keys, BaseFactory factory, boolean scoped, NoQualifier qualifier) {
        factory.setInjector(this);
        Provision provision = new Provision(factory, scoped);
        for (TypeKey<?> key : keys) {
            bindings.put(key.getType(), provision);
        }
    }

    public synchronized <T> void bindInternal(Class<T> type, TypeInjector<T> injector) {
        injectors.put(type, injector);
    }

    /** Returns the instance bound under the key here or in a module, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findInstance(TypeKey<?> key, NoQualifier qualifier) {
        Object value = bindings.get(key.getType());
        if (value instanceof Provision) {
            return (T) ((Provision) value).get();
        }
        for (int i = 0; value == null && i < modules.size(); i++) {
            value = modules.get(i).findInstance(key, qualifier);
        }
        return (T) value;
    }

    /** Returns the injector of the class or of its nearest superclass that has one, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> TypeInjector<T> getInjector(Class<T> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (injectors.containsKey(c)) {
                return (TypeInjector<T>) injectors.get(c);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void inject(Object instance) {
        TypeInjector<Object> injector = (TypeInjector<Object>) getInjector(instance.getClass());
        if (injector != null) {
            injector.inject(instance);
        }
    }

    public <T> T findInstance(Class<T> type, NoQualifier qualifier) { return findInstance(TypeKey.of(type), qualifier); }
    public <T> T findInstance(Class<T> type) { return findInstance(TypeKey.of(type), NoQualifier.get()); }
    public PlaceholderResolver getPlaceholderResolver() { return findInstance(PlaceholderResolver.class); }

    private static final class Provision {
        private final BaseFactory factory;
        private final boolean scoped;
        private Object instance;

        Provision(BaseFactory factory, boolean scoped) {
            this.factory = factory;
            this.scoped = scoped;
        }

        Object get() {
            if (!scoped) {
                return factory.get();
            }
            if (instance == null) {
                instance = factory.get();
            }
            return instance;
        }
    }
}
