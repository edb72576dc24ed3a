/*
 * Reads and writes UserApiRequestBody as a JSON object with email and password keys, sharing one
 * nullable string adapter for both. fromJson tracks in a bitmask which keys appeared and then
 * chooses between the plain constructor and a reflective defaults constructor. toJson writes both
 * names in a fixed order.
 */
package com.fensanix.api.features.user.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserApiRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UserApiRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<UserApiRequestBody>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UserApiRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): UserApiRequestBody {
    var email: String? = null
    var password: String? = null
    // Bit 0 tracks email and bit 1 tracks password. Both start set and are cleared when their key
    // is read, and unknown keys are skipped without changing the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were present. Example: a body with only email leaves mask0 at
    // 0xfffffffe, so the reflective path runs with bit 1 set and password takes its default null.
    // Because both defaults are null, either path gives the same values.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserApiRequestBody(
        email,
        password
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?: UserApiRequestBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace, and the final null
      // fills its marker parameter.
      return localConstructorRef.newInstance(
        email,
        password,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserApiRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)
    writer.endObject()
  }
}
