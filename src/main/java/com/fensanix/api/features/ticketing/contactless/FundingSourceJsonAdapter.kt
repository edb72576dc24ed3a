/*
 * Converts FundingSource objects to and from JSON objects with Moshi, mapping snake_case keys such
 * as card_first_digits and _links onto the Kotlin properties. Reading walks the object once and
 * hands each recognised key to a delegate adapter for its type. It also records in a bitmask which
 * keys appeared. If all twelve keys appeared, the primary constructor is called directly.
 * Otherwise a cached reflective constructor receives the mask so that defaults fill the absent
 * properties. Writing emits the same twelve keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.ticketing.checkout.CardType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FundingSourceJsonAdapter(moshi: Moshi) : JsonAdapter<FundingSource>() {
    /**
     * The index order here is the contract with selectName in fromJson: position 0 is id, position
     * 11 is _links, and bit n of the mask tracks position n. Reordering or inserting a name means
     * renumbering the when branches and the mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "card_first_digits", "card_last_digits", "card_expiry_month", "card_expiry_year",
            "form_factor", "card_category", "card_scheme", "card_name", "provider",
            "card_expired", "_links")
    /**
     * One instance serves every string property that may not be null. A JSON null read through it
     * comes back as null, and fromJson turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "expiryMonth")
    /**
     * This adapter is nullable, so a null card_scheme is kept as null rather than rejected.
     */
    private val nullableCardTypeAdapter: JsonAdapter<CardType?> =
            moshi.adapter<CardType?>(CardType::class.java, emptySet(), "scheme")
    /**
     * Uses the boxed Boolean class so that card_expired can be held as null instead of being
     * forced to a primitive false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "expired")
    private val fundingSourceLinksAdapter: JsonAdapter<FundingSourceLinks> =
            moshi.adapter<FundingSourceLinks>(FundingSourceLinks::class.java,
                    emptySet(), "_links")

    // Cached synthetic constructor that applies Kotlin default values for absent properties
    @Volatile
    private var constructorRef: Constructor<FundingSource>? = null

    /**
     * Fails with the exception from unexpectedNull when a non-null property holds JSON null. Also
     * fails when the reader or a delegate adapter throws.
     */
    override fun fromJson(reader: JsonReader): FundingSource? {
        reader.beginObject()
        // All 32 bits start set, and reading a key clears its own bit. A bit still set among the
        // low twelve means that property was absent and should take its default. A key read twice
        // just overwrites the local variable and leaves its bit cleared.
        var mask = -1
        var id: String? = null
        var firstDigits: String? = null
        var lastDigits: String? = null
        var expiryMonth: String? = null
        var expiryYear: String? = null
        var formFactor: String? = null
        var category: String? = null
        var scheme: CardType? = null
        var name: String? = null
        var provider: String? = null
        var expired: Boolean? = null
        var _links: FundingSourceLinks? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On a miss, selectName leaves the name unconsumed, so it has to be skipped
                    // before its value. Unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // Rejects an explicit null for a non-null property, naming both the Kotlin
                    // property and the JSON key in the error.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    firstDigits = stringAdapter.fromJson(reader)
                    if (firstDigits == null) {
                        throw Util.unexpectedNull("firstDigits", "card_first_digits", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    lastDigits = stringAdapter.fromJson(reader)
                    if (lastDigits == null) {
                        throw Util.unexpectedNull("lastDigits", "card_last_digits", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit JSON null still clears the bit, so the property is set to null
                    // rather than to its default.
                    expiryMonth = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    expiryYear = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    formFactor = stringAdapter.fromJson(reader)
                    if (formFactor == null) {
                        throw Util.unexpectedNull("formFactor", "form_factor", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    scheme = nullableCardTypeAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw Util.unexpectedNull("provider", "provider", reader)
                    }
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    expired = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    _links = fundingSourceLinksAdapter.fromJson(reader)
                    if (_links == null) {
                        throw Util.unexpectedNull("_links", "_links", reader)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // -4096 is 0xFFFFF000, meaning the twelve low bits are all cleared and every key was
        // present. Each non-null local was null-checked when it was read, so in this branch the !!
        // operators cannot fail.
        return if (mask == -4096) {
            FundingSource(id!!, firstDigits!!, lastDigits!!,
                    expiryMonth, expiryYear, formFactor!!, category, scheme, name, provider!!,
                    expired, _links!!)
        } else {
            // Example: a payload missing only card_name leaves bit 8 set, giving a mask of
            // 0xFFFFF100 (-3840), and this branch runs. Two threads may both do the lookup before
            // the volatile write is seen; that only repeats the work.
            var constructor = constructorRef
            if (constructor == null) {
                // The parameter list is the twelve property types in declaration order, then the
                // Int mask, then the marker class. It must match FundingSource's constructor
                // exactly, or getDeclaredConstructor throws NoSuchMethodException.
                constructor = FundingSource::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, CardType::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, FundingSourceLinks::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Absent properties reach the constructor as null, with their mask bit set; the
            // trailing null fills the marker slot.
            constructor!!.newInstance(id, firstDigits, lastDigits, expiryMonth,
                    expiryYear, formFactor, category, scheme, name, provider,
                    expired, _links, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundingSource?) {
        // This adapter does not accept a null value itself; callers that need null output wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        // All twelve keys are written in options order. Whether keys holding null appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("card_first_digits")
        stringAdapter.toJson(writer, value_.firstDigits)
        writer.name("card_last_digits")
        stringAdapter.toJson(writer, value_.lastDigits)
        writer.name("card_expiry_month")
        nullableStringAdapter.toJson(writer, value_.expiryMonth)
        writer.name("card_expiry_year")
        nullableStringAdapter.toJson(writer, value_.expiryYear)
        writer.name("form_factor")
        stringAdapter.toJson(writer, value_.formFactor)
        writer.name("card_category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("card_scheme")
        nullableCardTypeAdapter.toJson(writer, value_.scheme)
        writer.name("card_name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("card_expired")
        nullableBooleanAdapter.toJson(writer, value_.expired)
        writer.name("_links")
        fundingSourceLinksAdapter.toJson(writer, value_._links)
        writer.endObject()
    }

    override fun toString(): String {
        // Sizes the builder to the label's length and then appends that same fixed label.
        return "GeneratedJsonAdapter(FundingSource)".length.let {
            val sb = StringBuilder(it)
            sb.append("GeneratedJsonAdapter(FundingSource)")
            sb.toString()
        }
    }
}
