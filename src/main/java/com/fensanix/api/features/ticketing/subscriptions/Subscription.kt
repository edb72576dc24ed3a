/*
 * Holds one subscription's fields, decoded from JSON by Moshi, and passes them through Android
 * parcels. writeToParcel and createFromParcel must visit the fields in the same order: the id, the
 * status name, three DateTime values, the reference, the gateway, then the embeds and links
 * objects. Each nested object writes itself into the same parcel. The creator rebuilds those
 * objects with parcelableCreator.
 */
package com.fensanix.api.features.ticketing.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Subscription (
        @field:Json(name = "id")
        var id: String,

        @field:Json(name = "status")
        var status: SubscriptionStatus,

        @field:Json(name = "created")
        var created: DateTime,

        @field:Json(name = "period_start")
        var start: DateTime,

        @field:Json(name = "period_end")
        var end: DateTime,

        @field:Json(name = "reference")
        var reference: String,

        @field:Json(name = "gateway")
        var gateway: String,

        @field:Json(name = "_embedded")
        var embeds: SubscriptionEmbeds,

        @field:Json(name = "_links")
        var links: SubscriptionLinks

):  Parcelable {
    /**
     * Zero means nothing here needs special parcel handling such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(id)
            // The enum is stored by constant name. SubscriptionStatus.valueOf maps it back and
            // throws IllegalArgumentException if no constant has that name.
            writeString(status.name)
            // Joda DateTime is Serializable, so the three timestamps travel by Java serialization
            // and are cast back on read.
            writeSerializable(created)
            writeSerializable(start)
            writeSerializable(end)
            writeString(reference)
            writeString(gateway)
            embeds.writeToParcel(parcel, flags)
            links.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel):Subscription {
            return with(parcel) {
                // Arguments are read positionally, so this order must mirror writeToParcel. Each
                // readString()!! throws if the parcel held null there.
                Subscription(
                        readString()!!,
                        SubscriptionStatus.valueOf(readString()!!),
                        readSerializable() as DateTime,
                        readSerializable() as DateTime,
                        readSerializable() as DateTime,
                        readString()!!,
                        readString()!!,
                        parcelableCreator<SubscriptionEmbeds>().createFromParcel(parcel),
                        parcelableCreator<SubscriptionLinks>().createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size:Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}
