/*
 * Converts StopVisit to and from JSON by hand. fromJson matches each key against a fixed name
 * table and tracks which of the nine properties appeared in a bit mask. When all nine are present
 * it calls the constructor directly; otherwise it calls Kotlin's synthetic default-argument
 * constructor through reflection with the mask, so that missing properties get their declared
 * defaults. toJson always writes all nine keys, including those whose values are null.
 */
package com.fensanix.api.features.network.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class StopVisitJsonAdapter(moshi: Moshi) : JsonAdapter<StopVisit>() {
    /**
     * selectName returns the position in this list, which is the branch number in fromJson, so the
     * order here must match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayTime",
	    "aimedDepartureTime", "expectedDepartureTime", "aimedArrivalTime",
	    "destinationName", "cancelled", "isRealTime", "restriction", "_links")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
	    "displayTime")
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
	    setOf(), "aimedDepartureTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	    setOf(), "destinationName")
    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be decoded as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
	    setOf(), "cancelled")
    private val nullableStopRestrictionAdapter: JsonAdapter<StopRestriction?> = moshi.adapter(
	    StopRestriction::class.java, setOf(), "_restriction")
    private val stopVisitLinksAdapter: JsonAdapter<StopVisitLinks> = moshi.adapter(StopVisitLinks::class.java,
	    setOf(), "links")

    /**
     * Caches the reflective constructor after the first lookup; concurrent first calls may each
     * look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<StopVisit>? = null

    override fun fromJson(reader: JsonReader): StopVisit? {
	var displayTime: String? = null
	var aimedDepartureTime: DateTime? = null
	var expectedDepartureTime: DateTime? = null
	var aimedArrivalTime: DateTime? = null
	var destinationName: String? = null
	var cancelled: Boolean? = null
	var isRealTime: Boolean? = null
	var restriction: StopRestriction? = null
	var links: StopVisitLinks? = null

	// All bits start set; reading the property at index i clears bit i, so any bit still set marks
	// a property absent from the JSON.
	var mask0 = -1
	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		-1 -> {
		    reader.skipName()
		    reader.skipValue()
		}
		0 -> {
		    displayTime = stringAdapter.fromJson(reader)
		    // An explicit JSON null throws instead of falling back to the empty-string default;
		    // only a missing key gets the default.
		    if (displayTime == null) {
			throw Util.unexpectedNull("displayTime", "displayTime", reader)
		    }
		    mask0 = mask0 and 1.inv()
		}
		1 -> {
		    aimedDepartureTime = nullableDateTimeAdapter.fromJson(reader)
		    mask0 = mask0 and 2.inv()
		}
		2 -> {
		    expectedDepartureTime = nullableDateTimeAdapter.fromJson(reader)
		    mask0 = mask0 and 4.inv()
		}
		3 -> {
		    aimedArrivalTime = nullableDateTimeAdapter.fromJson(reader)
		    mask0 = mask0 and 8.inv()
		}
		4 -> {
		    destinationName = nullableStringAdapter.fromJson(reader)
		    mask0 = mask0 and 16.inv()
		}
		5 -> {
		    cancelled = nullableBooleanAdapter.fromJson(reader)
		    mask0 = mask0 and 32.inv()
		}
		6 -> {
		    isRealTime = nullableBooleanAdapter.fromJson(reader)
		    mask0 = mask0 and 64.inv()
		}
		7 -> {
		    restriction = nullableStopRestrictionAdapter.fromJson(reader)
		    mask0 = mask0 and 128.inv()
		}
		8 -> {
		    links = stopVisitLinksAdapter.fromJson(reader)
		    // As with displayTime, an explicit null throws, while an absent key falls back to a
		    // default StopVisitLinks.
		    if (links == null) {
			throw Util.unexpectedNull("links", "_links", reader)
		    }
		    mask0 = mask0 and 256.inv()
		}
	    }
	}
	reader.endObject()
	// 0xfffffe00 has only the low nine bits clear; if "cancelled" is missing, bit 32 stays set,
	// giving 0xfffffe20, so decoding takes the reflective path.
	if (mask0 == 0xfffffe00.toInt()) {
	    // every property was present in the json
	    val classCreator = StopVisit.CREATOR
	    return StopVisit(
		displayTime!!,
		aimedDepartureTime,
		expectedDepartureTime,
		aimedArrivalTime,
		destinationName,
		cancelled,
		isRealTime,
		restriction,
		links!!
	    )
	} else {
	    // some properties were missing, so let the synthetic constructor apply their defaults
	    @Suppress("UNCHECKED_CAST")
	    var localConstructor = constructorRef
	    if (localConstructor == null) {
		// The signature is the nine property types followed by the int mask and the marker type,
		// matching the synthetic constructor Kotlin generates for default arguments.
		localConstructor = StopVisit::class.java.getDeclaredConstructor(String::class.java,
		    DateTime::class.javaObjectType, DateTime::class.javaObjectType,
		    DateTime::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
		    Boolean::class.javaObjectType, StopRestriction::class.java,
		    StopVisitLinks::class.java, Int::class.javaPrimitiveType,
		    Util.DEFAULT_CONSTRUCTOR_MARKER)
		this.constructorRef = localConstructor
	    }

	    // For each set bit in mask0 the constructor ignores the passed value and uses the default;
	    // the trailing null fills the marker parameter.
	    return localConstructor!!.newInstance(
		displayTime, aimedDepartureTime, expectedDepartureTime,
		aimedArrivalTime, destinationName, cancelled,
		isRealTime, restriction, links, mask0, null
	    )
	}
    }

    override fun toJson(writer: JsonWriter, value_: StopVisit?) {
	// Null input is rejected; nullSafe() wraps this adapter when nulls must be written.
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}

	writer.beginObject()
	writer.name("displayTime")
	stringAdapter.toJson(writer, value_.displayTime)

	writer.name("aimedDepartureTime")
	nullableDateTimeAdapter.toJson(writer, value_.aimedDepartureTime)

	writer.name("expectedDepartureTime")
	nullableDateTimeAdapter.toJson(writer, value_.expectedDepartureTime)

	writer.name("aimedArrivalTime")
	nullableDateTimeAdapter.toJson(writer, value_.aimedArrivalTime)

	writer.name("destinationName")
	nullableStringAdapter.toJson(writer, value_.destinationName)

	writer.name("cancelled")
	nullableBooleanAdapter.toJson(writer, value_.cancelled)

	writer.name("isRealTime")
	nullableBooleanAdapter.toJson(writer, value_.isRealTime)

	writer.name("restriction")
	// Writes the backing _restriction rather than the defaulted getter, so an absent restriction
	// comes out as JSON null instead of pickUpAndSetDown.
	nullableStopRestrictionAdapter.toJson(writer, value_._restriction)

	writer.name("_links")
	stopVisitLinksAdapter.toJson(writer, value_.links)

	writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(StopVisit)"
}
