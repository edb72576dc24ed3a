/*
 * Supplies PromptPreferences through the module's providePromptPreferences, taking its Context
 * from contextProvider at call time. The factory holds only the module and the provider. get
 * delegates to the static method, which can also be called on its own with an explicit context.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.api.preference.PromptPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the prompt preferences on the graph context.
 */
public final class MooseModule_ProvidePromptPreferencesFactory implements Factory<PromptPreferences> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidePromptPreferencesFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PromptPreferences get() {
    // Each call resolves the context again and builds a new result; nothing is cached here.
    return providePromptPreferences(module, contextProvider.get());
  }

  public static MooseModule_ProvidePromptPreferencesFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidePromptPreferencesFactory(module, contextProvider);
  }

  public static PromptPreferences providePromptPreferences(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePromptPreferences(context));
  }
}
