/*
 * Keeps a journey link as an href string and exposes its origin and destination labels and
 * coordinates as properties backed by that URI's query. Getters reparse href each time. Setters
 * rebuild the query through setQuery, which sorts parameters by name and drops blank values.
 */
package com.fensanix.api.features.network.journeyplanner

import android.net.Uri
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedJourney(var href: String = ""): Parcelable {

    /**
     * Rebuilds href from the part before the first '?' plus only origin_label, destination_label,
     * destination and origin, so "a/b?x=1&origin=2,3" becomes "a/b?origin=2,3"; absent keys are
     * not added.
     */
    init {
        val uri = Uri.parse(href)
        val hasQuery = href.indexOf('?') > -1
        if (hasQuery && uri.isHierarchical) {
            val cleanUri = Uri.parse(
                href.removeRange(href.indexOfFirst {it == '?'}, href.length).toString()
            )
            href = cleanUri
                .setQuery("origin_label", uri.getQueryParameter("origin_label"))
                .setQuery("destination_label", uri.getQueryParameter("destination_label"))
                .setQuery("destination", uri.getQueryParameter("destination"))
                .setQuery("origin", uri.getQueryParameter("origin"))
                .toString()
        }
    }

    /**
     * Returns an empty string when origin_label is absent or href is not hierarchical; setting a
     * blank value removes the parameter.
     */
    var fromName: String
        get() {
            val uri = Uri.parse(href)
            return if (uri.isHierarchical) uri.getQueryParameter("origin_label") ?: "" else ""
        }
        set(value) {
            val uri = Uri.parse(href)
            href = uri.setQuery("origin_label", value).toString()
        }

    var toName: String
        get() {
            val uri = Uri.parse(href)
            return if (uri.isHierarchical) uri.getQueryParameter("destination_label") ?: "" else ""
        }
        set(value) {
            val uri = Uri.parse(href)
            href = uri.setQuery("destination_label", value).toString()
        }


    var destination: LatLng?
        get() {
            val uri = Uri.parse(href)
            // A missing parameter falls back to "0,0", giving LatLng(0.0, 0.0), while text that
            // does not parse as two numbers, such as "51.5,x", gives null.
            val location = if (uri.isHierarchical) uri.getQueryParameter("destination") ?: "0,0" else "0,0"
            val parts = location.split(",")
            val lat = parts.getOrNull(0)?.toDoubleOrNull()
            val lng = parts.getOrNull(1)?.toDoubleOrNull()
            return if (lat != null && lng != null)
                LatLng(lat, lng) else null
        }
        set(value) {
            val uri = Uri.parse(href)
            // A null location removes the destination parameter from the query.
            val loc = if (value != null) "${value.latitude},${value.longitude}" else null
            href = uri.setQuery("destination", loc).toString()
        }

    var origin: LatLng?
        get() {
            val uri = Uri.parse(href)
            val location = if (uri.isHierarchical) uri.getQueryParameter("origin") ?: "0,0" else "0,0"
            val parts = location.split(",")
            val lat = parts.getOrNull(0)?.toDoubleOrNull()
            val lng = parts.getOrNull(1)?.toDoubleOrNull()
            return if (lat != null && lng != null)
                LatLng(lat, lng) else null
        }
        set(value) {
            val uri = Uri.parse(href)
            val loc = if (value != null) "${value.latitude},${value.longitude}" else null
            href = uri.setQuery("origin", loc).toString()
        }

    /**
     * Copies the query into a sorted map, keeping the first value of a repeated name, then
     * replaces or removes key and appends everything back in name order; non-hierarchical URIs
     * come back unchanged.
     */
    private fun Uri.setQuery(key: String, value: String?): Uri {
        if (!this.isHierarchical) return this
        val queryparams = sortedMapOf<String, String>()
        this.queryParameterNames.forEach { queryparams[it] = this.getQueryParameter(it) }
        queryparams.remove(key)
        if (!value.isNullOrBlank()) queryparams[key] = value
        val builder = this.buildUpon().clearQuery()
        queryparams.toSortedMap().entries.forEach { builder.appendQueryParameter(it.key, it.value) }
        return builder.build()
    }

}
