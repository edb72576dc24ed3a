/*
 * Supplies the tickets database source to the graph: get() fetches a Context from its provider on
 * each call and passes it, with the held PuffinModule, to the static providesTicketsDataSource,
 * which a component can call directly instead.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesTicketsDataSource on each get().
 */
public final class PuffinModule_ProvidesTicketsDataSourceFactory implements Factory<TicketsDatabaseSource> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesTicketsDataSourceFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketsDatabaseSource get() {
    return providesTicketsDataSource(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesTicketsDataSourceFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesTicketsDataSourceFactory(module, contextProvider);
  }

  public static TicketsDatabaseSource providesTicketsDataSource(PuffinModule instance, Context context) {
    // checkNotNullFromProvides turns a null source from the module into an immediate
    // NullPointerException, so users of the source never see null.
    return Preconditions.checkNotNullFromProvides(instance.providesTicketsDataSource(context));
  }
}
