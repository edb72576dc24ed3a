/*
 * Fills BikeShareMapOverlay's helper and marker renderer. Providers stored at construction are
 * asked once each per injectMembers call, helper first, and each result goes to a static setter
 * that assigns the overlay field directly.
 */
package com.fensanix.features.explore.ui.overlays;

import com.fensanix.features.explore.api.helper.BikeShareHelper;
import com.fensanix.moose.ui.markers.MicroMobilityRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the bike share overlay with its helper and marker renderer.
 */
public final class BikeShareMapOverlay_MembersInjector implements MembersInjector<BikeShareMapOverlay> {
  private final Provider<BikeShareHelper> apiHelperProvider;

  private final Provider<MicroMobilityRenderer> rendererProvider;

  public BikeShareMapOverlay_MembersInjector(Provider<BikeShareHelper> apiHelperProvider, Provider<MicroMobilityRenderer> rendererProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.rendererProvider = rendererProvider;
  }

  public static MembersInjector<BikeShareMapOverlay> create(Provider<BikeShareHelper> apiHelperProvider, Provider<MicroMobilityRenderer> rendererProvider) {
    return new BikeShareMapOverlay_MembersInjector(apiHelperProvider, rendererProvider);
  }

  @Override
  public void injectMembers(BikeShareMapOverlay instance) {
    // Calling injectMembers again replaces both fields with fresh results from the providers.
    injectApiHelper(instance, apiHelperProvider.get());
    injectRenderer(instance, rendererProvider.get());
  }

  public static void injectApiHelper(BikeShareMapOverlay instance, BikeShareHelper apiHelper) {
    // The overlay's fields are written from this package, so they cannot be private.
    instance.apiHelper = apiHelper;
  }

  public static void injectRenderer(BikeShareMapOverlay instance, MicroMobilityRenderer renderer) {
    instance.renderer = renderer;
  }
}
