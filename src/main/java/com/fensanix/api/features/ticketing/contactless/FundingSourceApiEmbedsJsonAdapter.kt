/*
 * Converts FundingSourceApiEmbeds to and from a JSON object whose one known key is
 * funding_sources, and skips any other key. Reading records in a bitmask whether that key
 * appeared. It then builds the object either directly or through the Kotlin default-argument
 * constructor, so an absent key yields the declared default list. Writing always emits the key.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class FundingSourceApiEmbedsJsonAdapter(moshi: Moshi):
	JsonAdapter<FundingSourceApiEmbeds>() {
	private val options: JsonReader.Options = JsonReader.Options.of("funding_sources")
	private val listOfFundingSourceAdapter: JsonAdapter<List<FundingSource>> =
	    moshi.adapter(Types.newParameterizedType(List::class.java, FundingSource::class.java),
	    emptySet(), "fundingSources")

	@Volatile
	private var constructorRef: Constructor<FundingSourceApiEmbeds>? = null

	override fun toString(): String = buildString(44) {
	    append("GeneratedJsonAdapter(").append("FundingSourceApiEmbeds").append(')')
	}

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): FundingSourceApiEmbeds {
	    var fundingSources: List<FundingSource>? = null
	    // All bits set means every parameter still takes its default, and bit 0 is cleared once
	    // funding_sources is read.
	    var mask0 = -1
	    reader.beginObject()
	    while (reader.hasNext()) {
	        when (reader.selectName(options)) {
	            0 -> {
	                fundingSources = listOfFundingSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fundingSources",
	                    "funding_sources", reader)
	                mask0 = mask0 and 1.inv()
	            }
	            -1 -> {
	                // Unknown name, skip it.
	                reader.skipName()
	                reader.skipValue()
	            }
	        }
	    }
	    reader.endObject()
	    // This equals ~1 only when funding_sources was present. For input {}, mask0 stays -1, and
	    // the else branch passes it on so the constructor uses the empty default.
	    return if (mask0 == 1.inv()) {
	        FundingSourceApiEmbeds(
	            fundingSources = fundingSources!!
	        )
	    } else {
	        // The reflective lookup is cached in the volatile field, so at most concurrent first
	        // reads repeat it.
	        val localConstructor = this.constructorRef ?:
	            FundingSourceApiEmbeds::class.java.getDeclaredConstructor(List::class.java,
	            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
	                this.constructorRef = it
	            }

	        localConstructor.newInstance(
	            fundingSources,
	            mask0,
	            null
	        )
	    }
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value: FundingSourceApiEmbeds?) {
	    if (value == null) {
	        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	    }

	    writer.beginObject()
	    writer.name("funding_sources")
	    listOfFundingSourceAdapter.toJson(writer, value.fundingSources)
	    writer.endObject()
	}
}
