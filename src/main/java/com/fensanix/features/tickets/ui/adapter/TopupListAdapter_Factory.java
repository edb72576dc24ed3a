/*
 * Builds TopupListAdapter instances for Dagger, giving each one the PicassoDelegate taken from the
 * held provider.
 */
package com.fensanix.features.tickets.ui.adapter;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopupListAdapter_Factory implements Factory<TopupListAdapter> {
  private final Provider<PicassoDelegate> picassoDelegateProvider;

  public TopupListAdapter_Factory(Provider<PicassoDelegate> picassoDelegateProvider) {
    this.picassoDelegateProvider = picassoDelegateProvider;
  }

  @Override
  public TopupListAdapter get() {
    // A new adapter is built on every get call. newInstance lets callers construct one from a
    // delegate they already have.
    return newInstance(picassoDelegateProvider.get());
  }

  public static TopupListAdapter_Factory create(
      Provider<PicassoDelegate> picassoDelegateProvider) {
    return new TopupListAdapter_Factory(picassoDelegateProvider);
  }

  public static TopupListAdapter newInstance(PicassoDelegate picassoDelegate) {
    return new TopupListAdapter(picassoDelegate);
  }
}
