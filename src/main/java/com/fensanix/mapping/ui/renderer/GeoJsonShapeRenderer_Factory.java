/*
 * Supplies GeoJsonShapeRenderer to the Dagger graph; it has no dependencies, so get() and
 * newInstance() each construct a new renderer.
 */
package com.fensanix.mapping.ui.renderer;

import dagger.internal.Factory;


public final class GeoJsonShapeRenderer_Factory implements Factory<GeoJsonShapeRenderer> {
  @Override
  public GeoJsonShapeRenderer get() {
    return newInstance();
  }

  public static GeoJsonShapeRenderer_Factory create() {
    return new GeoJsonShapeRenderer_Factory();
  }

  public static GeoJsonShapeRenderer newInstance() {
    return new GeoJsonShapeRenderer();
  }
}
