/*
 * Wraps NotificationModule's method that produces the notifications API service from a Retrofit
 * instance, as a Dagger Factory whose get() reads that Retrofit from its provider.
 */
package com.fensanix.notifications.di;

import com.fensanix.api.features.user.notifications.NotificationsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationModule_ProvidesServerNotificationPreferenceApiFactory implements Factory<NotificationsApiService> {
  private final NotificationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationModule_ProvidesServerNotificationPreferenceApiFactory(
      NotificationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Creates a new service on every call; in the component this factory sits behind DoubleCheck and
   * receives the cached HAL Retrofit, so one service is built per component.
   */
  @Override
  public NotificationsApiService get() {
    return providesServerNotificationPreferenceApi(module, retrofitProvider.get());
  }

  public static NotificationModule_ProvidesServerNotificationPreferenceApiFactory create(
      NotificationModule module, Provider<Retrofit> retrofitProvider) {
    return new NotificationModule_ProvidesServerNotificationPreferenceApiFactory(module, retrofitProvider);
  }

  /**
   * A null result from the module raises NullPointerException here instead of reaching callers.
   */
  public static NotificationsApiService providesServerNotificationPreferenceApi(
      NotificationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesServerNotificationPreferenceApi(retrofit));
  }
}
