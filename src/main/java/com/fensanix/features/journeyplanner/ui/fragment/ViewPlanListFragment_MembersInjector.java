/*
 * Sets the one injected field of ViewPlanListFragment, its JourneyPlannerViewModel.Factory.
 * injectMembers asks the held Provider for a value on each injection and passes it to the static
 * setter, which assigns the field directly. A component that already holds a factory can call the
 * setter without this object; create only wraps the constructor.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the plan steps list with the shared view model factory.
 */
public final class ViewPlanListFragment_MembersInjector implements MembersInjector<ViewPlanListFragment> {
  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  public ViewPlanListFragment_MembersInjector(Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewPlanListFragment> create(Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    return new ViewPlanListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewPlanListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ViewPlanListFragment instance, JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
