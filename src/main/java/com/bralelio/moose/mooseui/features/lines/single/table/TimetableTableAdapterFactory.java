package com.bralelio.moose.mooseui.features.lines.single.table;

import android.content.Context;

import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

/**
 * Builds an adapter and fills its context, navigator and store from the providers.
 */
public final class TimetableTableAdapterFactory implements dagger.internal.Factory<TimetableTableAdapter> {

    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<PromptPreferences> navigatorProvider;
    private javax.inject.Provider<DisruptionCache> storeProvider;

    public TimetableTableAdapterFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<PromptPreferences> navigatorProvider,
            javax.inject.Provider<DisruptionCache> storeProvider) {
        this.contextProvider = contextProvider;
        this.navigatorProvider = navigatorProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public TimetableTableAdapter get() {
        return createAdapter();
    }

    public TimetableTableAdapter createAdapter() {
        TimetableTableAdapter instance = new TimetableTableAdapter();
        TimetableTableAdapterInjector.injectContext(instance, contextProvider.get());
        TimetableTableAdapterInjector.injectNavigator(instance, navigatorProvider.get());
        TimetableTableAdapterInjector.injectStore(instance, storeProvider.get());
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
