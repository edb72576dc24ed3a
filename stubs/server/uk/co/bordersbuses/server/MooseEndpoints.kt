package uk.co.bordersbuses.server

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import uk.co.bordersbuses.server.StandInServer.Call
import uk.co.bordersbuses.server.StandInServer.Route
import uk.co.bordersbuses.server.StandInServer.data
import uk.co.bordersbuses.server.StandInServer.json
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * The journeys endpoints (data/moose/network.json): lines, stops, the departures of a stop worked
 * out from the lines' timetables and the clock, journeys, live vehicles, shapes, disruptions dated
 * from today, place search, the operator, journey plans between two points over the lines, and
 * the signed-in user's favourites list.
 */
object MooseEndpoints : StandInServer.Endpoints {

    private val network get() = JSONObject(data("moose/network.json"))
    private val favourites = HashMap<String, JSONArray>()

    override fun reset() = favourites.clear()

    override fun routes() = listOf(
        Route("GET", "/network/lines") { json(200, obj("_embedded" to obj("transmodel:line" to arr(lines().map(::line)))).toString()) },
        Route("GET", "/network/lines/([^/]+)") { c -> line(c.match.groupValues[1])?.let { json(200, line(it).toString()) } ?: missing(c) },
        Route("GET", "/network/lines/([^/]+)/timetables/([a-z]+)") { c -> timetable(c) },
        Route("GET", "/network/lines/([^/]+)/shapes") { c -> line(c.match.groupValues[1])?.let { json(200, shapes(it).toString()) } ?: missing(c) },
        Route("GET", "/network/stops") { c -> json(200, obj("_embedded" to obj("naptan:stop" to arr(findStops(c).map { stop(it) }))).toString()) },
        Route("GET", "/network/stops/([0-9]+)") { c -> stop(c.match.groupValues[1])?.let { json(200, stop(it).toString()) } ?: missing(c) },
        Route("GET", "/network/stops/([0-9]+)/visits") { c -> stop(c.match.groupValues[1])?.let { json(200, visits(it).toString()) } ?: missing(c) },
        Route("GET", "/network/journeys/([^/]+)/([a-z]+)/([0-9]+)") { c -> journey(c) },
        Route("GET", "/network/vehicles") { c -> json(200, vehicles(c).toString()) },
        Route("GET", "/network/disruptions") { json(200, obj("_embedded" to obj("alert" to arr(network.getJSONArray("disruptions").objects().map(::alert)))).toString()) },
        Route("GET", "/places") { c -> json(200, places(c).toString()) },
        Route("GET", "/operator") { json(200, operator().toString()) },
        Route("GET", "/plan") { c -> plan(c) },
        Route("PUT", "/favourites/users/current/([^/]+)") { c -> putFavourites(c) },
        Route("GET", "/twitter/1.1/statuses/user_timeline.json") { c -> timeline(c) }
    )

    // ---- data ----

    private fun lines() = network.getJSONArray("lines").objects()
    private fun line(id: String) = lines().firstOrNull { it.getString("id") == id }
    private fun stops() = network.getJSONArray("stops").objects()
    private fun stop(atco: String) = stops().firstOrNull { it.getString("atcoCode") == atco }
    private fun directions(line: JSONObject) = line.getJSONArray("directions").objects()
    private fun stopIds(direction: JSONObject) = (0 until direction.getJSONArray("stops").length()).map { direction.getJSONArray("stops").getString(it) }
    private fun minutes(direction: JSONObject) = (0 until direction.getJSONArray("minutes").length()).map { direction.getJSONArray("minutes").getInt(it) }
    private fun departures(direction: JSONObject) =
        (0 until direction.getJSONArray("departures").length()).map { LocalTime.parse(direction.getJSONArray("departures").getString(it)) }

    private fun missing(c: Call) = json(404, """{"detail":"No such resource: ${c.path}"}""")

    // ---- JSON as the app's models read it ----

    private fun point(lat: Double, lng: Double) = obj("type" to "Point", "coordinates" to arr(listOf(lng, lat)))
    private fun link(href: String) = obj("href" to href)

