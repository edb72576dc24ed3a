/*
 * Supplies VerificationsAdapter instances, each constructed with a PicassoDelegate resolved from
 * the stored provider at the time get is called. create only wraps the provider, and get builds
 * the adapter through newInstance, which calls the constructor directly.
 */
package com.fensanix.features.verification.ui.adapter;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationsAdapter_Factory implements Factory<VerificationsAdapter> {
  private final Provider<PicassoDelegate> picassoDelegateProvider;

  public VerificationsAdapter_Factory(Provider<PicassoDelegate> picassoDelegateProvider) {
    this.picassoDelegateProvider = picassoDelegateProvider;
  }

  @Override
  public VerificationsAdapter get() {
    // Each call returns a new adapter, and this class does no caching.
    return newInstance(picassoDelegateProvider.get());
  }

  public static VerificationsAdapter_Factory create(
      Provider<PicassoDelegate> picassoDelegateProvider) {
    return new VerificationsAdapter_Factory(picassoDelegateProvider);
  }

  public static VerificationsAdapter newInstance(PicassoDelegate picassoDelegate) {
    return new VerificationsAdapter(picassoDelegate);
  }
}
