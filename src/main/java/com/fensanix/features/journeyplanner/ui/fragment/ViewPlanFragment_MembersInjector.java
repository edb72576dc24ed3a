/*
 * Sets the one injected field of ViewPlanFragment, its JourneyPlannerViewModel.Factory.
 * injectMembers takes a value from the held Provider and passes it to the static setter, which
 * assigns the field directly. create only wraps the constructor, and the setter can be used on its
 * own when a factory is already at hand.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the plan screen with the shared view model factory.
 */
public final class ViewPlanFragment_MembersInjector implements MembersInjector<ViewPlanFragment> {
  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  public ViewPlanFragment_MembersInjector(Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewPlanFragment> create(Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    return new ViewPlanFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewPlanFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ViewPlanFragment instance, JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
