/*
 * Supplies WhatsOnAdapter instances built around a PicassoDelegate, the only dependency the
 * adapter constructor takes here. get() reads the delegate provider on every call and builds a new
 * adapter each time, because newInstance always calls the constructor.
 */
package com.fensanix.features.common.adapter;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatsOnAdapter_Factory implements Factory<WhatsOnAdapter> {
  private final Provider<PicassoDelegate> picassoDelegateProvider;

  public WhatsOnAdapter_Factory(Provider<PicassoDelegate> picassoDelegateProvider) {
    this.picassoDelegateProvider = picassoDelegateProvider;
  }

  @Override
  public WhatsOnAdapter get() {
    return newInstance(picassoDelegateProvider.get());
  }

  public static WhatsOnAdapter_Factory create(Provider<PicassoDelegate> picassoDelegateProvider) {
    return new WhatsOnAdapter_Factory(picassoDelegateProvider);
  }

  public static WhatsOnAdapter newInstance(PicassoDelegate picassoDelegate) {
    return new WhatsOnAdapter(picassoDelegate);
  }
}
