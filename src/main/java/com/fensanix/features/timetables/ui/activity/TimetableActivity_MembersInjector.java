/*
 * Sets TimetableActivity's timetable view model factory. injectMembers takes a value from the
 * stored provider, and the static setter assigns it straight to the activity's field.
 */
package com.fensanix.features.timetables.ui.activity;

import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the timetable host with the shared view model factory.
 */
public final class TimetableActivity_MembersInjector implements MembersInjector<TimetableActivity> {
  private final Provider<TimetableViewModel.Factory> viewModelFactoryProvider;

  public TimetableActivity_MembersInjector(Provider<TimetableViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimetableActivity> create(Provider<TimetableViewModel.Factory> viewModelFactoryProvider) {
    return new TimetableActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimetableActivity instance) {
    // The provider is asked again on every injection, so a recreated activity gets whatever the
    // provider returns then, not the factory given to an earlier instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TimetableActivity instance, TimetableViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
