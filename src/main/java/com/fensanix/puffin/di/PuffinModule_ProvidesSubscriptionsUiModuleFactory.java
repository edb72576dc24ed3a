/*
 * Provides the subscriptions UI module, which needs both a Context and the user repository: get()
 * resolves the two providers on every call, Context first, and passes them with the held
 * PuffinModule to the static providesSubscriptionsUiModule.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.subscriptions.di.SubscriptionsUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesSubscriptionsUiModule on each get().
 */
public final class PuffinModule_ProvidesSubscriptionsUiModuleFactory implements Factory<SubscriptionsUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  /**
   * Read only inside get(), so constructing the factory does not yet ask this provider for a
   * repository.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public PuffinModule_ProvidesSubscriptionsUiModuleFactory(PuffinModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubscriptionsUiModule get() {
    return providesSubscriptionsUiModule(module, contextProvider.get(), userRepositoryProvider.get());
  }

  public static PuffinModule_ProvidesSubscriptionsUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new PuffinModule_ProvidesSubscriptionsUiModuleFactory(module, contextProvider, userRepositoryProvider);
  }

  public static SubscriptionsUiModule providesSubscriptionsUiModule(PuffinModule instance, Context context, UserRepository userRepository) {
    // Throws if the module method returns null, so subscriptions screens never get a null module.
    return Preconditions.checkNotNullFromProvides(instance.providesSubscriptionsUiModule(context, userRepository));
  }
}
