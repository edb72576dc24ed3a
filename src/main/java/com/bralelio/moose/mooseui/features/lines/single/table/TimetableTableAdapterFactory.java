package com.bralelio.moose.mooseui.features.lines.single.table;

import android.content.Context;

import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

/**
 * Builds an adapter and fills its context, prompt preferences and disruption cache from the providers.
 */
public final class TimetableTableAdapterFactory implements dagger.internal.Factory<TimetableTableAdapter> {

    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<PromptPreferences> promptPreferencesProvider;
    private javax.inject.Provider<DisruptionCache> disruptionCacheProvider;

    public TimetableTableAdapterFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<PromptPreferences> promptPreferencesProvider,
            javax.inject.Provider<DisruptionCache> disruptionCacheProvider) {
        this.contextProvider = contextProvider;
        this.promptPreferencesProvider = promptPreferencesProvider;
        this.disruptionCacheProvider = disruptionCacheProvider;
    }

    @Override
    public TimetableTableAdapter get() {
        return createAdapter();
    }

    public TimetableTableAdapter createAdapter() {
        TimetableTableAdapter instance = new TimetableTableAdapter();
        TimetableTableAdapterInjector.injectContext(instance, contextProvider.get());
        TimetableTableAdapterInjector.injectPromptPreferences(instance, promptPreferencesProvider.get());
        TimetableTableAdapterInjector.injectDisruptionCache(instance, disruptionCacheProvider.get());
        return instance;
    }

    /**
     * Creates an adapter with no injected fields, so its context and prompt preferences stay null until
     * they are set.
     */
    public static TimetableTableAdapter newInstance() {
        return new TimetableTableAdapter();
    }
}
