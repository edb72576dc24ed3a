/*
 * Passes the VehiclesCache unchanged to VehiclesUseCase.setProvider; the static helper stores
 * neither object and checks neither for null.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.VehiclesCache;

/**
 * Sets the VehiclesUseCase's provider field.
 */
public final class VehiclesMembersInjector {
  public static void inject(VehiclesUseCase instance, VehiclesCache provider) {
    instance.setProvider(provider);
  }
}
