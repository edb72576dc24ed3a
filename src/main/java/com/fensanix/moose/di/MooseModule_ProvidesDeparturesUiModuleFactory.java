/*
 * Produces DeparturesUiModule by calling the module's providesDeparturesUiModule with a Context
 * resolved from contextProvider. get delegates to the static method, which runs the module call
 * and passes its result through a non-null check.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.departureboard.di.DeparturesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Departures UI module, built on the graph context.
 */
public final class MooseModule_ProvidesDeparturesUiModuleFactory implements Factory<DeparturesUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesDeparturesUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeparturesUiModule get() {
    // Every call repeats the context lookup and the module call, so two gets are not guaranteed to
    // return the same module.
    return providesDeparturesUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesDeparturesUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesDeparturesUiModuleFactory(module, contextProvider);
  }

  public static DeparturesUiModule providesDeparturesUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeparturesUiModule(context));
  }
}
