/*
 * Supplies the cards UI module to the graph: get() takes a fresh Context from its provider on each
 * call and hands it, with the held PuffinModule, to the static providesCardsUiModule, which a
 * component can also call directly with instances it already has.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.cards.di.CardsUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesCardsUiModule on each get().
 */
public final class PuffinModule_ProvidesCardsUiModuleFactory implements Factory<CardsUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesCardsUiModuleFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardsUiModule get() {
    return providesCardsUiModule(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesCardsUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesCardsUiModuleFactory(module, contextProvider);
  }

  public static CardsUiModule providesCardsUiModule(PuffinModule instance, Context context) {
    // A null return from the module method throws here, so consumers never receive a null module.
    return Preconditions.checkNotNullFromProvides(instance.providesCardsUiModule(context));
  }
}