    private fun line(l: JSONObject): JSONObject {
        val id = l.getString("id")
        val date = LocalDate.now().toString()
        return obj("id" to id, "name" to l.getString("name"), "title" to l.getString("title"), "description" to l.getString("description"),
            "colors" to obj("background" to l.getString("background"), "foreground" to l.getString("foreground")),
            "_embedded" to obj("transmodel:operator" to operatorBrief()),
            "_links" to obj("self" to link("/network/lines/$id"),
                "timetable" to obj("href" to "/network/lines/$id/timetables/outbound?date=$date", "direction" to "outbound", "date" to date),
                "vehicles" to link("/network/vehicles?lines[]=$id"), "shapes" to link("/network/lines/$id/shapes")))
    }

    private fun stop(s: JSONObject, withLines: Boolean = true): JSONObject {
        val atco = s.getString("atcoCode")
        val links = obj("self" to link("/network/stops/$atco"), "visits" to link("/network/stops/$atco/visits"))
        val served = if (withLines) lines().filter { l -> directions(l).any { atco in stopIds(it) } } else emptyList()
        if (withLines) links.put("transmodel:line", arr(served.map(::line)))
        // The live buses of a stop: those of the lines serving it.
        if (served.isNotEmpty()) links.put("vehicles", link("/network/vehicles?" + served.joinToString("&") { "lines[]=" + it.getString("id") }))
        return obj("commonName" to s.getString("commonName"), "localityName" to s.getString("localityName"), "stopType" to "BCT",
            "indicator" to s.getString("indicator"), "bearing" to s.getString("bearing"), "atcoCode" to atco,
            "location" to point(s.getDouble("lat"), s.getDouble("lng")), "_links" to links)
    }

    private fun operatorBrief() = network.getJSONObject("operator").let { obj("id" to it.getString("id"), "code" to it.getString("code"), "name" to it.getString("name")) }

    private fun operator(): JSONObject {
        val o = network.getJSONObject("operator")
        val centre = o.getJSONArray("centre")
        return operatorBrief().put("boundingBox", o.getJSONObject("boundingBox"))
            .put("centre", obj("type" to "Feature", "geometry" to point(centre.getDouble(1), centre.getDouble(0)), "properties" to JSONObject()))
    }

    private fun shapes(l: JSONObject): JSONObject {
        val coordinates = stopIds(directions(l).first()).mapNotNull { stop(it) }.map { arr(listOf(it.getDouble("lng"), it.getDouble("lat"))) }
        val feature = obj("type" to "Feature", "geometry" to obj("type" to "LineString", "coordinates" to arr(coordinates)),
            "properties" to obj("stroke" to l.getString("background")))
        return obj("type" to "FeatureCollection", "features" to arr(listOf(feature)))
    }

    // ---- times: the timetable runs every day, in UTC ----

    private fun at(date: LocalDate, time: LocalTime, plusMinutes: Int) = date.toDateTime(time, DateTimeZone.UTC).plusMinutes(plusMinutes)
    private fun iso(t: DateTime) = ISODateTimeFormat.dateTimeNoMillis().print(t)
    private fun rfc822(t: DateTime) = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").print(t)
    private fun today() = LocalDate.now(DateTimeZone.UTC)

    private fun journeyHref(lineId: String, direction: String, index: Int, date: LocalDate) = "/network/journeys/$lineId/$direction/$index?date=$date"

    private fun journeyVisits(l: JSONObject, d: JSONObject, index: Int, date: LocalDate): JSONArray {
        val start = departures(d)[index]
        val mins = minutes(d)
        return arr(stopIds(d).mapIndexed { i, atco ->
            val time = rfc822(at(date, start, mins[i]))
            obj("aimedArrivalTime" to time, "aimedDepartureTime" to time,
                "_links" to obj("self" to link(journeyHref(l.getString("id"), d.getString("name"), index, date) + "#$i"),
                    "naptan:stop" to stop(stop(atco)!!, false),
                    "timetable:waypoint" to link("/network/lines/${l.getString("id")}/${d.getString("name")}/waypoints/$i")))
        })
    }

