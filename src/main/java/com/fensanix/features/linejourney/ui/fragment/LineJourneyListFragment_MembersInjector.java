/*
 * Sets the prompt preferences and the line-journey view model factory on a
 * LineJourneyListFragment, each taken from its own Dagger Provider. The constructor keeps both
 * providers. injectMembers reads them once per call and hands each value to a static setter that
 * writes the matching field. The setters need those fields to be reachable from this package.
 */
package com.fensanix.features.linejourney.ui.fragment;

import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineJourneyListFragment_MembersInjector implements MembersInjector<LineJourneyListFragment> {
  private final Provider<PromptPreferences> promptPreferencesProvider;

  private final Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider;

  public LineJourneyListFragment_MembersInjector(
      Provider<PromptPreferences> promptPreferencesProvider,
      Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider) {
    this.promptPreferencesProvider = promptPreferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LineJourneyListFragment> create(
      Provider<PromptPreferences> promptPreferencesProvider,
      Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider) {
    return new LineJourneyListFragment_MembersInjector(promptPreferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LineJourneyListFragment instance) {
    // The preferences are assigned before the factory. A second call fetches fresh values from
    // both providers and overwrites the fields, and a null from either provider is stored without
    // a check.
    injectPromptPreferences(instance, promptPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPromptPreferences(LineJourneyListFragment instance,
      PromptPreferences promptPreferences) {
    // Assigning the field from another class requires the fragment's promptPreferences field to be
    // at least package-visible.
    instance.promptPreferences = promptPreferences;
  }

  public static void injectViewModelFactory(LineJourneyListFragment instance,
      LineJourneyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
