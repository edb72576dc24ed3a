package com.fensanix.framework.util

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's view binding, inflated from the activity's LayoutInflater on first use and kept for
 * the activity's life.
 */
class ViewBindingPropertyDelegate<T : ViewBinding>(
    private val inflater: (LayoutInflater) -> T
) : ReadOnlyProperty<Activity, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: inflater(thisRef.layoutInflater).also { binding = it }
}
