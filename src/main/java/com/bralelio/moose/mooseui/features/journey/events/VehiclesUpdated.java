/*
 * Bus event that carries a list of Vehicle objects; the constructor stores the list reference as
 * given and does not copy it.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import com.bralelio.moose.mooseapi.models.vehicles.Vehicle;

import java.util.List;

public class VehiclesUpdated {

    private List<Vehicle> vehicles;

    public VehiclesUpdated(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }
}
