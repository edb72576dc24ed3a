/*
 * Hands the checkout UI module to the graph: each get() resolves the Context provider at that
 * moment and passes the result, with the held PuffinModule, into providesCheckoutUiModule, the
 * static form a component can call without a factory instance.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.checkout.di.CheckoutUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesCheckoutUiModule on each get().
 */
public final class PuffinModule_ProvidesCheckoutUiModuleFactory implements Factory<CheckoutUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesCheckoutUiModuleFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckoutUiModule get() {
    return providesCheckoutUiModule(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesCheckoutUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesCheckoutUiModuleFactory(module, contextProvider);
  }

  public static CheckoutUiModule providesCheckoutUiModule(PuffinModule instance, Context context) {
    // checkNotNullFromProvides throws if providesCheckoutUiModule returns null, so injection fails
    // at once rather than later.
    return Preconditions.checkNotNullFromProvides(instance.providesCheckoutUiModule(context));
  }
}
