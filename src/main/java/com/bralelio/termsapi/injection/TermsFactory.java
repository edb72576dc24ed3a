package com.bralelio.termsapi.injection;

import com.bralelio.userapi.UserApiService;

/**
 * Builds a TermsModel with its user service set from the provider.
 */
public final class TermsFactory implements a.a.b_2 {
  private javax.a.a_2<UserApiService> userProvider;

  @Override
  public Object b() {
    return create();
  }

  public TermsModel create() {
    TermsModel instance = new TermsModel();
    TermsInjector.injectUser(instance, userProvider.b());
    return instance;
  }

  /**
   * Creates a model without injecting the user service.
   */
  public static TermsModel newTerms() {
    return new TermsModel();
  }
}
