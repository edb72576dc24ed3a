/*
 * Converts FundingSourceApiLinks to and from a JSON object with the keys self and last_used, and
 * skips any other key. Reading clears bit 0 or bit 1 of a mask for each key it sees. It uses the
 * primary constructor only when both keys were given, and otherwise passes the mask to the
 * default-argument constructor. Writing always emits both keys.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class FundingSourceApiLinksJsonAdapter(moshi: Moshi): JsonAdapter<FundingSourceApiLinks>() {
	private val options: JsonReader.Options = JsonReader.Options.of("self", "last_used")
	private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")
	private val nullableLinkAdapter: JsonAdapter<Link?> =
	    moshi.adapter(Link::class.java, emptySet(), "lastUsed")

	@Volatile
	private var constructorRef: Constructor<FundingSourceApiLinks>? = null

	override fun toString(): String = buildString(43) {
	    append("GeneratedJsonAdapter(").append("FundingSourceApiLinks").append(')')
	}

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): FundingSourceApiLinks {
	    var self: Link? = null
	    var lastUsed: Link? = null
	    var mask0 = -1
	    reader.beginObject()
	    while (reader.hasNext()) {
	        when (reader.selectName(options)) {
	            0 -> {
	                // A null self is rejected, whereas an absent self takes its default.
	                self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
	                    reader)
	                mask0 = mask0 and 1.inv()
	            }
	            1 -> {
	                // last_used may be an explicit null, so unlike self it is stored without a
	                // null check.
	                lastUsed = nullableLinkAdapter.fromJson(reader)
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
	    // ~3 means bits 0 and 1 were both cleared. With only self present, mask0 is ~1, which is
	    // -2 and not -4, so the else branch runs and lastUsed takes its default null.
	    return if (mask0 == 3.inv()) {
	        FundingSourceApiLinks(
	            self = self!!,
	            lastUsed = lastUsed
	        )
	    } else {
	        // This is cached after the first lookup, and the two Link parameter types match self
	        // and lastUsed in order.
	        val localConstructor = this.constructorRef ?:
	            FundingSourceApiLinks::class.java.getDeclaredConstructor(Link::class.java, Link::class.java,
	            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
	                this.constructorRef = it
	            }

	        localConstructor.newInstance(
	            self,
	            lastUsed,
	            mask0,
	            null
	        )
	    }
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value: FundingSourceApiLinks?) {
	    if (value == null) {
	        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	    }

	    writer.beginObject()
	    writer.name("self")
	    linkAdapter.toJson(writer, value.self)
	    writer.name("last_used")
	    nullableLinkAdapter.toJson(writer, value.lastUsed)
	    writer.endObject()
	}
}
