/*
 * Keeps a value in a MutableStateFlow that starts from the SavedStateHandle entry under key, and
 * copies each assignment to value back into that handle.
 */
package com.fensanix.framework.api

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MutableSaveStateFlow<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    defaultValue: T
) {
    private val _state: MutableStateFlow<T>

    init {
        val initialValue: T? = savedStateHandle[key]
        // A stored null counts as absent, so defaultValue is used.
        _state = MutableStateFlow(if (initialValue != null) initialValue else defaultValue)
    }

    var value: T
        get() = _state.value
        set(value) {
            _state.value = value
            savedStateHandle[key] = value
        }

    fun asStateFlow(): StateFlow<T> {
        return _state
    }

    /**
     * Writes through this flow skip the handle; only the value setter saves.
     */
    fun asMutableStateFlow(): MutableStateFlow<T> {
        return _state
    }
}
