/*
 * Holds the provider given to create or the constructor, and asks it for a factory only when
 * injectMembers runs, once per call. The factory is written by the static injectViewModelFactory,
 * which sets the activity's field directly and can be used on its own when a factory is already at
 * hand.
 */
package com.fensanix.features.search.ui.activity;

import com.fensanix.features.search.ui.viewmodel.SearchViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the search host with the search view model factory.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchViewModel.Factory> viewModelFactoryProvider;

  public SearchActivity_MembersInjector(Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    return new SearchActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SearchActivity instance, SearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
