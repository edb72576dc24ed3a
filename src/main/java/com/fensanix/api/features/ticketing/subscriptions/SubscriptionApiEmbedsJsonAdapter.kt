/*
 * Converts between a JSON object and SubscriptionApiEmbeds, mapping the JSON key "subscription" to
 * the subscriptions property. fromJson matches keys against the options table and hands the array
 * to a Moshi list adapter. It records in a bit mask whether the key was seen, and the mask chooses
 * between a direct constructor call and a reflective one cached in constructorRef. toJson writes
 * the same single key back.
 */
package com.fensanix.api.features.ticketing.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscription")

  private val arrayListOfSubscriptionAdapter: JsonAdapter<ArrayList<Subscription>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Subscription::class.java),
      emptySet(), "subscriptions")

  @Volatile
  private var constructorRef: Constructor<SubscriptionApiEmbeds>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SubscriptionApiEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionApiEmbeds = reader.run {
    var subscriptions_: ArrayList<Subscription>? = null
    // Bit 0 starts set and is cleared once "subscription" is read: -1 and 0xfffffffe gives -2,
    // which equals 0xfffffffe.toInt(). A repeated key overwrites the earlier list, and a JSON null
    // there throws instead of being stored.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          subscriptions_ = arrayListOfSubscriptionAdapter.fromJson(this) ?:
              throw Util.unexpectedNull("subscriptions", "subscription", this)
          // $mask = $mask and 0xfffffffe
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscriptionApiEmbeds(subscriptions = subscriptions_ as ArrayList<Subscription>)
    } else {
      // Reached only when the key was absent, so the mask is still -1. The mask-taking constructor
      // then gets a null list with bit 0 set and applies the parameter's default. The lookup is
      // cached, so later calls skip reflection.
      val localConstructor: Constructor<SubscriptionApiEmbeds> = this@SubscriptionApiEmbedsJsonAdapter.constructorRef ?:
          SubscriptionApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@SubscriptionApiEmbedsJsonAdapter.constructorRef = it }
      // Call the synthetic constructor with the parameters and mask
      localConstructor.newInstance(subscriptions_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionApiEmbeds?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("subscription")
    arrayListOfSubscriptionAdapter.toJson(writer, value_.subscriptions)
    endObject()
  }
}
