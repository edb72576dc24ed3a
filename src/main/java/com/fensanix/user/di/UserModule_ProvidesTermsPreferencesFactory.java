/*
 * Creates the TermsPreference for Dagger by resolving the Context and handing it to
 * UserModule.providesTermsPreferences. The factory stores only the module and the provider, never
 * a built preference.
 */
package com.fensanix.user.di;

import android.content.Context;
import com.fensanix.features.terms.api.preference.TermsPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesTermsPreferencesFactory implements Factory<TermsPreference> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  public UserModule_ProvidesTermsPreferencesFactory(UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TermsPreference get() {
    // Every get() repeats the lookup and the module call. A null from the module is turned into a
    // NullPointerException.
    return providesTermsPreferences(module, contextProvider.get());
  }

  public static UserModule_ProvidesTermsPreferencesFactory create(UserModule module, Provider<Context> contextProvider) {
    return new UserModule_ProvidesTermsPreferencesFactory(module, contextProvider);
  }

  public static TermsPreference providesTermsPreferences(UserModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesTermsPreferences(context));
  }
}
