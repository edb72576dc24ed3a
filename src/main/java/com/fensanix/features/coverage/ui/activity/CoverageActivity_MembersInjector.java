/*
 * Fills CoverageActivity's view model factory field from the provider whenever injectMembers runs;
 * the static setter lets a caller set it directly instead.
 */
package com.fensanix.features.coverage.ui.activity;

import com.fensanix.features.coverage.ui.viewmodel.CoverageViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of CoverageActivity from their providers.
 */
public final class CoverageActivity_MembersInjector implements MembersInjector<CoverageActivity> {
  private final Provider<CoverageViewModel.Factory> viewModelFactoryProvider;

  public CoverageActivity_MembersInjector(Provider<CoverageViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only stores the provider, so creating the injector builds no factory.
   */
  public static MembersInjector<CoverageActivity> create(Provider<CoverageViewModel.Factory> viewModelFactoryProvider) {
    return new CoverageActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CoverageActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CoverageActivity instance, CoverageViewModel.Factory viewModelFactory) {
    // A plain field write, so the activity must read the factory only after this has run.
    instance.viewModelFactory = viewModelFactory;
  }
}
