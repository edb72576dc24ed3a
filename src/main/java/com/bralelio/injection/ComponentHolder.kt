/*
 * Builds the injection component that fills NavigationDrawerActivity and AboutActivity and hands
 * it the shared AppConfig. The component is built when the holder is constructed, and every
 * getComponent call returns that same instance.
 */
package com.bralelio.injection

import android.app.Application
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity
import com.bralelio.util.SingletonWithArg

class ComponentHolder
private constructor(private val application: Application) {

    interface Injector {
        fun inject(activity: NavigationDrawerActivity)
        fun inject(activity: AboutActivity)
    }

    // Built during construction, so creating the holder also calls AppConfig.getOrCreate with the
    // same application.
    private val component: Injector =
            AboutComponent.builder()
                    .setAppConfig(AppConfig.getOrCreate(application))
                    .build()

    fun getComponent(): Injector {
        return component
    }

    companion object : SingletonWithArg<ComponentHolder, Application>(::ComponentHolder) {

        @JvmStatic
        override fun getOrCreate(arg: Application): ComponentHolder = super.getOrCreate(arg)

        @JvmStatic
        override fun getInstance(): ComponentHolder = super.getInstance()
    }
}
