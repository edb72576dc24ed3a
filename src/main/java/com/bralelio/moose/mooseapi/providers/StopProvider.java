/*
 * Returns a distinct StopFetcher on every call; no instance is retained here.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for StopFetcher: newInstance returns one whose provider is not yet set.
 */
public final class StopProvider {
  public static StopFetcher newInstance() {
    return new StopFetcher();
  }
}
