/*
 * Converts UserTicketEmbeds to and from a JSON object whose keys ("topup", "word",
 * "passenger:class", "activate:schedule", "coverage", "barcode") differ from the Kotlin property
 * names. fromJson reads each known key through its own Moshi adapter and records in a bit mask
 * which keys were seen. It then calls the primary constructor directly, or a reflective
 * constructor that fills in defaults when keys were absent. toJson writes all six keys in a fixed
 * order, and the cached reflective constructor is the only mutable state shared between calls.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.ticketing.coverage.Coverage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [UserTicketEmbeds].
 */
public class UserTicketEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<UserTicketEmbeds>() {
  /**
   * selectName returns the position in this list, so 0 is "topup" and 5 is "barcode"; reordering
   * the names means reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topup", "word", "passenger:class", "activate:schedule", "coverage", "barcode")

  private val arrayListOfTopupAdapter: JsonAdapter<ArrayList<Topup>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Topup::class.java), emptySet(),
      "topups")

  private val arrayListOfWordAdapter: JsonAdapter<ArrayList<Word>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Word::class.java), emptySet(),
      "wordsOfTheDay")

  private val arrayListOfPassengerClassAdapter: JsonAdapter<ArrayList<PassengerClass>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, PassengerClass::class.java),
      emptySet(), "passengerClasses")

  private val userTicketActivateScheduleAdapter: JsonAdapter<UserTicketActivateSchedule> =
      moshi.adapter(UserTicketActivateSchedule::class.java, emptySet(), "activateSchedule")

  private val coverageAdapter: JsonAdapter<Coverage> = moshi.adapter(Coverage::class.java,
      emptySet(), "coverage")

  /**
   * This is the only nullable adapter, matching the nullable barcode property; the other five
   * reject JSON null.
   */
  private val nullableUserTicketBarcodeAdapter: JsonAdapter<UserTicketBarcode?> =
      moshi.adapter(UserTicketBarcode::class.java, emptySet(), "barcode")

  /**
   * Volatile makes a constructor looked up on one thread visible to the others. Two threads racing
   * only repeat the lookup, and both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<UserTicketEmbeds>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserTicketEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): UserTicketEmbeds {
    var topups: ArrayList<Topup>? = null
    var wordsOfTheDay: ArrayList<Word>? = null
    var passengerClasses: ArrayList<PassengerClass>? = null
    var activateSchedule: UserTicketActivateSchedule? = null
    var coverage: Coverage? = null
    var barcode: UserTicketBarcode? = null
    // Each bit still set marks a property that was absent and needs its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any of the first five keys throws here instead of falling
          // back to a default value.
          topups = arrayListOfTopupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topups",
              "topup", reader)
          // Clears bit 0 for topups; the later branches clear bits 1 to 5 the same way, so a
          // repeated key just clears an already-cleared bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          wordsOfTheDay = arrayListOfWordAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wordsOfTheDay", "word", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          passengerClasses = arrayListOfPassengerClassAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("passengerClasses", "passenger:class", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          activateSchedule = userTicketActivateScheduleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("activateSchedule", "activate:schedule", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          coverage = coverageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverage",
              "coverage", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit null still clears bit 5, so the null is kept rather than replaced by the
          // property's default.
          barcode = nullableUserTicketBarcodeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next name, so unknown
          // keys are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all six keys were read, which clears bits 0 to 5 while the upper bits
    // stay set. For example, a missing "barcode" leaves bit 5 set, so mask0 is 0xffffffe0 and the
    // else branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // Non-null value `topups` was found at index 0
      // Non-null value `wordsOfTheDay` was found at index 1
      // Non-null value `passengerClasses` was found at index 2
      // Non-null value `activateSchedule` was found at index 3
      // Non-null value `coverage` was found at index 4
      return UserTicketEmbeds(
          topups = topups!!,
          wordsOfTheDay = wordsOfTheDay!!,
          passengerClasses = passengerClasses!!,
          activateSchedule = activateSchedule!!,
          coverage = coverage!!,
          barcode = barcode,
      )
    } else {
      // The Kotlin default-arguments constructor takes the six values, then the mask saying which
      // parameters take their declared defaults, then a marker argument passed as null. Absent
      // properties are passed as null here.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserTicketEmbeds> = this.constructorRef ?:
          UserTicketEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
          ArrayList::class.java, ArrayList::class.java, UserTicketActivateSchedule::class.java,
          Coverage::class.java, UserTicketBarcode::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          topups,
          wordsOfTheDay,
          passengerClasses,
          activateSchedule,
          coverage,
          barcode,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserTicketEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including "barcode" when it is null; whether that null is emitted
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("topup")
    arrayListOfTopupAdapter.toJson(writer, value_.topups)
    writer.name("word")
    arrayListOfWordAdapter.toJson(writer, value_.wordsOfTheDay)
    writer.name("passenger:class")
    arrayListOfPassengerClassAdapter.toJson(writer, value_.passengerClasses)
    writer.name("activate:schedule")
    userTicketActivateScheduleAdapter.toJson(writer, value_.activateSchedule)
    writer.name("coverage")
    coverageAdapter.toJson(writer, value_.coverage)
    writer.name("barcode")
    nullableUserTicketBarcodeAdapter.toJson(writer, value_.barcode)
    writer.endObject()
  }
}