    private fun timetable(c: Call) = line(c.match.groupValues[1])?.let { l ->
        val d = directions(l).firstOrNull { it.getString("name") == c.match.groupValues[2] } ?: return@let missing(c)
        val date = c.query("date")?.let { LocalDate.parse(it) } ?: today()
        val id = l.getString("id")
        val waypoints = stopIds(d).mapIndexed { i, atco ->
            obj("id" to "$id-${d.getString("name")}-$i", "principle" to true,
                "_links" to obj("self" to link("/network/lines/$id/${d.getString("name")}/waypoints/$i"), "naptan:stop" to stop(stop(atco)!!, false)))
        }
        val journeys = departures(d).indices.map { j ->
            obj("_links" to obj("transmodel:line" to line(l), "shapes" to link("/network/lines/$id/shapes")),
                "_embedded" to obj("timetable:visit" to journeyVisits(l, d, j, date), "transmodel:line" to line(l)))
        }
        val allDirections = directions(l).map { direction(l, it) }
        json(200, obj("_links" to obj("transmodel:line" to arr(listOf(line(l))), "transmodel:direction" to arr(allDirections),
            "switch" to obj("href" to "/network/lines/$id/timetables/{direction}?date={date}", "templated" to true)),
            "_embedded" to obj("transmodel:direction" to direction(l, d), "timetable:waypoint" to arr(waypoints), "timetable:journey" to arr(journeys))).toString())
    } ?: missing(c)

    private fun direction(l: JSONObject, d: JSONObject): JSONObject {
        val ids = stopIds(d)
        val href = "/network/lines/${l.getString("id")}/timetables/${d.getString("name")}"
        return obj("name" to d.getString("name"), "origin" to stop(ids.first())!!.getString("commonName"),
            "destination" to stop(ids.last())!!.getString("commonName"), "vias" to arr(ids.drop(1).dropLast(1).map { stop(it)!!.getString("commonName") }),
            "_links" to obj("self" to link(href)), "href" to href)
    }

    /** The next departures from a stop (at most twenty, within a day), soonest first. */
    private fun visits(s: JSONObject): JSONObject {
        val now = DateTime.now(DateTimeZone.UTC)
        val atco = s.getString("atcoCode")
        val found = ArrayList<Pair<DateTime, JSONObject>>()
        for (date in listOf(today(), today().plusDays(1))) for (l in lines()) for (d in directions(l)) {
            val at = stopIds(d).indexOf(atco)
            if (at < 0 || at == stopIds(d).size - 1) continue
            departures(d).forEachIndexed { j, start ->
                val time = at(date, start, minutes(d)[at])
                if (time.isAfter(now.minusMinutes(1)) && time.isBefore(now.plusHours(24))) {
                    found += time to obj("displayTime" to DateTimeFormat.forPattern("HH:mm").print(time), "aimedDepartureTime" to iso(time),
                        "destinationName" to stop(stopIds(d).last())!!.getString("commonName"),
                        "_links" to obj("transmodel:line" to line(l), "timetable:journey" to link(journeyHref(l.getString("id"), d.getString("name"), j, date))))
                }
            }
        }
        return obj("_embedded" to obj("timetable:visit" to arr(found.sortedBy { it.first }.take(20).map { it.second })))
    }

    private fun journey(c: Call): okhttp3.mockwebserver.MockResponse {
        val (lineId, dir, index) = c.match.destructured
        val l = line(lineId) ?: return missing(c)
        val d = directions(l).firstOrNull { it.getString("name") == dir } ?: return missing(c)
        val i = index.toInt()
        if (i >= departures(d).size) return missing(c)
        val date = c.query("date")?.let { LocalDate.parse(it) } ?: today()
        return json(200, obj("_links" to obj("transmodel:line" to line(l), "shapes" to link("/network/lines/$lineId/shapes")),
            "_embedded" to obj("timetable:visit" to journeyVisits(l, d, i, date), "transmodel:line" to line(l))).toString())
    }

    /** Where each running journey of the asked lines is now, between the two stops it is travelling between. */
    private fun vehicles(c: Call): JSONObject {
        val asked = c.request.requestUrl?.queryParameterValues("lines[]")?.filterNotNull()?.toSet() ?: emptySet()
        val now = DateTime.now(DateTimeZone.UTC)
        val features = ArrayList<JSONObject>()
        for (l in lines().filter { asked.isEmpty() || it.getString("id") in asked }) for (d in directions(l)) {
            val ids = stopIds(d); val mins = minutes(d)
            departures(d).forEachIndexed { j, start ->
                val times = mins.map { at(today(), start, it) }
                val leg = (0 until ids.size - 1).firstOrNull { !now.isBefore(times[it]) && now.isBefore(times[it + 1]) } ?: return@forEachIndexed
                val a = stop(ids[leg])!!; val b = stop(ids[leg + 1])!!
                val f = (now.millis - times[leg].millis).toDouble() / (times[leg + 1].millis - times[leg].millis)
                // Neither these features nor the object returned at the end carry the "type"
                // member that RFC 7946 requires of every GeoJSON object.
                features += obj("geometry" to point(a.getDouble("lat") + (b.getDouble("lat") - a.getDouble("lat")) * f, a.getDouble("lng") + (b.getDouble("lng") - a.getDouble("lng")) * f),
                    "properties" to obj("line" to l.getString("id"), "vehicle" to "${l.getString("id")}-${d.getString("name")}-$j", "bearing" to if (d.getString("name") == "outbound") 90 else 270),
                    "_embedded" to obj("transmodel:line" to line(l)))
            }
        }
        return obj("features" to arr(features))
    }

