/*
 * Single-instance starter: the companion builds it from the private constructor with an
 * Application, so instances come only through the companion.
 */
package com.bralelio.moose.mooseui.injection

import android.app.Application
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.util.SingletonWithArg

/**
 * Starts the journeys and timetables module once the config is loaded: builds its component graph.
 */
class MooseModule private constructor(private val application: Application) {

    fun start() {
        // start only calls AppComponentHolder.getInstance with the stored Application and drops
        // the returned holder.
        AppComponentHolder.getInstance(application)
    }

    companion object : SingletonWithArg<MooseModule, Application>(::MooseModule)
}
