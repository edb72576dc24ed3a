package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.timetables.di.TimetablesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Timetables UI module, built on the graph context.
 */
public final class MooseModule_ProvidesTimetablesUiModuleFactory implements Factory<TimetablesUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesTimetablesUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimetablesUiModule get() {
    return providesTimetablesUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesTimetablesUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesTimetablesUiModuleFactory(module, contextProvider);
  }

  public static TimetablesUiModule providesTimetablesUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesTimetablesUiModule(context));
  }
}
