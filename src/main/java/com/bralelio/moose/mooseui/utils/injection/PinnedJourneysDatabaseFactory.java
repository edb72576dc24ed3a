package com.bralelio.moose.mooseui.utils.injection;

import android.content.Context;

public final class PinnedJourneysDatabaseFactory implements a.a.b_2 {
    private javax.a.a_2<Context> contextProvider;

    @Override
    public Object b() {
       return createDatabase();
    }

    /**
     * Context is passed both to the constructor and to the injector; the injector sets the context
     * field that colour fallbacks use.
     */
    public PinnedJourneysDatabase createDatabase() {
        PinnedJourneysDatabase instance = new PinnedJourneysDatabase(contextProvider.b());
        ContextInjector.injectContext(instance, contextProvider.b());
        return instance;
    }

    /**
     * Does not inject the context field, so any colour fallback on this instance fails.
     */
    public static PinnedJourneysDatabase newDatabase(Context context) {
        return new PinnedJourneysDatabase(context);
    }
}
