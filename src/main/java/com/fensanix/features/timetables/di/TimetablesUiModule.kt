/*
 * Turns deep links and explicit requests into intents that open TimetableActivity, carrying the
 * timetable href and, when known, the service id as extras. Links it does not recognise go to the
 * UiModule base handling.
 */
package com.fensanix.features.timetables.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.framework.di.UiModule

public open class TimetablesUiModule(
    context: Context,
) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = TimetableActivity::class.java

    /**
     * Companion object to contain the constants for the Timetables extra keys.
     */
    public companion object {
        public const val EXTRA_HREF: String = "extra.href"
        public const val EXTRA_SERVICE: String = "service.id"
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        with(uri) {
            // A path such as /services/abc/42/timetables has the segments services, abc, 42 and
            // timetables, and becomes href /network/operators/abc/lines/42/timetables with service
            // 42.
            if (path.orEmpty().startsWith("/services/") && pathSegments.size >= 2) {
                val operatorId = pathSegments.getOrNull(1) ?: return null
                // A /services/ link without a third segment returns null here instead of falling
                // back to the base handler.
                val serviceId = pathSegments.getOrNull(2) ?: return null
                if (pathSegments.getOrNull(3) == "timetables") {
                    // Timetable link
                    return createTimetableIntent(context, "/network/operators/$operatorId/lines/$serviceId/timetables", serviceId)
                }
            }
        }

        return super.handleDeepLink(context, uri)
    }

    public fun createTimetableIntent(
        context: Context,
        href: String,
        lineId: String? = null,
    ): Intent = createRootIntent(context).apply {
        putExtra(EXTRA_HREF, href)
        // The service extra is left out when lineId is null.
        lineId?.let { putExtra(EXTRA_SERVICE, it) }
    }
}
