/*
 * Fills LaunchActivity's injected fields. A component builds this injector through create with
 * three providers, and injectMembers takes one value from each and writes it into the activity
 * through the static setters. The setters assign the fields directly, so those fields must stay
 * visible to this package. Each setter can also be called on its own without an injector instance.
 */
package com.fensanix;

import com.fensanix.api.HalApi;
import com.fensanix.api.service.OperatorApiService;
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository;
import com.fensanix.mapping.api.preference.OperatorPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<ReleaseRepository> releaseRepositoryProvider;

  private final Provider<OperatorApiService> operatorApiProvider;

  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  /**
   * The providers are stored, not resolved, so nothing is created until injectMembers runs.
   */
  public LaunchActivity_MembersInjector(
      Provider<ReleaseRepository> releaseRepositoryProvider,
      Provider<OperatorApiService> operatorApiProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider) {
    this.releaseRepositoryProvider = releaseRepositoryProvider;
    this.operatorApiProvider = operatorApiProvider;
    this.operatorPreferencesProvider = operatorPreferencesProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<ReleaseRepository> releaseRepositoryProvider,
      Provider<OperatorApiService> operatorApiProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider) {
    return new LaunchActivity_MembersInjector(
        releaseRepositoryProvider, operatorApiProvider, operatorPreferencesProvider);
  }

  /**
   * The fields are filled in a fixed order: release repository, then operator API, then
   * preferences. Each get() runs on every injection, so the scoping of those bindings decides
   * whether instances are shared between activities.
   */
  @Override
  public void injectMembers(LaunchActivity instance) {
    injectReleaseRepository(instance, releaseRepositoryProvider.get());
    injectOperatorApi(instance, operatorApiProvider.get());
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
  }

  @HalApi
  public static void injectOperatorApi(LaunchActivity instance, OperatorApiService operatorApi) {
    instance.operatorApi = operatorApi;
  }

  public static void injectOperatorPreferences(
      LaunchActivity instance, OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }

  public static void injectReleaseRepository(
      LaunchActivity instance, ReleaseRepository releaseRepository) {
    instance.releaseRepository = releaseRepository;
  }
}
