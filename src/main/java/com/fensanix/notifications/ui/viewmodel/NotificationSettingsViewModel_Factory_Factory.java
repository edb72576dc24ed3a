/*
 * Builds NotificationSettingsViewModel.Factory objects for Dagger. Five Providers are kept, one
 * per constructor argument. get() pulls a value from each and passes them to newInstance, which
 * calls the Factory constructor. create is the static entry that wraps a set of providers into
 * this factory.
 */
package com.fensanix.notifications.ui.viewmodel;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.notifications.api.preference.PushNotificationPreferences;
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider;

import dagger.internal.Factory;

import dev.shreyaspatil.permissionFlow.PermissionFlow;

import java.util.ArrayList;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationSettingsViewModel_Factory_Factory implements Factory<NotificationSettingsViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PermissionFlow> permissionRepoProvider;

  // The whole list of preference providers arrives as one ArrayList, so the list is built by
  // whatever supplies this provider, not here.
  private final Provider<ArrayList<NotificationPreferenceProvider>> prefProvidersProvider;

  private final Provider<PushNotificationPreferences> prefsProvider;

  public NotificationSettingsViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PermissionFlow> permissionRepoProvider,
      Provider<ArrayList<NotificationPreferenceProvider>> prefProvidersProvider,
      Provider<PushNotificationPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.permissionRepoProvider = permissionRepoProvider;
    this.prefProvidersProvider = prefProvidersProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public NotificationSettingsViewModel.Factory get() {
    // Providers are read in constructor-argument order: context, user repository, permission flow,
    // preference-provider list, push preferences. Nothing is cached, so each call returns a new
    // Factory even when the providers hand back the same dependencies.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), permissionRepoProvider.get(), prefProvidersProvider.get(), prefsProvider.get());
  }

  public static NotificationSettingsViewModel_Factory_Factory create(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<PermissionFlow> permissionRepoProvider,
      Provider<ArrayList<NotificationPreferenceProvider>> prefProvidersProvider,
      Provider<PushNotificationPreferences> prefsProvider) {
    return new NotificationSettingsViewModel_Factory_Factory(contextProvider, userRepositoryProvider, permissionRepoProvider, prefProvidersProvider, prefsProvider);
  }

  // Usable without any providers, for example from code that already holds the five dependencies;
  // the arguments are passed to the constructor unchanged.
  public static NotificationSettingsViewModel.Factory newInstance(Context context,
      UserRepository userRepository, PermissionFlow permissionRepo,
      ArrayList<NotificationPreferenceProvider> prefProviders,
      PushNotificationPreferences prefs) {
    return new NotificationSettingsViewModel.Factory(context, userRepository, permissionRepo, prefProviders, prefs);
  }
}
