/*
 * Turns off the tokenising flag in the view state and leaves other fields unchanged.
 */
package com.fensanix.features.contactless.ui.viewmodel

private suspend fun ContactlessViewModel.onTokenisationFailure() {
    updateViewState(viewState.copy(isTokenising = false))
}
