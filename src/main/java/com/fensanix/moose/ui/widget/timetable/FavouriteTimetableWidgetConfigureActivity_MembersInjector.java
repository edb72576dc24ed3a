package com.fensanix.moose.ui.widget.timetable;

import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the favourite timetable widget set-up screen.
 */
public final class FavouriteTimetableWidgetConfigureActivity_MembersInjector implements MembersInjector<FavouriteTimetableWidgetConfigureActivity> {
  private final Provider<FavouritesPreference> favouritePrefsProvider;

  private final Provider<FavouriteTimetableWidgetPreferences> preferencesProvider;

  private final Provider<LineHelper> lineHelperProvider;

  public FavouriteTimetableWidgetConfigureActivity_MembersInjector(Provider<FavouritesPreference> favouritePrefsProvider, Provider<FavouriteTimetableWidgetPreferences> preferencesProvider, Provider<LineHelper> lineHelperProvider) {
    this.favouritePrefsProvider = favouritePrefsProvider;
    this.preferencesProvider = preferencesProvider;
    this.lineHelperProvider = lineHelperProvider;
  }

  public static MembersInjector<FavouriteTimetableWidgetConfigureActivity> create(Provider<FavouritesPreference> favouritePrefsProvider, Provider<FavouriteTimetableWidgetPreferences> preferencesProvider, Provider<LineHelper> lineHelperProvider) {
    return new FavouriteTimetableWidgetConfigureActivity_MembersInjector(favouritePrefsProvider, preferencesProvider, lineHelperProvider);
  }

  @Override
  public void injectMembers(FavouriteTimetableWidgetConfigureActivity instance) {
    injectFavouritePrefs(instance, favouritePrefsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectLineHelper(instance, lineHelperProvider.get());
  }

  public static void injectFavouritePrefs(FavouriteTimetableWidgetConfigureActivity instance, FavouritesPreference favouritePrefs) {
    instance.favouritePrefs = favouritePrefs;
  }

  public static void injectPreferences(FavouriteTimetableWidgetConfigureActivity instance, FavouriteTimetableWidgetPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectLineHelper(FavouriteTimetableWidgetConfigureActivity instance, LineHelper lineHelper) {
    instance.lineHelper = lineHelper;
  }
}
