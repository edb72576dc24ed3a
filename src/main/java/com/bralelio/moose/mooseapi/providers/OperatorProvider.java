/*
 * Constructs a new OperatorService on every call; this class stores no instance.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for OperatorService: newInstance returns one whose provider is not yet set.
 */
public final class OperatorProvider {
  public static OperatorService newInstance() {
    return new OperatorService();
  }
}
