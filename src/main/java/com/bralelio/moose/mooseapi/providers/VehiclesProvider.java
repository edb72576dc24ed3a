/*
 * Constructs a fresh VehiclesUseCase per newInstance call; this class holds no state.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for VehiclesUseCase: newInstance returns one whose provider is not yet set.
 */
public final class VehiclesProvider {
  public static VehiclesUseCase newInstance() {
    return new VehiclesUseCase();
  }
}
