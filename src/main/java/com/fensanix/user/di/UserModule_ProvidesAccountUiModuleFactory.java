/*
 * Builds an AccountUiModule on request. It pulls a Context and a UserRepository from their
 * providers and passes them to UserModule.providesAccountUiModule. The factory keeps no instance
 * of its own, so every get() resolves both dependencies and calls the module method again.
 */
package com.fensanix.user.di;

import android.content.Context;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.account.di.AccountUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesAccountUiModuleFactory implements Factory<AccountUiModule> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserModule_ProvidesAccountUiModuleFactory(UserModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AccountUiModule get() {
    return providesAccountUiModule(module, contextProvider.get(), userRepositoryProvider.get());
  }

  public static UserModule_ProvidesAccountUiModuleFactory create(UserModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new UserModule_ProvidesAccountUiModuleFactory(module, contextProvider, userRepositoryProvider);
  }

  public static AccountUiModule providesAccountUiModule(UserModule instance, Context context, UserRepository userRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers always receive a non-null module.
    return Preconditions.checkNotNullFromProvides(instance.providesAccountUiModule(context, userRepository));
  }
}
