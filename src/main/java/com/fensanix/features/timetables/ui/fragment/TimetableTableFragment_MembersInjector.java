/*
 * Fills the four injectable fields of a TimetableTableFragment: a view-model factory, prompt
 * preferences, a notification-list prompt provider and a toolbar presenter. create stores one
 * provider per field. injectMembers then resolves each provider and writes the result through a
 * static setter, and each setter can also be called alone to set a single field. The fragment's
 * fields are assigned directly, so they must be visible from this package, and this class leaves
 * them unset until injectMembers runs.
 */
package com.fensanix.features.timetables.ui.fragment;

import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.timetables.ui.view.presenter.TimetableToolbarPresenter;
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimetableTableFragment_MembersInjector implements MembersInjector<TimetableTableFragment> {
  /**
   * The provider is held unresolved, so each injectMembers call obtains its own value from it.
   */
  private final Provider<TimetableViewModel.Factory> viewModelFactoryProvider;

  private final Provider<PromptPreferences> promptPrefsProvider;

  private final Provider<NotificationListPromptProvider> notificationListPromptProvider;

  private final Provider<TimetableToolbarPresenter> toolbarPresenterProvider;

  public TimetableTableFragment_MembersInjector(
      Provider<TimetableViewModel.Factory> viewModelFactoryProvider,
      Provider<PromptPreferences> promptPrefsProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider,
      Provider<TimetableToolbarPresenter> toolbarPresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.promptPrefsProvider = promptPrefsProvider;
    this.notificationListPromptProvider = notificationListPromptProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  public static MembersInjector<TimetableTableFragment> create(
      Provider<TimetableViewModel.Factory> viewModelFactoryProvider,
      Provider<PromptPreferences> promptPrefsProvider,
      Provider<NotificationListPromptProvider> notificationListPromptProvider,
      Provider<TimetableToolbarPresenter> toolbarPresenterProvider) {
    return new TimetableTableFragment_MembersInjector(viewModelFactoryProvider, promptPrefsProvider, notificationListPromptProvider, toolbarPresenterProvider);
  }

  @Override
  public void injectMembers(TimetableTableFragment instance) {
    // The fields are set in a fixed order, with one provider call each. If a provider throws, the
    // fields after it are left untouched, while those before it keep their new values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPromptPrefs(instance, promptPrefsProvider.get());
    injectNotificationListPromptProvider(instance, notificationListPromptProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
  }

  /**
   * These static setters assign without any checks, so a null argument is stored as null.
   */
  public static void injectViewModelFactory(TimetableTableFragment instance,
      TimetableViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPromptPrefs(TimetableTableFragment instance,
      PromptPreferences promptPrefs) {
    instance.promptPrefs = promptPrefs;
  }

  public static void injectNotificationListPromptProvider(TimetableTableFragment instance,
      NotificationListPromptProvider notificationListPromptProvider) {
    instance.notificationListPromptProvider = notificationListPromptProvider;
  }

  public static void injectToolbarPresenter(TimetableTableFragment instance,
      TimetableToolbarPresenter toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }
}
