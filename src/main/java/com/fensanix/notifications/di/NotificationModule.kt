/*
 * Supplies the Dagger bindings for the notification feature: a singleton UI module, a Firebase
 * messaging delegate, a permission flow and the notifications API service. It also includes the
 * framework, config and user modules, so their bindings are available to these providers. The
 * class and its providers are open, so an app module can subclass it and replace any of them.
 */
package com.fensanix.notifications.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.user.notifications.NotificationsApiService
import com.fensanix.config.di.ConfigModule
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.framework.di.NotificationItems
import com.fensanix.notifications.api.delegate.DefaultFirebaseMessagingDelegate
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.user.di.UserModule
import dagger.Module
import data.mock.api.MockNotificationsApi
import data.mock.impl.MockApiImpl
import dagger.Provides
import dev.shreyaspatil.permissionFlow.PermissionFlow
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(
  includes = [FrameworkModule::class, ConfigModule::class, UserModule::class]
)
open class NotificationModule {

  /**
   * Scoped as a singleton, so the component getter and every injection share one UI module.
   */
  @Provides
  @Singleton
  open fun providesNotificationUiModule(
    @AppContext context: Context
  ) = NotificationUiModule(context)

  /**
   * This provider is not implemented here.
   * Apps using this module must override this provider
   * and pass a list of [NotificationPreferenceProvider].
   */
  @Provides
  @NotificationItems
  open fun providesPreferenceProviders(): ArrayList<NotificationPreferenceProvider> = TODO("Implement in app module")

  @Provides
  @Singleton
  open fun providesFirebaseMessagingDelegate(): FirebaseMessagingDelegate {
    // The default delegate is created once and shared, because the binding is singleton-scoped.
    return DefaultFirebaseMessagingDelegate()
  }

  @Provides
  @Singleton
  open fun providesPermissionFlow(): PermissionFlow {
    return PermissionFlow.getInstance()
  }

  /**
   * Notifications API service provider
   */
  @Provides
  @Singleton
  @HalApi
  open fun providesServerNotificationPreferenceApi(
    @HalApi retrofit: Retrofit
  ): NotificationsApiService {
    // MockApiImpl.enabled is read only once, when the singleton is first created. If it is set
    // then, every consumer gets the mock service, and otherwise every consumer gets the
    // Retrofit-built one.
    return if (MockApiImpl.enabled) MockNotificationsApi() else retrofit.create(NotificationsApiService::class.java)
  }
}
