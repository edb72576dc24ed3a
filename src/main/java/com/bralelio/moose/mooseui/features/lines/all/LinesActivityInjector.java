/*
 * Each helper writes one dependency straight into the matching public field of the given
 * LinesActivity with no check, so a null value is stored as it is; loadLines reads linesService
 * from that field.
 */
package com.bralelio.moose.mooseui.features.lines.all;

import com.bralelio.feedback.state.FeedbackPromptStore;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseui.cache.DisruptionCache;

/**
 * Sets the lines screen's injected fields; the overload is picked by the value's type.
 */
public final class LinesActivityInjector {
    public static void inject(LinesActivity instance, LinesService linesService) {
        instance.linesService = linesService;
    }

    public static void inject(LinesActivity instance, FeedbackPromptStore feedbackPromptStore) {
        instance.feedbackPromptStore = feedbackPromptStore;
    }

    public static void inject(LinesActivity instance, DisruptionCache disruptionCache) {
        instance.disruptionCache = disruptionCache;
    }
}
