/*
 * Builds the What's On dependency injector for an application. The constructor is private, so
 * instances come through the companion, a SingletonWithArg that is given the constructor. When an
 * AppComponents is created, the injector is built right away from the AppServices, NetworkConfig
 * and AppConfig of the same application. The controller, activities and fragments then call the
 * matching inject overload to get their dependencies.
 */
package com.bralelio.whatson.di

import android.app.Application
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.injection.AppConfig
import com.bralelio.util.SingletonWithArg
import com.bralelio.whatson.controller.WhatsOnController
import com.bralelio.whatson.ui.RewardsActivity
import com.bralelio.whatson.ui.TranslationViewActivity
import com.bralelio.whatson.ui.WhatsOnActivity
import com.bralelio.whatson.ui.attractions.AttractionAccessibilityListActivity
import com.bralelio.whatson.ui.attractions.AttractionsFragment
import com.bralelio.whatson.ui.fragments.EventsFragment

class AppComponents private constructor(private val application: Application) {

    /**
     * The injector is built once, during construction, from the objects tied to this application.
     */
    val injector: WhatsOnInjector =
            WhatsOnComponentBuilder.builder()
                    .appServices(AppServices.get(application))
                    .networkConfig(NetworkConfig[application])
                    .appConfig(AppConfig[application])
                    .build()

    /**
     * There is one inject overload for each class that receives dependencies.
     */
    interface WhatsOnInjector {
        fun inject(v: WhatsOnController)
        fun inject(v: RewardsActivity)
        fun inject(v: TranslationViewActivity)
        fun inject(v: WhatsOnActivity)
        fun inject(v: AttractionAccessibilityListActivity)
        fun inject(v: AttractionsFragment)
        fun inject(v: EventsFragment)
    }

    companion object ComponentBuilder : SingletonWithArg<AppComponents, Application>(::AppComponents)

}
