/*
 * Holds one top-up category with its colours, links and optional GeoJSON location, and carries it
 * across Android components as a Parcel. writeToParcel and Creator.createFromParcel must keep the
 * same field order, and jsonMap reuses the @Json key names by reflection.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Colours
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.primaryConstructor
import net.callumtaylor.geojson.GeoJsonObject

@JsonClass(generateAdapter = true)
data class TopupCategory(
    @Json(name = "href") var href: String,
    @Json(name = "title") var title: String,
    @Json(name = "description") var description: String = "",
    @Json(name = "type") var type: String = "",
    @Json(name = "colors") var colors: Colours = Colours(),
    @Json(name = "location") var location: GeoJsonObject? = null,
    @Json(name = "_links") var links: TopupCategoryLinks = TopupCategoryLinks()
) : Parcelable {

    /**
     * Null when the links carry no logo.
     */
    val logo: String? get() = links.logo?.href

    fun jsonMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        for (member in javaClass.kotlin.declaredMemberProperties) {
            // Kotlin places @Json on a constructor property onto the parameter, so the lookup
            // falls back to the matching constructor parameter. For example, links resolves to
            // "_links", while logo, found in neither place, keeps the key "logo".
            val name = member.findAnnotation<Json>()?.name
                ?: javaClass.kotlin.primaryConstructor?.parameters
                    ?.find { it.name == member.name }?.findAnnotation<Json>()?.name
                ?: member.name
            map[name] = member.get(this)
        }
        return map
    }

    /**
     * The write order must match the read order in Creator.createFromParcel, or every later field
     * is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeParcelable(colors, flags)
        parcel.writeSerializable(location as Serializable?)
        // Written inline with no type marker, so createFromParcel reads it back directly through
        // TopupCategoryLinks.CREATOR.
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TopupCategory> {
        override fun createFromParcel(parcel: Parcel): TopupCategory {
            // The non-null asserts hold for parcels from writeToParcel, since those fields are
            // never null when written.
            return TopupCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<Colours>(TopupCategory::class.java.classLoader)!!,
                parcel.readSerializable() as GeoJsonObject?,
                TopupCategoryLinks.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TopupCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupCategory> = Creator()
    }
}
