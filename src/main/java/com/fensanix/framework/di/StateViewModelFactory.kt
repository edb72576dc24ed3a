/*
 * Every create() call returns whatever assistedFactory builds, whichever class was asked for.
 */
package com.fensanix.framework.di

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Hands the owner's SavedStateHandle (seeded with [defaultArgs]) to an [assistedFactory].
 */
class StateViewModelFactory<VM : ViewModel>(
    private val assistedFactory: ViewModelAssistedFactory<VM>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * key and modelClass are ignored and the cast is not checked at runtime, so asking for a class
     * other than VM yields a ClassCastException where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        assistedFactory.create(handle) as T
}
