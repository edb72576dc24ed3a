/*
 * Declares the canned event and attraction data that any content mock must supply, as ArrayList
 * collections plus one standalone attraction.
 */
package data.mock.provider

import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.Event

import java.util.ArrayList

interface ContentMockProvider {
    val API_EVENTS_THIS_MONTH: ArrayList<Event>

    val API_EVENTS_THIS_YEAR: ArrayList<Event>

    val API_ATTRACTIONS: ArrayList<Attraction>
    val API_ATTRACTION_TYPES: ArrayList<AttractionType>

    val API_SIMPLE_ATTRACTION: Attraction
}
