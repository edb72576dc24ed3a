/*
 * Writes the ContactlessViewModel factory into TokenisedCardListFragment's field, taking it from
 * the provider each time the fragment is injected.
 */
package com.fensanix.features.contactless.ui.fragment;

import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TokenisedCardListFragment from their providers.
 */
public final class TokenisedCardListFragment_MembersInjector implements MembersInjector<TokenisedCardListFragment> {
  /**
   * The only dependency; the fragment takes nothing else by injection through this class.
   */
  private final Provider<ContactlessViewModel.Factory> viewModelFactoryProvider;

  public TokenisedCardListFragment_MembersInjector(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TokenisedCardListFragment> create(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    return new TokenisedCardListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TokenisedCardListFragment instance) {
    // Each call reads the provider again, so a second injection may set a different factory object
    // when the binding is unscoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TokenisedCardListFragment instance, ContactlessViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
