/*
 * Forwards every main-flow state after stamping it with the given next-refresh time.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach

private suspend fun FlowCollector<DepartureViewState>.emitMainFlow(
    viewModel: DepartureViewModel,
    time: Long
) {
    // The state is changed in place by assignment, not copied.
    emitAll(viewModel.mainFlow().onEach { it.nextRefresh = time })
}
