/*
 * Fills five fields of a StopModalWindowFragment: the StopsHelper, DisruptionsRepository,
 * FavouritesRepository, PromptPreferences and DisruptionBannerPresenter. The providers are held
 * from construction. injectMembers asks each provider for a value and hands it to a static setter
 * that writes straight into the fragment's field. The fragment must already exist, because it is
 * not created here. Each setter can also be called on its own to set a single field.
 */
package com.fensanix.features.explore.ui.info;

import com.fensanix.api.helper.StopsHelper;
import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the five providers, so one injector can fill any number of fragment
 * instances.
 */
public final class StopModalWindowFragment_MembersInjector implements MembersInjector<StopModalWindowFragment> {
  private final Provider<StopsHelper> stopsHelperProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  private final Provider<PromptPreferences> promptPreferencesProvider;

  private final Provider<DisruptionBannerPresenter> disruptionBannerPresenterProvider;

  public StopModalWindowFragment_MembersInjector(Provider<StopsHelper> stopsHelperProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<PromptPreferences> promptPreferencesProvider,
      Provider<DisruptionBannerPresenter> disruptionBannerPresenterProvider) {
    this.stopsHelperProvider = stopsHelperProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.promptPreferencesProvider = promptPreferencesProvider;
    this.disruptionBannerPresenterProvider = disruptionBannerPresenterProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector, so callers see just injectMembers.
   */
  public static MembersInjector<StopModalWindowFragment> create(
      Provider<StopsHelper> stopsHelperProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<PromptPreferences> promptPreferencesProvider,
      Provider<DisruptionBannerPresenter> disruptionBannerPresenterProvider) {
    return new StopModalWindowFragment_MembersInjector(stopsHelperProvider, disruptionsRepositoryProvider, favouritesRepositoryProvider, promptPreferencesProvider, disruptionBannerPresenterProvider);
  }

  @Override
  public void injectMembers(StopModalWindowFragment instance) {
    // The fields are set in the order of these five calls. If a provider throws, earlier fields
    // stay assigned and later ones are left untouched. For example, a failure in the favourites
    // repository provider leaves stopsHelper and disruptionsRepository set, while
    // promptPreferences and disruptionBannerPresenter keep their prior values.
    injectStopsHelper(instance, stopsHelperProvider.get());
    injectDisruptionsRepository(instance, disruptionsRepositoryProvider.get());
    injectFavouritesRepository(instance, favouritesRepositoryProvider.get());
    injectPromptPreferences(instance, promptPreferencesProvider.get());
    injectDisruptionBannerPresenter(instance, disruptionBannerPresenterProvider.get());
  }

  public static void injectStopsHelper(StopModalWindowFragment instance, StopsHelper stopsHelper) {
    // Direct assignment means the fragment's field cannot be private. No null check is made, so a
    // null argument is stored as null.
    instance.stopsHelper = stopsHelper;
  }

  public static void injectDisruptionsRepository(StopModalWindowFragment instance,
      DisruptionsRepository disruptionsRepository) {
    instance.disruptionsRepository = disruptionsRepository;
  }

  public static void injectFavouritesRepository(StopModalWindowFragment instance,
      FavouritesRepository favouritesRepository) {
    instance.favouritesRepository = favouritesRepository;
  }

  public static void injectPromptPreferences(StopModalWindowFragment instance,
      PromptPreferences promptPreferences) {
    instance.promptPreferences = promptPreferences;
  }

  public static void injectDisruptionBannerPresenter(StopModalWindowFragment instance,
      DisruptionBannerPresenter disruptionBannerPresenter) {
    instance.disruptionBannerPresenter = disruptionBannerPresenter;
  }
}
