/*
 * Supplies TimetableToolbarPresenter instances, each built around a PicassoDelegate taken from the
 * stored provider. create wraps the provider. get resolves it anew on every call and passes it to
 * newInstance, which calls the presenter constructor directly.
 */
package com.fensanix.features.timetables.ui.view.presenter;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimetableToolbarPresenter_Factory implements Factory<TimetableToolbarPresenter> {
  private final Provider<PicassoDelegate> picassoDelegateProvider;

  public TimetableToolbarPresenter_Factory(Provider<PicassoDelegate> picassoDelegateProvider) {
    this.picassoDelegateProvider = picassoDelegateProvider;
  }

  @Override
  public TimetableToolbarPresenter get() {
    return newInstance(picassoDelegateProvider.get());
  }

  public static TimetableToolbarPresenter_Factory create(
      Provider<PicassoDelegate> picassoDelegateProvider) {
    return new TimetableToolbarPresenter_Factory(picassoDelegateProvider);
  }

  /**
   * Usable without a provider when a PicassoDelegate is already at hand.
   */
  public static TimetableToolbarPresenter newInstance(PicassoDelegate picassoDelegate) {
    return new TimetableToolbarPresenter(picassoDelegate);
  }
}
