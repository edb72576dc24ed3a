/*
 * Fills VerificationLocationsActivity's api field with a ShapeApiService. create wraps a provider,
 * injectMembers takes one service from it, and injectApi assigns the field directly.
 */
package com.fensanix.features.verification.ui.activity;

import com.fensanix.api.features.geojson.ShapeApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of VerificationLocationsActivity from their providers.
 */
public final class VerificationLocationsActivity_MembersInjector implements MembersInjector<VerificationLocationsActivity> {
  private final Provider<ShapeApiService> apiProvider;

  public VerificationLocationsActivity_MembersInjector(Provider<ShapeApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<VerificationLocationsActivity> create(Provider<ShapeApiService> apiProvider) {
    return new VerificationLocationsActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(VerificationLocationsActivity instance) {
    injectApi(instance, apiProvider.get());
  }

  /**
   * Public and static, so a service already in hand can be set without a provider; the field must
   * be reachable from this package.
   */
  public static void injectApi(VerificationLocationsActivity instance, ShapeApiService api) {
    instance.api = api;
  }
}
