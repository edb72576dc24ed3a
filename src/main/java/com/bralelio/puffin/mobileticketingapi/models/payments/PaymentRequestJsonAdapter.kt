/*
 * Converts PaymentRequest to and from JSON one field at a time. fromJson matches each key by its
 * index in a fixed options list and hands the value to a per-type adapter fetched from Moshi at
 * construction. It then rejects missing required fields and fills absent optional ones from the
 * constructor defaults. toJson writes every key in a fixed order, so a null password or recipient
 * goes out as null unless the writer skips nulls.
 */
package com.bralelio.puffin.mobileticketingapi.models.payments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Recipient

internal class PaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentRequest>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson, from 0 for password to 5 for recipient.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "paymentMethod",
            "topupId", "price", "nonce", "recipient")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "password")
    private val paymentMethodCardAdapter: JsonAdapter<PaymentMethodCard> =
            moshi.adapter(PaymentMethodCard::class.java, emptySet(), "paymentMethod")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "topupId")
    /**
     * Uses the primitive int type, so price never defaults from a JSON null; fromJson rejects that
     * value instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "price")
    private val nullableRecipientAdapter: JsonAdapter<Recipient?> =
            moshi.adapter(Recipient::class.java, emptySet(), "recipient")

    /**
     * The Set flags tell an explicit JSON null apart from an absent key for the two nullable
     * fields. An explicit null replaces the default, while an absent key keeps it.
     */
    override fun fromJson(reader: JsonReader): PaymentRequest {
        var password: String? = null
        var passwordSet = false
        var paymentMethod: PaymentMethodCard? = null
        var topupId: String? = null
        var price: Int? = null
        var nonce: String? = null
        var recipient: Recipient? = null
        var recipientSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    passwordSet = true
                }
                1 -> {
                    // An explicit null for a non-null field fails at once and reports the reader
                    // path; an absent key is caught after the loop.
                    paymentMethod = paymentMethodCardAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'paymentMethod' was null at " +
                            reader.path)
                }
                2 -> {
                    topupId = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'topupId' was null at " +
                            reader.path)
                }
                // A missing price leaves this null, and it falls back to the constructor default
                // further down.
                3 -> {
                    price = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'price' was null at " +
                            reader.path)
                }
                4 -> {
                    nonce = stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'nonce' was null at " +
                            reader.path)
                }
                5 -> {
                    recipient = nullableRecipientAdapter.fromJson(reader)
                    recipientSet = true
                }
            }
        }
        reader.endObject()
        // These checks run after the whole object is read. Only paymentMethod, topupId and nonce
        // are required.
        if (paymentMethod == null) {
            throw JsonDataException("Required property 'paymentMethod' missing at ${reader.path}")
        }

        if (topupId == null) {
            throw JsonDataException("Required property 'topupId' missing at ${reader.path}")
        }

        if (nonce == null) {
            throw JsonDataException("Required property 'nonce' missing at ${reader.path}")
        }

        // Built only to read the constructor defaults. For example, JSON without price gives
        // result.price, which is 0, while a price of 5 in the JSON gives 5.
        val result = PaymentRequest(
                paymentMethod = paymentMethod,
                topupId = topupId,
                nonce = nonce
        )
        // Each optional field takes the parsed value when its key appeared and the default from
        // result otherwise.
        return PaymentRequest(
                password = if (passwordSet) password else result.password,
                paymentMethod = paymentMethod,
                topupId = topupId,
                price = price ?: result.price,
                nonce = nonce,
                recipient = if (recipientSet) recipient else result.recipient
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentRequest?) {
        // Null is rejected rather than written, so a caller that needs null output must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Writes all six keys in a fixed order, each through the adapter used to read it.
        writer.beginObject()
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("paymentMethod")
        paymentMethodCardAdapter.toJson(writer, value.paymentMethod)
        writer.name("topupId")
        stringAdapter.toJson(writer, value.topupId)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("nonce")
        stringAdapter.toJson(writer, value.nonce)
        writer.name("recipient")
        nullableRecipientAdapter.toJson(writer, value.recipient)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentRequest)"
}
