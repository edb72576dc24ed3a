/*
 * Dagger members injector for LinesListFragment: injectMembers takes a SearchViewModel.Factory
 * from its provider and writes it into the fragment's viewModelFactory field.
 */
package com.fensanix.features.search.ui.fragment;

import com.fensanix.features.search.ui.viewmodel.SearchViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the lines tab with the search view model factory.
 */
public final class LinesListFragment_MembersInjector implements MembersInjector<LinesListFragment> {
  private final Provider<SearchViewModel.Factory> viewModelFactoryProvider;

  public LinesListFragment_MembersInjector(Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LinesListFragment> create(Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    return new LinesListFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Asks the provider on every call, so each injected fragment gets whatever instance the provider
   * hands out at that moment.
   */
  @Override
  public void injectMembers(LinesListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package.
   */
  public static void injectViewModelFactory(LinesListFragment instance, SearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
