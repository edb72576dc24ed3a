/*
 * Produces ExploreUiModule by resolving a Context from contextProvider and passing it to the
 * module's providesExploreUiModule. The static method can be called with an explicit module and
 * context, while get supplies both from the fields.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.explore.di.ExploreUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Explore UI module, built on the graph context.
 */
public final class MooseModule_ProvidesExploreUiModuleFactory implements Factory<ExploreUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesExploreUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExploreUiModule get() {
    // No result is stored, so each get resolves the context and calls the module again, and a null
    // result fails the non-null check.
    return providesExploreUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesExploreUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesExploreUiModuleFactory(module, contextProvider);
  }

  public static ExploreUiModule providesExploreUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesExploreUiModule(context));
  }
}
