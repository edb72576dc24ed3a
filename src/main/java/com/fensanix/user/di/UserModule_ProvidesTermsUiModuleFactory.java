/*
 * Creates the TermsUiModule for Dagger. get() resolves only a Context, because this UiModule does
 * not take the UserRepository, and passes it to UserModule.providesTermsUiModule.
 */
package com.fensanix.user.di;

import android.content.Context;
import com.fensanix.features.terms.di.TermsUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesTermsUiModuleFactory implements Factory<TermsUiModule> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  public UserModule_ProvidesTermsUiModuleFactory(UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TermsUiModule get() {
    return providesTermsUiModule(module, contextProvider.get());
  }

  public static UserModule_ProvidesTermsUiModuleFactory create(UserModule module, Provider<Context> contextProvider) {
    return new UserModule_ProvidesTermsUiModuleFactory(module, contextProvider);
  }

  public static TermsUiModule providesTermsUiModule(UserModule instance, Context context) {
    // A null return from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesTermsUiModule(context));
  }
}
