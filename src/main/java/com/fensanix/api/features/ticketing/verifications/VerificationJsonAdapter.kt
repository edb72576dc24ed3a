/*
 * Converts between a JSON object and Verification with Moshi, using the keys "title", "expires"
 * and "_links". Title and expires have constructor defaults, so only they get mask bits. Links has
 * no default, so it must be present or both paths throw missingProperty. A JSON null for any of
 * the three keys throws unexpectedNull. When title or expires is absent, fromJson calls the cached
 * reflective defaults constructor with the mask.
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.LocalDate

class VerificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Verification>() {
  /**
   * Index order gives selectName results 0 for title, 1 for expires and 2 for _links.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "expires", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "expires")

  private val verificationLinksAdapter: JsonAdapter<VerificationLinks> = moshi.adapter(VerificationLinks::class.java,
      emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<Verification>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Verification").append(')') }

  override fun fromJson(reader: JsonReader): Verification {
    // For example, a JSON object with only "title" and "_links" clears just 0x1, leaving
    // 0xfffffffe. That sends it to the else branch, where the expiry defaults to LocalDate.now().
    var mask0 = -1
    var title: String? = null
    var expires: LocalDate? = null
    var links: VerificationLinks? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null title is rejected here instead of falling back to the empty-string default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          expires = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires",
              "expires", reader)
          mask0 = mask0 and 0x2.inv()
        }
        // There is no mask bit for links because the constructor gives it no default.
        2 -> links = verificationLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
              "_links", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return when (mask0) {
      // Both bits are cleared only after a non-null assignment, so the !! on title and expires
      // cannot fail in this branch.
      0xfffffffc.toInt() -> Verification(
          title = title!!,
          expires = expires!!,
          links = links ?: throw Util.missingProperty("links", "_links", reader)
      )
      else -> {
        // Absent title and expires reach this constructor as null, and their set mask bits make it
        // use "" and LocalDate.now() instead.
        val localConstructor: Constructor<Verification> = this.constructorRef ?:
            Verification::class.java.getDeclaredConstructor(String::class.java, LocalDate::class.java, VerificationLinks::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        localConstructor.newInstance(
            title,
            expires,
            links ?: throw Util.missingProperty("links", "_links", reader),
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Verification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("expires")
    localDateAdapter.toJson(writer, value.expires)
    writer.name("_links")
    verificationLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
