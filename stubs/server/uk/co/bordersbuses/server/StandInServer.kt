/*
 * Sends every request that MockWebServer receives through one dispatcher, which records it in
 * served and tries each loaded part's routes in PARTS order. It answers from the first route whose
 * method matches and whose regex matches the whole encoded path, or with 404 if none does. A part
 * whose class is not found is skipped. Each call to start() resets every part's state and clears
 * served, even when the server is already running.
 */
package uk.co.bordersbuses.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Stand-in for the earlier generation's API server (the real one can't be reached): it serves on
 * 127.0.0.1 the endpoints the app calls, answering from the small data files in stubs/server/data.
 *
 * Each part adds its endpoints in its own file: an `object <Part>Endpoints : Endpoints` in this
 * package, named in [PARTS], with its data files under `data/<part>/`.
 */
object StandInServer {

    /** The system property the earlier generation reads its base URL from (PassengerApplication). */
    const val BASE_URL_PROPERTY = "bralelio.api.url"

    private val PARTS = listOf("Base", "Moose", "Puffin", "WhatsOn")

    /** One endpoint: a method, a path pattern (groups are handed on) and what answers it. */
    class Route(val method: String, path: String, val answer: (Call) -> MockResponse) {
        val pattern = Regex(path)
    }

    /** A request with what the answer needs from it. */
    class Call(val request: RecordedRequest, val match: MatchResult) {
        val path: String get() = request.requestUrl?.encodedPath() ?: ""
        fun query(name: String): String? = request.requestUrl?.queryParameter(name)
        fun header(name: String): String? = request.getHeader(name)
        val body: String by lazy { request.body.readUtf8() }
        /** The fields of a form-encoded body. */
        val form: Map<String, String> by lazy {
            body.split("&").filter { it.contains("=") }.associate {
                val (k, v) = it.split("=", limit = 2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
        }
    }

    interface Endpoints {
        fun routes(): List<Route>
        /** Puts the part's state back as its data files give it. */
        fun reset() = Unit
    }

    private var server: MockWebServer? = null
    private val parts: List<Endpoints> by lazy {
        PARTS.mapNotNull { name ->
            try {
                Class.forName("uk.co.bordersbuses.server.${name}Endpoints").getField("INSTANCE").get(null) as Endpoints
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }

    /** Every request served, in order. */
    val served = ArrayList<RecordedRequest>()

    /** Answers each request from the first route of any part whose method and path match. */
    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            synchronized(served) { served += request }
            val path = request.requestUrl?.encodedPath() ?: return MockResponse().setResponseCode(400)
            for (part in parts) for (route in part.routes()) {
                if (route.method != request.method) continue
                val match = route.pattern.matchEntire(path) ?: continue
                return dated(route.answer(Call(request, match)))
            }
            return dated(json(404, """{"detail":"No such resource: $path"}"""))
        }
    }

    /** Starts the server (once) and points the app's base URL setting at it; returns that URL. */
    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = dispatcher
            it.start(InetAddress.getByName("127.0.0.1"), 0)
            server = it
        }
        parts.forEach { it.reset() }
        served.clear()
        val url = running.url("/").toString()
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        System.clearProperty(BASE_URL_PROPERTY)
    }

    /** The text of a data file, e.g. `data("base/config.json")`. */
    fun data(name: String): String = File(DATA_DIR, name).readText()

    private val DATA_DIR = File(System.getProperty("stub.data.dir") ?: "stubs/server/data")

    /** Every answer carries the server's clock, as a real server's does. */
    private fun dated(answer: MockResponse): MockResponse =
        answer.setHeader("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)))

    fun json(code: Int, body: String): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
}
