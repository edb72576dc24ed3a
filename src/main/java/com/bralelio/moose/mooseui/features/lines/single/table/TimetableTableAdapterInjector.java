/*
 * Static setters that write the adapter's public context, disruption cache and prompt preferences
 * fields; TimetableTableAdapterFactory calls all three on each adapter it creates.
 */
package com.bralelio.moose.mooseui.features.lines.single.table;

import android.content.Context;

import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

public final class TimetableTableAdapterInjector {

    public static void injectContext(TimetableTableAdapter instance, Context context) {
        instance.context = context;
    }

    public static void injectDisruptionCache(TimetableTableAdapter instance, DisruptionCache disruptionCache) {
        instance.disruptionCache = disruptionCache;
    }

    public static void injectPromptPreferences(TimetableTableAdapter instance, PromptPreferences promptPreferences) {
        instance.promptPreferences = promptPreferences;
    }
}
