/*
 * Maps every type in BarcodeJsonConverter.barcodeTypes through SupportedBarcodeName and joins the
 * results into one comma-separated string, built again on each invoke.
 */
package com.fensanix.features.tickets.api.interceptor

import com.fensanix.puffin.util.serialisers.BarcodeJsonConverter

/**
 * The barcode schemas this app can show, comma separated, as the ticketing API is told them.
 */
internal object SupportedBarcodesInitializer : () -> String {
    override fun invoke(): String =
        BarcodeJsonConverter.barcodeTypes.joinToString(",", transform = SupportedBarcodeName)
}
