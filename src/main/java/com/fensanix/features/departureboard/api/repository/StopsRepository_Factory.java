/*
 * Dagger factory that resolves the two services and the coroutine scope from their providers and
 * passes them to the StopsRepository constructor. It keeps no repository, so each get() builds a
 * new one; the static newInstance does the same from values already in hand.
 */
package com.fensanix.features.departureboard.api.repository;

import com.fensanix.api.features.network.departures.DeparturesApiService;
import com.fensanix.api.features.network.stops.StopsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a StopsRepository over the stops and departures services, running in the given scope.
 */
public final class StopsRepository_Factory implements Factory<StopsRepository> {
  private final Provider<StopsApiService> stopsApiProvider;

  private final Provider<DeparturesApiService> departuresApiProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public StopsRepository_Factory(Provider<StopsApiService> stopsApiProvider, Provider<DeparturesApiService> departuresApiProvider, Provider<CoroutineScope> scopeProvider) {
    this.stopsApiProvider = stopsApiProvider;
    this.departuresApiProvider = departuresApiProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public StopsRepository get() {
    // The providers are read in constructor order, stops service, departures service, then scope;
    // if one throws, the later ones are never asked and no repository is built.
    return newInstance(stopsApiProvider.get(), departuresApiProvider.get(), scopeProvider.get());
  }

  public static StopsRepository_Factory create(Provider<StopsApiService> stopsApiProvider, Provider<DeparturesApiService> departuresApiProvider, Provider<CoroutineScope> scopeProvider) {
    return new StopsRepository_Factory(stopsApiProvider, departuresApiProvider, scopeProvider);
  }

  public static StopsRepository newInstance(StopsApiService stopsApi, DeparturesApiService departuresApi, CoroutineScope scope) {
    return new StopsRepository(stopsApi, departuresApi, scope);
  }
}
