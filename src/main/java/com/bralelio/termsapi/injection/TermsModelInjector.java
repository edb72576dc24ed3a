/*
 * Writes a UserApiService into a TermsModel's field from outside the model, one static call per
 * injection.
 */
package com.bralelio.termsapi.injection;

import com.bralelio.userapi.UserApiService;

public final class TermsModelInjector {
  /**
   * Sets the user service field directly on the given model.
   */
  public static void injectService(TermsModel instance, UserApiService service) {
    instance.service = service;
  }
}
