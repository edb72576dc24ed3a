/*
 * Creates NotificationListPromptProvider instances for the dependency graph from three injected
 * providers: a map of ConfigFeatureKey to Boolean, the notification preference repository and a
 * PermissionFlow. create only stores the providers, and nothing is resolved until get. get pulls
 * each dependency and passes it to newInstance, the one place the constructor is called.
 */
package com.fensanix.notifications.api.provider;

import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository;

import dagger.internal.Factory;

import dev.shreyaspatil.permissionFlow.PermissionFlow;

import java.util.Map;

import javax.inject.Provider;

public final class NotificationListPromptProvider_Factory implements Factory<NotificationListPromptProvider> {
  private final Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider;

  private final Provider<NotificationPreferenceRepository> preferenceRepositoryProvider;

  private final Provider<PermissionFlow> permissionRepoProvider;

  public NotificationListPromptProvider_Factory(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationPreferenceRepository> preferenceRepositoryProvider,
      Provider<PermissionFlow> permissionRepoProvider) {
    this.featuresProvider = featuresProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.permissionRepoProvider = permissionRepoProvider;
  }

  @Override
  public NotificationListPromptProvider get() {
    // Each call resolves all three providers in the order features, preference repository,
    // permission flow and returns a new provider object. Any sharing between calls depends on how
    // those providers are scoped.
    return newInstance(featuresProvider.get(), preferenceRepositoryProvider.get(), permissionRepoProvider.get());
  }

  public static NotificationListPromptProvider_Factory create(
      Provider<Map<ConfigFeatureKey, Boolean>> featuresProvider,
      Provider<NotificationPreferenceRepository> preferenceRepositoryProvider,
      Provider<PermissionFlow> permissionRepoProvider) {
    return new NotificationListPromptProvider_Factory(featuresProvider, preferenceRepositoryProvider, permissionRepoProvider);
  }

  /**
   * Takes dependencies that are already built, in constructor order, so it can be called without
   * the graph.
   */
  public static NotificationListPromptProvider newInstance(
      Map<ConfigFeatureKey, Boolean> features, NotificationPreferenceRepository preferenceRepository,
      PermissionFlow permissionRepo) {
    return new NotificationListPromptProvider(features, preferenceRepository, permissionRepo);
  }
}
