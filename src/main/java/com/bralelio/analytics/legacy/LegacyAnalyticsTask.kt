/*
 * A Module whose start and stop hand its context to AnalyticsDispatcher to start or stop the
 * analytics providers.
 */
package com.bralelio.analytics.legacy

import android.content.Context
import com.bralelio.analytics.AnalyticsDispatcher
import com.bralelio.ui.Module

@Deprecated("")
class LegacyAnalyticsTask(priority: Int, context: Context) : Module(priority, context) {
    override fun start() {
        AnalyticsDispatcher.initProviders(context)
    }

    override fun stop() {
        AnalyticsDispatcher.stopProviders(context)
    }
}