    private fun alert(a: JSONObject): JSONObject {
        val from = today().plusDays(a.getInt("fromDays")).toDateTimeAtStartOfDay(DateTimeZone.UTC)
        val to = today().plusDays(a.getInt("toDays")).toDateTimeAtStartOfDay(DateTimeZone.UTC)
        val lineIds = a.getJSONArray("lines").let { ls -> (0 until ls.length()).map { ls.getString(it) } }
        val stopIds = a.getJSONArray("stops").let { ss -> (0 until ss.length()).map { ss.getString(it) } }
        return obj("id" to a.getString("id"), "header" to a.getString("header"), "description" to a.getString("description"),
            "activePeriods" to arr(listOf(obj("start" to iso(from), "end" to iso(to)))), "cause" to a.getString("cause"), "effect" to a.getString("effect"),
            "_embedded" to obj("line" to arr(lineIds.mapNotNull { line(it) }.map(::line)), "stop" to arr(stopIds.mapNotNull { stop(it) }.map { stop(it) }), "operator" to JSONArray()),
            "_links" to JSONObject())
    }

    // ---- search and places ----

    private fun near(text: String?): Pair<Double, Double>? = text?.split(",")?.takeIf { it.size == 2 }?.let { it[0].trim().toDouble() to it[1].trim().toDouble() }

