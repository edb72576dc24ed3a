/*
 * Builds LiveBusesPresenter instances as a Dagger Factory. It holds one Provider per dependency.
 * Each get call creates a fresh presenter and fills its context, stop, shape, journey and vehicle
 * fields through LiveBusesInjector.
 */
package com.bralelio.moose.mooseui.features.livebuses;

import android.content.Context;

import com.bralelio.moose.mooseapi.providers.JourneyUseCase;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveBusesFactory implements Factory<LiveBusesPresenter> {
  private Provider<Context> contextProvider;

  private Provider<StopFetcher> stopFetcherProvider;

  private Provider<ShapeFetcher> shapeFetcherProvider;

  private Provider<JourneyUseCase> journeyUseCaseProvider;

  private Provider<VehiclesUseCase> vehiclesUseCaseProvider;

  public LiveBusesFactory(
      Provider<Context> contextProvider,
      Provider<StopFetcher> stopFetcherProvider,
      Provider<ShapeFetcher> shapeFetcherProvider,
      Provider<JourneyUseCase> journeyUseCaseProvider,
      Provider<VehiclesUseCase> vehiclesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.stopFetcherProvider = stopFetcherProvider;
    this.shapeFetcherProvider = shapeFetcherProvider;
    this.journeyUseCaseProvider = journeyUseCaseProvider;
    this.vehiclesUseCaseProvider = vehiclesUseCaseProvider;
  }

  @Override
  public LiveBusesPresenter get() {
    // Delegates to createPresenter, so every call returns a new presenter rather than a cached
    // one.
    return createPresenter();
  }

  /**
   * Each provider's get is called once per presenter. Whether it hands back a shared or a new
   * object depends on the provider, not on this class.
   */
  public LiveBusesPresenter createPresenter() {
    LiveBusesPresenter presenter =
        new LiveBusesPresenter();
    LiveBusesInjector.injectContext(presenter, contextProvider.get());

    LiveBusesInjector.injectStopFetcher(presenter, stopFetcherProvider.get());
    LiveBusesInjector.injectShapeFetcher(presenter, shapeFetcherProvider.get());
    LiveBusesInjector.injectJourneyUseCase(presenter, journeyUseCaseProvider.get());
    LiveBusesInjector.injectVehiclesUseCase(presenter, vehiclesUseCaseProvider.get());
    return presenter;
  }

  /**
   * Returns a bare presenter with none of the five dependency fields set here, unlike
   * createPresenter.
   */
  public static LiveBusesPresenter newInstance() {
    return new LiveBusesPresenter();
  }
}
