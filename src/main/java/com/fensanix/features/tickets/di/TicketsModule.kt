/*
 * Dagger module for the tickets feature. It provides the named window security flags and the two
 * notification preference providers. Each binding is @FeatureScope, so one value is kept per
 * scoped component.
 */
package com.fensanix.features.tickets.di

import android.view.WindowManager
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.tickets.di.provider.HeartbeatNotificationPreferenceProvider
import com.fensanix.features.tickets.di.provider.TicketNotificationPreferenceProvider
import com.fensanix.framework.di.FeatureScope
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The class and providesSecurityFlags are open, so a subclass can supply a different pair. In the
 * default pair both halves are FLAG_SECURE, so only that one bit is set and no other window flag
 * is changed.
 */
@Module
open class TicketsModule {

    /**
     * Window flags set on the ticket screen and the mask they apply to: a ticket on screen is kept
     * out of screenshots and the recents preview.
     */
    @FeatureScope
    @Provides
    @Named("security_flags")
    open fun providesSecurityFlags(): Pair<Int, Int> =
        WindowManager.LayoutParams.FLAG_SECURE to WindowManager.LayoutParams.FLAG_SECURE

    /**
     * This provider and the heartbeat one below wrap the same NotificationPreferences instance
     * that the graph supplies.
     */
    @FeatureScope
    @Provides
    fun providesTicketExpiryNotificationPreferenceProvider(prefs: NotificationPreferences) =
        TicketNotificationPreferenceProvider(prefs)

    @FeatureScope
    @Provides
    fun providesHeartbeatNotificationPreferenceProvider(prefs: NotificationPreferences) =
        HeartbeatNotificationPreferenceProvider(prefs)
}
