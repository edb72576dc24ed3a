package com.fensanix.features.departureboard.ui.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeUtils
import kotlin.coroutines.coroutineContext

// Emits the time of the next refresh every 20 seconds, polling while the timer is paused.
private suspend fun FlowCollector<Long>.refreshTimes(viewModel: DepartureViewModel) {
    while (coroutineContext.isActive) {
        if (viewModel.timerPaused) {
            // While paused nothing is emitted; the 500 ms poll lets the timer resume quickly.
            delay(500)
        } else {
            emit(
                DateTimeUtils.currentTimeMillis() + DateTimeConstants.MILLIS_PER_SECOND * 20L
            )
            // Waiting the same 20 seconds keeps the emitted time equal to when the next value
            // arrives.
            delay(DateTimeConstants.MILLIS_PER_SECOND * 20L)
        }
    }
}
