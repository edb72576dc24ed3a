/*
 * Supplies ApiModule with the app's base URL and the list of OkHttp interceptors added to every
 * request. An instance of this class can be handed to AppComponent.Builder.api.
 */
package com.fensanix.di

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.fensanix.R
import com.fensanix.api.di.ApiModule
import com.fensanix.api.interceptor.CapabilityInterceptor
import com.fensanix.api.interceptor.HeartbeatInterceptor
import com.fensanix.api.interceptor.NetworkConnectionInterceptor
import com.fensanix.api.interceptor.UserAgentRequestInterceptor
import com.fensanix.api.interceptors.AccessTokenInterceptor
import com.fensanix.api.interceptors.ChannelInterceptor
import com.fensanix.api.interceptors.DeviceInterceptor
import com.fensanix.api.interceptors.OAuthInterceptor
import com.fensanix.features.tickets.api.interceptor.BarcodeSupportInterceptor
import com.fensanix.features.update.api.interceptors.AppVersionInterceptor
import com.fensanix.framework.framework
import okhttp3.Interceptor

open class AppApiModule : ApiModule() {

    override fun providesApiUrl() = "https://transit-api.example"

    override fun providesInterceptors(context: Context): List<Interceptor> {

        // Most interceptors keep the application context rather than the caller's context, so they
        // don't hold on to a shorter-lived context such as an Activity.
        val appContext = context.applicationContext

        // The list order is the order given to ApiModule. The user-agent values are read once,
        // when the list is built: stable screen density, OS release, the app name string and the
        // build name.
        return listOf(
            AppVersionInterceptor(context = appContext, icon = R.drawable.navigation_menu_logo),
            NetworkConnectionInterceptor(context = appContext),
            CapabilityInterceptor(capabilities = "ticketing-multiple-barcode-providers,complex-maps-coverage"),
            AccessTokenInterceptor(context = appContext),
            DeviceInterceptor(context = appContext),
            OAuthInterceptor(context = appContext),
            HeartbeatInterceptor(context = appContext),
            BarcodeSupportInterceptor(),
            ChannelInterceptor(),
            UserAgentRequestInterceptor(
                density = DisplayMetrics.DENSITY_DEVICE_STABLE.toString(),
                osVersion = Build.VERSION.RELEASE.toString(),
                appName = context.getString(R.string.app_name),
                appVersion = context.framework().buildName()
            )
        )
    }
}
