/*
 * The private constructor leaves the SingletonWithArg companion as the way to obtain an instance;
 * start just asks AppComponents for the instance tied to the stored application.
 */
package com.bralelio.whatson.injection

import android.app.Application
import com.bralelio.util.SingletonWithArg
import com.bralelio.whatson.di.AppComponents

/**
 * Starts the events module once the config is loaded: builds its component graph.
 */
class WhatsOnModule private constructor(private val application: Application) {

    fun start() {
        AppComponents.getInstance(application)
    }

    companion object : SingletonWithArg<WhatsOnModule, Application>(::WhatsOnModule)
}
