package com.fensanix.moose.ui.widget.favouritestop;

import com.fensanix.api.helper.StopsHelper;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the favourite stop widget set-up screen.
 */
public final class FavouriteStopWidgetConfigureActivity_MembersInjector implements MembersInjector<FavouriteStopWidgetConfigureActivity> {
  private final Provider<FavouritesPreference> favouritePrefsProvider;

  private final Provider<FavouriteStopWidgetPreferences> preferencesProvider;

  private final Provider<StopsHelper> stopHelperProvider;

  public FavouriteStopWidgetConfigureActivity_MembersInjector(Provider<FavouritesPreference> favouritePrefsProvider, Provider<FavouriteStopWidgetPreferences> preferencesProvider, Provider<StopsHelper> stopHelperProvider) {
    this.favouritePrefsProvider = favouritePrefsProvider;
    this.preferencesProvider = preferencesProvider;
    this.stopHelperProvider = stopHelperProvider;
  }

  public static MembersInjector<FavouriteStopWidgetConfigureActivity> create(Provider<FavouritesPreference> favouritePrefsProvider, Provider<FavouriteStopWidgetPreferences> preferencesProvider, Provider<StopsHelper> stopHelperProvider) {
    return new FavouriteStopWidgetConfigureActivity_MembersInjector(favouritePrefsProvider, preferencesProvider, stopHelperProvider);
  }

  @Override
  public void injectMembers(FavouriteStopWidgetConfigureActivity instance) {
    injectFavouritePrefs(instance, favouritePrefsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectStopHelper(instance, stopHelperProvider.get());
  }

  public static void injectFavouritePrefs(FavouriteStopWidgetConfigureActivity instance, FavouritesPreference favouritePrefs) {
    instance.favouritePrefs = favouritePrefs;
  }

  public static void injectPreferences(FavouriteStopWidgetConfigureActivity instance, FavouriteStopWidgetPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectStopHelper(FavouriteStopWidgetConfigureActivity instance, StopsHelper stopHelper) {
    instance.stopHelper = stopHelper;
  }
}
