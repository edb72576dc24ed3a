/*
 * Builds WhatsNewPreferences from a provided Context. get() takes a Context from the provider on
 * each call and passes it to newInstance, so every call gives a new preferences object;
 * newInstance also works without a provider.
 */
package com.fensanix.features.whatsnew.utils;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class WhatsNewPreferences_Factory implements Factory<WhatsNewPreferences> {
  private final Provider<Context> contextProvider;

  public WhatsNewPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WhatsNewPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static WhatsNewPreferences_Factory create(Provider<Context> contextProvider) {
    return new WhatsNewPreferences_Factory(contextProvider);
  }

  public static WhatsNewPreferences newInstance(Context context) {
    return new WhatsNewPreferences(context);
  }
}
