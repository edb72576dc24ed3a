/*
 * Constructs a fresh OperatorCache on each call; no instance is shared between callers here.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for OperatorCache: newInstance returns one whose service is not yet set.
 */
public final class OperatorFactory {
  public static OperatorCache newInstance() {
    return new OperatorCache();
  }
}
