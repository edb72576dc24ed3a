/*
 * Fills three fields of a RewardsActivity from Dagger providers: a rewards helper, a location
 * repository and a WhatsOnAdapter. injectMembers reads each provider once per call and delegates
 * to one static setter per field. Each setter writes the value straight into the activity's field,
 * so those fields must be visible from this package. The static setters also let a single field be
 * set without the providers.
 */
package com.fensanix.features.rewards.ui.activity;

import com.fensanix.features.common.adapter.WhatsOnAdapter;
import com.fensanix.features.rewards.api.helper.RewardsHelper;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardsActivity_MembersInjector implements MembersInjector<RewardsActivity> {
  private final Provider<RewardsHelper> offersHelperProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<WhatsOnAdapter> adapterProvider;

  public RewardsActivity_MembersInjector(Provider<RewardsHelper> offersHelperProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WhatsOnAdapter> adapterProvider) {
    this.offersHelperProvider = offersHelperProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RewardsActivity> create(
      Provider<RewardsHelper> offersHelperProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WhatsOnAdapter> adapterProvider) {
    return new RewardsActivity_MembersInjector(offersHelperProvider, locationRepositoryProvider, adapterProvider);
  }

  /**
   * Each call asks every provider again, so injecting the same activity twice replaces all three
   * fields with whatever the providers return at that time. The order is helper, then location
   * repository, then adapter.
   */
  @Override
  public void injectMembers(RewardsActivity instance) {
    injectOffersHelper(instance, offersHelperProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectOffersHelper(RewardsActivity instance, RewardsHelper offersHelper) {
    instance.offersHelper = offersHelper;
  }

  public static void injectLocationRepository(RewardsActivity instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectAdapter(RewardsActivity instance, WhatsOnAdapter adapter) {
    instance.adapter = adapter;
  }
}
