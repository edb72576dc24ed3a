/*
 * Converts Stop to and from JSON by walking the object's keys by hand, using one delegate adapter
 * per field type that is taken from Moshi once in init. Reading stores each key in a local,
 * rejects an explicit null for non-null fields, skips unknown keys and fills absent keys from a
 * default-constructed Stop. Writing emits all ten keys in a fixed order under the same names that
 * reading expects.
 */
package com.bralelio.moose.mooseapi.models.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.callumtaylor.geojson.Point

internal class StopJsonAdapter(moshi: Moshi) : JsonAdapter<Stop>() {
  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  private val nullableStringAdapter: JsonAdapter<String?>
  private val bearingAdapter: JsonAdapter<Bearing>
  private val stopLinksAdapter: JsonAdapter<StopLinks>
  private val nullablePointAdapter: JsonAdapter<Point?>
  private val longAdapter: JsonAdapter<Long>
  init {
    // Each name's position in this list is the index that selectName returns, so the when branches
    // in readStop depend on this order. Inserting a name in the middle would shift every later
    // branch.
    this.options = JsonReader.Options.of("commonName", "localityName", "stopType", "indicator",
        "bearing", "atcoCode", "_links", "location", "href", "_nonce")
    // One non-null String adapter serves commonName, stopType, atcoCode and href, and a separate
    // nullable one serves localityName and indicator.
    this.stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "commonName")
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "localityName")
    this.bearingAdapter = moshi.adapter<Bearing>(Bearing::class.java, emptySet(), "bearing")
    this.stopLinksAdapter = moshi.adapter<StopLinks>(StopLinks::class.java, emptySet(), "links")
    this.nullablePointAdapter = moshi.adapter<Point?>(Point::class.java, emptySet(), "location")
    this.longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "_nonce")
  }

  override fun fromJson(reader: JsonReader): Stop? {
    return readStop(reader)
  }

  override fun toJson(writer: JsonWriter, value: Stop?) {
    writeStop(writer, value)
  }

  private fun readStop(reader: JsonReader): Stop {
    // Each local starts as null to mean the key was not seen. The nullable fields also need a Set
    // flag, because null alone cannot tell an explicit JSON null from a missing key.
    var commonName: String? = null
    var localityName: String? = null
    var localityNameSet = false
    var stopType: String? = null
    var indicator: String? = null
    var indicatorSet = false
    var bearing: Bearing? = null
    var atcoCode: String? = null
    var links: StopLinks? = null
    var location: Point? = null
    var locationSet = false
    var href: String? = null
    var nonce: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a non-null field is rejected with the reader's path in the
          // message rather than replaced by the default.
          commonName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'commonName' was null at ${reader.path}")
        }
        1 -> {
          localityName = nullableStringAdapter.fromJson(reader)
          localityNameSet = true
        }
        2 -> {
          stopType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'stopType' was null at ${reader.path}")
        }
        3 -> {
          indicator = nullableStringAdapter.fromJson(reader)
          indicatorSet = true
        }
        4 -> {
          bearing = bearingAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bearing' was null at ${reader.path}")
        }
        5 -> {
          atcoCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'atcoCode' was null at ${reader.path}")
        }
        6 -> {
          links = stopLinksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
        }
        7 -> {
          location = nullablePointAdapter.fromJson(reader)
          locationSet = true
        }
        8 -> {
          href = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value '_href' was null at ${reader.path}")
        }
        9 -> {
          nonce = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value '_nonce' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the key and skipValue drops its whole value, including any nested
          // object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A Stop built with no arguments supplies the defaults for keys that never appeared. For
    // example, {"commonName":"A"} gives stopType "", Bearing.NotSet, an empty StopLinks and _nonce
    // 0.
    val result = Stop()
    return Stop(
        commonName = commonName ?: result.commonName,
        localityName = if (localityNameSet) localityName else result.localityName,
        stopType = stopType ?: result.stopType,
        indicator = if (indicatorSet) indicator else result.indicator,
        bearing = bearing ?: result.bearing,
        atcoCode = atcoCode ?: result.atcoCode,
        links = links ?: result.links,
        location = if (locationSet) location else result.location,
        _href = href ?: result._href,
        _nonce = nonce ?: result._nonce)
  }

  private fun writeStop(writer: JsonWriter, stop: Stop?) {
    if (stop == null) {
      // Writing refuses a null Stop outright, and callers that need null must use the nullSafe()
      // wrapper.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null localityName, indicator or location is passed to the writer, which by Moshi's default
    // omits a null name and value unless serializeNulls is on.
    writer.beginObject()
    writer.name("commonName")
    stringAdapter.toJson(writer, stop.commonName)
    writer.name("localityName")
    nullableStringAdapter.toJson(writer, stop.localityName)
    writer.name("stopType")
    stringAdapter.toJson(writer, stop.stopType)
    writer.name("indicator")
    nullableStringAdapter.toJson(writer, stop.indicator)
    writer.name("bearing")
    bearingAdapter.toJson(writer, stop.bearing)
    writer.name("atcoCode")
    stringAdapter.toJson(writer, stop.atcoCode)
    writer.name("_links")
    stopLinksAdapter.toJson(writer, stop.links)
    writer.name("location")
    nullablePointAdapter.toJson(writer, stop.location)
    writer.name("href")
    stringAdapter.toJson(writer, stop._href)
    writer.name("_nonce")
    longAdapter.toJson(writer, stop._nonce)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Stop)"
}
