/*
 * Builds OperatorPreferences for the Dagger graph from a Context provider; get() asks the provider
 * for a Context and constructs a fresh instance on every call, and the static create and
 * newInstance do the same without an instance.
 */
package com.fensanix.mapping.api.preference;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class OperatorPreferences_Factory implements Factory<OperatorPreferences> {
  private final Provider<Context> contextProvider;

  public OperatorPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OperatorPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static OperatorPreferences_Factory create(Provider<Context> contextProvider) {
    return new OperatorPreferences_Factory(contextProvider);
  }

  public static OperatorPreferences newInstance(Context context) {
    return new OperatorPreferences(context);
  }
}
