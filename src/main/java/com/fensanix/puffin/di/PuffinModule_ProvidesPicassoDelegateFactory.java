/*
 * Supplies a PicassoDelegate by taking a Context from contextProvider and passing it to
 * PuffinModule.providesPicassoDelegate. Nothing is cached, so each get() fetches the Context and
 * calls the module again.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PuffinModule_ProvidesPicassoDelegateFactory implements Factory<PicassoDelegate> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesPicassoDelegateFactory(PuffinModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PicassoDelegate get() {
    // The Context is read from its provider on every call rather than captured when the factory is
    // built.
    return providesPicassoDelegate(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesPicassoDelegateFactory create(PuffinModule module,
      Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesPicassoDelegateFactory(module, contextProvider);
  }

  public static PicassoDelegate providesPicassoDelegate(PuffinModule instance, Context context) {
    // Throws NullPointerException if providesPicassoDelegate returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesPicassoDelegate(context));
  }
}
