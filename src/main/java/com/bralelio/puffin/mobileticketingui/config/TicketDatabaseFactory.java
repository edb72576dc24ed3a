/*
 * get fetches a Context from contextProvider, hands it to the module's provideTicketsDatabase and
 * returns the result after a null check. create is a typed shortcut for the constructor.
 */
package com.bralelio.puffin.mobileticketingui.config;

import android.content.Context;

import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for TicketDatabase built from the injected Context through
 * provideTicketsDatabase.
 */
public final class TicketDatabaseFactory implements Factory<TicketDatabase> {
  private final AppModule appModule;

  /**
   * Queried on each get rather than once at construction, so the Context is resolved only when a
   * database is requested.
   */
  private final Provider<Context> contextProvider;

  public TicketDatabaseFactory(AppModule appModule, Provider<Context> contextProvider) {
    this.appModule = appModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketDatabase get() {
    // Each call asks the module again, so any caching of the database is left to the module or a
    // scoped wrapper; null fails here.
    return Preconditions.checkNotNull(appModule.provideTicketsDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketDatabase> create(AppModule appModule, Provider<Context> contextProvider) {
    return new TicketDatabaseFactory(appModule, contextProvider);
  }
}