    private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dy = (lat2 - lat1) * 111_320.0
        val dx = (lng2 - lng1) * 111_320.0 * cos(Math.toRadians((lat1 + lat2) / 2))
        return sqrt(dx * dx + dy * dy)
    }

    /** Stops whose name matches the search, or that lie within the two bounds corners (lat,lng each). */
    private fun findStops(c: Call): List<JSONObject> {
        val search = c.query("search")?.takeIf { it.isNotBlank() }
        val bounds = c.request.requestUrl?.queryParameterValues("bounds[]")?.mapNotNull { near(it) } ?: emptyList()
        return stops().filter { s ->
            val byName = search == null || s.getString("commonName").contains(search, true) || s.getString("localityName").contains(search, true)
            val inBounds = bounds.size < 2 || (s.getDouble("lat") in minOf(bounds[0].first, bounds[1].first)..maxOf(bounds[0].first, bounds[1].first) &&
                    s.getDouble("lng") in minOf(bounds[0].second, bounds[1].second)..maxOf(bounds[0].second, bounds[1].second))
            byName && inBounds && (search != null || bounds.size >= 2)
        }
    }

    /** Places and stops matching the search, nearest first when the app says where it is. */
    private fun places(c: Call): JSONObject {
        val search = c.query("search")?.trim() ?: ""
        val from = near(c.query("near"))
        val results = ArrayList<Pair<Double, JSONObject>>()
        fun add(id: String, type: String, name: String, locality: String, lat: Double, lng: Double, stop: JSONObject?) {
            if (search.isEmpty() || !(name.contains(search, true) || locality.contains(search, true))) return
            val distance = from?.let { metres(it.first, it.second, lat, lng) }
            val place = obj("id" to id, "type" to type, "commonName" to name, "localityName" to locality, "location" to point(lat, lng),
                "_links" to if (stop != null) obj("naptan:stop" to stop(stop)) else JSONObject())
            distance?.let { place.put("distance", "%.1f km".format(it / 1000)) }
            results += (distance ?: 0.0) to place
        }
        network.getJSONArray("places").objects().forEach { add(it.getString("id"), "place", it.getString("commonName"), it.getString("localityName"), it.getDouble("lat"), it.getDouble("lng"), null) }
        stops().forEach { add(it.getString("atcoCode"), "stop", it.getString("commonName"), it.getString("localityName"), it.getDouble("lat"), it.getDouble("lng"), it) }
        return obj("_embedded" to obj("place" to arr(results.sortedBy { it.first }.map { it.second })))
    }

    // ---- journey plans ----

    /**
     * Plans from origin to destination (lat,lng each): walk to a stop, ride a line that calls at
     * both stops in that order, walk on; up to three departures after leaveAfter (or arriving
     * before arriveBy). Walking is 80 m a minute and 1.3 paces a metre.
     */
    private fun plan(c: Call): okhttp3.mockwebserver.MockResponse {
        val origin = near(c.query("origin")) ?: return json(400, """{"detail":"origin is required"}""")
        val destination = near(c.query("destination")) ?: return json(400, """{"detail":"destination is required"}""")
        val leaveAfter = c.query("leaveAfter")?.let { parse(it) }
        val arriveBy = c.query("arriveBy")?.let { parse(it) }
        val after = leaveAfter ?: if (arriveBy == null) DateTime.now(DateTimeZone.UTC) else null
        val plans = ArrayList<Pair<DateTime, JSONObject>>()
        for (l in lines()) for (d in directions(l)) {
            val ids = stopIds(d); val mins = minutes(d)
            val board = ids.indices.minByOrNull { stop(ids[it])!!.let { s -> metres(origin.first, origin.second, s.getDouble("lat"), s.getDouble("lng")) } } ?: continue
            val alight = ids.indices.minByOrNull { stop(ids[it])!!.let { s -> metres(destination.first, destination.second, s.getDouble("lat"), s.getDouble("lng")) } } ?: continue
            if (alight <= board) continue
            val a = stop(ids[board])!!; val b = stop(ids[alight])!!
            val walkIn = metres(origin.first, origin.second, a.getDouble("lat"), a.getDouble("lng"))
            val walkOut = metres(b.getDouble("lat"), b.getDouble("lng"), destination.first, destination.second)
            if (walkIn > 3000 || walkOut > 3000) continue
            for (date in listOf(today(), today().plusDays(1))) departures(d).forEach { start ->
                val boardAt = at(date, start, mins[board]); val alightAt = at(date, start, mins[alight])
                val leave = boardAt.minusMinutes((walkIn / 80).toInt() + 1)
                val arrive = alightAt.plusMinutes((walkOut / 80).toInt() + 1)
                val fits = if (after != null) !leave.isBefore(after) else !arrive.isAfter(arriveBy)
                if (!fits) return@forEach
                val legs = listOf(
                    walk(leave, boardAt, origin, a.getDouble("lat") to a.getDouble("lng"), walkIn),
                    obj("departureDateTime" to rfc822(boardAt), "arrivalDateTime" to rfc822(alightAt), "mode" to "bus",
                        "distance" to "%.0f".format(metres(a.getDouble("lat"), a.getDouble("lng"), b.getDouble("lat"), b.getDouble("lng"))),
                        "_links" to obj("transmodel:line" to line(l), "naptan:stop" to arr(ids.subList(board, alight + 1).map { stop(stop(it)!!, false) })),
                        "path" to obj("type" to "LineString", "coordinates" to arr(ids.subList(board, alight + 1).map { stop(it)!!.let { s -> arr(listOf(s.getDouble("lng"), s.getDouble("lat"))) } })),
                        "paces" to 0),
                    walk(alightAt, arrive, b.getDouble("lat") to b.getDouble("lng"), destination, walkOut))
                plans += leave to obj("paces" to ((walkIn + walkOut) * 1.3).toInt(), "_embedded" to obj("plan:leg" to arr(legs)))
            }
        }
        val chosen = (if (after != null) plans.sortedBy { it.first }.take(3) else plans.sortedBy { it.first }.takeLast(3)).map { it.second }
        val self = "/plan?origin=${c.query("origin")}&destination=${c.query("destination")}"
        val links = obj("self" to link(self))
        if (chosen.isNotEmpty()) {
            val first = JSONObject(chosen.first().getJSONObject("_embedded").getJSONArray("plan:leg").getJSONObject(0).toString()).getString("departureDateTime")
            links.put("earlier", link("$self&arriveBy=" + iso(parse(first)!!)))
            links.put("later", link("$self&leaveAfter=" + iso(parse(first)!!.plusMinutes(1))))
        }
        return json(200, obj("_links" to links, "_embedded" to obj("plan:plan" to arr(chosen))).toString())
    }

    private fun parse(time: String): DateTime? = try {
        ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(time)
    } catch (e: IllegalArgumentException) {
        DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").parseDateTime(time)
    }

    private fun walk(from: DateTime, to: DateTime, a: Pair<Double, Double>, b: Pair<Double, Double>, metres: Double) =
        obj("departureDateTime" to rfc822(from), "arrivalDateTime" to rfc822(to), "mode" to "walk", "distance" to "%.0f".format(metres),
            "_links" to JSONObject(), "paces" to (metres * 1.3).toInt(),
            "path" to obj("type" to "LineString", "coordinates" to arr(listOf(arr(listOf(a.second, a.first)), arr(listOf(b.second, b.first))))))

    // ---- favourites ----

    /** Stores the list the app sends and answers it sorted into lines, stops and plans. */
    private fun putFavourites(c: Call): okhttp3.mockwebserver.MockResponse {
        val id = c.match.groupValues[1]
        val sent = try { JSONArray(c.body) } catch (e: Exception) { return json(400, """{"detail":"A list of links is expected"}""") }
        favourites[id] = sent
        val kinds = linkedMapOf("favourite:line" to JSONArray(), "favourite:stop" to JSONArray(), "favourite:plan" to JSONArray(), "favourite:unknown" to JSONArray())
        sent.objects().forEach { l ->
            val href = l.getString("href")
            val kind = when {
                "/network/lines/" in href -> "favourite:line"
                "/network/stops/" in href -> "favourite:stop"
                "/plan" in href -> "favourite:plan"
                else -> "favourite:unknown"
            }
            kinds.getValue(kind).put(link(href))
        }
        return json(200, obj("self" to link("/favourites/users/current/$id"), "_links" to JSONObject(kinds as Map<*, *>)).toString())
    }

    /** The last list stored under that id (tests read it). */
    fun storedFavourites(listId: String): JSONArray? = favourites[listId]

    // ---- helpers ----

    // ---- the operator's Twitter timeline (data/moose/tweets.json; twitter4j.restBaseURL points at /twitter/1.1/) ----

    /** An account's tweets, newest first, paged by `count` and `page`, dated back from now. */
    private fun timeline(c: Call): okhttp3.mockwebserver.MockResponse {
        // Only screen_name picks the account here; Twitter's user_timeline also accepts user_id
        // and applies since_id, max_id, exclude_replies and include_rts, none of which are read.
        val account = JSONObject(data("moose/tweets.json")).getJSONArray("accounts").objects()
            .firstOrNull { it.getString("screen_name").equals(c.query("screen_name"), ignoreCase = true) }
            ?: return json(404, """{"errors":[{"code":34,"message":"Sorry, that page does not exist."}]}""")
        // No upper bound is put on count here, where Twitter caps it at 200 a request.
        val count = c.query("count")?.toInt() ?: 20
        val page = c.query("page")?.toInt() ?: 1
        val user = obj("id" to account.getLong("id"), "id_str" to account.getLong("id").toString(), "name" to account.getString("name"),
            "screen_name" to account.getString("screen_name"), "profile_image_url_https" to account.optString("image"))
        val format = DateTimeFormat.forPattern("EEE MMM dd HH:mm:ss Z yyyy").withLocale(java.util.Locale.US).withZoneUTC()
        val tweets = account.getJSONArray("tweets").objects().sortedBy { it.getInt("minutes_ago") }.drop((page - 1) * count).take(count).map {
            // text.length counts UTF-16 units, so for text with emoji or other characters outside
            // the Basic Multilingual Plane the range below ends past Twitter's, whose
            // display_text_range counts code points.
            val text = it.getString("text")
            obj("id" to it.getLong("id"), "id_str" to it.getLong("id").toString(), "created_at" to format.print(DateTime.now().minusMinutes(it.getInt("minutes_ago"))),
                "full_text" to text, "text" to text, "display_text_range" to arr(listOf(0, text.length)),
                "in_reply_to_screen_name" to it.optString("in_reply_to").ifEmpty { null }, "user" to user)
        }
        return json(200, arr(tweets).toString())
    }

    private fun obj(vararg pairs: Pair<String, Any?>) = JSONObject().apply { pairs.forEach { (k, v) -> put(k, v ?: JSONObject.NULL) } }
    private fun arr(items: List<Any?>) = JSONArray().apply { items.forEach { put(it) } }
    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
