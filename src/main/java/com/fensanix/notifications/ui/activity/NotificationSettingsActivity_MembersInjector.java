/*
 * Fills the two injectable fields of a NotificationSettingsActivity. One Provider is kept per
 * field; injectMembers asks each provider for a value and hands it to the matching static setter.
 * The static setters assign the field directly, so they can also be called on their own with a
 * value obtained elsewhere.
 */
package com.fensanix.notifications.ui.activity;

import com.fensanix.notifications.ui.view.presenter.NotificationStatePresenter;
import com.fensanix.notifications.ui.viewmodel.NotificationSettingsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
  private final Provider<NotificationStatePresenter> prefPresenterProvider;

  private final Provider<NotificationSettingsViewModel.Factory> viewModelFactoryProvider;

  public NotificationSettingsActivity_MembersInjector(
      Provider<NotificationStatePresenter> prefPresenterProvider,
      Provider<NotificationSettingsViewModel.Factory> viewModelFactoryProvider) {
    this.prefPresenterProvider = prefPresenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationSettingsActivity> create(
      Provider<NotificationStatePresenter> prefPresenterProvider,
      Provider<NotificationSettingsViewModel.Factory> viewModelFactoryProvider) {
    return new NotificationSettingsActivity_MembersInjector(prefPresenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    // The presenter is set before the view-model factory, and each provider is queried on every
    // call, so whether an object is shared between activities depends on how that provider
    // supplies it.
    injectPrefPresenter(instance, prefPresenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPrefPresenter(NotificationSettingsActivity instance,
      NotificationStatePresenter prefPresenter) {
    // Assigns the field directly, so the field must not be private; it only needs to be visible
    // within this package.
    instance.prefPresenter = prefPresenter;
  }

  public static void injectViewModelFactory(NotificationSettingsActivity instance,
      NotificationSettingsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
