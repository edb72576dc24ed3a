/*
 * Injects ChargesFragment with the ContactlessViewModel factory, the same factory type its host
 * activity receives, by writing the fragment's field from the provider.
 */
package com.fensanix.features.contactless.ui.fragment;

import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ChargesFragment from their providers.
 */
public final class ChargesFragment_MembersInjector implements MembersInjector<ChargesFragment> {
  private final Provider<ContactlessViewModel.Factory> viewModelFactoryProvider;

  public ChargesFragment_MembersInjector(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChargesFragment> create(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    return new ChargesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChargesFragment instance) {
    // Read when injectMembers runs; the fragment must not touch the factory before then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ChargesFragment instance, ContactlessViewModel.Factory viewModelFactory) {
    // Overwrites any earlier value, so injecting again simply replaces the factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
