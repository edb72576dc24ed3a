/*
 * Builds a ContactlessViewModel.Factory from the contactless repository, the user repository and a
 * map of Boolean feature flags keyed by ConfigFeatureKey. The providers are kept until get() runs.
 * Each is then read once, and the values are passed in that order to newInstance, which calls the
 * Factory constructor.
 */
package com.fensanix.features.contactless.ui.viewmodel;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.features.contactless.api.repository.ContactlessRepository;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ContactlessViewModel_Factory_Factory implements Factory<ContactlessViewModel.Factory> {
  private final Provider<ContactlessRepository> contactlessRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The flag map is fetched from its provider on each get(). This class neither copies nor
   * inspects it and passes whatever the provider returns straight to the Factory constructor.
   */
  private final Provider<Map<ConfigFeatureKey, Boolean>> configProvider;

  public ContactlessViewModel_Factory_Factory(
      Provider<ContactlessRepository> contactlessRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Map<ConfigFeatureKey, Boolean>> configProvider) {
    this.contactlessRepositoryProvider = contactlessRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ContactlessViewModel.Factory get() {
    return newInstance(contactlessRepositoryProvider.get(), userRepositoryProvider.get(), configProvider.get());
  }

  public static ContactlessViewModel_Factory_Factory create(
      Provider<ContactlessRepository> contactlessRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Map<ConfigFeatureKey, Boolean>> configProvider) {
    return new ContactlessViewModel_Factory_Factory(contactlessRepositoryProvider, userRepositoryProvider, configProvider);
  }

  public static ContactlessViewModel.Factory newInstance(ContactlessRepository contactlessRepository,
      UserRepository userRepository, Map<ConfigFeatureKey, Boolean> config) {
    return new ContactlessViewModel.Factory(contactlessRepository, userRepository, config);
  }
}
