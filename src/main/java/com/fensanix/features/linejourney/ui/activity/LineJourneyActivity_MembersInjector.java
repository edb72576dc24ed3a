/*
 * Sets the one injected field of LineJourneyActivity, its LineJourneyViewModel.Factory.
 * injectMembers takes a fresh value from the held Provider on each injection and passes it to the
 * static setter, which assigns the field directly. The setter can also be called alone by a
 * component that already has a factory; create only wraps the constructor.
 */
package com.fensanix.features.linejourney.ui.activity;

import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the line journey host with its view model factory.
 */
public final class LineJourneyActivity_MembersInjector implements MembersInjector<LineJourneyActivity> {
  private final Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider;

  public LineJourneyActivity_MembersInjector(Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineJourneyActivity> create(Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider) {
    return new LineJourneyActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineJourneyActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LineJourneyActivity instance, LineJourneyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
