/*
 * A function object that turns a pair of barcode name and barcode class into the name alone,
 * ignoring the class.
 */
package com.fensanix.features.tickets.api.interceptor

import com.fensanix.api.features.ticketing.tickets.UserTicketBarcode

internal object SupportedBarcodeName : (Pair<String, Class<out UserTicketBarcode>>) -> CharSequence {
    override fun invoke(barcodeType: Pair<String, Class<out UserTicketBarcode>>): CharSequence {
        return barcodeType.first
    }
}
