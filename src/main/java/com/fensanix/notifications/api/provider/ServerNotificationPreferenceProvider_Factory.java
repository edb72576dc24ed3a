package com.fensanix.notifications.api.provider;

import com.fensanix.notifications.api.repository.NotificationPreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerNotificationPreferenceProvider_Factory implements Factory<ServerNotificationPreferenceProvider> {
  private final Provider<NotificationPreferenceRepository> repositoryProvider;

  public ServerNotificationPreferenceProvider_Factory(
      Provider<NotificationPreferenceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ServerNotificationPreferenceProvider get() {
    return newInstance(repositoryProvider.get());
  }

  public static ServerNotificationPreferenceProvider_Factory create(
      Provider<NotificationPreferenceRepository> repositoryProvider) {
    return new ServerNotificationPreferenceProvider_Factory(repositoryProvider);
  }

  public static ServerNotificationPreferenceProvider newInstance(
      NotificationPreferenceRepository repository) {
    return new ServerNotificationPreferenceProvider(repository);
  }
}
