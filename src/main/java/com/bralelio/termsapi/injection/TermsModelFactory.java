/*
 * Produces TermsModel instances for the dependency graph: get and create build a model and set its
 * user service from the provider, while newTerms builds one with no service.
 */
package com.bralelio.termsapi.injection;

import com.bralelio.userapi.UserApiService;

/**
 * Builds a TermsModel with its user service set from the provider.
 */
public final class TermsModelFactory implements dagger.internal.Factory<TermsModel> {
  private javax.inject.Provider<UserApiService> userProvider;

  public TermsModelFactory(javax.inject.Provider<UserApiService> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public TermsModel get() {
    return create();
  }

  public TermsModel create() {
    TermsModel instance = new TermsModel();
    // The provider is asked on every call, so each model gets whatever service the provider hands
    // out at that moment.
    TermsModelInjector.injectService(instance, userProvider.get());
    return instance;
  }

  /**
   * Creates a model without injecting the user service.
   */
  public static TermsModel newTerms() {
    return new TermsModel();
  }
}
