/*
 * Converts Event objects to and from JSON objects whose keys are the names listed in options.
 * Reading matches each JSON key to its index in options and decodes the value through one of the
 * typed list adapters that Moshi supplies at construction; keys not in the list are skipped. Once
 * the object ends, any property that never appeared takes its value from a no-argument Event(), so
 * that constructor's defaults decide what missing fields become. writeEvent emits the same fifteen
 * keys in the same order, so readEvent can read its output back.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.callumtaylor.geojson.Point

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * selectName returns a name's position in this list, so the numbered when branches in
     * readEvent depend on this exact order. Inserting a name in the middle shifts every later
     * index: a new name placed before "attraction" would send attraction JSON into branch 13.
     */
    private val options: JsonReader.Options = JsonReader.Options
          .of("uuid", "title", "body", "field_location", "field_lead_image", "field_website",
          "field_video_link", "translations", "field_price_from", "field_date_from",
          "field_date_to", "field_location_attraction", "attraction",
          "field_location_use_custom", "field_location_alternate")

    /**
     * Shared by the five properties that hold lists of StringValue: uuid, titles, bodies, prices
     * and locationAlternate.
     */
    private val arrayListOfStringValueAdapter: JsonAdapter<ArrayList<StringValue>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          StringValue::class.java),
          emptySet(), "uuid")

    private val arrayListOfPointAdapter: JsonAdapter<ArrayList<Point>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Point::class.java),
          emptySet(), "locations")

    private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          WhatsOnImage::class.java),
          emptySet(), "images")

    /**
     * Used for both websites and videos.
     */
    private val arrayListOfWhatsOnUriAdapter: JsonAdapter<ArrayList<WhatsOnUri>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnUri::class.java),
          emptySet(), "websites")

    private val arrayListOfContentLanguageAdapter: JsonAdapter<ArrayList<ContentLanguage>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          ContentLanguage::class.java), emptySet(), "translations")

    /**
     * Used for both datesFrom and datesTo.
     */
    private val arrayListOfWhatsOnLocalDateAdapter: JsonAdapter<ArrayList<WhatsOnLocalDate>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          WhatsOnLocalDate::class.java), emptySet(), "datesFrom")

    private val arrayListOfWhatsOnUrlAdapter: JsonAdapter<ArrayList<WhatsOnUrl>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnUrl::class.java),
          emptySet(), "attractionLinks")

    /**
     * Typed as nullable because the attraction property may hold null, unlike the list properties,
     * which readEvent rejects when they are null.
     */
    private val nullableAttractionAdapter: JsonAdapter<Attraction?> =
           moshi.adapter(Attraction::class.java, emptySet(), "attraction")

    private val arrayListOfBooleanValueAdapter: JsonAdapter<ArrayList<BooleanValue>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          BooleanValue::class.java),
          emptySet(), "locationCustom")

    /**
     * The input must be a JSON object, because beginObject in readEvent fails on any other token,
     * including null, unless the adapter is wrapped with nullSafe().
     */
    override fun fromJson(reader: JsonReader): Event = readEvent(reader)

    override fun toJson(writer: JsonWriter, value: Event?) {
        writeEvent(writer, value)
    }

    /**
     * Each local starts as null, meaning "not seen". A key that is present with a JSON null value
     * throws JsonDataException naming the property and the reader path. A key that is absent
     * leaves the local null, and the property later falls back to its default. If a key repeats,
     * the later value overwrites the earlier one.
     */
    fun readEvent(reader: JsonReader): Event {
        var uuid: ArrayList<StringValue>? = null
        var titles: ArrayList<StringValue>? = null
        var bodies: ArrayList<StringValue>? = null
        var locations: ArrayList<Point>? = null
        var images: ArrayList<WhatsOnImage>? = null
        var websites: ArrayList<WhatsOnUri>? = null
        var videos: ArrayList<WhatsOnUri>? = null
        var translations: ArrayList<ContentLanguage>? = null
        var prices: ArrayList<StringValue>? = null
        var datesFrom: ArrayList<WhatsOnLocalDate>? = null
        var datesTo: ArrayList<WhatsOnLocalDate>? = null
        var attractionLinks: ArrayList<WhatsOnUrl>? = null
        var attraction: Attraction? = null
        // Needed because null is a legal attraction value, so only this flag can tell an explicit
        // "attraction": null apart from a missing key.
        var attractionSet = false
        var locationCustom: ArrayList<BooleanValue>? = null
        var locationAlternate: ArrayList<StringValue>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matched key's index in options, or -1 when the key is not in
            // the list.
            when (reader.selectName(options)) {
                0 -> uuid = arrayListOfStringValueAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'uuid' was null at " +
                                                        reader.path)
                1 -> titles = arrayListOfStringValueAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'titles' was null at " +
                                                        reader.path)
                2 -> bodies = arrayListOfStringValueAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'bodies' was null at " +
                                                        reader.path)
                3 -> locations = arrayListOfPointAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'locations' was null at " +
                                                        reader.path)
                4 -> images = arrayListOfWhatsOnImageAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'images' was null at " +
                                                        reader.path)
                5 -> websites = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'websites' was null at " +
                                                        reader.path)
                6 -> videos = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'videos' was null at " +
                                                        reader.path)
                7 -> translations = arrayListOfContentLanguageAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'translations' was null" +
                                                        " at ${reader.path}")
                8 -> prices = arrayListOfStringValueAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'prices' was null at " +
                                                        reader.path)
                9 -> datesFrom = arrayListOfWhatsOnLocalDateAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'datesFrom' was null at " +
                                                        reader.path)
                10 -> datesTo = arrayListOfWhatsOnLocalDateAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'datesTo' was null at " +
                                                        reader.path)
                11 -> attractionLinks = arrayListOfWhatsOnUrlAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'attractionLinks' was" +
                                                        " null at ${reader.path}")
                12 -> {
                    attraction = nullableAttractionAdapter.fromJson(reader)
                    attractionSet = true
                }
                13 -> locationCustom = arrayListOfBooleanValueAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'locationCustom' was null" +
                                                        " at ${reader.path}")
                14 -> locationAlternate = arrayListOfStringValueAdapter.fromJson(reader) ?:
                                throw JsonDataException("Non-null value 'locationAlternate' was " +
                                                        "null at ${reader.path}")
                -1 -> {
                    // On -1, selectName has not consumed the name, so both the name and its value
                    // must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object for any
        // enclosing parser.
        reader.endObject()
        // Built only so its defaults can be read, which means Event must be constructible with no
        // arguments. For example, the JSON {} yields an Event with every field taken from this
        // one.
        val default = Event()
        // For attraction, {"attraction": null} gives null, whereas {} gives default.attraction.
        return Event(
                uuid = uuid ?: default.uuid ,
                titles = titles ?: default.titles ,
                bodies = bodies ?: default.bodies ,
                locations = locations ?: default.locations ,
                images = images ?: default.images ,
                websites = websites ?: default.websites ,
                videos = videos ?: default.videos ,
                translations = translations ?: default.translations ,
                prices = prices ?: default.prices ,
                datesFrom = datesFrom ?: default.datesFrom ,
                datesTo = datesTo ?: default.datesTo ,
                attractionLinks = attractionLinks ?: default.attractionLinks ,
                attraction = if (attractionSet) attraction else default.attraction ,
                locationCustom = locationCustom ?: default.locationCustom ,
                locationAlternate = locationAlternate ?: default.locationAlternate
        )
    }

    /**
     * Every property is written, including defaults and empty lists, so the output holds all
     * fifteen keys in options order.
     */
    fun writeEvent(writer: JsonWriter, event: Event?) {
        if (event == null) {
            // Null is refused here, so callers that need a JSON null must use the nullSafe()
            // wrapper, which handles null before this method runs.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                                       " values.")
        }
        writer.beginObject()
        writer.name("uuid")
        arrayListOfStringValueAdapter.toJson(writer, event.uuid)
        // JSON key names differ from property names here and below, for example title for titles
        // and the field_ prefixes. They match the names in options so that reading and writing
        // agree.
        writer.name("title")
        arrayListOfStringValueAdapter.toJson(writer, event.titles)
        writer.name("body")
        arrayListOfStringValueAdapter.toJson(writer, event.bodies)
        writer.name("field_location")
        arrayListOfPointAdapter.toJson(writer, event.locations)
        writer.name("field_lead_image")
        arrayListOfWhatsOnImageAdapter.toJson(writer, event.images)
        writer.name("field_website")
        arrayListOfWhatsOnUriAdapter.toJson(writer, event.websites)
        writer.name("field_video_link")
        arrayListOfWhatsOnUriAdapter.toJson(writer, event.videos)
        writer.name("translations")
        arrayListOfContentLanguageAdapter.toJson(writer, event.translations)
        writer.name("field_price_from")
        arrayListOfStringValueAdapter.toJson(writer, event.prices)
        writer.name("field_date_from")
        arrayListOfWhatsOnLocalDateAdapter.toJson(writer, event.datesFrom)
        writer.name("field_date_to")
        arrayListOfWhatsOnLocalDateAdapter.toJson(writer, event.datesTo)
        writer.name("field_location_attraction")
        arrayListOfWhatsOnUrlAdapter.toJson(writer, event.attractionLinks)
        writer.name("attraction")
        nullableAttractionAdapter.toJson(writer, event.attraction)
        writer.name("field_location_use_custom")
        arrayListOfBooleanValueAdapter.toJson(writer, event.locationCustom)
        writer.name("field_location_alternate")
        arrayListOfStringValueAdapter.toJson(writer, event.locationAlternate)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(Event)"
}
