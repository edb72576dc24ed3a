/*
 * Fills the workerInjectorFactory field of a BaseOperatorApplication that already exists. create
 * and the constructor only store the Provider. injectMembers asks that Provider for a factory at
 * call time and passes it to the static setter.
 */
package com.fensanix;

import com.fensanix.framework.di.DaggerWorkerFactory;
import dagger.MembersInjector;
import javax.inject.Provider;


public final class BaseOperatorApplication_MembersInjector implements MembersInjector<BaseOperatorApplication> {
  private final Provider<DaggerWorkerFactory> workerInjectorFactoryProvider;

  public BaseOperatorApplication_MembersInjector(Provider<DaggerWorkerFactory> workerInjectorFactoryProvider) {
    this.workerInjectorFactoryProvider = workerInjectorFactoryProvider;
  }

  public static MembersInjector<BaseOperatorApplication> create(Provider<DaggerWorkerFactory> workerInjectorFactoryProvider) {
    return new BaseOperatorApplication_MembersInjector(workerInjectorFactoryProvider);
  }

  @Override
  public void injectMembers(BaseOperatorApplication instance) {
    injectWorkerInjectorFactory(instance, workerInjectorFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private. Calling this again replaces the
   * earlier factory.
   */
  public static void injectWorkerInjectorFactory(BaseOperatorApplication instance, DaggerWorkerFactory workerInjectorFactory) {
    instance.workerInjectorFactory = workerInjectorFactory;
  }
}
