/*
 * Sets the disruptions repository on a NetworkAlertBanner instance that is created elsewhere.
 * injectMembers takes a fresh value from the provider on each call and writes it straight into the
 * banner's field, which must therefore be accessible from this class.
 */
package com.fensanix.features.explore.ui.banners;

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the network alert banner with the disruptions repository.
 */
public final class NetworkAlertBanner_MembersInjector implements MembersInjector<NetworkAlertBanner> {
  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  public NetworkAlertBanner_MembersInjector(Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
  }

  public static MembersInjector<NetworkAlertBanner> create(Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    return new NetworkAlertBanner_MembersInjector(disruptionsRepositoryProvider);
  }

  @Override
  public void injectMembers(NetworkAlertBanner instance) {
    injectDisruptionsRepository(instance, disruptionsRepositoryProvider.get());
  }

  /**
   * Can be called directly to set a given repository without going through a provider.
   */
  public static void injectDisruptionsRepository(NetworkAlertBanner instance, DisruptionsRepository disruptionsRepository) {
    instance.disruptionsRepository = disruptionsRepository;
  }
}
