/*
 * Collects the results of deleting a tokenised card and turns each into view state and an action.
 * Success reports the selected funding source as deleted. An error becomes an API error action.
 * Other results only end the deleting state.
 */
package com.fensanix.features.contactless.ui.viewmodel

import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.features.contactless.api.repository.ContactlessRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * The card reported in the deleted action is the selected source passed in here, not anything read
 * from the result.
 */
internal class DeleteTokenisedCardCollector(
    private val model: ContactlessViewModel,
    private val selected: FundingSource,
) : FlowCollector<ContactlessRepository.Result> {
    /**
     * isDeleting is cleared for every emitted result, even ones not otherwise handled.
     */
    override suspend fun emit(value: ContactlessRepository.Result) {
        model.updateViewState(model.viewState.copy(isDeleting = false))
        when (value) {
            is ContactlessRepository.Result.Success -> {
                model._action.emit(
                    ContactlessViewModel.ViewAction.TokenisedCardDeleted(selected),
                )
            }

            is ContactlessRepository.Result.Error -> {
                model._action.emit(
                    ContactlessViewModel.ViewAction.ApiError(value.error),
                )
            }

            else -> {}
        }
    }
}
