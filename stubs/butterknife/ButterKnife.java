// Stand-in for ButterKnife's entry point: finds the hand-written <Class>_ViewBinding of the target
// (walking up its superclasses) and constructs it with the target and the source view.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {

    private static final Map<Class<?>, Constructor<?>> BINDINGS = new HashMap<>();

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<?> constructor = findBinding(target.getClass());
        if (constructor == null) {
            return new Unbinder() {
            };
        }
        try {
            Object binding = constructor.newInstance(target, source);
            return binding instanceof Unbinder ? (Unbinder) binding : new Unbinder() {
            };
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            // An Error thrown by the binding is wrapped below, whereas ButterKnife rethrows it as
            // is.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), cause);
        }
    }

    private static synchronized Constructor<?> findBinding(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<?> constructor = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("java.") && !name.startsWith("androidx.")) {
            try {
                Class<?> binding = cls.getClassLoader().loadClass(name + "_ViewBinding");
                constructor = binding.getConstructor(cls, View.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // Here a binding with no (target, View) constructor also falls back to the
                // superclass, whereas ButterKnife throws.
                constructor = cls.getSuperclass() == null ? null : findBinding(cls.getSuperclass());
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
