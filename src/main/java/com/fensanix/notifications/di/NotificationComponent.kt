/*
 * Declares the singleton Dagger graph for the notification feature, built from the API, config,
 * notification and user modules. Its builder takes a Context as a bound instance plus one instance
 * of each module. The getters hand out the shared UI module, push preferences, repository and
 * preference providers. inject fills the fields of NotificationSettingsActivity.
 */
package com.fensanix.notifications.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.config.di.ConfigModule
import com.fensanix.notifications.api.preference.PushNotificationPreferences
import com.fensanix.notifications.api.provider.OptInPreferenceProvider
import com.fensanix.notifications.api.provider.ServerNotificationPreferenceProvider
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository
import com.fensanix.notifications.ui.activity.NotificationSettingsActivity
import com.fensanix.user.di.UserModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
  modules = [
    ApiModule::class,
    ConfigModule::class,
    NotificationModule::class,
    UserModule::class
  ]
)
interface NotificationComponent {
  fun inject(notificationSettingsActivity: NotificationSettingsActivity)
  fun notificationUiModule(): NotificationUiModule
  fun pushNotificationPreferences(): PushNotificationPreferences
  fun notificationPreferenceRepository(): NotificationPreferenceRepository
  fun serverNotificationPreference(): ServerNotificationPreferenceProvider
  fun optInPreferenceProvider(): OptInPreferenceProvider

  @Component.Builder
  interface Builder {
    fun build(): NotificationComponent
    /**
     * Bound straight into the graph, so any binding that needs a plain Context receives this
     * instance.
     */
    @BindsInstance
    fun context(context: Context): Builder
    fun api(api: ApiModule): Builder
    fun config(module: ConfigModule): Builder
    fun notifications(module: NotificationModule): Builder
    fun user(module: UserModule): Builder
  }
}
