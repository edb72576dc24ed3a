package com.bralelio.moose.mooseui.features.lines.single.table;

import android.content.Context;

import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

/**
 * Builds an adapter and fills its context, navigator and store from the providers.
 */
public final class TimetableTableAdapterFactory implements a.a.b_2 {

    private javax.a.a_2<Context> contextProvider;
    private javax.a.a_2<PromptPreferences> navigatorProvider;
    private javax.a.a_2<DisruptionCache> storeProvider;

    @Override
    public Object b() {
        return createAdapter();
    }

    public TimetableTableAdapter createAdapter() {
        TimetableTableAdapter instance = new TimetableTableAdapter();
        TimetableTableAdapterInjector.injectContext(instance, contextProvider.b());
        TimetableTableAdapterInjector.injectNavigator(instance, navigatorProvider.b());
        TimetableTableAdapterInjector.injectStore(instance, storeProvider.b());
        return instance;
    }

    /**
     * Creates an adapter with no injected fields, so its context and navigator stay null until
     * they are set.
     */
    public static TimetableTableAdapter newInstance() {
        return new TimetableTableAdapter();
    }
}
