/*
 * Creates a PicassoDelegate from a Context by calling MooseModule.providesPicassoDelegate. get
 * asks contextProvider for the Context each time and passes it to the static helper, which rejects
 * a null result.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MooseModule_ProvidesPicassoDelegateFactory implements Factory<PicassoDelegate> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesPicassoDelegateFactory(MooseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PicassoDelegate get() {
    // The Context is resolved at call time, so a new delegate is requested from the module on
    // every get.
    return providesPicassoDelegate(module, contextProvider.get());
  }

  public static MooseModule_ProvidesPicassoDelegateFactory create(MooseModule module,
      Provider<Context> contextProvider) {
    return new MooseModule_ProvidesPicassoDelegateFactory(module, contextProvider);
  }

  public static PicassoDelegate providesPicassoDelegate(MooseModule instance, Context context) {
    // A null delegate from the module ends in NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesPicassoDelegate(context));
  }
}
