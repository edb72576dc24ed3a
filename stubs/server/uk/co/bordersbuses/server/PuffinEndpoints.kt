/*
 * Keeps in memory, per email, the tickets, cards, permits, verifications and picture of each
 * account, plus a shared voucher list and a record of paid nonces; reset() rebuilds all of these
 * from the data files, with times counted back from now. Most routes go through signedIn, which
 * finds the email through BaseEndpoints.sessions by the access_token query parameter, and makes an
 * empty account the first time an email is seen. Purchases go through pay, which checks the topup,
 * then the price, then the card, and answers a repeated email-and-nonce pair with the body it
 * stored the first time; only after these checks does it call the handler that makes a ticket or a
 * voucher. Ticket JSON is built anew on each request, so after activation the next read shows the
 * new expiry, the lower remaining count, the hourly words and the barcode keys. One counter, next,
 * numbers tickets, cards and vouchers alike.
 */
package uk.co.bordersbuses.server

import com.bralelio.standin.payments.StripeService
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import uk.co.bordersbuses.server.StandInServer.Call
import uk.co.bordersbuses.server.StandInServer.Route
import uk.co.bordersbuses.server.StandInServer.data
import uk.co.bordersbuses.server.StandInServer.json
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The ticketing endpoints (data/puffin): topups and their categories, the signed-in user's
 * tickets, cards, permits, verifications and images, payments, vouchers and ticket activation.
 * Payments stand for the payment service: they are declined unless a test's own call sets [paying].
 */
object PuffinEndpoints : StandInServer.Endpoints {

    /** Whether the payment service takes payments; declined (409) unless a test sets it. */
    @JvmStatic var paying = false

    private const val ROOT = "/ticketing/users/current"
    private val DATE = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    private const val SECRET = "stand-in ticket signing key"

    class Ticket(val id: String, val topup: JSONObject, val purchased: DateTime, var activated: DateTime?,
                 var expiry: DateTime, val quantity: Int, var remaining: Int, val price: Int)

    class Voucher(val code: String, val topup: JSONObject, val purchasedBy: String, val purchased: DateTime,
                  val recipient: JSONObject?, var claimedBy: String? = null, var claimed: DateTime? = null,
                  var ticket: Ticket? = null)

    class Account(val tickets: MutableList<Ticket>, val cards: MutableList<JSONObject>, val permits: JSONArray,
                  val favourites: List<String>, val verifications: JSONArray, var image: ByteArray? = null)

    private val accounts = HashMap<String, Account>()
    private val vouchers = ArrayList<Voucher>()
    /** Tickets and vouchers already made for a payment's nonce, so a repeated request buys once. */
    private val payments = HashMap<String, String>()
    private var next = 3000

    private val topups get() = JSONObject(data("puffin/topups.json"))

