// Stand-in for the fragment argument property delegate: a property kept in the fragment's arguments.
package com.args.android.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.instancestate.fragment.delegates.InstanceStateSaver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> argument(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.arguments?.get(property.name) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        InstanceStateSaver.put(arguments, property.name, value)
    }
}
