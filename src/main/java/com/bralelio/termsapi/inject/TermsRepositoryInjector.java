/*
 * Sets a TermsRepository's model field from outside the repository, overwriting any earlier value
 * with the given model.
 */
package com.bralelio.termsapi.inject;

import com.bralelio.termsapi.injection.TermsModel;

public final class TermsRepositoryInjector {
  /**
   * Sets the model the repository reads the terms through.
   */
  public static void injectModel(TermsRepository instance, TermsModel model) {
    instance.model = model;
  }
}
