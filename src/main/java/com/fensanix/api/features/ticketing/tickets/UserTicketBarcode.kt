/*
 * Abstract base for ticket barcodes: Jackson reads the "provider" property to choose InitBarcode,
 * TicketerBarcode or PassengerBarcode, while Moshi maps the same field by its @Json name.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.squareup.moshi.Json

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "provider")
@JsonSubTypes(
    JsonSubTypes.Type(name = "init", value = InitBarcode::class),
    JsonSubTypes.Type(name = "ticketer", value = TicketerBarcode::class),
    JsonSubTypes.Type(name = "passenger", value = PassengerBarcode::class)
)
abstract class UserTicketBarcode(
        @Json(name = "provider") open var provider: String
) : Parcelable {
}
