/*
 * Handles a tokenisation result by clearing the pending tokenise URL and time and then branching.
 * An error ends tokenising. A token id is registered to the user, and the first registration
 * result updates the card list or reports an error.
 */
package com.fensanix.features.contactless.ui.viewmodel

import com.fensanix.features.contactless.api.repository.ContactlessRepository
import kotlinx.coroutines.flow.first

@Suppress("NestedBlockDepth")
internal suspend fun ContactlessViewModel.checkTokenisationResult(
    result: ContactlessRepository.Result,
) {
    // These are cleared before branching, so they reset for every result kind, including ones the
    // when ignores.
    tokeniseUrl = null
    tokeniseDateTime = null
    when (result) {
        is ContactlessRepository.Result.Error -> {
            updateViewState(viewState.copy(isTokenising = false))
            // A code of -1 only resets the tokenising flag and emits no error action.
            if (result.error.code != -1) {
                _action.emit(ContactlessViewModel.ViewAction.TokenisedCardError(result.error))
            }
        }

        is ContactlessRepository.Result.Tokenisation -> {
            // A null tokenId returns from the whole function without registering. first() waits
            // only for the registration flow's first result.
            handleRegisteredResult(
                contactlessRepository
                    .registerTokenToUser(
                        token = result.tokenId ?: return,
                    )
                    .first(),
            )
        }

        else -> {}
    }
}

private suspend fun ContactlessViewModel.handleRegisteredResult(result: ContactlessRepository.Result) {
    when (result) {
        is ContactlessRepository.Result.TokenisedCards -> {
            // Existing cards come first, so distinctBy keeps the stored card when an id repeats.
            // For example, stored [A] plus returned [A', B] gives [A, B].
            updateViewState(
                viewState.copy(
                    tokenisedCards =
                    (viewState.tokenisedCards + result.tokenisedCards)
                        .distinctBy { it.id },
                    ),
                )
            _action.emit(
                ContactlessViewModel.ViewAction.TokenisedCardAdded(
                    source = result.tokenisedCards.first(),
                ),
            )
        }

        is ContactlessRepository.Result.Error -> {
            updateViewState(
                viewState.copy(
                    isTokenising = false,
                ),
            )
            _action.emit(
                ContactlessViewModel.ViewAction.TokenisedCardError(result.error),
            )
        }

        else -> {}
    }
}
