/*
 * Builds a JourneyPlannerViewModel.Factory for Dagger. Each get() asks the provider for a
 * JourneyRepository and wraps it in a new Factory, so this class never keeps a factory itself.
 * newInstance does the same with a repository the caller already has, and create only wraps the
 * constructor.
 */
package com.fensanix.features.journeyplanner.ui.viewmodel;

import com.fensanix.features.journeyplanner.api.repository.JourneyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies JourneyPlannerViewModel.Factory over the journey repository.
 */
public final class JourneyPlannerViewModel_Factory_Factory implements Factory<JourneyPlannerViewModel.Factory> {
  private final Provider<JourneyRepository> repositoryProvider;

  public JourneyPlannerViewModel_Factory_Factory(Provider<JourneyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JourneyPlannerViewModel.Factory get() {
    return newInstance(repositoryProvider.get());
  }

  public static JourneyPlannerViewModel_Factory_Factory create(Provider<JourneyRepository> repositoryProvider) {
    return new JourneyPlannerViewModel_Factory_Factory(repositoryProvider);
  }

  public static JourneyPlannerViewModel.Factory newInstance(JourneyRepository repository) {
    return new JourneyPlannerViewModel.Factory(repository);
  }
}
