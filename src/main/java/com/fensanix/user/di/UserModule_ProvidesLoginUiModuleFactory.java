/*
 * Produces LoginUiModule instances by resolving the Context and UserRepository providers and
 * delegating to the module's providesLoginUiModule. Nothing is cached here, so each get() yields
 * whatever the module method returns for freshly resolved dependencies.
 */
package com.fensanix.user.di;

import android.content.Context;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.login.di.LoginUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesLoginUiModuleFactory implements Factory<LoginUiModule> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserModule_ProvidesLoginUiModuleFactory(UserModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginUiModule get() {
    return providesLoginUiModule(module, contextProvider.get(), userRepositoryProvider.get());
  }

  public static UserModule_ProvidesLoginUiModuleFactory create(UserModule module, Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new UserModule_ProvidesLoginUiModuleFactory(module, contextProvider, userRepositoryProvider);
  }

  public static LoginUiModule providesLoginUiModule(UserModule instance, Context context, UserRepository userRepository) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginUiModule(context, userRepository));
  }
}
