/*
 * Builds a new DemoUiModule from the provided context on every get(); it keeps no instance, so any
 * sharing comes from how the binding is scoped.
 */
package com.fensanix.features.demo.di;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class DemoUiModule_Factory implements Factory<DemoUiModule> {
  private final Provider<Context> contextProvider;

  public DemoUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DemoUiModule get() {
    return newInstance(contextProvider.get());
  }

  public static DemoUiModule_Factory create(Provider<Context> contextProvider) {
    return new DemoUiModule_Factory(contextProvider);
  }

  /**
   * Lets a caller build the module from a context without any provider.
   */
  public static DemoUiModule newInstance(Context context) {
    return new DemoUiModule(context);
  }
}
