/*
 * Supplies PicassoDelegate by passing the Context from contextProvider to
 * EventsModule.providesPicassoDelegate. create builds the factory from a module and a provider,
 * and get runs the module method on each call.
 */
package com.fensanix.events.di;

import android.content.Context;

import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsModule_ProvidesPicassoDelegateFactory implements Factory<PicassoDelegate> {
  private final EventsModule module;

  private final Provider<Context> contextProvider;

  public EventsModule_ProvidesPicassoDelegateFactory(EventsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PicassoDelegate get() {
    // Queries contextProvider each time and keeps nothing, so every get call runs the module
    // method again unless a scope above caches the result.
    return providesPicassoDelegate(module, contextProvider.get());
  }

  public static EventsModule_ProvidesPicassoDelegateFactory create(EventsModule module,
      Provider<Context> contextProvider) {
    return new EventsModule_ProvidesPicassoDelegateFactory(module, contextProvider);
  }

  public static PicassoDelegate providesPicassoDelegate(EventsModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesPicassoDelegate(context));
  }
}
