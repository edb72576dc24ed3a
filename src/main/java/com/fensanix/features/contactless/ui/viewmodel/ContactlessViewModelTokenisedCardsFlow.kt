/*
 * Pipes every value of tokenisedCardFlow for one href into the supplied collector until that flow
 * completes.
 */
package com.fensanix.features.contactless.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun ContactlessViewModel.observeSingleTokenisedCards(
    collector: FlowCollector<Any?>,
    href: String,
) {
    collector.emitAll(tokenisedCardFlow(href))
}
