/*
 * Each newInstance builds a distinct LinesService with no arguments; nothing is cached here.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for LinesService: newInstance returns one whose provider is not yet set.
 */
public final class LinesProvider {
  public static LinesService newInstance() {
    return new LinesService();
  }
}
