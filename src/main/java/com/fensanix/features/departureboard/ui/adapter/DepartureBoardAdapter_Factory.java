/*
 * Creates DepartureBoardAdapter instances by calling its constructor with a Context and
 * FeedbackPromptPreferences. Unlike the module-backed factory for the same type, no module method
 * and no null check sit between the providers and the constructor. get builds a fresh adapter on
 * each call from whatever the two providers return.
 */
package com.fensanix.features.departureboard.ui.adapter;

import android.content.Context;

import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DepartureBoardAdapter_Factory implements Factory<DepartureBoardAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FeedbackPromptPreferences> feedbackPrefsProvider;

  public DepartureBoardAdapter_Factory(Provider<Context> contextProvider,
      Provider<FeedbackPromptPreferences> feedbackPrefsProvider) {
    this.contextProvider = contextProvider;
    this.feedbackPrefsProvider = feedbackPrefsProvider;
  }

  @Override
  public DepartureBoardAdapter get() {
    return newInstance(contextProvider.get(), feedbackPrefsProvider.get());
  }

  public static DepartureBoardAdapter_Factory create(Provider<Context> contextProvider,
      Provider<FeedbackPromptPreferences> feedbackPrefsProvider) {
    return new DepartureBoardAdapter_Factory(contextProvider, feedbackPrefsProvider);
  }

  /**
   * Takes ready values instead of providers, so it can be used where the context and preferences
   * are already resolved.
   */
  public static DepartureBoardAdapter newInstance(Context context,
      FeedbackPromptPreferences feedbackPrefs) {
    return new DepartureBoardAdapter(context, feedbackPrefs);
  }
}
