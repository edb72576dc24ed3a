package uk.co.bordersbuses.server

import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import uk.co.bordersbuses.server.StandInServer.Call
import uk.co.bordersbuses.server.StandInServer.Route
import uk.co.bordersbuses.server.StandInServer.data
import uk.co.bordersbuses.server.StandInServer.json
import java.util.UUID

/**
 * The base endpoints: config, releases, the user's sign-in, registration and password recovery,
 * the terms, and the app-update answers (data/base).
 */
object BaseEndpoints : StandInServer.Endpoints {

    /** Accounts by email address: password and user id. */
    val users = HashMap<String, Pair<String, String>>()

    /** Signed-in sessions: access token to email address. */
    val sessions = HashMap<String, String>()

    /** Access tokens that have accepted the current terms. */
    val accepted = HashSet<String>()

    override fun reset() {
        users.clear(); sessions.clear(); accepted.clear()
        val list = JSONArray(data("base/users.json"))
        for (i in 0 until list.length()) list.getJSONObject(i).let {
            users[it.getString("email")] = it.getString("password") to it.getString("id")
        }
    }

    override fun routes() = listOf(
        // The API's root, which the app pings for the server's clock.
        Route("GET", "/") { json(200, """{"_links":{}}""") },
        Route("GET", "/config/android/app") { withUpdate(it, json(200, data("base/config.json"))) },
        Route("GET", "/releases/android/app") { withUpdate(it, json(200, data("base/releases.json"))) },
        Route("POST", "/oauth2/token", ::signIn),
        Route("POST", "/oauth2/user/register", ::register),
        Route("POST", "/oauth2/user/password/recover") { call ->
            if (users.containsKey(call.form["user_id"]?.lowercase())) json(200, "{}")
            else json(404, """{"detail":"No account has that email address."}""")
        },
        Route("GET", "/policies/terms-and-conditions/current") { json(200, data("base/terms.json")) },
        Route("POST", "/policies/terms-and-conditions/([^/]+)/accept") { call ->
            val token = call.query("access_token")
            val current = JSONObject(data("base/terms.json")).getString("version")
            when {
                token == null || !sessions.containsKey(token) -> json(401, """{"detail":"Not signed in."}""")
                call.match.groupValues[1] != current -> json(409, """{"detail":"These are not the current terms."}""")
                else -> { accepted += token; MockResponse().setResponseCode(204) }
            }
        }
    )

    private fun signIn(call: Call): MockResponse {
        val clientId = JSONObject(data("base/config.json")).getJSONObject("tokens").getJSONObject("clientId").getString("android")
        if (call.form["client_id"] != clientId) {
            return json(401, """{"error":"invalid_client","error_description":"This app is not known to the server."}""")
        }
        // grant_type is never read, so every call is checked as a password sign-in: a
        // refresh_token grant, which RFC 6749 defines and which carries no username, gets 400
        // invalid_grant here rather than new tokens.
        val email = call.form["username"]?.lowercase()
        val account = users[email]
        if (account == null || account.first != call.form["password"]) {
            return json(400, """{"error":"invalid_grant","error_description":"The email address or password is incorrect."}""")
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = email!!
        return json(200, JSONObject()
            .put("access_token", token).put("refresh_token", UUID.randomUUID().toString())
            .put("expires_in", 3600).put("token_type", "bearer").put("scope", "user").put("sub", account.second)
            .toString())
    }

    private fun register(call: Call): MockResponse {
        val email = call.form["email_address"]?.lowercase() ?: ""
        val password = call.form["password"] ?: ""
        return when {
            users.containsKey(email) -> json(409, """{"message":"An account with this email address already exists.","code":409}""")
            password != call.form["re_password"] -> json(400, """{"message":"The passwords do not match.","code":400}""")
            else -> {
                users[email] = password to "u-" + (1000 + users.size + 1)
                json(201, """{"message":"Your account has been created.","status":"created","code":201}""")
            }
        }
    }

    /**
     * The update answers, from data/base/update.json and the build named in the User-Agent: below
     * the minimum build a forced-update error (reference 40000) in place of the answer, below the
     * latest the x-client-update-available header on it.
     */
    private fun withUpdate(call: Call, answer: MockResponse): MockResponse {
        val update = JSONObject(data("base/update.json"))
        val build = call.header("User-Agent")?.substringAfterLast("; ") ?: return answer
        val locations = update.getString("amazon") + ";market=AMAZON," + update.getString("location") + ";market=GOOGLE"
        return when {
            older(build, update.getString("minimum")) -> json(426, JSONObject().put("reference", 40000)
                .put("update", JSONArray().put(JSONObject().put("rel", "GOOGLE").put("href", update.getString("location"))))
                .toString())
            older(build, update.getString("latest")) -> answer.setHeader("x-client-update-available", locations)
            else -> answer
        }
    }

    /** Whether build name [a] (e.g. "26.0.2.Heron") is older than [b], comparing the numbers in order. */
    fun older(a: String, b: String): Boolean {
        val x = a.split(".").mapNotNull { it.toIntOrNull() }
        val y = b.split(".").mapNotNull { it.toIntOrNull() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }
}
