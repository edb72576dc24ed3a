package com.bralelio.puffin.mobileticketingui

import android.content.Context
import com.bralelio.userapi.UserSession
import uk.co.bordersbuses.server.BaseEndpoints

/** Test support: jo.bloggs@example.com (the stand-in server's account) signed in on the server and the device. */
object SignedIn {
    const val EMAIL = "jo.bloggs@example.com"

    fun jo(context: Context) {
        BaseEndpoints.sessions["session-jo"] = EMAIL
        UserSession.saveSession(context, "session-jo", "refresh-jo", EMAIL, "u-1001")
    }
}
