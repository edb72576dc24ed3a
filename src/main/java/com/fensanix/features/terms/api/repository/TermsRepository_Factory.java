/*
 * Produces TermsRepository instances for Dagger from a TermsApiService and a TermsPreference, each
 * obtained through a provider stored at construction. get() resolves both and passes them to
 * newInstance, which calls the repository constructor, so every call yields a new repository.
 */
package com.fensanix.features.terms.api.repository;

import com.fensanix.api.features.user.terms.TermsApiService;
import com.fensanix.features.terms.api.preference.TermsPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsRepository_Factory implements Factory<TermsRepository> {
  private final Provider<TermsApiService> apiProvider;

  private final Provider<TermsPreference> prefsProvider;

  public TermsRepository_Factory(Provider<TermsApiService> apiProvider,
      Provider<TermsPreference> prefsProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TermsRepository get() {
    return newInstance(apiProvider.get(), prefsProvider.get());
  }

  public static TermsRepository_Factory create(Provider<TermsApiService> apiProvider,
      Provider<TermsPreference> prefsProvider) {
    return new TermsRepository_Factory(apiProvider, prefsProvider);
  }

  /**
   * Takes the API service before the preference, matching the repository constructor.
   */
  public static TermsRepository newInstance(TermsApiService api, TermsPreference prefs) {
    return new TermsRepository(api, prefs);
  }
}
