/*
 * Creates the OAuthTokenPreference for Dagger: get() resolves the Context and delegates to
 * UserModule.providesOAuthTokenPreferences. The static create and providesOAuthTokenPreferences
 * methods let callers either build a factory or invoke the module method directly.
 */
package com.fensanix.user.di;

import android.content.Context;
import com.fensanix.api.preference.OAuthTokenPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesOAuthTokenPreferencesFactory implements Factory<OAuthTokenPreference> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  public UserModule_ProvidesOAuthTokenPreferencesFactory(UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OAuthTokenPreference get() {
    // Each call resolves Context anew and asks the module again. A null result is rejected by
    // checkNotNullFromProvides with a NullPointerException.
    return providesOAuthTokenPreferences(module, contextProvider.get());
  }

  public static UserModule_ProvidesOAuthTokenPreferencesFactory create(UserModule module, Provider<Context> contextProvider) {
    return new UserModule_ProvidesOAuthTokenPreferencesFactory(module, contextProvider);
  }

  public static OAuthTokenPreference providesOAuthTokenPreferences(UserModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOAuthTokenPreferences(context));
  }
}
