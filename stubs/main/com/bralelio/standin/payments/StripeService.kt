/*
 * Stand-in for Stripe's servers (they can't be reached here): what Stripe's card-token endpoint
 * answers. [StripeStandIn] hands it to the served Stripe 20.x library as its network client. Cards
 * are declined unless a test's own call sets [accepting].
 */
package com.bralelio.standin.payments

import com.stripe.android.core.networking.StripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.core.networking.StripeResponse
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder

object StripeService : StripeNetworkClient {
    /** Declines every card until a test sets it. */
    @JvmStatic var accepting = false
    /** The last four digits of each card tokenised. */
    @JvmStatic val tokenised = ArrayList<String>()

    override suspend fun executeRequest(request: StripeRequest): StripeResponse<String> {
        // Every other endpoint answers 404 here, though Stripe serves them.
        if (!request.url.endsWith("/v1/tokens")) return error(404, "invalid_request_error", "resource_missing", "No such resource.")
        val body = ByteArrayOutputStream().also { request.writePostBody(it) }.toString("UTF-8")
        val form = body.split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        if (!accepting) return error(402, "card_error", "card_declined", "Your card was declined.")
        // There is no check on the number or expiry here; Stripe declines invalid ones.
        val number = form["card[number]"].orEmpty()
        tokenised += number.takeLast(4)
        // The brand is always Visa here; Stripe reports the card's own brand.
        val card = JSONObject().put("id", "card_standin_${tokenised.size}").put("object", "card")
            .put("brand", "Visa").put("last4", number.takeLast(4))
            .put("exp_month", form["card[exp_month]"]?.toIntOrNull() ?: 0)
            .put("exp_year", form["card[exp_year]"]?.toIntOrNull() ?: 0)
            .put("address_zip", form["card[address_zip]"])
        val token = JSONObject().put("id", "tok_standin_${tokenised.size}").put("object", "token")
            .put("type", "card").put("created", System.currentTimeMillis() / 1000)
            .put("livemode", false).put("used", false).put("card", card)
        return StripeResponse(200, token.toString(), emptyMap())
    }

    override suspend fun executeRequestForFile(request: StripeRequest, outputFile: File): StripeResponse<File> =
        StripeResponse(404, outputFile, emptyMap())

    private fun error(code: Int, type: String, reason: String, message: String) = StripeResponse(code,
        JSONObject().put("error", JSONObject().put("type", type).put("code", reason).put("message", message)).toString(),
        emptyMap())
}
