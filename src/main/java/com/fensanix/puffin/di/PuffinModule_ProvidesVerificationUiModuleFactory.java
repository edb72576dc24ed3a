/*
 * Supplies the verification UI module: every get() asks its Context provider afresh and hands the
 * value, with the PuffinModule stored at construction, to the static providesVerificationUiModule,
 * which is usable on its own when a component already holds both arguments.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.verification.di.VerificationUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesVerificationUiModule on each get().
 */
public final class PuffinModule_ProvidesVerificationUiModuleFactory implements Factory<VerificationUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesVerificationUiModuleFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VerificationUiModule get() {
    return providesVerificationUiModule(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesVerificationUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesVerificationUiModuleFactory(module, contextProvider);
  }

  public static VerificationUiModule providesVerificationUiModule(PuffinModule instance, Context context) {
    // A null module from the PuffinModule method throws here rather than being injected, so
    // verification screens can rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.providesVerificationUiModule(context));
  }
}
