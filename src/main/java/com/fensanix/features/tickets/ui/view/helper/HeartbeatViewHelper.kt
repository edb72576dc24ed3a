/*
 * Builds the last-connected text by inserting the sync time, formatted by asAbsoluteDisplay, into
 * a string resource.
 */
package com.fensanix.features.tickets.ui.view.helper

import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.locales.str
import com.fensanix.puffin.R
import org.joda.time.DateTime

object HeartbeatViewHelper {
    /**
     * "Last connected" with the time the tickets last synced with the server.
     */
    fun heartbeatLastConnectedText(lastRefreshed: DateTime): String =
        str(R.string.heartbeat_last_connected, lastRefreshed.asAbsoluteDisplay())
}
