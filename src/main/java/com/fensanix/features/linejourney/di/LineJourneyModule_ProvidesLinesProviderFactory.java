/*
 * Dagger factory that calls providesLinesProvider on the held module instance each time get()
 * runs; any reuse across injections comes from scoping applied outside this class.
 * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
 * returns null, so a null never reaches an injection site.
 */
package com.fensanix.features.linejourney.di;

import com.fensanix.features.explore.api.provider.LinesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the line journey lines provider, which needs no dependency.
 */
public final class LineJourneyModule_ProvidesLinesProviderFactory implements Factory<LinesProvider> {
  private final LineJourneyModule module;

  public LineJourneyModule_ProvidesLinesProviderFactory(LineJourneyModule module) {
    this.module = module;
  }

  @Override
  public LinesProvider get() {
    return providesLinesProvider(module);
  }

  public static LineJourneyModule_ProvidesLinesProviderFactory create(LineJourneyModule module) {
    return new LineJourneyModule_ProvidesLinesProviderFactory(module);
  }

  public static LinesProvider providesLinesProvider(LineJourneyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLinesProvider());
  }
}
