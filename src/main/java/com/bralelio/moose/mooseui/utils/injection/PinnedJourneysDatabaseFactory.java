/*
 * Creates a PinnedJourneysDatabase for dependency injection, building a new instance on every
 * get(). createDatabase passes the provided context both to the constructor and to
 * ContextInjector.injectContext, while newDatabase only calls the constructor.
 */
package com.bralelio.moose.mooseui.utils.injection;

import android.content.Context;

public final class PinnedJourneysDatabaseFactory implements dagger.internal.Factory<PinnedJourneysDatabase> {
    private javax.inject.Provider<Context> contextProvider;

    public PinnedJourneysDatabaseFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PinnedJourneysDatabase get() {
       return createDatabase();
    }

    public PinnedJourneysDatabase createDatabase() {
        PinnedJourneysDatabase instance = new PinnedJourneysDatabase(contextProvider.get());
        // Asks the provider for a context a second time rather than reusing the first one.
        ContextInjector.injectContext(instance, contextProvider.get());
        return instance;
    }

    public static PinnedJourneysDatabase newDatabase(Context context) {
        return new PinnedJourneysDatabase(context);
    }
}
