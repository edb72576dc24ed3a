/*
 * Fills the six injected fields of an existing FavouritesFragment from Dagger providers, instead
 * of passing them through a constructor. The injector keeps one provider per field. injectMembers
 * pulls a value from each provider in this order: view-model factory, notification prompt
 * provider, UI presenter, state presenter, adapter, prompt preferences. It writes each value
 * through a matching static setter. The static inject methods assign directly to the fragment's
 * fields, so those fields must be visible to this package rather than private.
 */
package com.fensanix.features.favourites.ui.fragment;

import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter;
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListStatePresenter;
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListUiPresenter;
import com.fensanix.features.favourites.ui.viewmodel.FavouritesViewModel;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouritesFragment_MembersInjector implements MembersInjector<FavouritesFragment> {
  private final Provider<FavouritesViewModel.Factory> viewModelFactoryProvider;

  /**
   * NotificationListPromptProvider is injected here and also into FavouritesAdapter through its
   * own factory. Whether both receive the same object depends on how the component scopes that
   * binding.
   */
  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  private final Provider<FavouritesListUiPresenter> uiPresenterProvider;

  private final Provider<FavouritesListStatePresenter> statePresenterProvider;

  private final Provider<FavouritesAdapter> adapterProvider;

  private final Provider<PromptPreferences> promptsPreferencesProvider;

  public FavouritesFragment_MembersInjector(
      Provider<FavouritesViewModel.Factory> viewModelFactoryProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider,
      Provider<FavouritesListUiPresenter> uiPresenterProvider,
      Provider<FavouritesListStatePresenter> statePresenterProvider,
      Provider<FavouritesAdapter> adapterProvider,
      Provider<PromptPreferences> promptsPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
    this.uiPresenterProvider = uiPresenterProvider;
    this.statePresenterProvider = statePresenterProvider;
    this.adapterProvider = adapterProvider;
    this.promptsPreferencesProvider = promptsPreferencesProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. Callers that need only one field
   * can use the static inject methods directly.
   */
  public static MembersInjector<FavouritesFragment> create(
      Provider<FavouritesViewModel.Factory> viewModelFactoryProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider,
      Provider<FavouritesListUiPresenter> uiPresenterProvider,
      Provider<FavouritesListStatePresenter> statePresenterProvider,
      Provider<FavouritesAdapter> adapterProvider,
      Provider<PromptPreferences> promptsPreferencesProvider) {
    return new FavouritesFragment_MembersInjector(viewModelFactoryProvider, notificationListPromptProvider, uiPresenterProvider, statePresenterProvider, adapterProvider, promptsPreferencesProvider);
  }

  /**
   * Each call asks every provider again, so injecting the same fragment twice replaces all six
   * fields with whatever the providers return the second time. The order of the calls matters only
   * if a provider has side effects.
   */
  @Override
  public void injectMembers(FavouritesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNotificationListPromptProvider(instance, notificationListPromptProvider.get());
    injectUiPresenter(instance, uiPresenterProvider.get());
    injectStatePresenter(instance, statePresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectPromptsPreferences(instance, promptsPreferencesProvider.get());
  }

  /**
   * Plain field assignment with no null check, so whatever value is passed is stored as is.
   */
  public static void injectViewModelFactory(FavouritesFragment instance,
      FavouritesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNotificationListPromptProvider(FavouritesFragment instance,
      NotificationListPromptProvider notificationListPromptProvider) {
    instance.notificationListPromptProvider = notificationListPromptProvider;
  }

  public static void injectUiPresenter(FavouritesFragment instance,
      FavouritesListUiPresenter uiPresenter) {
    instance.uiPresenter = uiPresenter;
  }

  public static void injectStatePresenter(FavouritesFragment instance,
      FavouritesListStatePresenter statePresenter) {
    instance.statePresenter = statePresenter;
  }

  public static void injectAdapter(FavouritesFragment instance, FavouritesAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPromptsPreferences(FavouritesFragment instance,
      PromptPreferences promptsPreferences) {
    instance.promptsPreferences = promptsPreferences;
  }
}
