/*
 * Each newInstance constructs a new ShapeFetcher; this class keeps no instance between calls.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for ShapeFetcher: newInstance returns one whose provider is not yet set.
 */
public final class ShapeProvider {
  public static ShapeFetcher newInstance() {
    return new ShapeFetcher();
  }
}
