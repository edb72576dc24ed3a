/*
 * Converts LoginApiResponse to and from JSON, matching keys by index through a prebuilt options
 * table and passing each value to a type-specific adapter from Moshi. fromJson records in a
 * bitmask which keys it saw. It then calls the full constructor, or it reflectively calls the
 * defaults constructor, which fills the missing keys with the property defaults. toJson writes the
 * seven names in a fixed order.
 */
package com.fensanix.api.features.user.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginApiResponse>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson, so this
   * order must stay in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "token_type", "scope", "refresh_token", "sub", "roles")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expiresIn")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roles")

  /**
   * Looked up on the first fromJson call that needs defaults, then reused so later calls skip the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LoginApiResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LoginApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginApiResponse {
    var accessToken: String? = null
    var expiresIn: Int? = 0
    var tokenType: String? = null
    var scope: String? = null
    var refreshToken: String? = null
    var userId: String? = null
    var roles: List<String>? = null
    // Each of the low seven bits stands for one property and starts set; a bit is cleared when its
    // key is read, and a bit still set later tells the defaults constructor to use that property's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          // An explicit JSON null for expires_in or roles is rejected because those properties are
          // non-nullable, unlike the string fields.
          expiresIn = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          tokenType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> {
          scope = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }

        4 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }

        5 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }

        6 -> {
          roles = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roles",
              "roles", reader)
          mask0 = mask0 and 0x00000040.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven low bits cleared gives 0xffffff80. Example: a body with only access_token and
    // roles leaves mask0 at 0xffffffbe, so the else branch runs, expiresIn becomes 0 and the other
    // strings stay null.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginApiResponse(
        accessToken,
        expiresIn!!,
        tokenType,
        scope,
        refreshToken,
        userId,
        roles!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?: LoginApiResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup lists the seven property types, then the int mask and the marker type that
      // Kotlin's defaults constructor takes; the trailing null fills the marker slot.
      return localConstructorRef.newInstance(
        accessToken,
        expiresIn,
        tokenType,
        scope,
        refreshToken,
        userId,
        roles,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LoginApiResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value.accessToken)
    writer.name("expires_in")
    intAdapter.toJson(writer, value.expiresIn)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value.tokenType)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value.scope)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value.refreshToken)
    writer.name("sub")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("roles")
    listOfStringAdapter.toJson(writer, value.roles)
    writer.endObject()
  }
}
