/*
 * View model for one disruption's detail. It reads the id from its SavedStateHandle under
 * EXTRA_DISRUPTION_ID and exposes the repository's flow for that id. Factory holds the repository
 * and builds one view model per handle.
 */
package com.fensanix.features.disruptions.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The one disruption named by the screen's arguments.
 */
class DisruptionDetailViewModel(
    disruptionsRepository: DisruptionsRepository,
    savedState: SavedStateHandle
) : ViewModel() {

    class Factory @Inject constructor(
        private val disruptionsRepository: DisruptionsRepository
    ) : ViewModelAssistedFactory<DisruptionDetailViewModel> {
        /**
         * Each create call builds a new view model around the given handle, and all of them share
         * the one repository.
         */
        override fun create(handle: SavedStateHandle) = DisruptionDetailViewModel(disruptionsRepository, handle)
    }

    /**
     * A success holding no disruption means it is no longer known.
     */
    val disruption: Flow<DisruptionsRepository.Result> =
        disruptionsRepository.getDisruptionFlow(savedState.get<String>(DisruptionsUiModule.EXTRA_DISRUPTION_ID).orEmpty())
}
