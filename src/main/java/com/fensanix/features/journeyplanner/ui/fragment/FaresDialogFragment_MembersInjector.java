/*
 * Sets FaresDialogFragment's viewModelFactory from a provider. injectMembers asks the provider on
 * each call and passes the result to the static injectViewModelFactory, which assigns the field.
 * The static form also lets a caller that already has a factory inject it without a provider.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fares dialog with the shared view model factory.
 */
public final class FaresDialogFragment_MembersInjector implements MembersInjector<FaresDialogFragment> {
  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  /**
   * The provider is only held here; it is first read when injectMembers runs.
   */
  public FaresDialogFragment_MembersInjector(Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FaresDialogFragment> create(Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    return new FaresDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FaresDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FaresDialogFragment instance, JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
