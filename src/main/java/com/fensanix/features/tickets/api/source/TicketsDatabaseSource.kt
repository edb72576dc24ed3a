/*
 * Stores the user's tickets and their expiry notices in a Nitrite file database under a given
 * folder. getInstance keeps one open instance per folder path, so all reads and writes for that
 * file go through the same object, and each public read and write is @Synchronized on it. Tickets
 * are kept as UserTicket objects in an object repository. Expiry notices are plain documents
 * holding an id and epoch milliseconds, kept in a separate collection. clearTickets empties both.
 */
package com.fensanix.features.tickets.api.source

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.framework.util.NitriteFacade
import java.io.File
import org.dizitart.no2.Document
import org.dizitart.no2.Nitrite
import org.dizitart.no2.filters.Filters
import org.dizitart.no2.mapper.JacksonMapper
import org.dizitart.no2.objects.filters.ObjectFilters
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.GeoJsonObject
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.MultiLineString
import net.callumtaylor.geojson.MultiPolygon
import net.callumtaylor.geojson.Point
import net.callumtaylor.geojson.Polygon
import org.joda.time.DateTime

/**
 * The user's tickets kept on the device, so they show and work offline, and the tickets whose
 * expiry the user has already been told about.
 */
class TicketsDatabaseSource private constructor(path: String) {

    /**
     * Objects are mapped with Jackson through NitriteFacade plus the GeoJSON module, so fields
     * typed as GeoJsonObject read back as their concrete classes.
     */
    private val database: Nitrite = Nitrite.builder()
        .filePath(File(path, DATABASE_FILE))
        .nitriteMapper(JacksonMapper(NitriteFacade(setOf(geoJsonModule))))
        .openOrCreate()

    private val ticketsRepository = database.getRepository(UserTicket::class.java)

    private val notifiedCollection = database.getCollection(NOTIFIED_COLLECTION)

    val tickets: List<UserTicket>
        /**
         * Returns a fresh list of every stored ticket, in the order the repository yields them.
         */
        @Synchronized get() = ticketsRepository.find().toList()

    /** The ticket with this id and the time its expiry was noted, oldest first. */
    val notifiedTickets: List<Pair<String, DateTime>>
        @Synchronized get() = notifiedCollection.find().toList().map {
            // The expiry is stored as epoch milliseconds in a boxed Long and rebuilt into a Joda
            // DateTime in the default zone; for example, a stored 0 reads back as the epoch
            // instant.
            it.get(KEY_ID, String::class.java) to DateTime(it.get(KEY_EXPIRY, java.lang.Long::class.java).toLong())
        }

    /**
     * Filters on the id field and returns null when no stored ticket matches.
     */
    @Synchronized
    fun getTicket(id: String): UserTicket? =
        ticketsRepository.find(ObjectFilters.eq(KEY_ID, id)).firstOrDefault()

    /** Adds the tickets, replacing any stored ticket with the same id. */
    @Synchronized
    fun saveTickets(tickets: List<UserTicket>) {
        // With upsert set to true, a ticket that has no stored match is inserted rather than
        // skipped; an empty list writes nothing.
        tickets.forEach { ticketsRepository.update(it, true) }
    }

    @Synchronized
    fun userHasTickets(): Boolean = ticketsRepository.size() > 0

    @Synchronized
    fun saveNotifiedTicket(id: String, expiry: DateTime) {
        // Each call inserts a new document, so noting the same id twice leaves two entries, and
        // notifiedTickets lists both of them.
        notifiedCollection.insert(Document.createDocument(KEY_ID, id).put(KEY_EXPIRY, expiry.millis))
    }

    /** Removes every ticket and every expiry record, as on logout. */
    @Synchronized
    fun clearTickets() {
        ticketsRepository.remove(ObjectFilters.ALL)
        notifiedCollection.remove(Filters.ALL)
    }

    /**
     * A ticket's operator and coverage carry GeoJSON (an abstract type): each value is stored
     * with its GeoJSON "type", so it reads back as the same geometry.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
    @JsonSubTypes(
        JsonSubTypes.Type(Point::class, name = "Point"),
        JsonSubTypes.Type(LineString::class, name = "LineString"),
        JsonSubTypes.Type(MultiLineString::class, name = "MultiLineString"),
        JsonSubTypes.Type(Polygon::class, name = "Polygon"),
        JsonSubTypes.Type(MultiPolygon::class, name = "MultiPolygon"),
        JsonSubTypes.Type(Feature::class, name = "Feature"),
        JsonSubTypes.Type(FeatureCollection::class, name = "FeatureCollection")
    )
    private abstract class GeoJsonTypes

    companion object {
        /**
         * Attaches the type annotations of GeoJsonTypes to GeoJsonObject as a mix-in, so the
         * GeoJSON library's classes get them without being changed.
         */
        private val geoJsonModule = SimpleModule("GeoJson").setMixInAnnotation(GeoJsonObject::class.java, GeoJsonTypes::class.java)

        private const val DATABASE_FILE = "tickets.db"
        private const val NOTIFIED_COLLECTION = "notified_tickets"
        private const val KEY_ID = "id"
        private const val KEY_EXPIRY = "expiry"

        /**
         * Keyed by the exact path string. Entries are never removed, so each database stays open
         * for the rest of the process.
         */
        private val instances = HashMap<String, TicketsDatabaseSource>()

        /** One open database per folder; a second call for the same folder returns the first. */
        @JvmStatic
        @Synchronized
        fun getInstance(path: String): TicketsDatabaseSource =
            instances.getOrPut(path) { TicketsDatabaseSource(path) }
    }
}
