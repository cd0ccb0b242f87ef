// Stand-in for the fragment state helper that BaseFragment calls: saves and restores, with the fragment's
// instance state, the values that the instance-state property delegates keep for that fragment.
package com.instancestate.fragment.delegates;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;
import java.util.WeakHashMap;

public final class InstanceStateSaver {

    private static final String KEY = "com.instancestate.fragment.delegates.state";
    private static final Map<Object, Bundle> STATES = new WeakHashMap<>();

    private InstanceStateSaver() {
    }

    public static synchronized Bundle state(Object target) {
        Bundle state = STATES.get(target);
        if (state == null) {
            state = new Bundle();
            STATES.put(target, state);
        }
        return state;
    }

    public static void put(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.remove(key);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    public static void save(Object target, Bundle outState) {
        outState.putBundle(KEY, new Bundle(state(target)));
    }

    public static synchronized void restore(Object target, Bundle savedInstanceState) {
        Bundle saved = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY);
        if (saved != null) {
            STATES.put(target, saved);
        }
    }
}
