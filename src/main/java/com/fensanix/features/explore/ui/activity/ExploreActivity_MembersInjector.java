/*
 * Fills the injected fields of an ExploreActivity. The constructor or create() stores one provider
 * per field. injectMembers then asks each provider once, in a fixed order, and passes each result
 * to a static setter that writes the matching activity field directly. Because the setters are
 * static and public, any one of them can also set a single field on its own, without going through
 * injectMembers.
 */
package com.fensanix.features.explore.ui.activity;

import com.fensanix.api.preference.MapPreferences;
import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.explore.di.ExploreBanners;
import com.fensanix.features.explore.ui.banners.MapBanner;
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Injects the explore map screen: its live vehicles overlay, preferences, location repository and banners.
 */
public final class ExploreActivity_MembersInjector implements MembersInjector<ExploreActivity> {
  private final Provider<LiveVehiclesMapOverlay> liveVehiclesMapOverlayProvider;

  private final Provider<PromptPreferences> promptsPreferencesProvider;

  private final Provider<MapPreferences> mapPreferencesProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  private final Provider<ArrayList<MapBanner>> bannersProvider;

  /**
   * The constructor keeps the providers and does not call them, so nothing is fetched until
   * injectMembers runs.
   */
  public ExploreActivity_MembersInjector(Provider<LiveVehiclesMapOverlay> liveVehiclesMapOverlayProvider, Provider<PromptPreferences> promptsPreferencesProvider, Provider<MapPreferences> mapPreferencesProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<OperatorPreferences> operatorPreferencesProvider, Provider<ArrayList<MapBanner>> bannersProvider) {
    this.liveVehiclesMapOverlayProvider = liveVehiclesMapOverlayProvider;
    this.promptsPreferencesProvider = promptsPreferencesProvider;
    this.mapPreferencesProvider = mapPreferencesProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.operatorPreferencesProvider = operatorPreferencesProvider;
    this.bannersProvider = bannersProvider;
  }

  public static MembersInjector<ExploreActivity> create(Provider<LiveVehiclesMapOverlay> liveVehiclesMapOverlayProvider, Provider<PromptPreferences> promptsPreferencesProvider, Provider<MapPreferences> mapPreferencesProvider, Provider<LocationRepository> locationRepositoryProvider, Provider<OperatorPreferences> operatorPreferencesProvider, Provider<ArrayList<MapBanner>> bannersProvider) {
    return new ExploreActivity_MembersInjector(liveVehiclesMapOverlayProvider, promptsPreferencesProvider, mapPreferencesProvider, locationRepositoryProvider, operatorPreferencesProvider, bannersProvider);
  }

  @Override
  public void injectMembers(ExploreActivity instance) {
    // Each provider is asked once per injectMembers call. Injecting the same activity twice asks
    // all the providers again and overwrites every field with whatever they return at that moment.
    injectLiveVehiclesMapOverlay(instance, liveVehiclesMapOverlayProvider.get());
    injectPromptsPreferences(instance, promptsPreferencesProvider.get());
    injectMapPreferences(instance, mapPreferencesProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
    // The banner list goes in last. The setter stores the reference it is given, and no copy is
    // made here.
    injectBanners(instance, bannersProvider.get());
  }

  public static void injectLiveVehiclesMapOverlay(ExploreActivity instance, LiveVehiclesMapOverlay liveVehiclesMapOverlay) {
    // Each setter assigns the activity field directly from another class in the same package, so
    // these fields cannot be private.
    instance.liveVehiclesMapOverlay = liveVehiclesMapOverlay;
  }

  public static void injectPromptsPreferences(ExploreActivity instance, PromptPreferences promptsPreferences) {
    instance.promptsPreferences = promptsPreferences;
  }

  public static void injectMapPreferences(ExploreActivity instance, MapPreferences mapPreferences) {
    instance.mapPreferences = mapPreferences;
  }

  public static void injectLocationRepository(ExploreActivity instance, LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectOperatorPreferences(ExploreActivity instance, OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }

  /**
   * The ExploreBanners qualifier ties this setter to the banner list bound under that qualifier,
   * not to any other ArrayList<MapBanner> binding.
   */
  @ExploreBanners
  public static void injectBanners(ExploreActivity instance, ArrayList<MapBanner> banners) {
    instance.banners = banners;
  }
}
