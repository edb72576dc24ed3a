package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.linejourney.di.LineJourneyUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the LineJourney UI module, built on the graph context.
 */
public final class MooseModule_ProvidesLineJourneyUiModuleFactory implements Factory<LineJourneyUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesLineJourneyUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LineJourneyUiModule get() {
    return providesLineJourneyUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesLineJourneyUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesLineJourneyUiModuleFactory(module, contextProvider);
  }

  public static LineJourneyUiModule providesLineJourneyUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLineJourneyUiModule(context));
  }
}
