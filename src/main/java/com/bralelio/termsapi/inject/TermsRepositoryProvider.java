/*
 * Returns a bare TermsRepository; TermsRepositoryInjector.injectModel supplies its model.
 */
package com.bralelio.termsapi.inject;

/**
 * Creates repositories whose model is injected afterwards.
 */
public final class TermsRepositoryProvider {
  public static TermsRepository createEmpty() {
    return new TermsRepository();
  }
}
