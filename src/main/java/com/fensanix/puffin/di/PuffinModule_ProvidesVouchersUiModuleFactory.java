/*
 * Supplies the vouchers UI module, built from a Context and the user repository: each get()
 * resolves both providers, Context first and then the repository, and passes the values with the
 * stored PuffinModule into the static providesVouchersUiModule.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.vouchers.di.VouchersUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesVouchersUiModule on each get().
 */
public final class PuffinModule_ProvidesVouchersUiModuleFactory implements Factory<VouchersUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  /**
   * Held as a provider and read only in get(), so constructing the factory reads no repository.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public PuffinModule_ProvidesVouchersUiModuleFactory(PuffinModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public VouchersUiModule get() {
    return providesVouchersUiModule(module, contextProvider.get(), userRepositoryProvider.get());
  }

  public static PuffinModule_ProvidesVouchersUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new PuffinModule_ProvidesVouchersUiModuleFactory(module, contextProvider, userRepositoryProvider);
  }

  public static VouchersUiModule providesVouchersUiModule(PuffinModule instance, Context context, UserRepository userRepository) {
    // Throws if the module method returns null, so no caller of get() or of this method ever holds
    // a null vouchers module.
    return Preconditions.checkNotNullFromProvides(instance.providesVouchersUiModule(context, userRepository));
  }
}
