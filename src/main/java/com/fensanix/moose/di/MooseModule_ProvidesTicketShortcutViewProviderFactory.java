package com.fensanix.moose.di;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function2;

/**
 * Unscoped: each get() asks the module again for the ticket shortcut view factory.
 */
public final class MooseModule_ProvidesTicketShortcutViewProviderFactory implements Factory<Function2<Bundle, ViewGroup, View>> {
  private final MooseModule module;

  public MooseModule_ProvidesTicketShortcutViewProviderFactory(MooseModule module) {
    this.module = module;
  }

  @Override
  public Function2<Bundle, ViewGroup, View> get() {
    return providesTicketShortcutViewProvider(module);
  }

  public static MooseModule_ProvidesTicketShortcutViewProviderFactory create(MooseModule module) {
    return new MooseModule_ProvidesTicketShortcutViewProviderFactory(module);
  }

  public static Function2<Bundle, ViewGroup, View> providesTicketShortcutViewProvider(MooseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesTicketShortcutViewProvider());
  }
}
