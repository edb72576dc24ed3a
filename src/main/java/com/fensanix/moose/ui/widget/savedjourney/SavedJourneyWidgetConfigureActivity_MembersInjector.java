package com.fensanix.moose.ui.widget.savedjourney;

import com.fensanix.features.favourites.api.preferences.FavouritesPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the saved journey widget set-up screen.
 */
public final class SavedJourneyWidgetConfigureActivity_MembersInjector implements MembersInjector<SavedJourneyWidgetConfigureActivity> {
  private final Provider<FavouritesPreference> favouritePrefsProvider;

  private final Provider<SavedJourneyWidgetPreferences> widgetPreferencesProvider;

  public SavedJourneyWidgetConfigureActivity_MembersInjector(Provider<FavouritesPreference> favouritePrefsProvider, Provider<SavedJourneyWidgetPreferences> widgetPreferencesProvider) {
    this.favouritePrefsProvider = favouritePrefsProvider;
    this.widgetPreferencesProvider = widgetPreferencesProvider;
  }

  public static MembersInjector<SavedJourneyWidgetConfigureActivity> create(Provider<FavouritesPreference> favouritePrefsProvider, Provider<SavedJourneyWidgetPreferences> widgetPreferencesProvider) {
    return new SavedJourneyWidgetConfigureActivity_MembersInjector(favouritePrefsProvider, widgetPreferencesProvider);
  }

  @Override
  public void injectMembers(SavedJourneyWidgetConfigureActivity instance) {
    injectFavouritePrefs(instance, favouritePrefsProvider.get());
    injectWidgetPreferences(instance, widgetPreferencesProvider.get());
  }

  public static void injectFavouritePrefs(SavedJourneyWidgetConfigureActivity instance, FavouritesPreference favouritePrefs) {
    instance.favouritePrefs = favouritePrefs;
  }

  public static void injectWidgetPreferences(SavedJourneyWidgetConfigureActivity instance, SavedJourneyWidgetPreferences widgetPreferences) {
    instance.widgetPreferences = widgetPreferences;
  }
}
