/*
 * Dagger factory that builds a SavedJourneysSection on each get call. It fills the section's
 * repository and adapter from two Providers, asking each Provider once per section. Whether they
 * hand back shared or fresh instances is up to the Providers.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedJourneysSectionProvider implements Factory {
  private Provider<PinnedJourneysDatabase> repositoryProvider;

  private Provider<SavedJourneyAdapter> adapterProvider;

  public SavedJourneysSectionProvider(
      Provider<PinnedJourneysDatabase> repositoryProvider,
      Provider<SavedJourneyAdapter> adapterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public SavedJourneysSection createSection() {
    SavedJourneysSection section = new SavedJourneysSection();
    SavedJourneysSectionInjector.setRepository(section, repositoryProvider.get());
    SavedJourneysSectionInjector.setAdapter(section, adapterProvider.get());

    return section;
  }

  @Override
  public Object get() {
    return createSection();
  }

  /**
   * Returns a section with repository and adapter left null; both must be set before
   * attachActivity or refresh.
   */
  public static SavedJourneysSection newInstance() {
    return new SavedJourneysSection();
  }
}
