/*
 * Turns one repository result into a new view state, built by copying the view model's current
 * state, and emits it to the collector; results other than tokenised cards or an error throw
 * IllegalArgumentException.
 */
package com.fensanix.features.contactless.ui.viewmodel

import com.fensanix.features.contactless.api.repository.ContactlessRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<ContactlessViewModel.ViewState>.tokenisedCardsTransform(viewModel: ContactlessViewModel, result: ContactlessRepository.Result) = when (result) {
        is ContactlessRepository.Result.TokenisedCards -> {
            flowOf(
                viewModel.viewState.copy(
                    tokenisedCards = result.tokenisedCards,
                    isLoading = false,
                    error = null
                )
            )
        }
        is ContactlessRepository.Result.Error -> {
            // Only isLoading and error change here, so tokenisedCards from the previous state
            // stays alongside the error.
            flowOf(
                viewModel.viewState.copy(
                    isLoading = false,
                    error = ContactlessViewModel.ViewError(result.error)
                )
            )
        }
        else -> throw IllegalArgumentException()
    }.let { emitAll(it) }
