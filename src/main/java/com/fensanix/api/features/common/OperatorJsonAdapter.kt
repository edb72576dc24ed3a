/*
 * Converts Operator to and from a JSON object in which several properties use snake_case keys,
 * such as phone_number for phoneNumber. fromJson reads the strings through one shared string
 * adapter, the bounding box through Moshi's adapter for OperatorBoundingBox and the centre through
 * a GeoJSON Feature adapter, tracking the keys it has seen in a twelve-bit mask. If every key was
 * present it builds Operator directly; otherwise it reflectively calls the defaults constructor,
 * cached in constructorRef, so missing properties take the class's defaults. toJson writes all
 * twelve keys in a fixed order.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Feature

class OperatorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Operator>() {
  /**
   * Positions 0 to 11 here are the branch numbers in fromJson and map JSON names to properties.
   * For example, position 5, area_of_operation, fills operatingArea.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name", "address",
      "phone_number", "area_of_operation", "email_address", "logo", "blurb", "opening_times",
      "boundingBox", "centre")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val operatorBoundingBoxAdapter: JsonAdapter<OperatorBoundingBox> =
      moshi.adapter(OperatorBoundingBox::class.java, emptySet(), "boundingBox")

  private val featureAdapter: JsonAdapter<Feature?> = moshi.adapter(Feature::class.java,
      emptySet(), "centre")

  @Volatile
  private var constructorRef: Constructor<Operator>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Operator").append(')') }

  override fun fromJson(reader: JsonReader): Operator {
    var id: String? = null
    var code: String? = null
    var name: String? = null
    var address: String? = null
    var phoneNumber: String? = null
    var operatingArea: String? = null
    var email: String? = null
    var logo: String? = null
    var blurb: String? = null
    var openTimes: String? = null
    var boundingBox: OperatorBoundingBox? = null
    var centre: Feature? = null

    // Bit n is cleared when key n of options is read, so bit 4 tracks phone_number and bit 11
    // tracks centre. Reading only id and centre leaves 0xfffff7fe.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any string property or for the bounding box throws, naming
          // both the Kotlin property and the JSON key.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          code = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          address = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("address", "address", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phoneNumber", "phone_number", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          operatingArea = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("operatingArea", "area_of_operation", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          email = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("email", "email_address", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          logo = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          blurb = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("blurb", "blurb", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          openTimes = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("openTimes", "opening_times", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          boundingBox = operatorBoundingBoxAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("boundingBox", "boundingBox", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // There is no null check here, so whatever the Feature adapter returns, null included,
          // is kept and the bit is still cleared.
          centre = featureAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 means all twelve low bits are cleared. Only then are the casts below sound,
    // because each string and the box were given a non-null value in their branches.
    return if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor
      @Suppress("UNCHECKED_CAST")
      Operator(
        id = id as String,
        code = code as String,
        name = name as String,
        address = address as String,
        phoneNumber = phoneNumber as String,
        operatingArea = operatingArea as String,
        email = email as String,
        logo = logo as String,
        blurb = blurb as String,
        openTimes = openTimes as String,
        boundingBox = boundingBox as OperatorBoundingBox,
        centre = centre
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          Operator::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, OperatorBoundingBox::class.java, Feature::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 tells the defaults constructor which arguments to replace with defaults, so the
      // nulls held for absent keys are not used as values. The last argument fills the marker
      // slot.
      localConstructor.newInstance(
      id,
      code,
      name,
      address,
      phoneNumber,
      operatingArea,
      email,
      logo,
      blurb,
      openTimes,
      boundingBox,
      centre,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Operator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written under the same JSON names that fromJson accepts, in the order of options.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("phone_number")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("area_of_operation")
    stringAdapter.toJson(writer, value_.operatingArea)
    writer.name("email_address")
    stringAdapter.toJson(writer, value_.email)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("blurb")
    stringAdapter.toJson(writer, value_.blurb)
    writer.name("opening_times")
    stringAdapter.toJson(writer, value_.openTimes)
    writer.name("boundingBox")
    operatorBoundingBoxAdapter.toJson(writer, value_.boundingBox)
    writer.name("centre")
    featureAdapter.toJson(writer, value_.centre)
    writer.endObject()
  }
}
