/*
 * Converts Event objects to and from JSON with Moshi. fromJson walks the object's keys, hands each
 * known key to a typed list adapter, and clears one bit per key in an int mask. It then builds
 * Event through the primary constructor when all fifteen keys were read. Otherwise it uses a
 * reflective constructor that also takes the mask, so Kotlin fills in defaults for the keys that
 * were missing. toJson writes all fifteen keys in a fixed order through the same adapters, and the
 * reflective constructor is looked up once and cached for later calls.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Point

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {
    /**
     * The position of each key here is the index that selectName returns, and index n pairs with
     * bit 1 shl n in mask0. If the keys are reordered, the when branches and the bit constants
     * must change to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "title", "body",
            "field_location", "field_lead_image", "field_website", "field_video_link",
            "translations", "field_price_from", "field_date_from", "field_date_to",
            "field_location_attraction", "attraction", "field_location_use_custom",
            "field_location_alternate")

    /**
     * One adapter serves five keys: uuid, title, body, field_price_from and
     * field_location_alternate.
     */
    private val listOfStringValueAdapter: JsonAdapter<List<StringValue>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StringValue::class.java),
            emptySet(), "uuid")

    private val listOfPointAdapter: JsonAdapter<List<Point>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Point::class.java),
            emptySet(), "locations")

    private val listOfWhatsOnImageAdapter: JsonAdapter<List<WhatsOnImage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WhatsOnImage::class.java),
            emptySet(), "images")

    /**
     * Shared by field_website and field_video_link.
     */
    private val listOfWhatsOnUriAdapter: JsonAdapter<List<WhatsOnUri>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WhatsOnUri::class.java),
            emptySet(), "websites")

    private val listOfContentLanguageAdapter: JsonAdapter<List<ContentLanguage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ContentLanguage::class.java),
            emptySet(), "translations")

    /**
     * Shared by field_date_from and field_date_to.
     */
    private val listOfWhatsOnLocalDateAdapter: JsonAdapter<List<WhatsOnLocalDate>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WhatsOnLocalDate::class.java),
            emptySet(), "datesFrom")

    private val listOfWhatsOnUrlAdapter: JsonAdapter<List<WhatsOnUrl>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WhatsOnUrl::class.java),
            emptySet(), "attractionLinks")

    /**
     * This is the only nullable adapter, so a JSON null for attraction is accepted instead of
     * raising an error.
     */
    private val nullableAttractionAdapter: JsonAdapter<Attraction?> =
            moshi.adapter(Attraction::class.java, emptySet(), "attraction")

    private val listOfBooleanValueAdapter: JsonAdapter<List<BooleanValue>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BooleanValue::class.java),
            emptySet(), "locationCustom")

    /**
     * Caches the reflective constructor across calls. Volatile makes a lookup stored by one thread
     * visible to others. Threads that race on the first call may each look it up, and each stores
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Event>? = null

    override fun fromJson(reader: JsonReader): Event {
        // All bits start set, and each key that is read clears its own bit, so a set bit among the
        // low fifteen means that field was absent. For example, if only uuid and title are read,
        // the mask is -1 and ~1 and ~2, which is 0xFFFFFFFC.
        var mask0 = -1
        var uuid: List<StringValue>? = null
        var title: List<StringValue>? = null
        var body: List<StringValue>? = null
        var location: List<Point>? = null
        var image: List<WhatsOnImage>? = null
        var website: List<WhatsOnUri>? = null
        var video: List<WhatsOnUri>? = null
        var languages: List<ContentLanguage>? = null
        var prices: List<StringValue>? = null
        var dateFrom: List<WhatsOnLocalDate>? = null
        var dateTo: List<WhatsOnLocalDate>? = null
        var attractionLinks: List<WhatsOnUrl>? = null
        var attraction: Attraction? = null
        var locationCustom: List<BooleanValue>? = null
        var locationAlternate: List<StringValue>? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one and its bit stays
        // cleared.
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for a name that is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable field throws. The error names both the
                    // property and the JSON key, which can differ, as titles and title do.
                    uuid = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    title = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles", "title", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    body = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodies", "body", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    location = listOfPointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations", "field_location", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    image = listOfWhatsOnImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "field_lead_image", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    website = listOfWhatsOnUriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("websites", "field_website", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    video = listOfWhatsOnUriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videos", "field_video_link", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    languages = listOfContentLanguageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translations",
                      "translations", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    prices = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prices", "field_price_from", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    dateFrom = listOfWhatsOnLocalDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datesFrom", "field_date_from", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    dateTo = listOfWhatsOnLocalDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("datesTo", "field_date_to", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    attractionLinks = listOfWhatsOnUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attractionLinks", "field_location_attraction",
                            reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    // Unlike the other branches, an explicit null is stored here and still clears
                    // the bit. An explicit null therefore replaces any default, while a missing
                    // key does not.
                    attraction = nullableAttractionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    locationCustom = listOfBooleanValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationCustom",
                            "field_location_use_custom", reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    locationAlternate = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationAlternate",
                            "field_location_alternate", reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
            }
        }
        reader.endObject()
        // All fifteen fields present: call the primary constructor directly
        if (mask0 == 0xffff8000.toInt()) {
            // The casts hold because an all-cleared mask means every variable was assigned through
            // a branch that throws on null. The exception is attraction, which may legitimately be
            // null.
            return Event(uuid as List<StringValue>, title as List<StringValue>,
                    body as List<StringValue>, location as List<Point>,
                    image as List<WhatsOnImage>, website as List<WhatsOnUri>,
                    video as List<WhatsOnUri>, languages as List<ContentLanguage>,
                    prices as List<StringValue>, dateFrom as List<WhatsOnLocalDate>,
                    dateTo as List<WhatsOnLocalDate>, attractionLinks as List<WhatsOnUrl>,
                    attraction, locationCustom as List<BooleanValue>, locationAlternate as
                    List<StringValue>)
        } else {
            // At least one key was missing here. The looked-up signature must match Event's
            // primary constructor parameters in order, followed by the Int mask and the marker
            // type. If Event's constructor changes, this list must change with it.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event> = constructorRef ?:
                    Event::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, Attraction::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The constructor is stored only after the first successful lookup, so
                        // later calls skip the reflection.
                        constructorRef = it }
            // Missing fields are passed as null, and the mask tells the constructor which of them
            // to replace with defaults. The final null fills the marker parameter.
            return localConstructor.newInstance(uuid, title, body, location, image, website,
                    video, languages, prices, dateFrom, dateTo, attractionLinks,
                    attraction, locationCustom, locationAlternate, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // Null input is rejected outright; callers that need null output must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Every key is written, even when its list is empty. Whether a null attraction appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uuid")
        listOfStringValueAdapter.toJson(writer, value_.uuid)
        // The written keys mirror the options list, so the JSON produced here reads back through
        // fromJson; the property names differ, as titles is written under title.
        writer.name("title")
        listOfStringValueAdapter.toJson(writer, value_.titles)
        writer.name("body")
        listOfStringValueAdapter.toJson(writer, value_.bodies)
        writer.name("field_location")
        listOfPointAdapter.toJson(writer, value_.locations)
        writer.name("field_lead_image")
        listOfWhatsOnImageAdapter.toJson(writer, value_.images)
        writer.name("field_website")
        listOfWhatsOnUriAdapter.toJson(writer, value_.websites)
        writer.name("field_video_link")
        listOfWhatsOnUriAdapter.toJson(writer, value_.videos)
        writer.name("translations")
        listOfContentLanguageAdapter.toJson(writer, value_.translations)
        writer.name("field_price_from")
        listOfStringValueAdapter.toJson(writer, value_.prices)
        writer.name("field_date_from")
        listOfWhatsOnLocalDateAdapter.toJson(writer, value_.datesFrom)
        writer.name("field_date_to")
        listOfWhatsOnLocalDateAdapter.toJson(writer, value_.datesTo)
        writer.name("field_location_attraction")
        listOfWhatsOnUrlAdapter.toJson(writer, value_.attractionLinks)
        writer.name("attraction")
        nullableAttractionAdapter.toJson(writer, value_.attraction)
        writer.name("field_location_use_custom")
        listOfBooleanValueAdapter.toJson(writer, value_.locationCustom)
        writer.name("field_location_alternate")
        listOfStringValueAdapter.toJson(writer, value_.locationAlternate)
        writer.endObject()
    }

    /**
     * A capacity of 27 matches the exact length of the result, GeneratedJsonAdapter(Event).
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
