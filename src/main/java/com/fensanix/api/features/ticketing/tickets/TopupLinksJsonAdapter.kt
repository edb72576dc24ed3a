/*
 * Converts TopupLinks to and from a JSON object with the keys verification:requirement and
 * subscription:plan, and hands each list to a Moshi adapter built for its element type. fromJson
 * records in a bit mask which keys it saw. If both keys appeared it calls the constructor
 * directly; otherwise it calls a reflected constructor that fills the rest with defaults. toJson
 * always writes both keys, in that order.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TopupLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopupLinks>() {
  /**
   * The position of each name here is the index selectName returns: 0 for the requirement list, 1
   * for the plan list, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("verification:requirement",
      "subscription:plan")

  private val arrayListOfVerificationRequirementAdapter:
      JsonAdapter<ArrayList<VerificationRequirement>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      VerificationRequirement::class.java), emptySet(), "verificationRequirements")

  private val arrayListOfTopupSubscriptionPlanLinkAdapter:
      JsonAdapter<ArrayList<TopupSubscriptionPlanLink>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      TopupSubscriptionPlanLink::class.java), emptySet(), "subscriptionPlans")

  /**
   * The constructor is looked up once, on the first object that lacks a key, and reused after
   * that. Volatile makes the cached value visible to other threads, though concurrent first calls
   * may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TopupLinks>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TopupLinks").append(')') }

  override fun fromJson(reader: JsonReader): TopupLinks {
    var verificationRequirements: ArrayList<VerificationRequirement>? = null
    var subscriptionPlans: ArrayList<TopupSubscriptionPlanLink>? = null
    // The mask starts with every bit set, and each key seen clears its own bit (bit 0 for
    // requirements, bit 1 for plans), so a bit that is still set marks a missing value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here rather than counting as missing, and a repeated key overwrites
          // the earlier list.
          verificationRequirements =
              arrayListOfVerificationRequirementAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("verificationRequirements", "verification:requirement", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          subscriptionPlans =
              arrayListOfTopupSubscriptionPlanLinkAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subscriptionPlans", "subscription:plan", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 of -1 gives -4. With requirements alone the mask is -2, so that case
    // falls through to the reflected path.
    if (mask0 == -4) {
      // Both properties were present, so the primary constructor can be called directly
      return TopupLinks(
          verificationRequirements = verificationRequirements as ArrayList<VerificationRequirement>,
          subscriptionPlans = subscriptionPlans as ArrayList<TopupSubscriptionPlanLink>
      )
    }
    // Missing properties take their defaults through the synthetic constructor
    val localConstructor: Constructor<TopupLinks> = this.constructorRef
        ?: TopupLinks::class.java.getDeclaredConstructor(ArrayList::class.java,
            ArrayList::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask fills the int parameter so that its still-set bits select defaults for those
    // parameters, and the trailing null fills the marker slot.
    return localConstructor.newInstance(verificationRequirements, subscriptionPlans, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: TopupLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification:requirement")
    arrayListOfVerificationRequirementAdapter.toJson(writer, value_.verificationRequirements)
    writer.name("subscription:plan")
    arrayListOfTopupSubscriptionPlanLinkAdapter.toJson(writer, value_.subscriptionPlans)
    writer.endObject()
  }
}
