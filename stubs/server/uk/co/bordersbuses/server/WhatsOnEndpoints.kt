package uk.co.bordersbuses.server

import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import uk.co.bordersbuses.server.StandInServer.Route
import uk.co.bordersbuses.server.StandInServer.data
import uk.co.bordersbuses.server.StandInServer.json
import okhttp3.mockwebserver.MockResponse
import java.net.URLDecoder

/**
 * The What's on content endpoints (data/whatson/content.json): attractions and their types, one
 * attraction and its simplified-English translation, events this month and later this year (dated
 * from today), offers, and the accessibility icons.
 */
object WhatsOnEndpoints : StandInServer.Endpoints {

    private val content get() = JSONObject(data("whatson/content.json"))

    override fun routes() = listOf(
        Route("GET", "/content/attractions") { json(200, JSONArray(attractions().map(::attraction)).toString()) },
        Route("GET", "/content/attraction-types") { json(200, content.getJSONArray("attractionTypes").toString()) },
        Route("GET", "/content/offers") { json(200, JSONArray(content.getJSONArray("offers").objects().map(::offer)).toString()) },
        Route("GET", "/content/events-this-month") { json(200, events { it < 31 }) },
        Route("GET", "/content/events-later-this-year") { json(200, events { it >= 31 }) },
        Route("GET", "/content/icons/([a-z]+)\\.svg") { call ->
            MockResponse().setHeader("Content-Type", "image/svg+xml").setBody(data("whatson/icons/${call.match.groupValues[1]}.svg"))
        },
        // An attraction's own link, e.g. /attraction/1, comes after /content as its own path segments.
        Route("GET", "/content(/.+)") { call ->
            val link = URLDecoder.decode(call.match.groupValues[1], "UTF-8")
            val found = Regex("/attraction/([^/]+)(/simple)?").matchEntire(link)
                ?.let { m -> attractions().firstOrNull { it.getString("id") == m.groupValues[1] }?.to(m.groupValues[2]) }
            when {
                found == null -> json(404, """{"detail":"No such content: $link"}""")
                found.second.isEmpty() -> json(200, attraction(found.first).toString())
                found.first.has("simple") -> json(200, attraction(found.first).put("body", values(found.first.getString("simple"))).toString())
                else -> json(404, """{"detail":"No simplified text for this attraction."}""")
            }
        }
    )

    private fun attractions() = content.getJSONArray("attractions").objects()

    private fun attraction(a: JSONObject): JSONObject {
        val id = a.getString("id")
        val translations = JSONArray()
        if (a.has("simple")) translations.put(JSONObject().put("lang", "en-x-simple").put("url", "/attraction/$id/simple"))
        return base(a, "attraction-$id")
            .put("field_website", if (a.has("website")) JSONArray().put(JSONObject().put("uri", a.getString("website")).put("title", "Website")) else JSONArray())
            .put("translations", translations)
            .put("field_attraction_type", JSONArray().put(JSONObject().put("value", a.getString("type"))))
            .put("field_accessibility", a.getJSONArray("accessibility"))
            .put("field_area", values(a.getString("area")))
    }

    private fun events(inWindow: (Int) -> Boolean): String {
        val today = LocalDate.now()
        return JSONArray(content.getJSONArray("events").objects().filter { inWindow(it.getInt("fromDays")) }.map { e ->
            val custom = e.optJSONObject("custom")
            base(e, "event-${e.getString("id")}", custom)
                .put("field_price_from", if (e.has("price")) values(e.getString("price")) else JSONArray())
                .put("field_date_from", JSONArray().put(JSONObject().put("value", today.plusDays(e.getInt("fromDays")).toString())))
                .put("field_date_to", JSONArray().put(JSONObject().put("value", today.plusDays(e.getInt("toDays")).toString())))
                .put("field_location_attraction", if (e.has("attraction")) JSONArray().put(JSONObject().put("url", "/attraction/${e.getString("attraction")}")) else JSONArray())
                .put("field_location_use_custom", JSONArray().put(JSONObject().put("value", custom != null)))
                .put("field_location_alternate", if (custom != null) values(custom.getString("text")) else JSONArray())
        }).toString()
    }

    private fun offer(o: JSONObject) = base(o, "offer-${o.getString("id")}")
        .put("body", JSONArray().put(JSONObject().put("value", o.getString("body")).put("processed", o.getString("body")).put("summary", o.getString("summary"))))
        .put("field_business", values(o.getString("business")))

    /** The fields every content item has: ids, title, body, place, image. */
    private fun base(item: JSONObject, uuid: String, place: JSONObject? = item): JSONObject {
        val locations = JSONArray()
        if (place != null && place.has("lng")) {
            locations.put(JSONObject().put("type", "Point").put("coordinates", JSONArray().put(place.getDouble("lng")).put(place.getDouble("lat"))))
        }
        return JSONObject().put("uuid", values(uuid)).put("title", values(item.getString("title")))
            .put("body", JSONArray().put(JSONObject().put("value", item.getString("body")).put("processed", item.getString("body"))))
            .put("field_location", locations).put("field_lead_image", JSONArray()).put("field_video_link", JSONArray())
    }

    private fun values(vararg v: String) = JSONArray(v.map { JSONObject().put("value", it) })

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
