/*
 * Sets VehicleModalWindowFragment's vehiclesHelper from a provider. injectMembers asks the
 * provider once per call and passes the result to a static setter.
 */
package com.fensanix.features.explore.ui.info;

import com.fensanix.api.helper.VehiclesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the vehicle info window with the vehicles helper.
 */
public final class VehicleModalWindowFragment_MembersInjector implements MembersInjector<VehicleModalWindowFragment> {
  private final Provider<VehiclesHelper> vehiclesHelperProvider;

  public VehicleModalWindowFragment_MembersInjector(Provider<VehiclesHelper> vehiclesHelperProvider) {
    this.vehiclesHelperProvider = vehiclesHelperProvider;
  }

  public static MembersInjector<VehicleModalWindowFragment> create(Provider<VehiclesHelper> vehiclesHelperProvider) {
    return new VehicleModalWindowFragment_MembersInjector(vehiclesHelperProvider);
  }

  @Override
  public void injectMembers(VehicleModalWindowFragment instance) {
    injectVehiclesHelper(instance, vehiclesHelperProvider.get());
  }

  public static void injectVehiclesHelper(VehicleModalWindowFragment instance, VehiclesHelper vehiclesHelper) {
    // Writes the lateinit field directly. Until this runs, initialise() cannot reach the vehicles
    // helper.
    instance.vehiclesHelper = vehiclesHelper;
  }
}
