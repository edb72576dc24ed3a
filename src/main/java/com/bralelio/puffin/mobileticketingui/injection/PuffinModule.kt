/*
 * Gives the ticketing module a start hook that builds its app graph from the Application held by
 * the singleton.
 */
package com.bralelio.puffin.mobileticketingui.injection

import android.app.Application
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.util.SingletonWithArg

/**
 * Starts the ticketing module once the config is loaded: builds its component graph.
 */
class PuffinModule private constructor(private val application: Application) {

    fun start() {
        // Called for its side effect of creating the graph; the returned instance is discarded.
        AppGraph.getInstance(application)
    }

    companion object : SingletonWithArg<PuffinModule, Application>(::PuffinModule)
}
