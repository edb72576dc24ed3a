/*
 * Exposes the DeparturesModule method that makes a DepartureBoardAdapter as a Factory. The module
 * instance and two providers are held. get fetches a Context and FeedbackPromptPreferences, then
 * passes them with the module to the static providesDepartureBoardAdapter, which calls the module
 * method.
 */
package com.fensanix.features.departureboard.di;

import android.content.Context;

import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeparturesModule_ProvidesDepartureBoardAdapterFactory implements Factory<DepartureBoardAdapter> {
  /**
   * The module is stored as an object, not a provider, because the module method is called on this
   * one instance for every get.
   */
  private final DeparturesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FeedbackPromptPreferences> feedbackPrefsProvider;

  public DeparturesModule_ProvidesDepartureBoardAdapterFactory(DeparturesModule module,
      Provider<Context> contextProvider,
      Provider<FeedbackPromptPreferences> feedbackPrefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.feedbackPrefsProvider = feedbackPrefsProvider;
  }

  @Override
  public DepartureBoardAdapter get() {
    return providesDepartureBoardAdapter(module, contextProvider.get(), feedbackPrefsProvider.get());
  }

  public static DeparturesModule_ProvidesDepartureBoardAdapterFactory create(
      DeparturesModule module, Provider<Context> contextProvider,
      Provider<FeedbackPromptPreferences> feedbackPrefsProvider) {
    return new DeparturesModule_ProvidesDepartureBoardAdapterFactory(module, contextProvider, feedbackPrefsProvider);
  }

  public static DepartureBoardAdapter providesDepartureBoardAdapter(DeparturesModule instance,
      Context context, FeedbackPromptPreferences feedbackPrefs) {
    // checkNotNullFromProvides returns the adapter unchanged, or throws NullPointerException when
    // the module method returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesDepartureBoardAdapter(context, feedbackPrefs));
  }
}
