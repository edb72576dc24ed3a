/*
 * Fills seven fields of a DepartureBoardFragment: two board presenters, a disruption banner
 * presenter, the list adapter, prompt preferences, a notification list prompt provider and a view
 * model factory. create or the constructor stores one provider per field. injectMembers then takes
 * a value from each provider and routes it through a static inject method that assigns the field.
 * Because the static methods are public, one field can be set without the others. Nothing here
 * checks for null, so a provider that returns null leaves that field null.
 */
package com.fensanix.features.departureboard.ui.fragment;

import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter;
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardStatePresenter;
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardUiPresenter;
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel;
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepartureBoardFragment_MembersInjector implements MembersInjector<DepartureBoardFragment> {
  private final Provider<DepartureBoardUiPresenter> uiPresenterProvider;

  private final Provider<DepartureBoardStatePresenter> statePresenterProvider;

  private final Provider<DisruptionBannerPresenter> disruptionPresenterProvider;

  /**
   * Any Provider of DepartureBoardAdapter fits here, so either the module-backed factory or the
   * constructor-backed factory could supply it; this class does not choose between them.
   */
  private final Provider<DepartureBoardAdapter> adapterProvider;

  private final Provider<PromptPreferences> promptsPreferencesProvider;

  /**
   * The field name and the type name both end in Provider. This field holds a javax.inject
   * Provider whose get returns a NotificationListPromptProvider, and that object is stored in the
   * fragment field of the same name.
   */
  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  private final Provider<DepartureViewModel.Factory> viewModelFactoryProvider;

  /**
   * All seven provider types differ, so a wrong argument order here or in create fails to compile
   * instead of wiring a value into the wrong field.
   */
  public DepartureBoardFragment_MembersInjector(
      Provider<DepartureBoardUiPresenter> uiPresenterProvider,
      Provider<DepartureBoardStatePresenter> statePresenterProvider,
      Provider<DisruptionBannerPresenter> disruptionPresenterProvider,
      Provider<DepartureBoardAdapter> adapterProvider,
      Provider<PromptPreferences> promptsPreferencesProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider,
      Provider<DepartureViewModel.Factory> viewModelFactoryProvider) {
    this.uiPresenterProvider = uiPresenterProvider;
    this.statePresenterProvider = statePresenterProvider;
    this.disruptionPresenterProvider = disruptionPresenterProvider;
    this.adapterProvider = adapterProvider;
    this.promptsPreferencesProvider = promptsPreferencesProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DepartureBoardFragment> create(
      Provider<DepartureBoardUiPresenter> uiPresenterProvider,
      Provider<DepartureBoardStatePresenter> statePresenterProvider,
      Provider<DisruptionBannerPresenter> disruptionPresenterProvider,
      Provider<DepartureBoardAdapter> adapterProvider,
      Provider<PromptPreferences> promptsPreferencesProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider,
      Provider<DepartureViewModel.Factory> viewModelFactoryProvider) {
    return new DepartureBoardFragment_MembersInjector(uiPresenterProvider, statePresenterProvider, disruptionPresenterProvider, adapterProvider, promptsPreferencesProvider, notificationListPromptProvider, viewModelFactoryProvider);
  }

  /**
   * Seven get calls run in field order, once for each injected fragment. Injecting two fragments
   * with the same injector asks each provider twice. If a provider throws, the earlier fields stay
   * set and the later ones stay unset.
   */
  @Override
  public void injectMembers(DepartureBoardFragment instance) {
    injectUiPresenter(instance, uiPresenterProvider.get());
    injectStatePresenter(instance, statePresenterProvider.get());
    injectDisruptionPresenter(instance, disruptionPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectPromptsPreferences(instance, promptsPreferencesProvider.get());
    injectNotificationListPromptProvider(instance, notificationListPromptProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectUiPresenter(DepartureBoardFragment instance,
      DepartureBoardUiPresenter uiPresenter) {
    instance.uiPresenter = uiPresenter;
  }

  public static void injectStatePresenter(DepartureBoardFragment instance,
      DepartureBoardStatePresenter statePresenter) {
    instance.statePresenter = statePresenter;
  }

  public static void injectDisruptionPresenter(DepartureBoardFragment instance,
      DisruptionBannerPresenter disruptionPresenter) {
    instance.disruptionPresenter = disruptionPresenter;
  }

  public static void injectAdapter(DepartureBoardFragment instance, DepartureBoardAdapter adapter) {
    // Direct assignment requires the adapter field on DepartureBoardFragment to be visible from
    // this package, so making it private would break this line and the other inject methods.
    instance.adapter = adapter;
  }

  public static void injectPromptsPreferences(DepartureBoardFragment instance,
      PromptPreferences promptsPreferences) {
    instance.promptsPreferences = promptsPreferences;
  }

  public static void injectNotificationListPromptProvider(DepartureBoardFragment instance,
      NotificationListPromptProvider notificationListPromptProvider) {
    instance.notificationListPromptProvider = notificationListPromptProvider;
  }

  public static void injectViewModelFactory(DepartureBoardFragment instance,
      DepartureViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
