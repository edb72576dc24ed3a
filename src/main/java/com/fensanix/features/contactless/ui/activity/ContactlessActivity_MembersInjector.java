/*
 * Fills ContactlessActivity's view model factory field from its provider when injectMembers runs;
 * the same factory type reaches each contactless fragment through that fragment's own injector.
 */
package com.fensanix.features.contactless.ui.activity;

import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ContactlessActivity from their providers.
 */
public final class ContactlessActivity_MembersInjector implements MembersInjector<ContactlessActivity> {
  private final Provider<ContactlessViewModel.Factory> viewModelFactoryProvider;

  public ContactlessActivity_MembersInjector(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Wraps the provider without reading it, so nothing is built until injectMembers is called.
   */
  public static MembersInjector<ContactlessActivity> create(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    return new ContactlessActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContactlessActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ContactlessActivity instance, ContactlessViewModel.Factory viewModelFactory) {
    // A direct field write, so the field must be visible from this package and the activity must
    // not read it before this runs.
    instance.viewModelFactory = viewModelFactory;
  }
}
