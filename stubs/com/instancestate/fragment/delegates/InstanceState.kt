// Stand-in for the instance-state property delegates: a fragment property kept in the state that
// BaseFragment saves and restores (InstanceStateSaver).
package com.instancestate.fragment.delegates

import android.support.v4.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> instanceState(default: T): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val state = InstanceStateSaver.state(thisRef)
        return if (state.containsKey(property.name)) state.get(property.name) as T else default
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val state = InstanceStateSaver.state(thisRef)
        if (value == null) state.putString(property.name, null) else InstanceStateSaver.put(state, property.name, value)
    }
}

fun <T> nullableInstanceState(): ReadWriteProperty<Fragment, T?> = instanceState(null)
