/*
 * Pipes every value of chargesCapDetailFlow for the given hrefs into a supplied collector,
 * suspending until that flow completes.
 */
package com.fensanix.features.contactless.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun ContactlessViewModel.observeSingleChargesCap(
    collector: FlowCollector<Any?>,
    hrefs: ContactlessViewModel.ViewDetailHrefs,
) {
    collector.emitAll(chargesCapDetailFlow(hrefs))
}
