/*
 * Builds a Moshi adapter factory that picks the UserTicketBarcode subtype for a JSON object from
 * its "provider" field. barcodeTypes holds the label-to-class table, and adapters turns it into
 * the factory the first time it is read.
 */
package com.fensanix.puffin.util.serialisers

import com.fensanix.api.features.ticketing.tickets.InitBarcode
import com.fensanix.api.features.ticketing.tickets.PassengerBarcode
import com.fensanix.api.features.ticketing.tickets.TicketerBarcode
import com.fensanix.api.features.ticketing.tickets.UserTicketBarcode
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object BarcodeJsonConverter {
    // "provider" label to barcode subtype
    val barcodeTypes: Array<Pair<String, Class<out UserTicketBarcode>>> = arrayOf(
        "init" to InitBarcode::class.java,
        "ticketer" to TicketerBarcode::class.java,
        "passenger" to PassengerBarcode::class.java,
    )

    val adapters: PolymorphicJsonAdapterFactory<UserTicketBarcode> by lazy {
        val barcodeTypeFactory = PolymorphicJsonAdapterFactory.of(UserTicketBarcode::class.java, "provider")

        // Each withSubtype returns a new factory, so the fold passes each result on to the next
        // pair; withDefaultValue(null) makes an unrecognised provider label decode to null instead
        // of failing.
        barcodeTypes.fold(barcodeTypeFactory) { factory, pair ->
            val (label, clazz) = pair
            factory.withSubtype(clazz, label)
        }.withDefaultValue(null)
    }
}
