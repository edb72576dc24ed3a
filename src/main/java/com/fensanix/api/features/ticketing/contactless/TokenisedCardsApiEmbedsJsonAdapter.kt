/*
 * Reads and writes TokenisedCardsApiEmbeds as a JSON object whose "tokenized_cards" array is
 * handled by a FundingSource list adapter obtained from Moshi. fromJson records in a bit mask
 * whether that key arrived. It then builds the object through the primary constructor, or through
 * Kotlin's defaults constructor found by reflection and cached in constructorRef. toJson always
 * emits the key.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenisedCardsApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenisedCardsApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tokenized_cards")

  private val listOfFundingSourceAdapter: JsonAdapter<List<FundingSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FundingSource::class.java),
      emptySet(), "tokenisedCards")

  @Volatile
  private var constructorRef: Constructor<TokenisedCardsApiEmbeds>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TokenisedCardsApiEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenisedCardsApiEmbeds {
    var tokenisedCards: List<FundingSource>? = null
    // Bit 0 tracks tokenisedCards: the starting value -1 keeps it set so the default applies,
    // while 0xfffffffe means a value was read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default, and a repeated
          // key overwrites the earlier list.
          tokenisedCards = listOfFundingSourceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenisedCards", "tokenized_cards", reader)
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      return TokenisedCardsApiEmbeds(
          tokenisedCards!!
      )
    } else {
      val localConstructor: Constructor<TokenisedCardsApiEmbeds>? = constructorRef
      // When the key is absent, the synthetic constructor receives mask -1 and a null marker.
      // Because bit 0 is still set, it replaces the null list with the declared default.
      val constructorToUse: Constructor<TokenisedCardsApiEmbeds> =
          localConstructor ?: TokenisedCardsApiEmbeds::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return constructorToUse.newInstance(
          tokenisedCards,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenisedCardsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tokenized_cards")
    listOfFundingSourceAdapter.toJson(writer, value_.tokenisedCards)
    writer.endObject()
  }
}