    private fun topup(id: String): JSONObject? = topups.getJSONArray("topups").let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("id") == id }
    }

    override fun reset() {
        paying = false
        StripeService.accepting = false
        StripeService.tokenised.clear()
        accounts.clear(); vouchers.clear(); payments.clear(); next = 3000
        val now = DateTime.now()
        val all = JSONObject(data("puffin/accounts.json"))
        for (email in all.keys()) {
            val a = all.getJSONObject(email)
            val tickets = a.getJSONArray("tickets").objects().map { t ->
                val topup = topup(t.getString("topup"))!!
                val activated = if (t.has("activatedMinutesAgo")) now.minusMinutes(t.getInt("activatedMinutesAgo")) else null
                val purchased = now.minusHours(t.getInt("purchasedHoursAgo"))
                Ticket(t.getString("id"), topup, purchased, activated,
                    (activated ?: purchased).plusHours(topup.getInt("validHours") + if (activated == null) 24 * 30 else 0),
                    topup.getInt("quantity"), t.optInt("remaining", topup.getInt("quantity") - if (activated == null) 0 else 1),
                    topup.getInt("price"))
            }
            accounts[email] = Account(tickets.toMutableList(), a.getJSONArray("cards").objects().toMutableList(),
                a.getJSONArray("permits"), a.getJSONArray("favourites").strings(), a.getJSONArray("verifications"))
        }
        JSONArray(data("puffin/vouchers.json")).objects().forEach {
            vouchers += Voucher(it.getString("code"), topup(it.getString("topup"))!!, it.getString("purchasedBy"),
                now.minusHours(it.getInt("purchasedHoursAgo")), it.optJSONObject("recipient"))
        }
    }

    override fun routes() = listOf(
        Route("GET", "/ticketing/topups") { json(200, topupsResponse(uncategorised(), true)) },
        Route("GET", "/ticketing/topups/categories/([^/]+)") { call ->
            val category = topups.getJSONArray("categories").objects().firstOrNull { it.getString("id") == call.match.groupValues[1] }
            if (category == null) json(404, """{"detail":"No such category."}""")
            else json(200, topupsResponse(category.getJSONArray("topups").strings().mapNotNull(::topup), false))
        },
        Route("GET", ROOT) { signedIn(it) { _, a ->
            val links = JSONObject().put("verifications", link("$ROOT/verifications"))
            if (a.image != null) links.put("image:current", link("$ROOT/images/current"))
            json(200, JSONObject().put("_links", links).toString())
        } },
        Route("GET", "$ROOT/tickets") { signedIn(it) { email, a ->
            json(200, embedded("ticket", JSONArray(a.tickets.map { t -> ticket(email, t) })))
        } },
        Route("PUT", "$ROOT/tickets/([^/]+)/activate", ::activate),
        Route("POST", "$ROOT/tickets/([^/]+)/voucher", ::gift),
        Route("GET", "$ROOT/topups") { signedIn(it) { _, _ -> json(200, topupsResponse(uncategorised(), true)) } },
        Route("GET", "$ROOT/topups/favorites") { signedIn(it) { _, a ->
            json(200, topupsResponse(a.favourites.mapNotNull(::topup), false))
        } },
        Route("GET", "$ROOT/permits") { signedIn(it) { _, a ->
            val now = DateTime.now()
            json(200, embedded("permit", JSONArray(a.permits.objects().map { p ->
                JSONObject().put("activated", DATE.print(now.minusDays(p.getInt("activatedDaysAgo"))))
                    .put("expiry", DATE.print(now.plusDays(p.getInt("expiresInDays"))))
                    .put("_embedded", JSONObject().put("passenger:class", p.getJSONArray("passengerClasses"))
                        .put("coverage", JSONObject().put("name", p.getString("coverage"))))
            })))
        } },
        Route("GET", "$ROOT/verifications") { signedIn(it) { _, a ->
            json(200, embedded("verification:active", a.verifications))
        } },
        Route("GET", "/ticketing/verifications/([^/]+)") { call ->
            val requirement = topups.getJSONObject("verifications").optJSONObject(call.match.groupValues[1])
            if (requirement == null) json(404, """{"detail":"No such requirement."}""")
            else json(200, requirement.put("href", call.path).toString())
        },
        Route("POST", "$ROOT/images") { signedIn(it) { _, a ->
            a.image = it.request.body.readByteArray()
            MockResponse().setResponseCode(204)
        } },
        Route("GET", "$ROOT/images/current") { signedIn(it) { _, a ->
            a.image?.let { image -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(image)) }
                ?: json(404, """{"detail":"No picture."}""")
        } },
        Route("GET", "$ROOT/payment-methods") { signedIn(it) { _, a ->
            json(200, embedded("payment-method", JSONArray(a.cards.map(::card))))
        } },
        Route("POST", "$ROOT/payment-methods") { signedIn(it) { _, a -> addCard(it, a) } },
        Route("DELETE", "$ROOT/payment-methods/([^/]+)") { call -> signedIn(call) { _, a ->
            if (a.cards.removeIf { c -> c.getString("id") == call.match.groupValues[1] }) MockResponse().setResponseCode(204)
            else json(404, """{"detail":"No such card."}""")
        } },
        Route("POST", "/ticketing/payments") { call -> pay(call) { email, a, topup ->
            val ticket = newTicket(topup)
            a.tickets += ticket
            json(201, ticket(email, ticket).toString())
        } },
        Route("POST", "/ticketing/vouchers") { call -> pay(call) { email, _, topup ->
            val voucher = Voucher("V${next++}-${randomCode()}", topup, email, DateTime.now(),
                JSONObject(call.body).optJSONObject("recipient"))
            vouchers += voucher
            json(201, voucher(voucher).toString())
        } },
        Route("GET", "$ROOT/vouchers") { signedIn(it) { email, _ ->
            json(200, embedded("voucher", JSONArray(vouchers.filter { v -> v.purchasedBy == email || v.claimedBy == email }.map(::voucher))))
        } },
        Route("PUT", "/ticketing/vouchers/([^/]+)/claim", ::claim)
    )

    private fun signedIn(call: Call, answer: (String, Account) -> MockResponse): MockResponse {
        val email = BaseEndpoints.sessions[call.query("access_token")]
            ?: return json(401, """{"detail":"Please sign in."}""")
        return answer(email, accounts.getOrPut(email) {
            Account(ArrayList(), ArrayList(), JSONArray(), emptyList(), JSONArray())
        })
    }

    /** A payment: the topup and price must match, the card must be the user's, and the service must take it. */
    private fun pay(call: Call, done: (String, Account, JSONObject) -> MockResponse): MockResponse = signedIn(call) { email, a ->
        val request = JSONObject(call.body)
        val topup = topup(request.optString("topupId"))
        val method = request.optJSONObject("paymentMethod")
        val nonce = request.optString("nonce")
        when {
            topup == null -> json(404, """{"detail":"That ticket is no longer on sale."}""")
            request.optInt("price") != topup.getInt("price") -> json(400, """{"detail":"The price of this ticket has changed."}""")
            method == null || (method.optString("brand") != "google" && a.cards.none { it.getString("id") == method.optString("id") }) ->
                json(400, """{"detail":"That card is not on your account."}""")
            payments.containsKey("$email $nonce") -> json(201, payments.getValue("$email $nonce"))
            !paying -> json(409, """{"detail":"Your payment was declined by your bank."}""")
            else -> done(email, a, topup).also { payments["$email $nonce"] = it.getBody()!!.readUtf8() }
        }
    }

    private fun addCard(call: Call, a: Account): MockResponse {
        val token = JSONObject(call.body).optString("tokenId")
        val index = token.removePrefix("tok_standin_").toIntOrNull()
        val last4 = index?.let { StripeService.tokenised.getOrNull(it - 1) }
            ?: return json(400, """{"detail":"The card could not be verified."}""")
        val card = JSONObject().put("id", "pm-${next++}").put("token", token).put("brand", "visa")
            .put("expiryMonth", 12).put("expiryYear", DateTime.now().year + 3).put("last4", last4).put("providerId", "stripe")
        a.cards += card
        return json(201, card(card).toString())
    }

    private fun activate(call: Call): MockResponse = signedIn(call) { email, a ->
        val ticket = a.tickets.firstOrNull { it.id == call.match.groupValues[1] }
        val now = DateTime.now()
        when {
            ticket == null -> json(404, """{"detail":"No such ticket."}""")
            ticket.activated != null && ticket.expiry.isAfter(now) -> json(409, """{"detail":"This ticket is already active."}""")
            ticket.remaining == 0 || ticket.expiry.isBefore(now) -> json(409, """{"detail":"This ticket has expired."}""")
            else -> {
                ticket.activated = now
                ticket.expiry = now.plusHours(ticket.topup.getInt("validHours"))
                ticket.remaining -= 1
                json(200, ticket(email, ticket).toString())
            }
        }
    }

    private fun gift(call: Call): MockResponse = signedIn(call) { email, a ->
        val ticket = a.tickets.firstOrNull { it.id == call.match.groupValues[1] }
        if (ticket == null || ticket.activated != null) {
            json(409, """{"detail":"Only a ticket that has not been used can be given."}""")
        } else {
            a.tickets -= ticket
            val voucher = Voucher("V${next++}-${randomCode()}", ticket.topup, email, DateTime.now(),
                JSONObject(call.body).optJSONObject("recipient"))
            vouchers += voucher
            json(201, voucher(voucher).toString())
        }
    }

    private fun claim(call: Call): MockResponse = signedIn(call) { email, a ->
        val code = java.net.URLDecoder.decode(call.match.groupValues[1], "UTF-8").uppercase()
        val voucher = vouchers.firstOrNull { it.code == code }
        when {
            voucher == null -> json(404, """{"detail":"No voucher has that code."}""")
            voucher.claimedBy != null -> json(409, """{"detail":"This voucher has already been claimed."}""")
            else -> {
                voucher.claimedBy = email
                voucher.claimed = DateTime.now()
                voucher.ticket = newTicket(voucher.topup).also { a.tickets += it }
                json(200, voucher(voucher, email).toString())
            }
        }
    }

    private fun newTicket(topup: JSONObject): Ticket {
        val now = DateTime.now()
        return Ticket("t-${next++}", topup, now, null, now.plusDays(30), topup.getInt("quantity"),
            topup.getInt("quantity"), topup.getInt("price"))
    }

    private fun uncategorised(): List<JSONObject> {
        val inCategory = topups.getJSONArray("categories").objects().flatMap { it.getJSONArray("topups").strings() }.toSet()
        return topups.getJSONArray("topups").objects().filter { it.getString("id") !in inCategory }
    }

    private fun topupsResponse(list: List<JSONObject>, withCategories: Boolean): String {
        val response = JSONObject().put("_embedded", JSONObject().put("topup", JSONArray(list.map(::topupJson))))
        if (withCategories) {
            response.put("_links", JSONObject().put("topup:category", JSONArray(topups.getJSONArray("categories").objects().map {
                JSONObject().put("href", "/ticketing/topups/categories/${it.getString("id")}").put("title", it.getString("title"))
                    .put("description", it.getString("description")).put("colors", it.optJSONObject("colors") ?: JSONObject())
            })))
        }
        return response.toString()
    }

    private fun topupJson(t: JSONObject): JSONObject {
        val links = JSONObject()
        if (t.has("verification")) {
            links.put("verification:requirement", JSONArray().put(requirement(t.getString("verification"))))
        }
        return JSONObject().put("id", t.getString("id")).put("title", t.getString("title"))
            .put("description", t.getString("description")).put("price", t.getInt("price")).put("_links", links)
    }

    private fun requirement(id: String) = topups.getJSONObject("verifications").getJSONObject(id)
        .put("href", "/ticketing/verifications/$id")

    private fun ticket(email: String, t: Ticket): JSONObject {
        val topup = t.topup
        val links = JSONObject().put("activate", link("$ROOT/tickets/${t.id}/activate"))
            .put("convertToVoucher", link(if (t.activated == null) "$ROOT/tickets/${t.id}/voucher" else ""))
        if (topup.has("verification")) {
            links.put("verification:requirement", JSONArray().put(requirement(topup.getString("verification"))))
        }
        val embeds = JSONObject().put("topup", JSONArray().put(topupJson(topup)))
            .put("passenger:class", topup.getJSONArray("passengerClasses"))
            .put("coverage", JSONObject().put("name", topup.getString("coverage"))
                .put("colors", JSONObject().put("background", "#FF00594F").put("foreground", "#FFFFFFFF")))
        t.activated?.let { activated ->
            embeds.put("word", words(activated, t.expiry))
            embeds.put("barcode", barcode(email, t, activated))
        }
        return JSONObject().put("id", t.id).put("expiry", DATE.print(t.expiry))
            .put("activationDate", t.activated?.let { DATE.print(it) } ?: JSONObject.NULL)
            .put("purchaseDate", DATE.print(t.purchased)).put("purchasePrice", t.price)
            .put("originalQuantity", t.quantity).put("remainingQuantity", t.remaining)
            .put("passengers", topup.getString("passengers")).put("_links", links).put("_embedded", embeds)
    }

    /** The word of the hour: one word a whole hour, for each hour the ticket is valid in (at most a day). */
    private fun words(from: DateTime, to: DateTime): JSONArray {
        val words = JSONArray(data("puffin/words.json")).strings()
        val result = JSONArray()
        var start = from.hourOfDay().roundFloorCopy()
        while (start.isBefore(to) && result.length() < 24) {
            result.put(JSONObject().put("start", DATE.print(start)).put("end", DATE.print(start.plusHours(1)))
                .put("word", words[(start.millis / 3_600_000 % words.size).toInt()]))
            start = start.plusHours(1)
        }
        return result
    }

    /** The code the ticket shows: a signed payload and a key for each hour, each the HMAC of its window. */
    private fun barcode(email: String, t: Ticket, activated: DateTime): JSONObject {
        val userId = BaseEndpoints.users[email]?.second ?: email
        val payload = "TKT:${t.id}:${t.topup.getString("id")}"
        val keys = JSONArray()
        var start = activated.hourOfDay().roundFloorCopy()
        repeat(4) {
            keys.put(JSONObject().put("start", DATE.print(start)).put("end", DATE.print(start.plusHours(1)))
                .put("key", sign("${t.id}:${start.millis}")))
            start = start.plusHours(1)
        }
        return JSONObject().put("provider", "ticketer").put("userId", userId).put("ticketId", t.id)
            .put("validFrom", DATE.print(activated)).put("payload", payload).put("signature", sign(payload)).put("keys", keys)
    }

    fun sign(text: String): String = Mac.getInstance("HmacSHA1").run {
        init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA1"))
        Base64.getEncoder().encodeToString(doFinal(text.toByteArray()))
    }

    private fun voucher(v: Voucher, viewer: String? = null): JSONObject {
        val embeds = JSONObject().put("topup", topupJson(v.topup))
        v.ticket?.takeIf { viewer != null }?.let { embeds.put("ticket", ticket(viewer!!, it)) }
        return JSONObject().put("code", v.code).put("purchaseDate", DATE.print(v.purchased)).put("purchasedBy", v.purchasedBy)
            .put("claimedBy", v.claimedBy ?: JSONObject.NULL).put("claimedDate", v.claimed?.let { DATE.print(it) } ?: JSONObject.NULL)
            .put("recipient", v.recipient ?: JSONObject.NULL).put("_embedded", embeds)
            .put("_links", JSONObject().put("self", link("/ticketing/vouchers/${v.code}")))
    }

    private fun card(c: JSONObject) = JSONObject(c.toString())
        .put("_links", JSONObject().put("self", link("$ROOT/payment-methods/${c.getString("id")}")))

    private fun randomCode() = (1..4).joinToString("") { ('A'..'Z').random().toString() }

    private fun link(href: String) = JSONObject().put("href", href)

    private fun embedded(name: String, list: JSONArray) = JSONObject().put("_embedded", JSONObject().put(name, list)).toString()

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
    private fun JSONArray.strings() = (0 until length()).map { getString(it) }
}
