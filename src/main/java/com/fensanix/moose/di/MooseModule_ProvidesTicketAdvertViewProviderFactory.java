package com.fensanix.moose.di;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function2;

/**
 * Unscoped: each get() asks the module again for the ticket advert view factory.
 */
public final class MooseModule_ProvidesTicketAdvertViewProviderFactory implements Factory<Function2<Bundle, ViewGroup, View>> {
  private final MooseModule module;

  public MooseModule_ProvidesTicketAdvertViewProviderFactory(MooseModule module) {
    this.module = module;
  }

  @Override
  public Function2<Bundle, ViewGroup, View> get() {
    return providesTicketAdvertViewProvider(module);
  }

  public static MooseModule_ProvidesTicketAdvertViewProviderFactory create(MooseModule module) {
    return new MooseModule_ProvidesTicketAdvertViewProviderFactory(module);
  }

  public static Function2<Bundle, ViewGroup, View> providesTicketAdvertViewProvider(MooseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesTicketAdvertViewProvider());
  }
}
