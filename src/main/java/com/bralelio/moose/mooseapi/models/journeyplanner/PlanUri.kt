/*
 * Holds a journey-plan link as an href string and exposes its origin, destination and their labels
 * as properties that parse and rewrite the query on every access. On construction, any query is
 * cut down to just those four parameters. Every setter goes through withQueryParameter, which
 * rebuilds the whole query in sorted key order, so the href keeps the same form after each change.
 * Parcelling stores only the href, and unparcelling runs the construction step again.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class PlanUri(
    var href: String = ""
) : Parcelable {

    init {
        // Rebuild the href keeping only the origin and destination parameters
        val uri = Uri.parse(href)
        val indexOfQuery = href.indexOf('?')
        if (indexOfQuery > -1) {
            // Cutting the href at '?' leaves the bare URI, and the four parameters are re-added
            // one by one; any that the original lacked reads as null and is not added, so
            // "?origin_label=Home&x=1" becomes "?origin_label=Home".
            val uriWithQuery = Uri.parse(href.removeRange(indexOfQuery, href.length))
                .withQueryParameter("origin_label", uri.getQueryParameter("origin_label"))
                .withQueryParameter("destination_label", uri.getQueryParameter("destination_label"))
                .withQueryParameter("destination", uri.getQueryParameter("destination"))
                .withQueryParameter("origin", uri.getQueryParameter("origin"))
            href = uriWithQuery.toString()
        }
    }

    /**
     * A missing parameter reads as "", and setting a blank label removes the parameter rather than
     * storing it empty.
     */
    var originLabel: String
        get() = Uri.parse(href).getQueryParameter("origin_label") ?: ""
        set(value) {
            href = Uri.parse(href).withQueryParameter("origin_label",  value).toString()
        }

    var destinationLabel: String
        get() = Uri.parse(href).getQueryParameter("destination_label") ?: ""
        set(value) {
            href = Uri.parse(href).withQueryParameter("destination_label", value).toString()
        }

    var destination: LatLng?
        get() {
            // A missing parameter reads as null;
            // a value without a comma throws on split[1].
            val split = (Uri.parse(href).getQueryParameter("destination") ?: return null).split(",")
            return LatLng(split[0].toDouble(), split[1].toDouble())
        }
        set(value) {
            // Setting null removes the destination parameter from the href.
            href = Uri.parse(href).withQueryParameter("destination", if (value === null) null else "${value?.latitude},${value?.longitude}").toString()
        }

    var origin: LatLng?
        get() {
            val split = (Uri.parse(href).getQueryParameter("origin") ?: return null).split(",")
            return LatLng(split[0].toDouble(), split[1].toDouble())
        }
        set(value) {
            // Setting null removes the origin parameter, the same as for destination.
            href = Uri.parse(href).withQueryParameter("origin", if (value === null) null else "${value?.latitude},${value?.longitude}").toString()
        }

    // Returns a copy with the parameter replaced, or removed when the value is blank
    private fun Uri.withQueryParameter(key: String, value:String?): Uri {
        // Keeps one value per name, the first occurrence that getQueryParameter returns, so
        // repeated keys collapse into a single entry.
        val queryParameters = sortedMapOf<String, String?>()
        queryParameterNames.forEach {
            queryParameters[it] = getQueryParameter(it)
        }

        queryParameters.remove(key)
        // Null, empty or whitespace-only values leave the key removed.
        if (value.isNullOrBlank().not()) {
            queryParameters[key] = value
        }

        // clearQuery drops only the query, so scheme, authority and path carry over before the
        // sorted parameters are appended.
        val uri = buildUpon().clearQuery()
        queryParameters.toSortedMap().forEach { entry ->
            uri.appendQueryParameter(entry.key, entry.value)
        }

        return uri.build()
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    companion object CREATOR : Parcelable.Creator<PlanUri> {
        override fun createFromParcel(parcel: Parcel): PlanUri {
            // The stored href passes through init again, which keeps only the four parameters.
            return PlanUri(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlanUri?> {
            return arrayOfNulls(size)
        }
    }
}
